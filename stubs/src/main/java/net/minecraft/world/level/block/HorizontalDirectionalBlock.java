// Stand-in for Minecraft's HorizontalDirectionalBlock: only what fritzsrpg calls.
package net.minecraft.world.level.block;

import com.mojang.serialization.MapCodec;

import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DirectionProperty;

// Subclasses add FACING to their state definition themselves.
public abstract class HorizontalDirectionalBlock extends Block {
    /**
     * Not rotated or mirrored here, unlike Minecraft.
     */
    public static final DirectionProperty FACING = BlockStateProperties.HORIZONTAL_FACING;

    protected HorizontalDirectionalBlock(BlockBehaviour.Properties properties) { super(properties); }

    @Override
    protected abstract MapCodec<? extends HorizontalDirectionalBlock> codec();
}
