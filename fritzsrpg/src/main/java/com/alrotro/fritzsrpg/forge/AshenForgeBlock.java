/*
 * Defines the forge's root controller block, whose state carries a horizontal facing and an
 * assembly stage. It faces the placing player, and each tick it receives is handed to
 * AshenForgeAssembly.tick, which owns the assembly behaviour.
 */
package com.alrotro.fritzsrpg.forge;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

/**
 * The forge's controller at the root cell. STAGE counts the assembled layers, 0 to 6.
 */
public final class AshenForgeBlock extends AshenForgeStructureBlock {
    public static final IntegerProperty STAGE = IntegerProperty.create("stage", 0, 6);
    public static final MapCodec<AshenForgeBlock> CODEC = simpleCodec(AshenForgeBlock::new);

    public AshenForgeBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // The default state is north-facing at stage 0. Both properties must be declared in
        // createBlockStateDefinition, or setValue here fails.
        registerDefaultState(stateDefinition.any().setValue(FACING, Direction.NORTH).setValue(STAGE, 0));
    }

    @Override
    protected MapCodec<AshenForgeBlock> codec() { return CODEC; }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) { builder.add(FACING, STAGE); }

    // Faces the player, the same way AshenForgeAssembly.canPlace checks the space.
    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        // STAGE is set to 0 again, so a fresh placement always starts unassembled whatever the
        // default state is.
        return defaultBlockState().setValue(FACING, context.getHorizontalDirection().getOpposite()).setValue(STAGE, 0);
    }

    /**
     * Forwards each tick to the assembly logic together with the block's current state.
     */
    @Override
    protected void tick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) { AshenForgeAssembly.tick(level, pos, state); }
}
