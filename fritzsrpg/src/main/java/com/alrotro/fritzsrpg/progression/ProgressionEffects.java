/*
 * Turns a player's level, skill ranks and attribute ranks into vanilla, Epic Fight and Iron's
 * Spells attribute modifiers, each keyed by a fixed id in the fritzsrpg namespace. apply works out
 * every amount from those ranks and passes it to replace or replacePermanent. Both helpers drop
 * any modifier with the same id before adding the new one, so repeated calls do not stack. Only
 * max-health bonuses use permanent modifiers; the rest are transient. Current health is clamped
 * last, after every max-health change.
 */
package com.alrotro.fritzsrpg.progression;

import io.redspace.ironsspellbooks.api.registry.AttributeRegistry;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

import yesman.epicfight.registry.entries.EpicFightAttributes;

/**
 * Applies progression values as attribute modifiers, including Epic Fight and
 * Iron's Spells attributes. Each modifier is removed and re-added on every call.
 */
public final class ProgressionEffects {
    /**
     * These ids are reused on every call, which is what lets the helpers find and remove the
     * previous modifier. Level and skill modifiers build their ids inline through id instead.
     */
    private static final ResourceLocation MIGHT_DAMAGE = id("might_damage");
    private static final ResourceLocation COMBAT_SPEED = id("combat_speed");
    private static final ResourceLocation VITALITY_HEALTH = id("vitality_health");
    private static final ResourceLocation RESISTANCE_KNOCKBACK = id("resistance_knockback");
    private static final ResourceLocation MIGHT_IMPACT = id("might_impact");
    private static final ResourceLocation MIGHT_ARMOR_NEGATION = id("might_armor_negation");
    private static final ResourceLocation RESISTANCE_STUN_ARMOR = id("resistance_stun_armor");
    private static final ResourceLocation ENDURANCE_STAMINA = id("endurance_stamina");
    private static final ResourceLocation ENDURANCE_REGEN = id("endurance_regen");
    private static final ResourceLocation ARCANA_POWER = id("arcana_power");
    private static final ResourceLocation ARCANA_MANA = id("arcana_mana");
    private static final ResourceLocation ARCANA_MANA_REGEN = id("arcana_mana_regen");
    private static final ResourceLocation ARCANA_SPELL_RESIST = id("arcana_spell_resist");
    private static final ResourceLocation RESISTANCE_SPELL_RESIST = id("resistance_spell_resist");
    private static final ResourceLocation ARCANA_COOLDOWN = id("arcana_cooldown");
    private static final ResourceLocation ARCANA_CAST_TIME = id("arcana_cast_time");

    private ProgressionEffects() {}

