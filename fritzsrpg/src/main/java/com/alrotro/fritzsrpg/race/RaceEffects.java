/*
 * Gives a server player race-based attribute modifiers and height scaling. apply goes through the
 * modifier slots of every race and gives each slot a nonzero amount only when it belongs to the
 * player's race, so a race change removes the old race's modifiers in the same pass. It then calls
 * applyHeight, which can also be called alone, and finally caps current health at the new maximum.
 * Every slot passes through replace or replacePermanent, which remove the modifier with that
 * slot's fixed id before adding a new one, so repeated calls overwrite rather than stack.
 */
package com.alrotro.fritzsrpg.race;

import io.redspace.ironsspellbooks.api.registry.AttributeRegistry;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

import yesman.epicfight.registry.entries.EpicFightAttributes;

public final class RaceEffects {
    /**
     * Each id resolves to the fritzsrpg namespace with a race/ prefix, for example
     * fritzsrpg:race/elf_speed. An id names one modifier slot on one attribute, so renaming it
     * would leave a previously saved permanent modifier under the old id unremoved.
     */
    private static final ResourceLocation ELF_SPEED = id("elf_speed");
    private static final ResourceLocation ELF_HEALTH = id("elf_health");
    private static final ResourceLocation ELF_SAFE_FALL = id("elf_safe_fall");
    /**
     * Holds the height scale modifier for every player, whatever the race, because applyHeight
     * sets it from the stored height for all races.
     */
    public static final ResourceLocation DWARF_SCALE_ID = id("dwarf_scale");
    /**
     * Holds the jump bonus that applyHeight derives from height, set alongside the scale modifier.
     */
    private static final ResourceLocation STATURE_JUMP = id("stature_jump");
    private static final ResourceLocation DWARF_SPEED = id("dwarf_speed");
    private static final ResourceLocation DWARF_KNOCKBACK = id("dwarf_knockback");
    private static final ResourceLocation DWARF_STAMINA_REGEN = id("dwarf_stamina_regen");
    private static final ResourceLocation ORC_STAMINA = id("orc_stamina");
    private static final ResourceLocation ORC_STUN_ARMOR = id("orc_stun_armor");
    private static final ResourceLocation ORC_SPELL_POWER = id("orc_spell_power");
    private static final ResourceLocation ASHBORN_BURNING_TIME = id("ashborn_burning_time");
    private static final ResourceLocation ASHBORN_FIRE_RESIST = id("ashborn_fire_resist");
    private static final ResourceLocation ASHBORN_FIRE_POWER = id("ashborn_fire_power");
    private static final ResourceLocation ASHBORN_ICE_RESIST = id("ashborn_ice_resist");
    private static final ResourceLocation DUSKBLOOD_ENDER_POWER = id("duskblood_ender_power");
    private static final ResourceLocation DUSKBLOOD_ELDRITCH_POWER = id("duskblood_eldritch_power");
    private static final ResourceLocation DUSKBLOOD_MANA = id("duskblood_mana");
    private static final ResourceLocation DUSKBLOOD_MANA_REGEN = id("duskblood_mana_regen");
    private static final ResourceLocation HALFLING_SPEED = id("halfling_speed");
    private static final ResourceLocation HALFLING_ATTACK_SPEED = id("halfling_attack_speed");
    private static final ResourceLocation HALFLING_HEALTH = id("halfling_health");
    private static final ResourceLocation HALFLING_SAFE_FALL = id("halfling_safe_fall");
    private static final ResourceLocation FAE_SPEED = id("fae_speed");
    private static final ResourceLocation FAE_HEALTH = id("fae_health");
    private static final ResourceLocation FAE_MANA = id("fae_mana");
    private static final ResourceLocation FAE_MANA_REGEN = id("fae_mana_regen");
    private static final ResourceLocation FAE_NATURE_POWER = id("fae_nature_power");
    private static final ResourceLocation FAE_HOLY_POWER = id("fae_holy_power");
    private static final ResourceLocation FAE_CASTING_SPEED = id("fae_casting_speed");
    private static final ResourceLocation STONEBORN_HEALTH = id("stoneborn_health");
    private static final ResourceLocation STONEBORN_ARMOR = id("stoneborn_armor");
    private static final ResourceLocation STONEBORN_TOUGHNESS = id("stoneborn_toughness");
    private static final ResourceLocation STONEBORN_KNOCKBACK = id("stoneborn_knockback");
    private static final ResourceLocation STONEBORN_STUN_ARMOR = id("stoneborn_stun_armor");
    private static final ResourceLocation STONEBORN_SPEED = id("stoneborn_speed");
    private static final ResourceLocation STONEBORN_ATTACK_SPEED = id("stoneborn_attack_speed");
    private static final ResourceLocation STONEBORN_SPELL_POWER = id("stoneborn_spell_power");
    private static final ResourceLocation FROSTBORN_ICE_POWER = id("frostborn_ice_power");
    private static final ResourceLocation FROSTBORN_ICE_RESIST = id("frostborn_ice_resist");
    private static final ResourceLocation FROSTBORN_FIRE_RESIST = id("frostborn_fire_resist");
    private static final ResourceLocation FROSTBORN_ARMOR = id("frostborn_armor");
    private static final ResourceLocation FROSTBORN_BURNING_TIME = id("frostborn_burning_time");

