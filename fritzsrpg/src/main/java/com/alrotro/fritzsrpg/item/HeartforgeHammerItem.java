/*
 * Netherite hammer that charges like a spear while use is held. Released after enough charge, it
 * sunders enemies in front of the user: it runs the heartforge_sunder activation, fractures
 * armour, strikes for 18, knocks targets back, shows flames and costs 3 durability. Used on a
 * dominion anchor block, it instead breaks the anchor after permission, break-event and activation
 * checks, and drops the matching fragment in place of normal drops.
 */
package com.alrotro.fritzsrpg.item;

import com.alrotro.fritzsrpg.block.DominionAnchorBlock;
import com.alrotro.fritzsrpg.registry.ModBlocks;
import com.alrotro.fritzsrpg.registry.ModItems;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tiers;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.level.BlockEvent;

public final class HeartforgeHammerItem extends SwordItem {
    public HeartforgeHammerItem(Properties properties) {
        // Adds 7 on top of the Netherite tier's damage bonus, with an attack speed modifier of
        // -2.8.
        super(Tiers.NETHERITE, properties.attributes(SwordItem.createAttributes(Tiers.NETHERITE, 7, -2.8f)));
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        // Starting use lets the charge build until release, and consume keeps the item in use.
        player.startUsingItem(hand);
        return InteractionResultHolder.consume(player.getItemInHand(hand));
    }

    @Override public UseAnim getUseAnimation(ItemStack stack) { return UseAnim.SPEAR; }
    /**
     * 72000 ticks makes the charge effectively unbounded, so releaseUsing measures charge as this
     * value minus the ticks left.
     */
    @Override public int getUseDuration(ItemStack stack, LivingEntity entity) { return 72000; }

    @Override
    public void releaseUsing(ItemStack stack, Level level, LivingEntity entity, int left) {
        // Needs at least 12 ticks of charge.
        if (!(entity instanceof ServerPlayer player) || getUseDuration(stack, entity) - left < 12 || !RelicPowers.activate(player, "heartforge_sunder", 160)) return;
        for (LivingEntity target : RelicPowers.enemies(player, 4.5)) {
            if (!RelicPowers.inFront(player, target, -0.2)) continue;
            RelicGameplayEvents.fractureArmor(target, 120);
            RelicPowers.strike(player, stack, target, 18.0f);
            // Passing the vector from target to player pushes the target away from the player,
            // with strength 0.7.
            target.knockback(0.7, player.getX() - target.getX(), player.getZ() - target.getZ());
        }
        RelicPowers.ring(player.serverLevel(), player.position(), 4.5, ParticleTypes.FLAME);
        RelicPowers.sound(player, SoundEvents.ANVIL_LAND, 0.6f);
        // The offhand is charged only when this exact stack is held there; otherwise durability
        // comes from the main hand.
        stack.hurtAndBreak(3, player, LivingEntity.getSlotForHand(player.getOffhandItem() == stack ? InteractionHand.OFF_HAND : InteractionHand.MAIN_HAND));
    }

    @Override
    public InteractionResult useOn(UseOnContext context) {
        Level level = context.getLevel();
        BlockPos pos = context.getClickedPos();
        BlockState state = level.getBlockState(pos);
        // Any block that is not an anchor gets the normal sword handling.
        if (!(state.getBlock() instanceof DominionAnchorBlock)) return super.useOn(context);
        // The client reports success and leaves the outcome to the server.
        if (level.isClientSide()) return InteractionResult.SUCCESS;
        if (context.getPlayer() instanceof ServerPlayer player && player.mayBuild() && level.mayInteract(player, pos) && player.mayUseItemAt(pos, context.getClickedFace(), context.getItemInHand())) {
            ItemStack fragment = fragmentFor(state);
            // An anchor block not listed in fragmentFor returns PASS without being broken.
            if (fragment.isEmpty()) return InteractionResult.PASS;
            // The break event is posted before activation, so a vetoed break never reaches
            // RelicPowers.activate.
            if (NeoForge.EVENT_BUS.post(new BlockEvent.BreakEvent(level, pos, state, player)).isCanceled()) return InteractionResult.FAIL;
            if (!RelicPowers.activate(player, "anchor_break", 20)) return InteractionResult.FAIL;
            // Normal drops are suppressed so only the fragment appears. The sound and one point of
            // durability follow only if the block really was destroyed, but CONSUME is returned
            // either way.
            if (level.destroyBlock(pos, false, player)) {
                Block.popResource(level, pos, fragment);
                RelicPowers.sound(player, SoundEvents.ANVIL_LAND, 0.65f);
                context.getItemInHand().hurtAndBreak(1, player, LivingEntity.getSlotForHand(context.getHand()));
            }
            return InteractionResult.CONSUME;
        }
        // Reached when the user is not a server player or lacks build, interaction or item-use
        // permission at that spot.
        return InteractionResult.FAIL;
    }

    /**
     * Maps each of the five anchor blocks to its fragment item; any other block yields an empty
     * stack.
     */
    private static ItemStack fragmentFor(BlockState state) {
        if (state.is(ModBlocks.ASHEN_ANCHOR.get())) return new ItemStack(ModItems.ASHEN_ANCHOR_FRAGMENT.get());
        if (state.is(ModBlocks.TIMELESS_ANCHOR.get())) return new ItemStack(ModItems.TIMELESS_ANCHOR_FRAGMENT.get());
        if (state.is(ModBlocks.CELESTIAL_ANCHOR.get())) return new ItemStack(ModItems.CELESTIAL_ANCHOR_FRAGMENT.get());
        if (state.is(ModBlocks.VOID_ANCHOR.get())) return new ItemStack(ModItems.VOID_ANCHOR_FRAGMENT.get());
        if (state.is(ModBlocks.THRONE_ANCHOR.get())) return new ItemStack(ModItems.THRONE_ANCHOR_FRAGMENT.get());
        return ItemStack.EMPTY;
    }
}
