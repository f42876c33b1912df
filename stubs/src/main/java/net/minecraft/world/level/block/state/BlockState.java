// Stand-in for Minecraft's BlockState: only what fritzsrpg calls.
package net.minecraft.world.level.block.state;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Collectors;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.neoforged.neoforge.common.ItemAbility;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.level.BlockEvent;

// One block plus a value for each of its properties. States are interned by their StateDefinition,
// so two states with the same block and values are the same object.
public class BlockState {
    private final Block owner;
    private final Map<Property<?>, Comparable<?>> values;
    private final StateDefinition<Block, BlockState> definition;

    public BlockState(Block owner, Map<Property<?>, Comparable<?>> values, StateDefinition<Block, BlockState> definition) {
        this.owner = owner;
        this.values = values;
        this.definition = definition;
    }

    public Block getBlock() { return owner; }

    public boolean is(Block block) { return owner == block; }

    public Map<Property<?>, Comparable<?>> getValues() { return values; }

    public <T extends Comparable<T>> T getValue(Property<T> property) {
        Comparable<?> value = values.get(property);
        if (value == null) {
            throw new IllegalArgumentException("Cannot get property " + property + " as it does not exist in " + owner);
        }
        return property.getValueClass().cast(value);
    }

    public <T extends Comparable<T>, V extends T> BlockState setValue(Property<T> property, V value) {
        if (!values.containsKey(property)) {
            throw new IllegalArgumentException("Cannot set property " + property + " as it does not exist in " + owner);
        }
        if (!property.getPossibleValues().contains(value)) {
            throw new IllegalArgumentException("Cannot set property " + property + " to " + value + " on " + owner
                    + ", it is not an allowed value");
        }
        if (value.equals(values.get(property))) return this;
        Map<Property<?>, Comparable<?>> changed = new LinkedHashMap<>(values);
        changed.put(property, value);
        return definition.getOrCreate(changed);
    }

    public boolean isAir() { return owner.properties().isAir; }

    /**
     * Always the empty fluid in this stub, unlike Minecraft, where water or a waterlogged block
     * reports its own fluid.
     */
    public FluidState getFluidState() { return FluidState.EMPTY; }

    public int getLightEmission() { return owner.properties().lightEmission.applyAsInt(this); }

    public boolean canOcclude() { return owner.properties().canOcclude; }

    public boolean requiresCorrectToolForDrops() { return owner.properties().requiresCorrectToolForDrops; }

    public float getDestroySpeed(BlockGetter level, BlockPos pos) { return owner.properties().destroyTime; }

    public BlockState rotate(Rotation rotation) { return owner.rotate(this, rotation); }

    public VoxelShape getShape(BlockGetter level, BlockPos pos) { return getShape(level, pos, CollisionContext.empty()); }

    public VoxelShape getShape(BlockGetter level, BlockPos pos, CollisionContext context) {
        return owner.getShape(this, level, pos, context);
    }

    public VoxelShape getCollisionShape(BlockGetter level, BlockPos pos) {
        return getCollisionShape(level, pos, CollisionContext.empty());
    }

    public VoxelShape getCollisionShape(BlockGetter level, BlockPos pos, CollisionContext context) {
        return owner.getCollisionShape(this, level, pos, context);
    }

    // Sturdy when one collision box covers the whole face on the block's boundary.
    public boolean isFaceSturdy(BlockGetter level, BlockPos pos, Direction face) {
        // Only a single collision box that spans the whole face counts here, so boxes that cover
        // it only together fail; Minecraft tests the face of the block's whole support shape.
        for (AABB box : getCollisionShape(level, pos).toAabbs()) {
            boolean coversX = box.minX <= 0 && box.maxX >= 1;
            boolean coversY = box.minY <= 0 && box.maxY >= 1;
            boolean coversZ = box.minZ <= 0 && box.maxZ >= 1;
            boolean sturdy = switch (face) {
                case UP -> box.maxY >= 1 && coversX && coversZ;
                case DOWN -> box.minY <= 0 && coversX && coversZ;
                case NORTH -> box.minZ <= 0 && coversX && coversY;
                case SOUTH -> box.maxZ >= 1 && coversX && coversY;
                case WEST -> box.minX <= 0 && coversY && coversZ;
                case EAST -> box.maxX >= 1 && coversY && coversZ;
            };
            if (sturdy) return true;
        }
        return false;
    }

    // Opaque and a full cube.
    public boolean isSolidRender(BlockGetter level, BlockPos pos) {
        if (!canOcclude()) return false;
        // Only one box spanning the full cube counts here, where Minecraft checks the block's
        // whole occlusion shape.
        for (AABB box : getShape(level, pos).toAabbs()) {
            if (box.minX <= 0 && box.minY <= 0 && box.minZ <= 0 && box.maxX >= 1 && box.maxY >= 1 && box.maxZ >= 1) return true;
        }
        return false;
    }

    public InteractionResult useWithoutItem(Level level, Player player, BlockHitResult hit) {
        return owner.useWithoutItem(this, level, hit.getBlockPos(), player, hit);
    }

    public void onRemove(Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
        owner.onRemove(this, level, pos, newState, movedByPiston);
    }

    public void tick(ServerLevel level, BlockPos pos, RandomSource random) { owner.tick(this, level, pos, random); }

    public boolean isRandomlyTicking() { return owner.properties().isRandomlyTicking; }

    public void randomTick(ServerLevel level, BlockPos pos, RandomSource random) { owner.randomTick(this, level, pos, random); }

    // NeoForge: the state a tool turns this into, as BlockToolModificationEvent's listeners set it;
    // null when nothing changes or the event is cancelled.
    public BlockState getToolModifiedState(UseOnContext context, ItemAbility itemAbility, boolean simulate) {
        // When no listener changes the state this returns null, unlike NeoForge, which then falls
        // back to the block's own getToolModifiedState.
        BlockEvent.BlockToolModificationEvent event = NeoForge.EVENT_BUS.post(new BlockEvent.BlockToolModificationEvent(this, context, itemAbility, simulate));
        return event.isCanceled() || event.getFinalState() == this ? null : event.getFinalState();
    }

    @Override
    public String toString() {
        String name = String.valueOf(BuiltInRegistries.BLOCK.getKey(owner));
        if (values.isEmpty()) return "Block{" + name + "}";
        return "Block{" + name + "}" + values.entrySet().stream()
                .map(entry -> entry.getKey().getName() + "=" + nameOf(entry.getKey(), entry.getValue()))
                .collect(Collectors.joining(",", "[", "]"));
    }

    @SuppressWarnings("unchecked")
    private static <T extends Comparable<T>> String nameOf(Property<T> property, Comparable<?> value) {
        return property.getName((T) value);
    }
}
