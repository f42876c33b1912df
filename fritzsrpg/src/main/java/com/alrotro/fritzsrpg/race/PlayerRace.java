/*
 * Lists the playable races and the fixed data each one carries: a network id, a lowercase saved
 * name, counts of benefit, trait and drawback lines, an accent colour and a size offset. The saved
 * name builds every translation key and drives CODEC, and byNetworkId and bySerializedName map ids
 * and names back to constants. UNSELECTED is the placeholder for a player who has not yet chosen a
 * race; it is left out of selectableValues and selectable() returns false for it.
 */
package com.alrotro.fritzsrpg.race;

import com.mojang.serialization.Codec;

import java.util.List;
import java.util.Locale;
import java.util.Optional;

/**
 * Constructor columns: network id, saved name, benefit count, trait count, drawback count, accent
 * colour. Ids run 0..10 and match declaration order.
 */
public enum PlayerRace {
    UNSELECTED(0, "unselected", 0, 0, 0, -8947849),
    HUMAN(1, "human", 1, 1, 0, -3099510),
    MIRWOOD_ELF(2, "mirwood_elf", 2, 1, 1, -9454969),
    HEARTFORGE_DWARF(3, "heartforge_dwarf", 2, 1, 2, -3571125),
    IRONHIDE_ORC(4, "ironhide_orc", 2, 1, 1, -8875430),
    ASHBORN(5, "ashborn", 3, 1, 1, -3383745),
    DUSKBLOOD(6, "duskblood", 3, 0, 1, -8361806),
    LIGHTFOOT_HALFLING(7, "lightfoot_halfling", 2, 1, 2, -2706067),
    WHITE_WILLOW_FAE(8, "white_willow_fae", 3, 0, 2, -5711407),
    STONEBORN(9, "stoneborn", 3, 1, 3, -7501180),
    FROSTBORN(10, "frostborn", 3, 1, 2, -8863773);

    /**
     * Decoding never fails: an unknown name becomes UNSELECTED, and case is ignored through
     * bySerializedName, so "HUMAN" decodes to HUMAN.
     */
    public static final Codec<PlayerRace> CODEC = Codec.STRING.xmap(
            value -> bySerializedName(value).orElse(UNSELECTED),
            PlayerRace::serializedName);

    /**
     * Every constant except UNSELECTED, in declaration order; List.of makes it unmodifiable, so
     * selectableValues can hand it out directly.
     */
    private static final List<PlayerRace> SELECTABLE = List.of(
            HUMAN, MIRWOOD_ELF, HEARTFORGE_DWARF, IRONHIDE_ORC, ASHBORN,
            DUSKBLOOD, LIGHTFOOT_HALFLING, WHITE_WILLOW_FAE, STONEBORN, FROSTBORN);

    private final int networkId;
    private final String serializedName;
    private final int benefitCount;
    private final int traitCount;
    private final int drawbackCount;
    private final int accentColor;

    PlayerRace(int networkId, String serializedName, int benefitCount, int traitCount,
            int drawbackCount, int accentColor) {
        this.networkId = networkId;
        this.serializedName = serializedName;
        this.benefitCount = benefitCount;
        this.traitCount = traitCount;
        this.drawbackCount = drawbackCount;
        this.accentColor = accentColor;
    }

    public int networkId() {
        return this.networkId;
    }

    public String serializedName() {
        return this.serializedName;
    }

    public boolean selectable() {
        return this != UNSELECTED;
    }

    public int benefitCount() {
        return this.benefitCount;
    }

    public int traitCount() {
        return this.traitCount;
    }

    public int drawbackCount() {
        return this.drawbackCount;
    }

    public int accentColor() {
        return this.accentColor;
    }

    /**
     * Fractional size offset used by legacy height data: HEARTFORGE_DWARF gives 1.8 * (1 - 0.25) =
     * 1.35 blocks, and races without a case get 0.
     */
    public double scaleModifier() {
        return switch (this) {
            case HEARTFORGE_DWARF -> -0.25;
            case LIGHTFOOT_HALFLING -> -0.18;
            case WHITE_WILLOW_FAE -> -0.08;
            case IRONHIDE_ORC -> 0.08;
            case STONEBORN -> 0.15;
            default -> 0.0;
        };
    }

    public String nameKey() {
        return "race.fritzsrpg." + this.serializedName + ".name";
    }

    public String subtitleKey() {
        return "race.fritzsrpg." + this.serializedName + ".subtitle";
    }

    public String descriptionKey() {
        return "race.fritzsrpg." + this.serializedName + ".description";
    }

    /**
     * Pairs with benefitCount, giving keys such as race.fritzsrpg.human.benefit.0; the index is
     * placed into the key as given, without any range check.
     */
    public String benefitKey(int index) {
        return "race.fritzsrpg." + this.serializedName + ".benefit." + index;
    }

    public String traitKey(int index) {
        return "race.fritzsrpg." + this.serializedName + ".trait." + index;
    }

    public String drawbackKey(int index) {
        return "race.fritzsrpg." + this.serializedName + ".drawback." + index;
    }

    public static List<PlayerRace> selectableValues() {
        return SELECTABLE;
    }

    /**
     * Linear scan over all constants; an id outside 0..10 yields empty.
     */
    public static Optional<PlayerRace> byNetworkId(int networkId) {
        for (PlayerRace race : values()) {
            if (race.networkId == networkId) {
                return Optional.of(race);
            }
        }
        return Optional.empty();
    }

    /**
     * Null yields empty instead of throwing; otherwise the name is lowercased with Locale.ROOT so
     * matching does not depend on the system locale.
     */
    public static Optional<PlayerRace> bySerializedName(String name) {
        if (name == null) {
            return Optional.empty();
        }
        String normalized = name.toLowerCase(Locale.ROOT);
        for (PlayerRace race : values()) {
            if (race.serializedName.equals(normalized)) {
                return Optional.of(race);
            }
        }
        return Optional.empty();
    }
}