    private RaceEffects() {
    }

    /**
     * Needs the player's current race data. Every replace call runs for every race, and
     * non-matching races pass 0.0, which replace turns into a plain removal, so no modifier from
     * an earlier race survives.
     */
    public static void apply(ServerPlayer player, PlayerRaceData data) {
        PlayerRace race = data.race();

        // ADD_MULTIPLIED_BASE adds a fraction of the base value; with a base speed of 0.1, the
        // elf's 0.15 adds 0.015 for 0.115.
        replace(player, Attributes.MOVEMENT_SPEED, ELF_SPEED, race == PlayerRace.MIRWOOD_ELF ? 0.15D : 0.0D, AttributeModifier.Operation.ADD_MULTIPLIED_BASE);
        // Max health goes through replacePermanent, so this modifier is saved with the player,
        // while the transient ones are not written to saved data.
        replacePermanent(player, Attributes.MAX_HEALTH, ELF_HEALTH, race == PlayerRace.MIRWOOD_ELF ? -4.0D : 0.0D, AttributeModifier.Operation.ADD_VALUE);
        replace(player, Attributes.SAFE_FALL_DISTANCE, ELF_SAFE_FALL, race == PlayerRace.MIRWOOD_ELF ? 4.0D : 0.0D, AttributeModifier.Operation.ADD_VALUE);

        // Runs for every race, so scale and jump always follow the stored height, not only for
        // races that differ in size.
        applyHeight(player, data);

        // Several MOVEMENT_SPEED modifiers live side by side under different ids, but for any one
        // race at most one of this race's speed slots is nonzero.
        replace(player, Attributes.MOVEMENT_SPEED, DWARF_SPEED, race == PlayerRace.HEARTFORGE_DWARF ? -0.10D : 0.0D, AttributeModifier.Operation.ADD_MULTIPLIED_BASE);
        replace(player, Attributes.KNOCKBACK_RESISTANCE, DWARF_KNOCKBACK, race == PlayerRace.HEARTFORGE_DWARF ? 0.25D : 0.0D, AttributeModifier.Operation.ADD_VALUE);
        // EpicFight and spell attributes may be missing from the player's attribute map; replace
        // then skips them instead of failing.
        replace(player, EpicFightAttributes.STAMINA_REGEN, DWARF_STAMINA_REGEN, race == PlayerRace.HEARTFORGE_DWARF ? -0.15D : 0.0D, AttributeModifier.Operation.ADD_MULTIPLIED_BASE);

        replace(player, EpicFightAttributes.MAX_STAMINA, ORC_STAMINA, race == PlayerRace.IRONHIDE_ORC ? 0.25D : 0.0D, AttributeModifier.Operation.ADD_MULTIPLIED_BASE);
        replace(player, EpicFightAttributes.STUN_ARMOR, ORC_STUN_ARMOR, race == PlayerRace.IRONHIDE_ORC ? 0.20D : 0.0D, AttributeModifier.Operation.ADD_VALUE);
        replace(player, AttributeRegistry.SPELL_POWER, ORC_SPELL_POWER, race == PlayerRace.IRONHIDE_ORC ? -0.25D : 0.0D, AttributeModifier.Operation.ADD_MULTIPLIED_BASE);

        // Cuts the base by 75 percent; a base of 1.0 would become 0.25.
        replace(player, Attributes.BURNING_TIME, ASHBORN_BURNING_TIME, race == PlayerRace.ASHBORN ? -0.75D : 0.0D, AttributeModifier.Operation.ADD_MULTIPLIED_BASE);
        replace(player, AttributeRegistry.FIRE_MAGIC_RESIST, ASHBORN_FIRE_RESIST, race == PlayerRace.ASHBORN ? 0.25D : 0.0D, AttributeModifier.Operation.ADD_MULTIPLIED_BASE);
        replace(player, AttributeRegistry.FIRE_SPELL_POWER, ASHBORN_FIRE_POWER, race == PlayerRace.ASHBORN ? 0.25D : 0.0D, AttributeModifier.Operation.ADD_MULTIPLIED_BASE);
        replace(player, AttributeRegistry.ICE_MAGIC_RESIST, ASHBORN_ICE_RESIST, race == PlayerRace.ASHBORN ? -0.25D : 0.0D, AttributeModifier.Operation.ADD_MULTIPLIED_BASE);

        replace(player, AttributeRegistry.ENDER_SPELL_POWER, DUSKBLOOD_ENDER_POWER, race == PlayerRace.DUSKBLOOD ? 0.25D : 0.0D, AttributeModifier.Operation.ADD_MULTIPLIED_BASE);
        replace(player, AttributeRegistry.ELDRITCH_SPELL_POWER, DUSKBLOOD_ELDRITCH_POWER, race == PlayerRace.DUSKBLOOD ? 0.25D : 0.0D, AttributeModifier.Operation.ADD_MULTIPLIED_BASE);
        // ADD_VALUE is flat: mana rises by exactly 24 points, however large the base is.
        replace(player, AttributeRegistry.MAX_MANA, DUSKBLOOD_MANA, race == PlayerRace.DUSKBLOOD ? 24.0D : 0.0D, AttributeModifier.Operation.ADD_VALUE);
        replace(player, AttributeRegistry.MANA_REGEN, DUSKBLOOD_MANA_REGEN, race == PlayerRace.DUSKBLOOD ? 0.20D : 0.0D, AttributeModifier.Operation.ADD_MULTIPLIED_BASE);

        replace(player, Attributes.MOVEMENT_SPEED, HALFLING_SPEED, race == PlayerRace.LIGHTFOOT_HALFLING ? 0.15D : 0.0D, AttributeModifier.Operation.ADD_MULTIPLIED_BASE);
        replace(player, Attributes.ATTACK_SPEED, HALFLING_ATTACK_SPEED, race == PlayerRace.LIGHTFOOT_HALFLING ? 0.20D : 0.0D, AttributeModifier.Operation.ADD_MULTIPLIED_BASE);
        replacePermanent(player, Attributes.MAX_HEALTH, HALFLING_HEALTH, race == PlayerRace.LIGHTFOOT_HALFLING ? -4.0D : 0.0D, AttributeModifier.Operation.ADD_VALUE);
        replace(player, Attributes.SAFE_FALL_DISTANCE, HALFLING_SAFE_FALL, race == PlayerRace.LIGHTFOOT_HALFLING ? 3.0D : 0.0D, AttributeModifier.Operation.ADD_VALUE);

        replace(player, Attributes.MOVEMENT_SPEED, FAE_SPEED, race == PlayerRace.WHITE_WILLOW_FAE ? 0.10D : 0.0D, AttributeModifier.Operation.ADD_MULTIPLIED_BASE);
        replacePermanent(player, Attributes.MAX_HEALTH, FAE_HEALTH, race == PlayerRace.WHITE_WILLOW_FAE ? -4.0D : 0.0D, AttributeModifier.Operation.ADD_VALUE);
        replace(player, AttributeRegistry.MAX_MANA, FAE_MANA, race == PlayerRace.WHITE_WILLOW_FAE ? 30.0D : 0.0D, AttributeModifier.Operation.ADD_VALUE);
        replace(player, AttributeRegistry.MANA_REGEN, FAE_MANA_REGEN, race == PlayerRace.WHITE_WILLOW_FAE ? 0.25D : 0.0D, AttributeModifier.Operation.ADD_MULTIPLIED_BASE);
        replace(player, AttributeRegistry.NATURE_SPELL_POWER, FAE_NATURE_POWER, race == PlayerRace.WHITE_WILLOW_FAE ? 0.25D : 0.0D, AttributeModifier.Operation.ADD_MULTIPLIED_BASE);
        replace(player, AttributeRegistry.HOLY_SPELL_POWER, FAE_HOLY_POWER, race == PlayerRace.WHITE_WILLOW_FAE ? 0.15D : 0.0D, AttributeModifier.Operation.ADD_MULTIPLIED_BASE);
        replace(player, AttributeRegistry.CASTING_MOVESPEED, FAE_CASTING_SPEED, race == PlayerRace.WHITE_WILLOW_FAE ? 0.20D : 0.0D, AttributeModifier.Operation.ADD_MULTIPLIED_BASE);

        // Adds a flat 8 health, which is four hearts; the other races that change max health use
        // -4.0, which is two hearts.
        replacePermanent(player, Attributes.MAX_HEALTH, STONEBORN_HEALTH, race == PlayerRace.STONEBORN ? 8.0D : 0.0D, AttributeModifier.Operation.ADD_VALUE);
        replace(player, Attributes.ARMOR, STONEBORN_ARMOR, race == PlayerRace.STONEBORN ? 4.0D : 0.0D, AttributeModifier.Operation.ADD_VALUE);
        replace(player, Attributes.ARMOR_TOUGHNESS, STONEBORN_TOUGHNESS, race == PlayerRace.STONEBORN ? 2.0D : 0.0D, AttributeModifier.Operation.ADD_VALUE);
        replace(player, Attributes.KNOCKBACK_RESISTANCE, STONEBORN_KNOCKBACK, race == PlayerRace.STONEBORN ? 0.30D : 0.0D, AttributeModifier.Operation.ADD_VALUE);
        replace(player, EpicFightAttributes.STUN_ARMOR, STONEBORN_STUN_ARMOR, race == PlayerRace.STONEBORN ? 0.20D : 0.0D, AttributeModifier.Operation.ADD_VALUE);
        replace(player, Attributes.MOVEMENT_SPEED, STONEBORN_SPEED, race == PlayerRace.STONEBORN ? -0.15D : 0.0D, AttributeModifier.Operation.ADD_MULTIPLIED_BASE);
        replace(player, Attributes.ATTACK_SPEED, STONEBORN_ATTACK_SPEED, race == PlayerRace.STONEBORN ? -0.15D : 0.0D, AttributeModifier.Operation.ADD_MULTIPLIED_BASE);
        replace(player, AttributeRegistry.SPELL_POWER, STONEBORN_SPELL_POWER, race == PlayerRace.STONEBORN ? -0.25D : 0.0D, AttributeModifier.Operation.ADD_MULTIPLIED_BASE);

        replace(player, AttributeRegistry.ICE_SPELL_POWER, FROSTBORN_ICE_POWER, race == PlayerRace.FROSTBORN ? 0.25D : 0.0D, AttributeModifier.Operation.ADD_MULTIPLIED_BASE);
        replace(player, AttributeRegistry.ICE_MAGIC_RESIST, FROSTBORN_ICE_RESIST, race == PlayerRace.FROSTBORN ? 0.40D : 0.0D, AttributeModifier.Operation.ADD_MULTIPLIED_BASE);
        replace(player, AttributeRegistry.FIRE_MAGIC_RESIST, FROSTBORN_FIRE_RESIST, race == PlayerRace.FROSTBORN ? -0.25D : 0.0D, AttributeModifier.Operation.ADD_MULTIPLIED_BASE);
        replace(player, Attributes.ARMOR, FROSTBORN_ARMOR, race == PlayerRace.FROSTBORN ? 2.0D : 0.0D, AttributeModifier.Operation.ADD_VALUE);
        // Frostborn takes the opposite sign to Ashborn on burning time and on fire resistance.
        replace(player, Attributes.BURNING_TIME, FROSTBORN_BURNING_TIME, race == PlayerRace.FROSTBORN ? 0.25D : 0.0D, AttributeModifier.Operation.ADD_MULTIPLIED_BASE);

        // Lowering max health does not lower current health, so this cap is needed. For example,
        // with 20 health, the elf's -4 gives a maximum of 16, and health is set to 16.
        if (player.getHealth() > player.getMaxHealth()) {
            player.setHealth(player.getMaxHealth());
        }
    }

