package com.alrotro.fritzsrpg.entity.boss;

/**
 * Per-entity state for the soul death sequence that SoulDeathEffects drives each tick.
 */
public interface SoulboundDeath {
    long soulDeathStart();
    void setSoulDeathStart(long tick);
    /** Whether the soul is extinguished instead of released. */
    default boolean extinguishedSoul() { return false; }
    /** Length of the death sequence in ticks. */
    default int soulDeathDuration() { return extinguishedSoul() ? 88 : 80; }
}
