// Stand-in for Minecraft's BowItem: only what fritzsrpg calls.
package net.minecraft.world.item;

import java.util.List;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;

public class BowItem extends ProjectileWeaponItem {
    public BowItem(Item.Properties properties) { super(properties); }

    /** Draw strength for a charge time in ticks: rises to 1.0 at 20 ticks. */
    public static float getPowerForTime(int charge) {
        float seconds = charge / 20.0F;
        seconds = (seconds * seconds + seconds * 2.0F) / 3.0F;
        return Math.min(seconds, 1.0F);
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack bow = player.getItemInHand(hand);
        // NeoForge's bow also posts the arrow-nock event here; this stub posts none.
        if (!player.isCreative() && player.getProjectile(bow).isEmpty()) return InteractionResultHolder.fail(bow);
        player.startUsingItem(hand);
        return InteractionResultHolder.consume(bow);
    }

    @Override
    public void releaseUsing(ItemStack bow, Level level, LivingEntity shooter, int timeLeft) {
        if (!(shooter instanceof Player player)) return;
        ItemStack ammo = player.getProjectile(bow);
        if (ammo.isEmpty()) return;
        // Unlike Minecraft's bow, release posts no arrow-loose event, plays no shooting sound and
        // awards no item-used statistic.
        float power = getPowerForTime(getUseDuration(bow, shooter) - timeLeft);
        if (power < 0.1F) return;
        List<ItemStack> loaded = draw(bow, ammo, player);
        if (level.isClientSide() || loaded.isEmpty()) return;
        for (int i = 0; i < loaded.size(); i++) {
            Projectile projectile = createProjectile(level, player, bow, loaded.get(i), power == 1.0F);
            shootProjectile(player, projectile, i, power * 3.0F, 1.0F, 0.0F, null);
            level.addFreshEntity(projectile);
        }
        bow.hurtAndBreak(1, player, LivingEntity.getSlotForHand(player.getOffhandItem() == bow ? InteractionHand.OFF_HAND : InteractionHand.MAIN_HAND));
    }

    @Override
    public int getUseDuration(ItemStack stack, LivingEntity entity) { return 72000; }

    @Override
    public UseAnim getUseAnimation(ItemStack stack) { return UseAnim.BOW; }
}
