// Stand-in for Minecraft's ProjectileWeaponItem: only what fritzsrpg calls.
package net.minecraft.world.item;

import java.util.List;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/** A weapon that fires ammunition: draws ammo, turns it into projectiles and launches them. */
public abstract class ProjectileWeaponItem extends Item {
    protected ProjectileWeaponItem(Item.Properties properties) { super(properties); }

    /** Takes one piece of ammo (creative players keep theirs) and returns what was loaded. */
    protected static List<ItemStack> draw(ItemStack weapon, ItemStack ammo, LivingEntity shooter) {
        if (ammo.isEmpty()) return List.of();
        boolean keep = shooter instanceof Player player && player.isCreative();
        return List.of(keep ? ammo.copyWithCount(1) : ammo.split(1));
    }

    /** An arrow owned by the shooter, placed at its eyes. */
    protected Projectile createProjectile(Level level, LivingEntity shooter, ItemStack weapon, ItemStack ammo, boolean critical) {
        // Always a plain Arrow with ammo and critical unused; Minecraft builds it from the ammo
        // item and sets critical.
        Arrow arrow = new Arrow(EntityType.ARROW, level);
        arrow.setOwner(shooter);
        Vec3 eyes = shooter.getEyePosition();
        arrow.setPos(eyes.x, eyes.y - 0.1, eyes.z);
        return arrow;
    }

    /** Launches along the shooter's look direction turned by angle degrees of yaw. */
    protected void shootProjectile(LivingEntity shooter, Projectile projectile, int index, float velocity, float inaccuracy,
                                   float angle, LivingEntity target) {
        Vec3 direction = shooter.getLookAngle().yRot(-angle * Mth.DEG_TO_RAD);
        projectile.shoot(direction.x, direction.y, direction.z, velocity, inaccuracy);
    }
}
