/*
 * Maps each PlayerRace origin to fixed trait numbers through static lookups, with no shared state
 * and no required call order. Additive bonuses are returned as doubles, with zero as the neutral
 * value. Damage and exhaustion multipliers are floats, with 1.0 as neutral. Any origin not named
 * in a method falls to its default arm and gets the neutral value.
 */
package com.alrotro.fritzsrpg.race;

/** Per-origin attribute bonuses and damage multipliers. */
public final class OriginTraits {
    /**
     * The private constructor blocks instantiation, since every member is static.
     */
    private OriginTraits() {}

    /**
     * Switch-based methods throw NullPointerException on a null origin, while the equality-based
     * ones return false or the neutral value for null.
     */
    public static double healthBonus(PlayerRace origin) { return switch (origin) {
        // Several origins share one arm, so HUNTER and ASHEN both yield -4 here.
        case STARTER_DEFAULT -> 4; case HUNTER, MAGE, WILDWOOD, ASHEN, DUSKBORN -> -4;
        case FORGEBORNE -> 6; case DUNE_WARDEN -> -2; case WILLOW_SPRITE -> -6;
        case NORDMEN -> 14; case SLAVONIAN -> 10; default -> 0;
    }; }
    public static double attackDamageBonus(PlayerRace origin) { return switch (origin) {
        case MAGE, WILLOW_SPRITE -> -1; case DUSKBORN -> 1; case NORDMEN -> 3;
        case SLAVONIAN, KNIGHT -> 2; default -> 0;
    }; }
    public static double movementSpeedBonus(PlayerRace origin) { return switch (origin) {
        case HUNTER -> 0.10; case FORGEBORNE, NORDMEN -> -0.10; case WILLOW_SPRITE -> 0.15;
        case KNIGHT -> -0.08; default -> 0;
    }; }

    /**
     * Values below 1.0 shrink ice damage and values above enlarge it; for example, 10 scaled by
     * NORDMEN's 0.80f gives 8.
     */
    public static float iceDamageMultiplier(PlayerRace origin) { return switch (origin) {
        case ASHEN -> 1.30f; case DUNE_WARDEN -> 1.25f; case NORDMEN -> 0.80f; case SLAVONIAN -> 0.70f;
        default -> 1.0f;
    }; }
    public static float foodExhaustionMultiplier(PlayerRace origin) { return switch (origin) {
        case FORGEBORNE -> 1.20f; case DUNE_WARDEN -> 0.80f; case NORDMEN -> 1.35f; case SLAVONIAN -> 1.25f; case TIDEBORN -> 1.15f;
        default -> 1.0f;
    }; }

    /**
     * This is separate from iceDamageMultiplier, which lowers but does not zero ice damage for
     * these same two origins.
     */
    public static boolean isFreezeImmune(PlayerRace origin) { return origin == PlayerRace.SLAVONIAN || origin == PlayerRace.NORDMEN; }
    public static float fireDamageMultiplier(PlayerRace origin) { return switch (origin) {
        case WILDWOOD -> 1.25f; case ASHEN -> 0.75f; case DUSKBORN -> 1.35f; case DUNE_WARDEN -> 0.80f;
        default -> 1.0f;
    }; }
    public static float arrowDamageMultiplier(PlayerRace origin) { return origin == PlayerRace.HUNTER ? 1.20f : 1.0f; }
    public static double safeFallBonus(PlayerRace origin) { return switch (origin) {
        case HUNTER -> 2.0; case WILLOW_SPRITE -> 3.0; default -> 0.0;
    }; }

    public static double manaBonus(PlayerRace origin) { return switch (origin) {
        case MAGE -> 40.0; case ASHEN -> 20.0; case DUSKBORN -> 25.0; case WILLOW_SPRITE -> 30.0; default -> 0.0;
    }; }
    public static double firePowerBonus(PlayerRace origin) { return switch (origin) {
        case MAGE -> 0.15; case ASHEN -> 0.30; default -> 0.0;
    }; }
    public static double naturePowerBonus(PlayerRace origin) { return origin == PlayerRace.WILLOW_SPRITE ? 0.20 : 0.0; }
    public static double burningTimeBonus(PlayerRace origin) { return switch (origin) {
        // Only negative adjustments appear here, and the default zero leaves all other origins
        // unchanged.
        case ASHEN -> -0.5; case DUNE_WARDEN -> -0.25; default -> 0.0;
    }; }
    public static double attackSpeedBonus(PlayerRace origin) { return switch (origin) {
        case WILDWOOD -> 0.15; case DUNE_WARDEN -> 0.12; default -> 0.0;
    }; }
    /**
     * Only WILDWOOD gets a nonzero value; every other origin, including null, gets 0.0.
     */
    public static double staminaRegenerationBonus(PlayerRace origin) { return origin == PlayerRace.WILDWOOD ? 0.20 : 0.0; }
}
