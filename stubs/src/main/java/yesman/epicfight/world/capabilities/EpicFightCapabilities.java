// Stand-in for Epic Fight's EpicFightCapabilities: only what fritzsrpg calls.
package yesman.epicfight.world.capabilities;

import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.event.tick.EntityTickEvent;

import yesman.epicfight.client.world.capabilites.entitypatch.player.AbstractClientPlayerPatch;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;
import yesman.epicfight.world.capabilities.entitypatch.player.PlayerPatch;
import yesman.epicfight.world.capabilities.entitypatch.player.ServerPlayerPatch;

/**
 * Patches by entity. Players always get one (made on first lookup); a mob gets one on first lookup when
 * its type has a mob patch file, any other entity only once attach was called for it. The patch refers to its entity, so entries live as long as this map.
 */
public final class EpicFightCapabilities {
    private static final Map<Entity, LivingEntityPatch<?>> PATCHES = Collections.synchronizedMap(new WeakHashMap<>());
    private static final Map<EntityType<?>, Boolean> MOB_PATCHES = new ConcurrentHashMap<>();

    private EpicFightCapabilities() {
    }

    public static <T> T getEntityPatch(Entity entity, Class<T> type) {
        if (entity == null) return null;
        LivingEntityPatch<?> patch = PATCHES.get(entity);
        if (patch == null && !(entity instanceof Player) && entity instanceof LivingEntity living && hasMobPatch(entity.getType())) {
            patch = new LivingEntityPatch<>(living);
            PATCHES.put(entity, patch);
        }
        if (patch == null && entity instanceof Player player) {
            patch = player instanceof ServerPlayer serverPlayer ? new ServerPlayerPatch(serverPlayer)
                    : player.level() != null && player.level().isClientSide() ? new AbstractClientPlayerPatch<>(player)
                    : new PlayerPatch<>(player);
            PATCHES.put(entity, patch);
        }
        return type.isInstance(patch) ? type.cast(patch) : null;
    }

    /** Epic Fight gives a mob patch to each entity type named by a data/<namespace>/epicfight_mobpatch/<path>.json file. */
    private static boolean hasMobPatch(EntityType<?> type) {
        return MOB_PATCHES.computeIfAbsent(type, key -> {
            ResourceLocation id = BuiltInRegistries.ENTITY_TYPE.getKey(key);
            String file = "data/" + id.getNamespace() + "/epicfight_mobpatch/" + id.getPath() + ".json";
            try (InputStream in = EpicFightCapabilities.class.getClassLoader().getResourceAsStream(file)) {
                if (in == null) return false;
                JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
                return true;
            } catch (IOException | RuntimeException e) {
                throw new IllegalStateException("Unreadable mob patch " + file, e);
            }
        });
    }

    /** Each game tick of a living entity with a patch advances its animator (the entity's own tick runs first). */
    public static void tickPatch(EntityTickEvent.Post event) {
        LivingEntityPatch<?> patch = getEntityPatch(event.getEntity(), LivingEntityPatch.class);
        if (patch != null && !event.getEntity().isRemoved()) patch.getAnimator().tick();
    }

    public static ServerPlayerPatch getServerPlayerPatch(ServerPlayer player) {
        return getEntityPatch(player, ServerPlayerPatch.class);
    }

    public static PlayerPatch<?> getPlayerPatch(Player player) {
        return getEntityPatch(player, PlayerPatch.class);
    }
}
