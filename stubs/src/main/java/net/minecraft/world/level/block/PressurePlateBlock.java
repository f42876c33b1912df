// Stand-in for Minecraft's PressurePlateBlock: only what fritzsrpg calls.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.properties.BlockSetType;

/**
 * Has no POWERED state, unlike Minecraft's plate.
 */
public class PressurePlateBlock extends Block {
    private final BlockSetType type;

    public PressurePlateBlock(BlockSetType type, BlockBehaviour.Properties properties) {
        super(properties);
        this.type = type;
    }
}
