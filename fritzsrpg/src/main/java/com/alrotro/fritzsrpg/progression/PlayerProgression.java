/*
 * Holds one player's progression as an immutable record and keeps it consistent. The compact
 * constructor clamps level, bonus points, experience and counters. It also wipes spent attribute
 * and skill ranks when the schema is old, when more points are spent than level and bonus allow,
 * or when the skills fail their check against the attributes. Every mutator builds a new instance
 * through copy, and CODEC and STREAM_CODEC decode through the same constructor, so all of these
 * pass the same validation.
 */
package com.alrotro.fritzsrpg.progression;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.util.Mth;

public record PlayerProgression(int schemaVersion, int level, int experience,
        int bonusPoints,
        AttributeRanks attributes, int respecCount, boolean durnanFirstKillClaimed,
        long emergencyRegenerationReadyAt, SkillRanks skills,
        CombatRecovery recovery) {
    /**
     * Every constructed record is stamped with this version, so a smaller incoming value triggers
     * the refund branch only once.
     */
    public static final int CURRENT_SCHEMA = 2;
    public static final int MAX_LEVEL = 1_000;
    /**
     * One point is earned per five levels by integer division: levels 1 to 4 earn 0, level 12
     * earns 2 and MAX_LEVEL earns 200.
     */
    public static final int LEVELS_PER_POINT = 5;
    /**
     * Every field is optional, and a missing schema_version decodes as 1. Such saved data is
     * refunded and gains one respec when the constructor runs.
     */
    public static final Codec<PlayerProgression> CODEC = RecordCodecBuilder.create(instance -> instance.group(
            Codec.INT.optionalFieldOf("schema_version", 1).forGetter(PlayerProgression::schemaVersion),
            Codec.INT.optionalFieldOf("level", 1).forGetter(PlayerProgression::level),
            Codec.INT.optionalFieldOf("experience", 0).forGetter(PlayerProgression::experience),
            Codec.INT.optionalFieldOf("bonus_points", 0).forGetter(PlayerProgression::bonusPoints),
            AttributeRanks.CODEC.optionalFieldOf("attributes", AttributeRanks.EMPTY).forGetter(PlayerProgression::attributes),
            Codec.INT.optionalFieldOf("respec_count", 0).forGetter(PlayerProgression::respecCount),
            Codec.BOOL.optionalFieldOf("durnan_first_kill_claimed", false).forGetter(PlayerProgression::durnanFirstKillClaimed),
            Codec.LONG.optionalFieldOf("emergency_regeneration_ready_at", 0L).forGetter(PlayerProgression::emergencyRegenerationReadyAt),
            SkillRanks.CODEC.optionalFieldOf("skills", SkillRanks.EMPTY).forGetter(PlayerProgression::skills),
            CombatRecovery.CODEC.optionalFieldOf("recovery", CombatRecovery.EMPTY).forGetter(PlayerProgression::recovery)
    ).apply(instance, (schemaVersion, level, experience, bonusPoints, attributes, respecCount, durnanClaimed, ready, skills, recovery) ->
            new PlayerProgression(schemaVersion, level, experience, bonusPoints, attributes, respecCount, durnanClaimed, ready, skills, recovery)));
    /**
     * Reuses CODEC for network buffers, so synced copies go through the same constructor checks.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, PlayerProgression> STREAM_CODEC = ByteBufCodecs.fromCodecWithRegistries(CODEC);

    /**
     * Runs for every instance, including those built by copy. Any change that leaves spending
     * above level / LEVELS_PER_POINT + bonusPoints therefore wipes both rank sets.
     */
    public PlayerProgression {
        level = Mth.clamp(level, 1, MAX_LEVEL);
        bonusPoints = Mth.clamp(bonusPoints, 0, 200);
        attributes = attributes == null ? AttributeRanks.EMPTY : attributes;
        skills = skills == null ? SkillRanks.EMPTY : skills;
        recovery = recovery == null ? CombatRecovery.EMPTY : recovery;
        // Old schemas or inconsistent spending refund every point and count as a respec
        if (schemaVersion < 2 || attributes.total() + skills.total() > level / LEVELS_PER_POINT + bonusPoints || !skills.validFor(attributes)) {
            attributes = AttributeRanks.EMPTY;
            skills = SkillRanks.EMPTY;
            // Negative counts are lifted to 0 before the refund is counted, so a refund leaves at
            // least 1.
            respecCount = Math.max(0, respecCount) + 1;
        }
        // Stamped after the check, so later copies of a refunded record don't refund again because
        // of the schema alone.
        schemaVersion = CURRENT_SCHEMA;
        // Experience stays below the current level's requirement: at level 2 the cap is 135 - 1 =
        // 134, and at MAX_LEVEL experience is forced to 0.
        experience = level == MAX_LEVEL ? 0 : Mth.clamp(experience, 0, xpToNextLevel(level) - 1);
        respecCount = Math.max(0, respecCount);
        emergencyRegenerationReadyAt = Math.max(0L, emergencyRegenerationReadyAt);
    }

    public PlayerProgression(int schemaVersion, int level, int experience, int bonusPoints,
            AttributeRanks attributes, int respecCount, boolean durnanFirstKillClaimed, long emergencyRegenerationReadyAt) {
        this(schemaVersion, level, experience, bonusPoints, attributes, respecCount, durnanFirstKillClaimed,
                emergencyRegenerationReadyAt, SkillRanks.EMPTY, CombatRecovery.EMPTY);
    }

    public static PlayerProgression initial() {
        return new PlayerProgression(CURRENT_SCHEMA, 1, 0, 0, AttributeRanks.EMPTY, 0, false, 0L);
    }

    public int rank(ProgressionAttribute attribute) {
        return attributes.rank(attribute);
    }

    public int rank(ProgressionSkill skill) {
        return skills.rank(skill);
    }

    public int spentPoints() {
        return attributes.total() + skills.total();
    }

    public int earnedPoints() {
        return level / LEVELS_PER_POINT;
    }

    public int freePoints() {
        return Math.max(0, earnedPoints() + bonusPoints - spentPoints());
    }

    public boolean canSpend(ProgressionAttribute attribute) {
        return freePoints() > 0 && rank(attribute) < attribute.maxRank();
    }

    public boolean canSpend(ProgressionSkill skill) {
        // Besides needing a free point and room below the skill's max rank, the skill's own
        // prerequisites are checked against this record.
        return freePoints() > 0 && rank(skill) < skill.maxRank() && skill.prerequisitesMet(this);
    }

    private PlayerProgression copy(int level, int experience, int bonusPoints, AttributeRanks attributes, SkillRanks skills,
            int respecCount, boolean durnanFirstKillClaimed, long emergencyReadyAt, CombatRecovery recovery) {
        return new PlayerProgression(CURRENT_SCHEMA, level, experience, bonusPoints, attributes, respecCount,
                durnanFirstKillClaimed, emergencyReadyAt, skills, recovery);
    }

    /**
     * Raises the rank by one through copy, or returns this same instance when canSpend is false.
     */
    public PlayerProgression spend(ProgressionAttribute attribute) {
        return canSpend(attribute) ? copy(level, experience, bonusPoints,
                attributes.withRank(attribute, rank(attribute) + 1), skills, respecCount, durnanFirstKillClaimed,
                emergencyRegenerationReadyAt, recovery) : this;
    }

    public PlayerProgression spend(ProgressionSkill skill) {
        return canSpend(skill) ? copy(level, experience, bonusPoints,
                attributes, skills.withRank(skill, rank(skill) + 1), respecCount, durnanFirstKillClaimed,
                emergencyRegenerationReadyAt, recovery) : this;
    }

    /**
     * Lowering the level can wipe spent ranks. For example, level 10 with 2 points spent and no
     * bonus, moved to level 9, earns only 1 point, so both rank sets reset and respecCount rises.
     */
    public PlayerProgression withLevelAndExperience(int level, int experience) {
        return copy(level, experience, bonusPoints, attributes, skills, respecCount, durnanFirstKillClaimed,
                emergencyRegenerationReadyAt, recovery);
    }

    /**
     * Values outside 0 to 200 are clamped, and a value below what is already spent triggers the
     * same wipe.
     */
    public PlayerProgression withBonusPoints(int bonusPoints) {
        return copy(level, experience, bonusPoints, attributes, skills, respecCount, durnanFirstKillClaimed,
                emergencyRegenerationReadyAt, recovery);
    }

    public PlayerProgression withDurnanFirstKillClaimed(boolean claimed) {
        return copy(level, experience, bonusPoints, attributes, skills, respecCount, claimed,
                emergencyRegenerationReadyAt, recovery);
    }

    public PlayerProgression withEmergencyRegenerationReadyAt(long readyAt) {
        return copy(level, experience, bonusPoints, attributes, skills, respecCount, durnanFirstKillClaimed, readyAt, recovery);
    }

    public PlayerProgression withRecovery(CombatRecovery recovery) {
        return copy(level, experience, bonusPoints, attributes, skills, respecCount, durnanFirstKillClaimed,
                emergencyRegenerationReadyAt, recovery);
    }

    /**
     * Clears attributes and skills together, counts one respec and cancels recovery, while level,
     * experience and bonus points carry over.
     */
    public PlayerProgression resetAttributes() {
        return copy(level, experience, bonusPoints, AttributeRanks.EMPTY, SkillRanks.EMPTY,
                respecCount + 1, durnanFirstKillClaimed, emergencyRegenerationReadyAt, recovery.cancel());
    }

    // Quadratic growth up to level 60, linear growth afterwards
    public static int xpToNextLevel(int level) {
        if (level >= MAX_LEVEL) return 0;
        int x = Mth.clamp(level - 1, 0, 59);
        // x stops at 59, so the quadratic part freezes at level 60 and each later level adds 30:
        // level 1 needs 100, level 2 needs 135, level 60 needs 19275 and level 61 needs 19305.
        return 100 + 30 * x + 5 * x * x + Math.max(0, level - 60) * 30;
    }
}
