/*
 * Charged Netherite sword with two variants chosen by the ashen flag, which sets its stats,
 * activation key, cooldown, damage and secondary effects. Holding use charges like a spear.
 * Releasing after at least 10 ticks hits enemies within 4 blocks that pass the front check, then
 * shows a particle ring, plays a sound and costs 2 durability.
 */
package com.alrotro.fritzsrpg.item;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tiers;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;

public final class OathbladeItem extends SwordItem {
    /**
     * True for the ashen variant and false for the other; it is fixed at construction.
     */
    private final boolean ashen;

    public OathbladeItem(Properties properties, boolean ashen) {
        // The ashen variant gets a damage bonus of 8 and speed of -2.6, the other 6 and -2.3.
        super(Tiers.NETHERITE, properties.attributes(SwordItem.createAttributes(Tiers.NETHERITE, ashen ? 8 : 6, ashen ? -2.6f : -2.3f)));
        this.ashen = ashen;
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        player.startUsingItem(hand);
        return InteractionResultHolder.consume(player.getItemInHand(hand));
    }

    @Override public UseAnim getUseAnimation(ItemStack stack) { return UseAnim.SPEAR; }
    @Override public int getUseDuration(ItemStack stack, LivingEntity entity) { return 72000; }

    @Override
    public void releaseUsing(ItemStack stack, Level level, LivingEntity entity, int left) {
        // Needs at least 10 ticks of charge.
        if (!(entity instanceof ServerPlayer player) || getUseDuration(stack, entity) - left < 10) return;
        // Only the ashen variant with all four armour pieces, as counted by
        // RelicPowers.armorPieces, gets 120; three pieces still give 200, as does the other
        // variant.
        int cooldown = ashen ? (RelicPowers.armorPieces(player) == 4 ? 120 : 200) : 200;
        // The key is ashen_cleave or revenant_requiem, and a refused activation skips the whole
        // sweep.
        if (!RelicPowers.activate(player, ashen ? "ashen_cleave" : "revenant_requiem", cooldown)) return;
        for (LivingEntity target : RelicPowers.enemies(player, 4.0)) {
            if (!RelicPowers.inFront(player, target, 0.05)) continue;
            // The ashen variant hits for 18 and sets targets alight for 3 seconds. The other hits
            // for 14 and applies Slowness II for 60 ticks and Glowing for 100.
            RelicPowers.strike(player, stack, target, ashen ? 18.0f : 14.0f);
            if (ashen) target.igniteForSeconds(3);
            else {
                target.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN, 60, 1));
                target.addEffect(new MobEffectInstance(MobEffects.GLOWING, 100));
            }
        }
        // The ring uses flame particles for the ashen variant and soul fire flame for the other.
        RelicPowers.ring(player.serverLevel(), player.position(), 4.0, ashen ? ParticleTypes.FLAME : ParticleTypes.SOUL_FIRE_FLAME);
        RelicPowers.sound(player, SoundEvents.PLAYER_ATTACK_SWEEP, ashen ? 0.7f : 0.95f);
        // Durability comes from the offhand only when this exact stack is held there.
        stack.hurtAndBreak(2, player, LivingEntity.getSlotForHand(player.getOffhandItem() == stack ? InteractionHand.OFF_HAND : InteractionHand.MAIN_HAND));
    }
}
