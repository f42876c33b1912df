// Stand-in for Minecraft's LanternBlock: only what fritzsrpg calls.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;

// Stands on a floor, or hangs when placed against a ceiling; either needs a sturdy face to rest on.
public class LanternBlock extends Block {
    public static final BooleanProperty HANGING = BlockStateProperties.HANGING;

    public LanternBlock(BlockBehaviour.Properties properties) {
        super(properties);
        registerDefaultState(defaultBlockState().setValue(HANGING, false));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) { builder.add(HANGING); }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        // The clicked face alone decides. Minecraft's lantern tries both vertical looking
        // directions, needs only center support, and also sets WATERLOGGED.
        boolean hanging = context.getClickedFace() == Direction.DOWN;
        Direction toSupport = hanging ? Direction.UP : Direction.DOWN;
        BlockPos support = context.getClickedPos().relative(toSupport);
        if (!context.getLevel().getBlockState(support).isFaceSturdy(context.getLevel(), support, toSupport.getOpposite())) return null;
        return defaultBlockState().setValue(HANGING, hanging);
    }
}
