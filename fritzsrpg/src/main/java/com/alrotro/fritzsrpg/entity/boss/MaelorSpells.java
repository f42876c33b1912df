/*
 * Makes a BlackCrownBossEntity cast one of three Iron's Spellbooks spells at a target on the
 * server. It first turns the caster to face the target, then runs the library's pre-cast, cast and
 * completion calls back to back. It returns true only when the spell's pre-cast check passed and
 * the cast ran.
 */
package com.alrotro.fritzsrpg.entity.boss;

import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.registry.SpellRegistry;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.api.spells.CastSource;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

public final class MaelorSpells {
    private MaelorSpells() {}

    public static boolean cast(BlackCrownBossEntity caster, LivingEntity target, int element) {
        if (caster.level().isClientSide || !caster.validTarget(target)) return false;
        // floorMod folds any element into 0..2: 0 is firebolt, 1 is magic missile, and anything
        // else is icicle.
        AbstractSpell spell = switch (Math.floorMod(element, 3)) {
            case 0 -> SpellRegistry.FIREBOLT_SPELL.get();
            case 1 -> SpellRegistry.MAGIC_MISSILE_SPELL.get();
            default -> SpellRegistry.ICICLE_SPELL.get();
        };
        if (!spell.isEnabled()) return false;
        Vec3 aim = target.getBoundingBox().getCenter().subtract(caster.getEyePosition());
        // Minecraft yaw is measured from +Z, hence the minus 90 on atan2(z, x); pitch is negated
        // because positive pitch looks down.
        caster.setYRot((float) (Math.toDegrees(Math.atan2(aim.z, aim.x)) - 90.0));
        caster.setYHeadRot(caster.getYRot()); caster.yBodyRot = caster.getYRot();
        caster.setXRot((float) -Math.toDegrees(Math.atan2(aim.y, aim.horizontalDistance())));
        MagicData data = MagicData.getPlayerMagicData(caster);
        // Spell level rises with combat phase (phase 1 gives 4), capped at the spell's max.
        int level = Math.min(spell.getMaxLevel(), 3 + caster.getCombatPhase());
        if (spell.checkPreCastConditions(caster.level(), level, caster, data)) {
            spell.onServerPreCast(caster.level(), level, caster, data);
            spell.onCast(caster.level(), level, caster, CastSource.MOB, data);
            spell.onServerCastComplete(caster.level(), level, caster, data, false);
            data.resetCastingState(); data.resetAdditionalCastData(); return true;
        }
        return false;
    }
}
