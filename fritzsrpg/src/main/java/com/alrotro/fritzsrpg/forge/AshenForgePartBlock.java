/*
 * Implements every non-root cell of the forge. Each state records which layout part the cell is,
 * which way the forge faces and whether it is assembled. The matching AshenForgeLayout entry
 * supplies the light level and the outline shape turned to that facing. Ticks are forwarded to
 * AshenForgeAssembly.partTick.
 */
package com.alrotro.fritzsrpg.forge;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * Every non-root cell of the forge. PART indexes AshenForgeLayout.PARTS; ASSEMBLED marks that the
 * part's layer has been built.
 */
public final class AshenForgePartBlock extends AshenForgeStructureBlock {
    /**
     * The upper bound follows the size of the layout list, so adding an entry to PARTS widens the
     * property with it.
     */
    public static final IntegerProperty PART = IntegerProperty.create("part", 0, AshenForgeLayout.PARTS.size() - 1);
    public static final BooleanProperty ASSEMBLED = BooleanProperty.create("assembled");
    public static final MapCodec<AshenForgePartBlock> CODEC = simpleCodec(AshenForgePartBlock::new);

    public AshenForgePartBlock(BlockBehaviour.Properties properties) {
        // Light is read per state from the part's layout entry, so each part can glow at its own
        // level whether assembled or not.
        super(properties.lightLevel(state -> AshenForgeLayout.PARTS.get(state.getValue(PART)).lightLevel()));
        // The defaults are part 0, facing north, not assembled.
        registerDefaultState(stateDefinition.any().setValue(FACING, Direction.NORTH).setValue(PART, 0).setValue(ASSEMBLED, false));
    }

    @Override
    protected MapCodec<AshenForgePartBlock> codec() { return CODEC; }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) { builder.add(FACING, PART, ASSEMBLED); }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // Looks up the part's shape and rotates it to the state's facing.
        return AshenForgeLayout.PARTS.get(state.getValue(PART)).shape(state.getValue(FACING));
    }

    @Override
    protected void tick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) { AshenForgeAssembly.partTick(level, pos, state); }
}
