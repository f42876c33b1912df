/*
 * A block type that adds no behavior beyond the base Block.
 */
package com.alrotro.fritzsrpg.block;

import net.minecraft.world.level.block.Block;

public final class DominionAnchorBlock extends Block {

    /**
     * Properties go straight to Block unchanged.
     */
    public DominionAnchorBlock(Properties properties) {
        super(properties);
    }
}
