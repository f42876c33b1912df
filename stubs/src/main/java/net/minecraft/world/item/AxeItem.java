// Stand-in for Minecraft's AxeItem: only what the stand-in's axe needs.
package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.common.ItemAbilities;
import net.neoforged.neoforge.common.ItemAbility;

/** Strips the block it is used on, into whatever the block's tool-modified state for stripping is. */
public class AxeItem extends TieredItem {
    public AxeItem(Tier tier, Item.Properties properties) { super(tier, properties); }

    @Override
    public InteractionResult useOn(UseOnContext context) {
        Level level = context.getLevel();
        BlockPos pos = context.getClickedPos();
        // Only stripping is tried; Minecraft's axe also scrapes and removes wax on this use, with
        // sounds, and damages the slot of the hand used rather than always the main hand.
        BlockState stripped = level.getBlockState(pos).getToolModifiedState(context, ItemAbilities.AXE_STRIP, false);
        if (stripped == null) return InteractionResult.PASS;
        level.setBlock(pos, stripped, Block.UPDATE_ALL_IMMEDIATE);
        Player player = context.getPlayer();
        if (player != null) context.getItemInHand().hurtAndBreak(1, player, EquipmentSlot.MAINHAND);
        return InteractionResult.sidedSuccess(level.isClientSide());
    }

    @Override
    public boolean canPerformAction(ItemStack stack, ItemAbility ability) {
        return ability == ItemAbilities.AXE_DIG || ability == ItemAbilities.AXE_STRIP || ability == ItemAbilities.AXE_SCRAPE
                || ability == ItemAbilities.AXE_WAX_OFF;
    }
}