    /**
     * ADD_MULTIPLIED_TOTAL multiplies the final value by (1 + amount), so passing scaleForHeight -
     * 1 makes the total scale equal scaleForHeight. For example, 0.8 gives -0.2 and scales the
     * player to 0.8 times. A result of exactly 1 gives 0, which removes the modifier.
     */
    public static void applyHeight(ServerPlayer player, PlayerRaceData data) {
        replace(player, Attributes.SCALE, DWARF_SCALE_ID, PlayerStature.scaleForHeight(data.heightBlocks()) - 1.0D, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL);
        replace(player, Attributes.JUMP_STRENGTH, STATURE_JUMP, PlayerStature.jumpStrengthBonus(data.heightBlocks()), AttributeModifier.Operation.ADD_VALUE);
        // Recomputes the bounding box so that the new scale changes the hitbox right away.
        player.refreshDimensions();
    }

    // Drops any earlier modifier with this id and adds the new one unless the amount is effectively zero.
    private static void replace(ServerPlayer player, Holder<Attribute> attribute, ResourceLocation id, double amount,
                                AttributeModifier.Operation operation) {
        // getAttribute returns null when the player's attribute map lacks this attribute.
        AttributeInstance instance = player.getAttribute(attribute);
        if (instance == null) {
            return;
        }
        // Removing first makes the call repeatable: a second call with the same id replaces the
        // modifier rather than adding another one.
        instance.removeModifier(id);
        // The 1e-7 threshold treats amounts that are zero or nearly zero, such as 1.0 - 1.0 from
        // the height scale, as no modifier at all.
        if (Math.abs(amount) > 0.0000001D) {
            instance.addTransientModifier(new AttributeModifier(id, amount, operation));
        }
    }

    /**
     * Works like replace, except that the modifier is permanent and is written into the player's
     * saved attribute data.
     */
    private static void replacePermanent(ServerPlayer player, Holder<Attribute> attribute, ResourceLocation id, double amount,
                                         AttributeModifier.Operation operation) {
        AttributeInstance instance = player.getAttribute(attribute);
        if (instance == null) {
            return;
        }
        instance.removeModifier(id);
        if (Math.abs(amount) > 0.0000001D) {
            instance.addPermanentModifier(new AttributeModifier(id, amount, operation));
        }
    }

    /**
     * Puts every id under the fritzsrpg namespace and the race/ path so that all these slots share
     * one prefix.
     */
    private static ResourceLocation id(String path) {
        return ResourceLocation.fromNamespaceAndPath("fritzsrpg", "race/" + path);
    }
}
