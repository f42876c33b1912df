// Stand-in for Iron's Spells 'n Spellbooks's AbstractSpellCastingMob: only what fritzsrpg calls.
package io.redspace.ironsspellbooks.entity.mobs.abstract_spell_casting_mob;

import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.api.spells.CastSource;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.Level;

import software.bernie.geckolib.animatable.GeoEntity;

/**
 * A mob that casts spells through its MagicData: a cast runs for the spell's cast time in server
 * AI steps (at least one), then the spell is cast and the casting state cleared.
 */
public abstract class AbstractSpellCastingMob extends PathfinderMob implements GeoEntity {
    protected AbstractSpellCastingMob(EntityType<? extends PathfinderMob> entityType, Level level) {
        super(entityType, level);
    }

    public boolean isCasting() {
        return MagicData.getPlayerMagicData(this).isCasting();
    }

    public void initiateCastSpell(AbstractSpell spell, int spellLevel) {
        if (level().isClientSide() || isCasting()) return;
        MagicData data = MagicData.getPlayerMagicData(this);
        if (!spell.checkPreCastConditions(level(), spellLevel, this, data)) return;
        data.initiateCast(spell, spellLevel, spell.getCastTime(spellLevel), CastSource.MOB);
        spell.onServerPreCast(level(), spellLevel, this, data);
    }

    @Override
    protected void customServerAiStep() {
        super.customServerAiStep();
        MagicData data = MagicData.getPlayerMagicData(this);
        if (!data.isCasting()) return;
        data.handleCastDuration();
        if (data.getCastDurationRemaining() <= 0) {
            AbstractSpell spell = data.getCastingSpell();
            int spellLevel = data.getCastingSpellLevel();
            spell.onCast(level(), spellLevel, this, CastSource.MOB, data);
            spell.onServerCastComplete(level(), spellLevel, this, data, false);
        }
    }
}
