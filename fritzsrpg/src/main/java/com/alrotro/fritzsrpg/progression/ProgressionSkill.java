/*
 * Defines the purchasable skills, each with a network id, a serialized name used as its storage
 * key and in translation keys, a maximum rank, a root attribute, and the rank of that attribute
 * needed to unlock it. prerequisitesMet combines the attribute requirement with an optional skill
 * prerequisite. Only MENDING (needs SECOND_WIND) and MINER (needs WEAPONSMITH) have one, each at
 * rank 2.
 */
package com.alrotro.fritzsrpg.progression;

import java.util.Arrays;
import java.util.Optional;

public enum ProgressionSkill {
    /**
     * Arguments are id, serialized name, max rank, root attribute and required root rank. For
     * example, MENDING needs VITALITY rank 10 and goes up to rank 10.
     */
    WEAPONSMITH(0, "weaponsmith", 5, ProgressionAttribute.MIGHT, 5),
    ARMORSMITH(1, "armorsmith", 5, ProgressionAttribute.RESISTANCE, 5),
    SECOND_WIND(2, "second_wind", 10, ProgressionAttribute.VITALITY, 5),
    MARKSMAN(3, "marksman", 20, ProgressionAttribute.COMBAT, 5),
    FLEET_FOOTED(4, "fleet_footed", 10, ProgressionAttribute.ENDURANCE, 5),
    MENDING(5, "mending", 10, ProgressionAttribute.VITALITY, 10),
    SPELL_WARD(6, "spell_ward", 10, ProgressionAttribute.ARCANA, 5),
    MINER(7, "miner", 10, ProgressionAttribute.MIGHT, 10);

    private final int id;
    private final String name;
    private final int maxRank;
    private final ProgressionAttribute root;
    private final int requiredRank;

    ProgressionSkill(int id, String name, int maxRank, ProgressionAttribute root, int requiredRank) {
        this.id = id;
        this.name = name;
        this.maxRank = maxRank;
        this.root = root;
        this.requiredRank = requiredRank;
    }

    public int networkId() { return id; }
    public String serializedName() { return name; }
    public int maxRank() { return maxRank; }
    public ProgressionAttribute root() { return root; }

    public int requiredRank() { return requiredRank; }

    /**
     * For example, "progression.fritzsrpg.skill.second_wind". The description key appends
     * ".description" to it.
     */
    public String displayKey() { return "progression.fritzsrpg.skill." + name; }
    public String descriptionKey() { return displayKey() + ".description"; }

    /**
     * Returns null for the other six skills.
     */
    public ProgressionSkill prerequisite() {
        return this == MENDING ? SECOND_WIND : this == MINER ? WEAPONSMITH : null;
    }

    public int prerequisiteRank() {
        return prerequisite() == null ? 0 : 2;
    }

    /**
     * For example, MINER needs MIGHT rank 10 or more and WEAPONSMITH rank 2 or more. Skills
     * without a prerequisite check only their root attribute. The skill's own rank against maxRank
     * is not checked here.
     */
    public boolean prerequisitesMet(PlayerProgression progression) {
        return progression.rank(root) >= requiredRank
            && (prerequisite() == null || progression.rank(prerequisite()) >= prerequisiteRank());
    }

    /**
     * Linear scan that returns an empty Optional for an unknown id.
     */
    public static Optional<ProgressionSkill> byNetworkId(int id) {
        return Arrays.stream(values()).filter(skill -> skill.id == id).findFirst();
    }
}
