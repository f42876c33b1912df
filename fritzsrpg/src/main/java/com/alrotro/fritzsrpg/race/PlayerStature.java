/*
 * Holds the height limits for players, in blocks, and derives a rounded height, a render scale and
 * a jump bonus from a height. Every helper first clamps to 0.5..4.0 and maps non-finite input to
 * 1.8, so any double is accepted.
 */
package com.alrotro.fritzsrpg.race;

public final class PlayerStature {
    public static final double MIN_HEIGHT = 0.5;
    public static final double MAX_HEIGHT = 4.0;
    public static final double DEFAULT_HEIGHT = 1.8;
    public static final double HEIGHT_STEP = 0.05;

    private PlayerStature() {
    }

    public static boolean isValidHeight(double heightBlocks) {
        return Double.isFinite(heightBlocks)
                && heightBlocks >= MIN_HEIGHT
                && heightBlocks <= MAX_HEIGHT;
    }

    public static double normalize(double heightBlocks) {
        double clamped = clamp(heightBlocks);
        // Rounds to the nearest multiple of 0.05: 1.83 gives 36.6, rounded to 37, then 1.85.
        return Math.round(clamped * 20.0) / 20.0;
    }

    public static double scaleForHeight(double heightBlocks) {
        // Relative to 1.8, so 3.6 gives 2.0 and any value under 0.5 gives 0.5 / 1.8.
        return clamp(heightBlocks) / DEFAULT_HEIGHT;
    }

    /**
     * Zero up to 2.0, then 0.06 per block to 3.0 and 0.08 per block beyond; 2.5 gives 0.03, 3.5
     * gives 0.10 and 4.0 gives 0.14.
     */
    public static double jumpStrengthBonus(double heightBlocks) {
        double clamped = clamp(heightBlocks);
        if (clamped <= 2.0) {
            return 0.0;
        }
        if (clamped <= 3.0) {
            return (clamped - 2.0) * 0.06;
        }
        return 0.06 + (clamped - 3.0) * 0.08;
    }

    private static double clamp(double heightBlocks) {
        if (!Double.isFinite(heightBlocks)) {
            return DEFAULT_HEIGHT;
        }
        return Math.max(MIN_HEIGHT, Math.min(MAX_HEIGHT, heightBlocks));
    }
}
