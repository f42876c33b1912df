// Stand-in for Minecraft's Level: only what fritzsrpg calls.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.border.WorldBorder;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.scores.Scoreboard;

// A flat world: block states live in a map keyed by position; any position not in the map is a
// plain solid block at or below y 63 and air above it. Entities live in a list.
public abstract class Level implements LevelReader {
    public static final ResourceKey<Level> OVERWORLD = ResourceKey.create(Registries.DIMENSION, ResourceLocation.withDefaultNamespace("overworld"));
    public static final ResourceKey<Level> NETHER = ResourceKey.create(Registries.DIMENSION, ResourceLocation.withDefaultNamespace("the_nether"));
    public static final int SEA_LEVEL = 63;

    public final boolean isClientSide;
    public boolean restoringBlockSnapshots;
    public boolean captureBlockSnapshots;

    protected final Map<BlockPos, BlockState> blocks = new HashMap<>();
    protected final List<Entity> entities = new ArrayList<>();
    protected final List<ScheduledTick> scheduledTicks = new ArrayList<>();
    protected final RandomSource random = RandomSource.create();
    protected long gameTime;
    private final ResourceKey<Level> dimension;
    private final WorldBorder worldBorder = new WorldBorder();
    private final GameRules gameRules = new GameRules();
    private final RecipeManager recipeManager = new RecipeManager();
    private final Scoreboard scoreboard = new Scoreboard();

    protected Level(ResourceKey<Level> dimension, boolean isClientSide) {
        this.dimension = dimension;
        this.isClientSide = isClientSide;
    }

    public record ScheduledTick(BlockPos pos, Block block, long dueTime) {}

    public boolean isClientSide() { return isClientSide; }

    public ResourceKey<Level> dimension() { return dimension; }

    public RandomSource getRandom() { return random; }

    public long getGameTime() { return gameTime; }

    public GameRules getGameRules() { return gameRules; }

    public RecipeManager getRecipeManager() { return recipeManager; }

    public Scoreboard getScoreboard() { return scoreboard; }

    public RegistryAccess registryAccess() { return RegistryAccess.fromRegistryOfRegistries(BuiltInRegistries.REGISTRY); }

    public WorldBorder getWorldBorder() { return worldBorder; }

    /**
     * Every position counts as loaded here, while Minecraft asks the chunk source.
     */
    public boolean hasChunkAt(BlockPos pos) { return true; }

    public boolean mayInteract(Player player, BlockPos pos) { return true; }

    // ---- blocks ----

    @Override
    public BlockState getBlockState(BlockPos pos) {
        // Outside build height this stub gives plain air, where Minecraft gives void air.
        if (isOutsideBuildHeight(pos)) return Blocks.AIR.defaultBlockState();
        BlockState state = blocks.get(pos);
        if (state != null) return state;
        return pos.getY() <= SEA_LEVEL ? Blocks.STONE.defaultBlockState() : Blocks.AIR.defaultBlockState();
    }

