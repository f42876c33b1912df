// Stand-in for Minecraft's FireBlock: only what fritzsrpg calls.
package net.minecraft.world.level.block;

import java.util.IdentityHashMap;
import java.util.Map;

import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public class FireBlock extends Block {
    private final Map<Block, Integer> igniteOdds = new IdentityHashMap<>();
    private final Map<Block, Integer> burnOdds = new IdentityHashMap<>();

    public FireBlock(BlockBehaviour.Properties properties) { super(properties); }

    // Ignite odds: how readily fire spreads onto the block; burn odds: how fast it burns away.
    public void setFlammable(Block block, int encouragement, int flammability) {
        if (block == Blocks.AIR) throw new IllegalArgumentException("Tried to set air on fire... This is bad.");
        igniteOdds.put(block, encouragement);
        burnOdds.put(block, flammability);
    }

    /**
     * Waterlogged states are not forced to 0, unlike Minecraft.
     */
    public int getIgniteOdds(BlockState state) { return igniteOdds.getOrDefault(state.getBlock(), 0); }

    public int getBurnOdds(BlockState state) { return burnOdds.getOrDefault(state.getBlock(), 0); }
}
