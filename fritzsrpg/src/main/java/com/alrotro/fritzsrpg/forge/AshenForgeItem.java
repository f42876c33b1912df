/*
 * Places the forge controller from its item only after the full structure has room, then reserves
 * the parts. If reserving fails, the just-placed controller is removed without a drop and the
 * player sees an action-bar notice.
 */
package com.alrotro.fritzsrpg.forge;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public final class AshenForgeItem extends BlockItem {
    public AshenForgeItem(Block block, Item.Properties properties) { super(block, properties); }

    @Override
    protected boolean placeBlock(BlockPlaceContext context, BlockState state) {
        if (!AshenForgeAssembly.canPlace(context)) return false;
        if (!super.placeBlock(context, state)) return false;
        if (AshenForgeAssembly.reserve(context.getLevel(), context.getClickedPos(),
                state.getValue(AshenForgeBlock.FACING))) return true;

        AshenForgeAssembly.disassemble(context.getLevel(), context.getClickedPos(),
                state.getValue(AshenForgeBlock.FACING), false);
        if (context.getPlayer() != null) {
            context.getPlayer().displayClientMessage(Component.translatable(
                    "block.fritzsrpg.ashen_forge.no_space"), true);
        }
        // Returning false reports the placement as failed.
        return false;
    }
}
