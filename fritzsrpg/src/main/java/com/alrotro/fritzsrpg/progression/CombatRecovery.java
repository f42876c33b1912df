package com.alrotro.fritzsrpg.progression;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

/**
 * Tracks the end of combat for a rank-scaled recovery: recordCombat marks a pending recovery,
 * canRecover gates it, and consume or cancel clears it.
 */
public record CombatRecovery(long lastCombatAt, long readyAt, boolean pending) {
    public static final CombatRecovery EMPTY = new CombatRecovery(0, 0, false);
    public static final int COOLDOWN_TICKS = 200;
    public static final Codec<CombatRecovery> CODEC = RecordCodecBuilder.create(instance -> instance.group(
        Codec.LONG.optionalFieldOf("last_combat", 0L).forGetter(CombatRecovery::lastCombatAt),
        Codec.LONG.optionalFieldOf("ready_at", 0L).forGetter(CombatRecovery::readyAt),
        Codec.BOOL.optionalFieldOf("pending", false).forGetter(CombatRecovery::pending)
    ).apply(instance, CombatRecovery::new));

    public CombatRecovery recordCombat(long now) { return new CombatRecovery(now, readyAt, true); }
    public boolean canRecover(long now) {
        // Both gates must pass: the cooldown set by the last consume, and 200 ticks since the last
        // combat. After combat at tick 1000 with readyAt 0, recovery opens at tick 1200.
        return pending && now >= readyAt && now - lastCombatAt >= COOLDOWN_TICKS;
    }
    /**
     * Clears pending and pushes readyAt 200 ticks ahead, so new combat is needed before the next
     * recovery.
     */
    public CombatRecovery consume(long now) { return new CombatRecovery(lastCombatAt, now + COOLDOWN_TICKS, false); }
    public CombatRecovery cancel() { return new CombatRecovery(lastCombatAt, readyAt, false); }
    /**
     * Rank 1 gives 60 ticks and each further rank adds 10, so rank 5 gives 100 and rank 10 and
     * above cap at 150; zero or negative ranks give 0.
     */
    public static int durationTicks(int rank) { return rank <= 0 ? 0 : 60 + (Math.min(10, rank) - 1) * 10; }
}
