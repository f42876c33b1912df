/*
 * Holds an unmodifiable map from skill serialized name to rank, persisted by CODEC as a
 * string-to-int map. The compact constructor rebuilds every instance, so decoded data and withRank
 * results both keep only known skills with ranks from 1 to maxRank. validFor then checks that the
 * stored ranks are consistent with attribute ranks and skill prerequisites.
 */
package com.alrotro.fritzsrpg.progression;

import com.mojang.serialization.Codec;

import net.minecraft.util.Mth;

import java.util.HashMap;
import java.util.Map;

public record SkillRanks(Map<String, Integer> values) {
    public static final SkillRanks EMPTY = new SkillRanks(Map.of());
    public static final Codec<SkillRanks> CODEC = Codec.unboundedMap(Codec.STRING, Codec.INT)
        .xmap(SkillRanks::new, SkillRanks::values);

    public SkillRanks {
        HashMap<String, Integer> clean = new HashMap<>();
        for (ProgressionSkill skill : ProgressionSkill.values()) {
            // Missing names read as 0. For example, {"marksman": 25, "miner": -3, "foo": 4}
            // becomes {"marksman": 20}. Zero ranks are dropped, so rank falls back to 0 for them.
            int rank = Mth.clamp(values.getOrDefault(skill.serializedName(), 0), 0, skill.maxRank());
            if (rank > 0) clean.put(skill.serializedName(), rank);
        }
        values = Map.copyOf(clean);
    }

    public int rank(ProgressionSkill skill) { return values.getOrDefault(skill.serializedName(), 0); }

    /**
     * Sum of all stored skill ranks.
     */
    public int total() { return values.values().stream().mapToInt(Integer::intValue).sum(); }

    /**
     * The result goes through the constructor, so the rank is clamped. Passing 0 or less removes
     * the entry.
     */
    public SkillRanks withRank(ProgressionSkill skill, int rank) {
        HashMap<String, Integer> next = new HashMap<>(values);
        next.put(skill.serializedName(), rank);
        return new SkillRanks(next);
    }

    /**
     * Skills at rank 0 are ignored. Any held skill whose root attribute rank or prerequisite rank
     * is too low fails the check. For example, MENDING 1 with SECOND_WIND at 1 returns false.
     */
    public boolean validFor(AttributeRanks attributes) {
        for (ProgressionSkill skill : ProgressionSkill.values()) {
            if (rank(skill) <= 0) continue;
            if (attributes.rank(skill.root()) < skill.requiredRank()) return false;
            if (skill.prerequisite() != null && rank(skill.prerequisite()) < skill.prerequisiteRank()) return false;
        }
        return true;
    }
}
