// Stand-in for Epic Fight's EpicFightCapabilities: only what fritzsrpg calls.
package yesman.epicfight.world.capabilities;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

import yesman.epicfight.client.world.capabilites.entitypatch.player.AbstractClientPlayerPatch;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;
import yesman.epicfight.world.capabilities.entitypatch.player.PlayerPatch;
import yesman.epicfight.world.capabilities.entitypatch.player.ServerPlayerPatch;

/**
 * Patches by entity. Players always get one (made on first lookup); any other entity has one only
 * once attach was called for it. The patch refers to its entity, so entries live as long as this map.
 */
public final class EpicFightCapabilities {
    private static final Map<Entity, LivingEntityPatch<?>> PATCHES = Collections.synchronizedMap(new WeakHashMap<>());

    private EpicFightCapabilities() {
    }

    public static void attach(LivingEntityPatch<?> patch) {
        PATCHES.put(patch.getOriginal(), patch);
    }

    public static <T> T getEntityPatch(Entity entity, Class<T> type) {
        if (entity == null) return null;
        LivingEntityPatch<?> patch = PATCHES.get(entity);
        if (patch == null && entity instanceof Player player) {
            patch = player instanceof ServerPlayer serverPlayer ? new ServerPlayerPatch(serverPlayer)
                    : player.level() != null && player.level().isClientSide() ? new AbstractClientPlayerPatch<>(player)
                    : new PlayerPatch<>(player);
            PATCHES.put(entity, patch);
        }
        return type.isInstance(patch) ? type.cast(patch) : null;
    }

    public static ServerPlayerPatch getServerPlayerPatch(ServerPlayer player) {
        return getEntityPatch(player, ServerPlayerPatch.class);
    }

    public static PlayerPatch<?> getPlayerPatch(Player player) {
        return getEntityPatch(player, PlayerPatch.class);
    }
}
