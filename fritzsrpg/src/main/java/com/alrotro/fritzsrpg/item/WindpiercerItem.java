/*
 * Bow whose release runs a custom firing routine for server players. Once ammo and charge check
 * out, it fires either a cooldown-gated three-arrow spread, when fully charged and sneaking or
 * when forced, or the normal shots. Every projectile it creates carries persistent-data tags and
 * arrows get 1 extra base damage.
 */
package com.alrotro.fritzsrpg.item;

import java.util.List;

import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.stats.Stats;
import net.minecraft.util.Unit;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.event.EventHooks;

public final class WindpiercerItem extends BowItem {
    public WindpiercerItem(Item.Properties properties) {
        super(properties);
    }

    @Override
    public void releaseUsing(ItemStack bow, Level level, LivingEntity shooter, int remainingUseDuration) {
        // Ticks held equal the total use duration minus the ticks still left; non-server shooters
        // fire nothing here.
        int duration = getUseDuration(bow, shooter) - remainingUseDuration;
        if (shooter instanceof ServerPlayer player) {
            fire(bow, player, duration, false);
        }
    }

    public void fire(ItemStack bow, ServerPlayer player, int duration, boolean guaranteedVolley) {
        Level level = player.level();
        ItemStack ammo = player.getProjectile(bow);
        if (ammo.isEmpty()) {
            return;
        }
        // The event hook may change the charge; any result under 3 fires nothing.
        int charge = EventHooks.onArrowLoose(bow, level, player, duration, true);
        if (charge < 3) {
            return;
        }
        // A volley needs at least 18 ticks of charge. If the volley is on cooldown, nothing is
        // fired at all, not even a single arrow.
        boolean volley = (guaranteedVolley || player.isShiftKeyDown()) && charge >= 18;
        if (volley && !RelicPowers.activate(player, "wind_volley", 140)) {
            return;
        }
        // Scales charge by 20/12 in integer math before the power curve, so 12 ticks reach full
        // power; charge 3 gives 5.
        float power = getPowerForTime(charge * 20 / 12);
        List<ItemStack> loaded = draw(bow, ammo, player);
        if (loaded.isEmpty()) {
            return;
        }
        // A volley always fires three shots and reuses the last loaded stack when fewer were
        // drawn; the extra arrows are intangible and creative-pickup only.
        int shots = volley ? 3 : loaded.size();
        for (int i = 0; i < shots; i++) {
            ItemStack arrow = loaded.get(Math.min(i, loaded.size() - 1)).copy();
            if (i > 0 && volley) {
                arrow.set(DataComponents.INTANGIBLE_PROJECTILE, Unit.INSTANCE);
            }
            Projectile projectile = createProjectile(level, player, bow, arrow, power >= 1F);
            projectile.getPersistentData().putBoolean("fritzsrpg.wind_volley", volley);
            if (projectile instanceof AbstractArrow abstractArrow && i > 0 && volley) {
                abstractArrow.pickup = AbstractArrow.Pickup.CREATIVE_ONLY;
            }
            // Volley arrows fan out at −9°, 0° and +9°.
            float yRot = volley ? (i - 1) * 9F : 0F;
            // Launch velocity is power × 3.5, with an inaccuracy of 0.3.
            shootProjectile(player, projectile, i, power * 3.5F, 0.3F, yRot, null);
            level.addFreshEntity(projectile);
        }
        // Costs 3 durability for a volley and 1 otherwise, charged to whichever hand holds this
        // exact stack.
        bow.hurtAndBreak(volley ? 3 : 1, player, LivingEntity.getSlotForHand(
                player.getOffhandItem() == bow ? InteractionHand.OFF_HAND : InteractionHand.MAIN_HAND));
        RelicPowers.sound(player, SoundEvents.ARROW_SHOOT, volley ? 1.2F : 1.5F);
        player.awardStat(Stats.ITEM_USED.get(this));
    }

    @Override
    protected Projectile createProjectile(Level level, LivingEntity shooter, ItemStack bow, ItemStack ammo, boolean critical) {
        Projectile projectile = super.createProjectile(level, shooter, bow, ammo, critical);
        projectile.getPersistentData().putBoolean("fritzsrpg.windpiercer", true);
        if (projectile instanceof AbstractArrow arrow) {
            arrow.setBaseDamage(arrow.getBaseDamage() + 1D);
        }
        return projectile;
    }
}
