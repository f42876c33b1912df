/*
 * Asks the server to spend one progression point on a skill, sent as the skill's network id in a
 * varint and resolved back with ProgressionSkill.byNetworkId before ProgressionService.spendPoint
 * runs.
 */
package com.alrotro.fritzsrpg.network;

import com.alrotro.fritzsrpg.progression.ProgressionService;
import com.alrotro.fritzsrpg.progression.ProgressionSkill;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record SpendSkillPayload(int skillId) implements CustomPacketPayload {
    public static final Type<SpendSkillPayload> TYPE = new Type<>(
        ResourceLocation.fromNamespaceAndPath("fritzsrpg", "spend_skill"));
    /**
     * The payload holds only the id, so both sides must agree on which id maps to which skill.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, SpendSkillPayload> STREAM_CODEC = StreamCodec.composite(
        ByteBufCodecs.VAR_INT, SpendSkillPayload::skillId, SpendSkillPayload::new);

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(SpendSkillPayload payload, IPayloadContext context) {
        // Non-server contexts and dead players are ignored, so nothing is spent while dead.
        if (!(context.player() instanceof ServerPlayer player) || !player.isAlive()) return;

        // Unknown ids are dropped with no feedback.
        ProgressionSkill.byNetworkId(payload.skillId())
            .ifPresent(skill -> ProgressionService.spendPoint(player, skill));
    }
}
