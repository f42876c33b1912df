/*
 * Registers each custom payload type with NeoForge under one shared protocol version, binding its
 * codec and handler and fixing which side it travels to.
 */
package com.alrotro.fritzsrpg.network;

import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public final class ModNetwork {
    /**
     * NeoForge compares this string between client and server, so it has to change whenever a
     * payload's layout or the set of payloads changes.
     */
    private static final String PROTOCOL_VERSION = "4";

    private ModNetwork() {
    }

    public static void registerPayloads(RegisterPayloadHandlersEvent event) {
        // Every payload but the origin catalog is client-to-server, so those handlers run with a
        // server player in context.
        PayloadRegistrar registrar = event.registrar(PROTOCOL_VERSION);
        registrar.playToServer(SpendSkillPayload.TYPE, SpendSkillPayload.STREAM_CODEC, SpendSkillPayload::handle);
        registrar.playToServer(SpendAttributePayload.TYPE, SpendAttributePayload.STREAM_CODEC, SpendAttributePayload::handle);
        registrar.playToServer(ChooseRacePayload.TYPE, ChooseRacePayload.STREAM_CODEC, ChooseRacePayload::handle);
        registrar.playToServer(SetPlayerHeightPayload.TYPE, SetPlayerHeightPayload.STREAM_CODEC, SetPlayerHeightPayload::handle);
        // The origin catalog flows the other way, so its handler runs on the client.
        registrar.playToClient(OriginCatalogPayload.TYPE, OriginCatalogPayload.STREAM_CODEC, OriginCatalogPayload::handle);
    }
}
