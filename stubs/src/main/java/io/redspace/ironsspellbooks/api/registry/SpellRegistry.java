// Stand-in for Iron's Spells 'n Spellbooks's SpellRegistry: only what fritzsrpg calls.
package io.redspace.ironsspellbooks.api.registry;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.api.spells.CastSource;
import io.redspace.ironsspellbooks.entity.spells.AbstractMagicProjectile;
import io.redspace.ironsspellbooks.registries.EntityRegistry;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class SpellRegistry {
    private static final Map<String, AbstractSpell> SPELLS = new LinkedHashMap<>();

    private static final AbstractSpell NONE = register(new AbstractSpell("none", 0, 0, 0, 0, false));
    /**
     * Every spell here is a Strike with fixed numbers that hits at once; Iron's gives each spell
     * its own class, and firebolt, icicle and magic missile fire their own projectile entities.
     */
    public static final Supplier<AbstractSpell> FIREBOLT_SPELL = supplier(new Strike("firebolt", 10, 0, 15, 5, EntityRegistry.FIREBOLT_PROJECTILE, 0.0, 3.0F, 1.0F, 0));
    public static final Supplier<AbstractSpell> ICICLE_SPELL = supplier(new Strike("icicle", 10, 0, 15, 5, EntityRegistry.ICICLE_PROJECTILE, 0.0, 3.0F, 1.0F, 0));
    public static final Supplier<AbstractSpell> MAGIC_MISSILE_SPELL = supplier(new Strike("magic_missile", 10, 0, 15, 3, EntityRegistry.MAGIC_MISSILE_PROJECTILE, 0.0, 2.0F, 1.0F, 0));
    public static final Supplier<AbstractSpell> MAGMA_BOMB_SPELL = supplier(new Strike("magma_bomb", 8, 0, 30, 5, null, 2.5, 4.0F, 1.0F, 4));
    public static final Supplier<AbstractSpell> SCORCH_SPELL = supplier(new Strike("scorch", 5, 20, 40, 10, null, 2.0, 3.0F, 1.5F, 3));
    public static final Supplier<AbstractSpell> SHIELD_SPELL = supplier(new AbstractSpell("shield", 10, 0, 35, 5, true) {
        /** The caster is shielded: absorption of 2 per level. */
        @Override
        public void onCast(Level level, int spellLevel, LivingEntity entity, CastSource castSource, MagicData playerMagicData) {
            // Iron's shield spell summons a shield entity in front of the caster instead of
            // granting absorption.
            entity.setAbsorptionAmount(Math.max(entity.getAbsorptionAmount(), 2.0F * spellLevel));
        }
    });
    /**
     * Starfall here strikes once; in Iron's it keeps calling down comets while channelled.
     */
    public static final Supplier<AbstractSpell> STARFALL_SPELL = supplier(new Strike("starfall", 10, 160, 25, 2, null, 3.0, 2.0F, 1.0F, 0));

    /**
     * A spell that strikes where its caster aims: a mob's target, otherwise the first living entity (or block)
     * along the caster's look within 32 blocks. Its damage, base + perLevel x level, is a projectile owned by
     * the caster shot at that point, or magic from the caster to every living entity within the radius of the
     * point, with fire for some.
     */
    private static final class Strike extends AbstractSpell {
        private final EntityType<AbstractMagicProjectile> projectile;
        private final double radius;
        private final float base;
        private final float perLevel;
        private final int fireSeconds;

        private Strike(String name, int maxLevel, int castTime, int baseManaCost, int manaCostPerLevel,
                       EntityType<AbstractMagicProjectile> projectile, double radius, float base, float perLevel, int fireSeconds) {
            super(name, maxLevel, castTime, baseManaCost, manaCostPerLevel, true);
            this.projectile = projectile;
            this.radius = radius;
            this.base = base;
            this.perLevel = perLevel;
            this.fireSeconds = fireSeconds;
        }

        @Override
        public void onCast(Level level, int spellLevel, LivingEntity entity, CastSource castSource, MagicData playerMagicData) {
            LivingEntity aimed = entity instanceof Mob mob && mob.getTarget() != null ? mob.getTarget() : null;
            Vec3 point = aimed == null ? null : aimed.position();
            Vec3 eye = entity.getEyePosition();
            Vec3 look = entity.getLookAngle();
            for (double step = 0.5; point == null && step <= 32.0; step += 0.5) {
                Vec3 at = eye.add(look.scale(step));
                List<LivingEntity> hit = level.getEntitiesOfClass(LivingEntity.class, new AABB(at, at).inflate(0.3),
                        victim -> victim != entity && victim.isAlive());
                if (!hit.isEmpty()) aimed = hit.get(0);
                if (!hit.isEmpty() || !level.getBlockState(BlockPos.containing(at.x, at.y, at.z)).isAir() || step == 32.0) point = at;
            }
            if (projectile != null) {
                AbstractMagicProjectile shot = projectile.create(level);
                shot.setOwner(entity);
                shot.setDamage(base + perLevel * spellLevel);
                shot.setPos(eye.x, eye.y - 0.1, eye.z);
                Vec3 toward = (aimed == null ? point : aimed.getBoundingBox().getCenter()).subtract(shot.position());
                shot.shoot(toward.x, toward.y, toward.z, 1.5F, 0.0F);
                level.addFreshEntity(shot);
                return;
            }
            Vec3 center = point;
            List<LivingEntity> victims = level.getEntitiesOfClass(LivingEntity.class, new AABB(center, center).inflate(radius),
                    victim -> victim != entity && victim.isAlive() && !entity.isAlliedTo(victim)
                            && victim.position().distanceTo(center) <= radius);
            for (LivingEntity victim : victims) {
                // Damage is flat base plus per-level times level, e.g. magma bomb at level 2 is 4
                // + 1 x 2 = 6, unscaled by spell power or resist attributes as in Iron's, and uses
                // vanilla indirect magic, not Iron's school damage types.
                victim.hurt(entity.damageSources().indirectMagic(entity, entity), base + perLevel * spellLevel);
                if (fireSeconds > 0) victim.igniteForSeconds(fireSeconds);
            }
        }
    }

    private static AbstractSpell register(AbstractSpell spell) {
        SPELLS.put(spell.getSpellId(), spell);
        return spell;
    }

    private static Supplier<AbstractSpell> supplier(AbstractSpell spell) {
        register(spell);
        return () -> spell;
    }

    public static AbstractSpell none() {
        return NONE;
    }

    /** The spell with this id ("irons_spellbooks:firebolt"), or none() if there is no such spell. */
    public static AbstractSpell getSpell(String spellId) {
        return SPELLS.getOrDefault(spellId, NONE);
    }
}
