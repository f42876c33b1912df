// Stand-in for Iron's Spells 'n Spellbooks's magic projectiles (firebolt, magic missile, icicle): only what the
// stand-in spells shoot.
package io.redspace.ironsspellbooks.entity.spells;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;

/** Flies straight without drag or gravity; the first entity it hits takes its damage as magic from its owner. */
public class AbstractMagicProjectile extends Projectile {
    private float damage;

    public AbstractMagicProjectile(EntityType<? extends AbstractMagicProjectile> type, Level level) {
        super(type, level);
    }

    public void setDamage(float damage) {
        this.damage = damage;
    }

    @Override
    protected double getDefaultGravity() {
        return 0.0;
    }

    @Override
    public void tick() {
        super.tick();
        flyOneTick(1.0);
    }

    @Override
    protected void onHitEntity(EntityHitResult result) {
        // Plain indirect magic damage, unlike Iron's, which hurts through the spell's own damage
        // source.
        result.getEntity().hurt(damageSources().indirectMagic(this, getOwner()), damage);
        discard();
    }

    @Override
    protected void onHitBlock(BlockHitResult result) {
        discard();
    }
}