    /**
     * A zero amount only removes the old modifier, so a rank that falls below a threshold clears
     * its bonus on the next call.
     */
    public static void apply(ServerPlayer player, PlayerProgression progression) {
        // Level 1 yields zero, so a new character gets no level modifiers. Level 11 gives 10
        // levels: +5 max health, +1 armor, +1 attack damage and +0.001 knockback resistance.
        int levelsGained = progression.level() - 1;
        // Level health and vitality health use separate ids on MAX_HEALTH, so both apply and add
        // together.
        replacePermanent(player, Attributes.MAX_HEALTH, id("level_health"),
                levelsGained * 0.5, AttributeModifier.Operation.ADD_VALUE);
        replace(player, Attributes.ARMOR, id("level_armor"),
                levelsGained * 0.1, AttributeModifier.Operation.ADD_VALUE);
        replace(player, Attributes.ATTACK_DAMAGE, id("level_damage"),
                levelsGained * 0.1, AttributeModifier.Operation.ADD_VALUE);
        replace(player, Attributes.KNOCKBACK_RESISTANCE, id("level_knockback"),
                levelsGained * 0.0001, AttributeModifier.Operation.ADD_VALUE);
        // ADD_MULTIPLIED_BASE scales the base value, so Fleet Footed rank 5 gives 0.05, or +5% of
        // base movement speed.
        replace(player, Attributes.MOVEMENT_SPEED, id("fleet_footed"),
                progression.rank(ProgressionSkill.FLEET_FOOTED) * 0.01,
                AttributeModifier.Operation.ADD_MULTIPLIED_BASE);
        // SPELL_RESIST also gets ARCANA_SPELL_RESIST and RESISTANCE_SPELL_RESIST under distinct
        // ids, so all three add up. For example, ward rank 3 with arcana 5 and resistance 15 gives
        // 0.03 + 0.05 + 0.05 = 0.13 of base.
        replace(player, AttributeRegistry.SPELL_RESIST, id("spell_ward"),
                progression.rank(ProgressionSkill.SPELL_WARD) * 0.01,
                AttributeModifier.Operation.ADD_MULTIPLIED_BASE);

        int might = progression.rank(ProgressionAttribute.MIGHT);
        int combat = progression.rank(ProgressionAttribute.COMBAT);
        int vitality = progression.rank(ProgressionAttribute.VITALITY);
        int resistance = progression.rank(ProgressionAttribute.RESISTANCE);
        int endurance = progression.rank(ProgressionAttribute.ENDURANCE);
        int arcana = progression.rank(ProgressionAttribute.ARCANA);

        // Might 14 gives 0.091, while might 15 gives 0.0975 + 0.1 = 0.1975, a jump at the
        // threshold.
        double mightDamage = might * 0.0065
                + (might >= 15 ? 0.1 : 0.0);
        replace(player, Attributes.ATTACK_DAMAGE, MIGHT_DAMAGE, mightDamage, AttributeModifier.Operation.ADD_MULTIPLIED_BASE);
        // Combat 10 gives 0.035, or +3.5% of base attack speed.
        replace(player, Attributes.ATTACK_SPEED, COMBAT_SPEED,
                combat * 0.0035, AttributeModifier.Operation.ADD_MULTIPLIED_BASE);
        replacePermanent(player, Attributes.MAX_HEALTH, VITALITY_HEALTH,
                vitality * 0.5, AttributeModifier.Operation.ADD_VALUE);
        // This is a pure step bonus: below 20 the amount is zero and replace only removes the
        // modifier.
        replace(player, Attributes.KNOCKBACK_RESISTANCE, RESISTANCE_KNOCKBACK,
                resistance >= 20 ? 0.15 : 0.0,
                AttributeModifier.Operation.ADD_VALUE);

        // Might unlocks impact at 5 and a flat 6 armor negation at 10; resistance unlocks stun
        // armor at 20.
        replace(player, EpicFightAttributes.IMPACT, MIGHT_IMPACT, might >= 5 ? 0.05 : 0.0, AttributeModifier.Operation.ADD_MULTIPLIED_BASE);
        replace(player, EpicFightAttributes.ARMOR_NEGATION, MIGHT_ARMOR_NEGATION, might >= 10 ? 6.0 : 0.0, AttributeModifier.Operation.ADD_VALUE);
        replace(player, EpicFightAttributes.STUN_ARMOR, RESISTANCE_STUN_ARMOR, resistance >= 20 ? 0.10 : 0.0, AttributeModifier.Operation.ADD_VALUE);

        // Endurance 10 gives stamina 0.125 + 0.05 = 0.175 and regen 0.075 + 0.10 = 0.175.
        double staminaBonus = endurance * 0.0125 + (endurance >= 5 ? 0.05 : 0.0);
        double staminaRegen = endurance * 0.0075
                + (endurance >= 10 ? 0.10 : 0.0);
        replace(player, EpicFightAttributes.MAX_STAMINA, ENDURANCE_STAMINA, staminaBonus, AttributeModifier.Operation.ADD_MULTIPLIED_BASE);
        replace(player, EpicFightAttributes.STAMINA_REGEN, ENDURANCE_REGEN, staminaRegen, AttributeModifier.Operation.ADD_MULTIPLIED_BASE);

        double spellPower = arcana * 0.0065;
        replace(player, AttributeRegistry.SPELL_POWER, ARCANA_POWER, spellPower, AttributeModifier.Operation.ADD_MULTIPLIED_BASE);
        // The arcana rank itself is the flat max-mana bonus, one point per rank.
        replace(player, AttributeRegistry.MAX_MANA, ARCANA_MANA, arcana, AttributeModifier.Operation.ADD_VALUE);
        replace(player, AttributeRegistry.MANA_REGEN, ARCANA_MANA_REGEN,
                arcana >= 10 ? 0.1 : 0.0,
                AttributeModifier.Operation.ADD_MULTIPLIED_BASE);
        replace(player, AttributeRegistry.SPELL_RESIST, ARCANA_SPELL_RESIST,
                arcana >= 5 ? 0.05 : 0.0,
                AttributeModifier.Operation.ADD_MULTIPLIED_BASE);
        replace(player, AttributeRegistry.SPELL_RESIST, RESISTANCE_SPELL_RESIST,
                resistance >= 15 ? 0.05 : 0.0,
                AttributeModifier.Operation.ADD_MULTIPLIED_BASE);
        // Arcana 15 unlocks both cooldown and cast-time reduction, +5% of base each.
        replace(player, AttributeRegistry.COOLDOWN_REDUCTION, ARCANA_COOLDOWN,
                arcana >= 15 ? 0.05 : 0.0,
                AttributeModifier.Operation.ADD_MULTIPLIED_BASE);
        replace(player, AttributeRegistry.CAST_TIME_REDUCTION, ARCANA_CAST_TIME,
                arcana >= 15 ? 0.05 : 0.0,
                AttributeModifier.Operation.ADD_MULTIPLIED_BASE);

        // A lower vitality rank or level can drop max health below current health, so health is
        // clamped here. This must run after every MAX_HEALTH change above.
        if (player.getHealth() > player.getMaxHealth()) player.setHealth(player.getMaxHealth());
    }

    /**
     * Returns without change when the player has no such attribute. Removal happens before the
     * amount check, so zero clears the bonus. Values within 1e-7 of zero count as zero, so no
     * near-zero modifier is left behind.
     */
    private static void replace(ServerPlayer player, Holder<Attribute> attribute, ResourceLocation id,
                                double amount, AttributeModifier.Operation operation) {
        AttributeInstance instance = player.getAttribute(attribute);
        if (instance == null) return;
        instance.removeModifier(id);
        if (Math.abs(amount) > 0.0000001) instance.addTransientModifier(new AttributeModifier(id, amount, operation));
    }

    /**
     * Same steps as replace, but the modifier is added as permanent, and vanilla saves those with
     * the entity.
     */
    private static void replacePermanent(ServerPlayer player, Holder<Attribute> attribute, ResourceLocation id,
                                         double amount, AttributeModifier.Operation operation) {
        AttributeInstance instance = player.getAttribute(attribute);
        if (instance == null) return;
        instance.removeModifier(id);
        if (Math.abs(amount) > 0.0000001) instance.addPermanentModifier(new AttributeModifier(id, amount, operation));
    }

    private static ResourceLocation id(String path) {
        // For example, id("might_damage") yields fritzsrpg:progression/might_damage.
        return ResourceLocation.fromNamespaceAndPath("fritzsrpg", "progression/" + path);
    }
}
