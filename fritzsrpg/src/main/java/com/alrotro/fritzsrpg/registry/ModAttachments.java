/*
 * Registers two data attachments, player progression and player race. Both start from their
 * initial() value, are saved with their CODEC, are carried over to the respawned player on death,
 * and are synced over the network with their STREAM_CODEC.
 */
package com.alrotro.fritzsrpg.registry;

import com.alrotro.fritzsrpg.progression.PlayerProgression;
import com.alrotro.fritzsrpg.race.PlayerRaceData;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public final class ModAttachments {
    public static final DeferredRegister<AttachmentType<?>> ATTACHMENT_TYPES =
            DeferredRegister.create(NeoForgeRegistries.Keys.ATTACHMENT_TYPES, "fritzsrpg");

    public static final DeferredHolder<AttachmentType<?>, AttachmentType<PlayerProgression>> PLAYER_PROGRESSION =
            ATTACHMENT_TYPES.register(
                    "player_progression",
                    () -> AttachmentType.builder(PlayerProgression::initial)
                            .serialize(PlayerProgression.CODEC)
                            .copyOnDeath()
                            .sync((holder, recipient) -> holder == recipient, PlayerProgression.STREAM_CODEC)
                            .build());

    public static final DeferredHolder<AttachmentType<?>, AttachmentType<PlayerRaceData>> PLAYER_RACE =
            ATTACHMENT_TYPES.register(
                    "player_race",
                    () -> AttachmentType.builder(PlayerRaceData::initial)
                            .serialize(PlayerRaceData.CODEC)
                            .copyOnDeath()
                            .sync((holder, recipient) -> holder == recipient, PlayerRaceData.STREAM_CODEC)
                            .build());

    private ModAttachments() {
    }

    /**
     * Must be called with the mod event bus so both attachment types get registered; without it
     * the two holders stay unbound.
     */
    public static void register(final IEventBus modBus) {
        ATTACHMENT_TYPES.register(modBus);
    }
}