    // Stores the state; when it changes on the server, the old state's onRemove hook runs.
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        if (isOutsideBuildHeight(pos)) return false;
        BlockState old = getBlockState(pos);
        if (old == state) return false;
        blocks.put(pos.immutable(), state);
        // Only the old state's hook runs. The new state's onPlace, neighbour updates and client
        // sync requested by the flags never happen, unlike Minecraft.
        if (!isClientSide) old.onRemove(this, pos, state, (flags & 64) != 0);
        return true;
    }

    public boolean removeBlock(BlockPos pos, boolean isMoving) {
        return setBlock(pos, getFluidState(pos).createLegacyBlock(), Block.UPDATE_ALL | (isMoving ? 64 : 0));
    }

    // Drops are not simulated; the block is replaced by its fluid (air).
    public boolean destroyBlock(BlockPos pos, boolean dropBlock, Entity breaker) {
        BlockState state = getBlockState(pos);
        if (state.isAir()) return false;
        return setBlock(pos, getFluidState(pos).createLegacyBlock(), Block.UPDATE_ALL);
    }

    public void scheduleTick(BlockPos pos, Block block, int delay) {
        scheduledTicks.add(new ScheduledTick(pos.immutable(), block, gameTime + delay));
    }

    /**
     * This always returns false, so no box ever counts as touching fluid, while Minecraft checks
     * the fluid in each block the box covers.
     */
    public boolean containsAnyLiquid(AABB box) { return false; }

    // True when no block collision box intersects the given box.
    public boolean noCollision(Entity entity, AABB box) {
        // Only block shapes are tested, with no collision context for the entity, while Minecraft
        // also tests colliding entities and the world border.
        int minX = (int) Math.floor(box.minX), maxX = (int) Math.floor(box.maxX);
        int minY = (int) Math.floor(box.minY), maxY = (int) Math.floor(box.maxY);
        int minZ = (int) Math.floor(box.minZ), maxZ = (int) Math.floor(box.maxZ);
        for (int x = minX; x <= maxX; x++) {
            for (int y = minY; y <= maxY; y++) {
                for (int z = minZ; z <= maxZ; z++) {
                    BlockPos pos = new BlockPos(x, y, z);
                    for (AABB part : getBlockState(pos).getCollisionShape(this, pos).toAabbs()) {
                        if (part.move(pos).intersects(box)) return false;
                    }
                }
            }
        }
        return true;
    }

    public boolean noCollision(Entity entity) { return noCollision(entity, entity.getBoundingBox()); }

    public boolean noCollision(AABB box) { return noCollision(null, box); }

    // Walks the blocks along the segment and returns the first shape hit, or a miss at the end point.
    public BlockHitResult clip(ClipContext context) {
        Vec3 from = context.getFrom();
        Vec3 to = context.getTo();
        Vec3 delta = to.subtract(from);
        int x = (int) Math.floor(from.x), y = (int) Math.floor(from.y), z = (int) Math.floor(from.z);
        int stepX = (int) Math.signum(delta.x), stepY = (int) Math.signum(delta.y), stepZ = (int) Math.signum(delta.z);
        double tDeltaX = stepX == 0 ? Double.MAX_VALUE : 1.0 / Math.abs(delta.x);
        double tDeltaY = stepY == 0 ? Double.MAX_VALUE : 1.0 / Math.abs(delta.y);
        double tDeltaZ = stepZ == 0 ? Double.MAX_VALUE : 1.0 / Math.abs(delta.z);
        double tMaxX = stepX == 0 ? Double.MAX_VALUE : tDeltaX * (stepX > 0 ? x + 1 - from.x : from.x - x);
        double tMaxY = stepY == 0 ? Double.MAX_VALUE : tDeltaY * (stepY > 0 ? y + 1 - from.y : from.y - y);
        double tMaxZ = stepZ == 0 ? Double.MAX_VALUE : tDeltaZ * (stepZ > 0 ? z + 1 - from.z : from.z - z);
        // The walk stops after 4096 cells and ignores the context's fluid mode, so fluids never
        // stop a ray, while Minecraft walks the whole segment and can hit fluids.
        for (int guard = 0; guard < 4096; guard++) {
            BlockPos pos = new BlockPos(x, y, z);
            BlockHitResult hit = clipBlock(context, pos, from, to);
            if (hit != null) return hit;
            if (tMaxX > 1 && tMaxY > 1 && tMaxZ > 1) break;
            if (tMaxX <= tMaxY && tMaxX <= tMaxZ) {
                x += stepX;
                tMaxX += tDeltaX;
            } else if (tMaxY <= tMaxZ) {
                y += stepY;
                tMaxY += tDeltaY;
            } else {
                z += stepZ;
                tMaxZ += tDeltaZ;
            }
        }
        Direction facing = nearestFacing(from.subtract(to));
        return BlockHitResult.miss(to, facing, BlockPos.containing(to));
    }

    private BlockHitResult clipBlock(ClipContext context, BlockPos pos, Vec3 from, Vec3 to) {
        BlockState state = getBlockState(pos);
        Vec3 best = null;
        AABB bestBox = null;
        for (AABB part : context.getBlockShape(state, this, pos).toAabbs()) {
            AABB box = part.move(pos);
            Optional<Vec3> point = box.clip(from, to);
            if (point.isPresent() && (best == null || point.get().distanceToSqr(from) < best.distanceToSqr(from))) {
                best = point.get();
                bestBox = box;
            }
        }
        if (best == null) return null;
        boolean inside = bestBox.contains(from);
        Direction face = inside ? nearestFacing(from.subtract(to)) : faceOf(bestBox, best, from.subtract(to));
        return new BlockHitResult(best, face, pos, inside);
    }

    private static Direction faceOf(AABB box, Vec3 point, Vec3 back) {
        double eps = 1.0E-7;
        if (Math.abs(point.x - box.minX) < eps && back.x < 0) return Direction.WEST;
        if (Math.abs(point.x - box.maxX) < eps && back.x > 0) return Direction.EAST;
        if (Math.abs(point.y - box.minY) < eps && back.y < 0) return Direction.DOWN;
        if (Math.abs(point.y - box.maxY) < eps && back.y > 0) return Direction.UP;
        if (Math.abs(point.z - box.minZ) < eps && back.z < 0) return Direction.NORTH;
        if (Math.abs(point.z - box.maxZ) < eps && back.z > 0) return Direction.SOUTH;
        return nearestFacing(back);
    }

    private static Direction nearestFacing(Vec3 vector) {
        double ax = Math.abs(vector.x), ay = Math.abs(vector.y), az = Math.abs(vector.z);
        if (ax >= ay && ax >= az) return vector.x >= 0 ? Direction.EAST : Direction.WEST;
        if (ay >= az) return vector.y >= 0 ? Direction.UP : Direction.DOWN;
        return vector.z >= 0 ? Direction.SOUTH : Direction.NORTH;
    }

    // ---- entities ----

    public boolean addFreshEntity(Entity entity) {
        // This reports success even for an entity that is already present, while Minecraft's
        // server level refuses a duplicate and returns false.
        if (!entities.contains(entity)) entities.add(entity);
        return true;
    }

    public Entity getEntity(int id) {
        for (Entity entity : entities) if (entity.getId() == id && !entity.isRemoved()) return entity;
        return null;
    }

    public List<Entity> getEntities(Entity except, AABB box) { return getEntities(except, box, entity -> true); }

    public List<Entity> getEntities(Entity except, AABB box, Predicate<? super Entity> filter) {
        List<Entity> result = new ArrayList<>();
        for (Entity entity : List.copyOf(entities)) {
            if (entity != except && !entity.isRemoved() && entity.getBoundingBox().intersects(box) && filter.test(entity)) {
                result.add(entity);
            }
        }
        return result;
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box, Predicate<? super T> filter) {
        List<T> result = new ArrayList<>();
        for (Entity entity : List.copyOf(entities)) {
            if (type.isInstance(entity) && !entity.isRemoved() && entity.getBoundingBox().intersects(box)) {
                T cast = type.cast(entity);
                if (filter.test(cast)) result.add(cast);
            }
        }
        return result;
    }

    // ---- effects (no-ops: nothing is rendered or heard) ----

    public void playSound(Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
    }
}
