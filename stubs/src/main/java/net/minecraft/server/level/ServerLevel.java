// Stand-in for Minecraft's ServerLevel: only what fritzsrpg calls.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.scores.Scoreboard;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.EntityTickEvent;

public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final Map<Entity, Set<ServerPlayer>> seenBy = new HashMap<>();

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) {
        super(dimension, false);
        this.server = server;
    }

    @Override
    public RecipeManager getRecipeManager() { return server.getRecipeManager(); }

    @Override
    public Scoreboard getScoreboard() { return server.getScoreboard(); }

    @Override
    public RegistryAccess registryAccess() { return server.registryAccess(); }

    public List<ServerPlayer> players() {
        List<ServerPlayer> players = new ArrayList<>();
        for (Entity entity : entities) if (entity instanceof ServerPlayer player && !player.isRemoved()) players.add(player);
        return players;
    }

    /** Takes the player out of this level at once (logout, respawn, dimension change). */
    public void removePlayerImmediately(ServerPlayer player, Entity.RemovalReason reason) {
        player.remove(reason);
        entities.remove(player);
    }

    public Entity getEntity(UUID uuid) {
        for (Entity entity : entities) if (entity.getUUID().equals(uuid) && !entity.isRemoved()) return entity;
        return null;
    }

    // Particles are not rendered; returns how many players the packet would reach.
    public <T extends ParticleOptions> int sendParticles(T particle, double x, double y, double z, int count,
            double xDist, double yDist, double zDist, double speed) {
        // Counts every player in the level whatever the distance; Minecraft's counts only those
        // within particle range.
        return players().size();
    }

    // One game tick: advances the clock, runs the block ticks that have come due, oldest first, gives
    // random ticks to the blocks that take them, then ticks every entity inside EntityTickEvent.Pre (cancelling skips the entity) and Post.
    // A block tick is dropped when its block is no longer at the position. Removed entities are forgotten.
    public void tick(BooleanSupplier hasTimeLeft) {
        gameTime++;
        entities.removeIf(Entity::isRemoved);
        List<ScheduledTick> due = new ArrayList<>();
        for (ScheduledTick tick : scheduledTicks) if (tick.dueTime() <= gameTime) due.add(tick);
        scheduledTicks.removeAll(due);
        due.sort(Comparator.comparingLong(ScheduledTick::dueTime));
        for (ScheduledTick tick : due) {
            BlockState state = getBlockState(tick.pos());
            if (state.is(tick.block())) state.tick(this, tick.pos(), random);
        }
        // The game's default randomTickSpeed: 3 random positions of each 16x16x16 section a tick.
        List<BlockPos> ticking = new ArrayList<>();
        blocks.forEach((pos, state) -> {
            if (state.isRandomlyTicking()) ticking.add(pos);
        });
        for (BlockPos pos : ticking) {
            BlockState state = getBlockState(pos);
            // Unlike Minecraft, which picks three positions per section, each such block is chosen
            // with odds 3 in 4096.
            if (state.isRandomlyTicking() && random.nextInt(16 * 16 * 16) < 3) state.randomTick(this, pos, random);
        }
        for (Entity entity : List.copyOf(entities)) {
            if (entity.isRemoved() || entity.level() != this) continue;
            if (NeoForge.EVENT_BUS.post(new EntityTickEvent.Pre(entity)).isCanceled()) continue;
            entity.tick();
            NeoForge.EVENT_BUS.post(new EntityTickEvent.Post(entity));
        }
        entities.removeIf(Entity::isRemoved);
        updateTracking();
    }

    // Each player sees the entities within their type's tracking range (in chunks) of it; an entity is told when a
    // player starts or stops seeing it.
    private void updateTracking() {
        List<ServerPlayer> players = players();
        for (Entity entity : entities) {
            if (entity instanceof ServerPlayer) continue;
            Set<ServerPlayer> seen = seenBy.computeIfAbsent(entity, key -> new HashSet<>());
            double range = entity.getType().clientTrackingRange() * 16.0;
            for (ServerPlayer player : players) {
                if (entity.distanceToSqr(player) <= range * range ? seen.add(player) : seen.remove(player)) {
                    if (seen.contains(player)) entity.startSeenByPlayer(player);
                    else entity.stopSeenByPlayer(player);
                }
            }
        }
        seenBy.entrySet().removeIf(entry -> {
            boolean gone = !entities.contains(entry.getKey());
            for (ServerPlayer player : List.copyOf(entry.getValue())) {
                if (gone || !players.contains(player)) {
                    entry.getValue().remove(player);
                    entry.getKey().stopSeenByPlayer(player);
                }
            }
            return gone;
        });
    }
}
