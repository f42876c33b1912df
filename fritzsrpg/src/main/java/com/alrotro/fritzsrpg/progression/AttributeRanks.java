/*
 * Immutable ranks for the six progression attributes, each clamped into 0 to
 * ProgressionAttribute.MAX_RANK by the compact constructor. Because every instance passes through
 * that constructor, values from the codec, withRank and limitTotal all stay in range. rank and
 * withRank read and replace one attribute by enum constant, while total and limitTotal let callers
 * check and cap the combined rank.
 */
package com.alrotro.fritzsrpg.progression;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

public record AttributeRanks(
    int might, int combat, int vitality, int resistance, int endurance, int arcana) {

    public static final AttributeRanks EMPTY = new AttributeRanks(0, 0, 0, 0, 0, 0);

    /**
     * Missing keys decode as 0, so partial saved data loads as unranked instead of failing, and
     * out-of-range stored values are clamped on construction.
     */
    public static final Codec<AttributeRanks> CODEC = RecordCodecBuilder.create(instance -> instance.group(
        Codec.INT.optionalFieldOf("might", 0).forGetter(AttributeRanks::might),
        Codec.INT.optionalFieldOf("combat", 0).forGetter(AttributeRanks::combat),
        Codec.INT.optionalFieldOf("vitality", 0).forGetter(AttributeRanks::vitality),
        Codec.INT.optionalFieldOf("resistance", 0).forGetter(AttributeRanks::resistance),
        Codec.INT.optionalFieldOf("endurance", 0).forGetter(AttributeRanks::endurance),
        Codec.INT.optionalFieldOf("arcana", 0).forGetter(AttributeRanks::arcana)
    ).apply(instance, AttributeRanks::new));

    /**
     * Clamping here rather than in callers means no instance can ever hold a negative or
     * over-maximum rank.
     */
    public AttributeRanks {
        might = clamp(might);
        combat = clamp(combat);
        vitality = clamp(vitality);
        resistance = clamp(resistance);
        endurance = clamp(endurance);
        arcana = clamp(arcana);
    }

    public int rank(ProgressionAttribute attribute) {
        // An exhaustive switch expression with no default, so adding a ProgressionAttribute
        // constant stops compilation until a case is added here and in withRank.
        return switch (attribute) {
            case MIGHT -> might;
            case COMBAT -> combat;
            case VITALITY -> vitality;
            case RESISTANCE -> resistance;
            case ENDURANCE -> endurance;
            case ARCANA -> arcana;
        };
    }

    /**
     * Sums the already-clamped ranks, so the result is at most six times MAX_RANK.
     */
    public int total() {
        return might + combat + vitality + resistance + endurance + arcana;
    }

    public AttributeRanks withRank(ProgressionAttribute attribute, int rank) {
        // Out-of-range requests are clamped before the copy is built, so withRank with 99 stores
        // MAX_RANK.
        int clamped = clamp(rank);
        return switch (attribute) {
            case MIGHT -> new AttributeRanks(clamped, combat, vitality, resistance, endurance, arcana);
            case COMBAT -> new AttributeRanks(might, clamped, vitality, resistance, endurance, arcana);
            case VITALITY -> new AttributeRanks(might, combat, clamped, resistance, endurance, arcana);
            case RESISTANCE -> new AttributeRanks(might, combat, vitality, clamped, endurance, arcana);
            case ENDURANCE -> new AttributeRanks(might, combat, vitality, resistance, clamped, arcana);
            case ARCANA -> new AttributeRanks(might, combat, vitality, resistance, endurance, clamped);
        };
    }

    /**
     * Trims greedily in declaration order: earlier attributes keep their ranks and later ones
     * absorb the cut. With might, combat and vitality at 1 and maximum 2, the result keeps might
     * and combat at 1 and drops vitality to 0. A negative maximum counts as 0 and yields all
     * zeros.
     */
    public AttributeRanks limitTotal(int maximum) {
        int remaining = Math.max(0, maximum);
        int limitedMight = Math.min(might, remaining); remaining -= limitedMight;
        int limitedCombat = Math.min(combat, remaining); remaining -= limitedCombat;
        int limitedVitality = Math.min(vitality, remaining); remaining -= limitedVitality;
        int limitedResistance = Math.min(resistance, remaining); remaining -= limitedResistance;
        int limitedEndurance = Math.min(endurance, remaining); remaining -= limitedEndurance;
        int limitedArcana = Math.min(arcana, remaining);
        return new AttributeRanks(
            limitedMight, limitedCombat, limitedVitality, limitedResistance, limitedEndurance, limitedArcana);
    }

    private static int clamp(int rank) {
        return Math.max(0, Math.min(ProgressionAttribute.MAX_RANK, rank));
    }
}
