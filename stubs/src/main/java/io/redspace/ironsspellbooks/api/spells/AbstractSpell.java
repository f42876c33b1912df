// Stand-in for Iron's Spells 'n Spellbooks's AbstractSpell: only what fritzsrpg calls.
package io.redspace.ironsspellbooks.api.spells;

import io.redspace.ironsspellbooks.api.events.SpellOnCastEvent;
import io.redspace.ironsspellbooks.api.magic.MagicData;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;

/**
 * A spell by its data: id, highest level, cast time in ticks (0 = instant) and mana cost. The
 * spell's own effect is SpellRegistry's (each spell overrides onCast); here onCast does nothing.
 */
public class AbstractSpell {
    private final String spellId;
    private final int maxLevel;
    private final int castTime;
    private final int baseManaCost;
    private final int manaCostPerLevel;
    private final boolean enabled;

    public AbstractSpell(String name, int maxLevel, int castTime, int baseManaCost, int manaCostPerLevel, boolean enabled) {
        this.spellId = "irons_spellbooks:" + name;
        this.maxLevel = maxLevel;
        this.castTime = castTime;
        this.baseManaCost = baseManaCost;
        this.manaCostPerLevel = manaCostPerLevel;
        this.enabled = enabled;
    }

    public String getSpellId() {
        return spellId;
    }

    public int getMaxLevel() {
        return maxLevel;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public int getCastTime(int spellLevel) {
        return castTime;
    }

    public int getManaCost(int spellLevel) {
        return baseManaCost + manaCostPerLevel * (spellLevel - 1);
    }

    public boolean checkPreCastConditions(Level level, int spellLevel, LivingEntity entity, MagicData playerMagicData) {
        return true;
    }

    public void onServerPreCast(Level level, int spellLevel, LivingEntity entity, MagicData playerMagicData) {
    }

    public void onCast(Level level, int spellLevel, LivingEntity entity, CastSource castSource, MagicData playerMagicData) {
    }

    public void onServerCastComplete(Level level, int spellLevel, LivingEntity entity, MagicData playerMagicData, boolean cancelled) {
        playerMagicData.resetCastingState();
    }

    /**
     * Starts a player cast on the server: refused while already casting, without enough mana (for
     * sources that use mana) or when the pre-cast check fails. Instant spells are cast at once.
     */
    public boolean attemptInitiateCast(ItemStack stack, int spellLevel, Level level, Player player, CastSource castSource,
                                       boolean triggerCooldown, String castingEquipmentSlot) {
        // triggerCooldown is ignored: this stub keeps no cooldowns, unlike Iron's.
        if (level.isClientSide() || !enabled) return false;
        MagicData data = MagicData.getPlayerMagicData(player);
        if (data.isCasting()) return false;
        if (castSource.consumesMana() && data.getMana() < getManaCost(spellLevel)) return false;
        if (!checkPreCastConditions(level, spellLevel, player, data)) return false;
        data.initiateCast(this, spellLevel, getCastTime(spellLevel), castSource);
        onServerPreCast(level, spellLevel, player, data);
        if (getCastTime(spellLevel) <= 0) castSpell(level, spellLevel, player, castSource);
        return true;
    }

    /** Finishes a player cast: posts SpellOnCastEvent, takes the mana, then runs onCast and completes. */
    public void castSpell(Level level, int spellLevel, Player player, CastSource castSource) {
        MagicData data = MagicData.getPlayerMagicData(player);
        SpellOnCastEvent event = new SpellOnCastEvent(player, spellId, spellLevel, getManaCost(spellLevel), castSource);
        NeoForge.EVENT_BUS.post(event);
        if (castSource.consumesMana()) data.setMana(Math.max(0.0F, data.getMana() - event.getManaCost()));
        onCast(level, spellLevel, player, castSource, data);
        onServerCastComplete(level, spellLevel, player, data, false);
    }

    @Override
    public String toString() {
        return spellId;
    }
}
