// Stand-in for Minecraft's FluidState: only what fritzsrpg calls.
package net.minecraft.world.level.material;

import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

// Fluids are not modelled: every position holds the empty fluid.
public final class FluidState {
    public static final FluidState EMPTY = new FluidState();

    private FluidState() {}

    public boolean isEmpty() { return true; }

    public BlockState createLegacyBlock() { return Blocks.AIR.defaultBlockState(); }
}
