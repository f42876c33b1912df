/*
 * Lists the six progression attributes, each with a fixed network id, a serialized name and
 * translation keys built from that name, plus a shared rank cap of 20.
 */
package com.alrotro.fritzsrpg.progression;

import java.util.Arrays;
import java.util.Optional;

public enum ProgressionAttribute {
    MIGHT(0, "might"),
    COMBAT(1, "combat"),
    VITALITY(2, "vitality"),
    RESISTANCE(3, "resistance"),
    ENDURANCE(4, "endurance"),
    ARCANA(5, "arcana");

    public static final int MAX_RANK = 20;
    /**
     * Ids are explicit rather than taken from ordinals, so byNetworkId keeps matching if the
     * constants are reordered.
     */
    private final int networkId;
    private final String serializedName;

    ProgressionAttribute(int networkId, String serializedName) {
        this.networkId = networkId;
        this.serializedName = serializedName;
    }

    public int networkId() {
        return networkId;
    }

    public int maxRank() {
        return MAX_RANK;
    }

    public String serializedName() {
        return serializedName;
    }

    public String displayKey() {
        return "progression.fritzsrpg.attribute." + serializedName;
    }

    public String descriptionKey() {
        return displayKey() + ".description";
    }

    /**
     * For example, MIGHT at rank 3 gives progression.fritzsrpg.attribute.might.perk.3.
     */
    public String perkKey(int rank) {
        return displayKey() + ".perk." + rank;
    }

    public static Optional<ProgressionAttribute> byNetworkId(int id) {
        // Linear scan over all constants; an unknown id yields an empty Optional.
        return Arrays.stream(values()).filter(attribute -> attribute.networkId == id).findFirst();
    }
}
