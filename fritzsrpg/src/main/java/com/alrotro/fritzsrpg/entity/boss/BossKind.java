/*
 * Five boss kinds, each with stats, a boss bar color and per-action timing. durations and events
 * hold four entries each, indexed by the ordinals of PRIMARY, SECONDARY, SPECIAL and CAST, and the
 * other actions get fixed values. attributes turns the stats into an attribute builder.
 */
package com.alrotro.fritzsrpg.entity.boss;

import net.minecraft.world.BossEvent;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;

public enum BossKind {
    ALDREN("aldren", 840, 20, 16, 0.240D, BossEvent.BossBarColor.YELLOW,
            new float[]{1.05f, .95f, 1.1f, 1.35f}, new float[]{.36f, .32f, .38f, .55f}),
    ELOWEN("elowen", 640, 8, 12, 0.290D, BossEvent.BossBarColor.GREEN,
            new float[]{.78f, 1.05f, .98f, 1.2f}, new float[]{.30f, .40f, .34f, .48f}),
    MAELOR("maelor", 720, 10, 13, 0.250D, BossEvent.BossBarColor.PURPLE,
            new float[]{.95f, 1.2f, 1.05f, 1.5f}, new float[]{.38f, .50f, .36f, .62f}),
    VEYRA("veyra", 600, 12, 11, 0.320D, BossEvent.BossBarColor.WHITE,
            new float[]{.72f, .72f, .98f, 1.5f}, new float[]{.25f, .25f, .42f, .98f}),
    XARATHOS("xarathos", 1024, 26, 22, 0.250D, BossEvent.BossBarColor.RED,
            new float[]{1.15f, 1.35f, 1.3f, 1.6f}, new float[]{.42f, .50f, .48f, .62f});

    public final String id; public final double health, armor, damage, speed;
    public final BossEvent.BossBarColor barColor; private final float[] durations, events;

    BossKind(String id, double health, double armor, double damage, double speed,
             BossEvent.BossBarColor barColor, float[] durations, float[] events) {
        this.id = id; this.health = health; this.armor = armor; this.damage = damage;
        this.speed = speed; this.barColor = barColor; this.durations = durations; this.events = events;
    }
    public boolean ranged() { return this == ELOWEN || this == MAELOR; }

    public float duration(BossAction action) {
        // E.g. VEYRA SPECIAL gives .98; AWAKEN gives 2.4, and GUARD or NONE gives 2.0 for every
        // kind.
        return action.ordinal() < 4 ? durations[action.ordinal()] : action == BossAction.AWAKEN ? 2.4f : 2.0f;
    }

    /**
     * Actions past CAST have event value 0.
     */
    public float event(BossAction action) { return action.ordinal() < 4 ? events[action.ordinal()] : 0.0f; }

    public boolean melee(BossAction action) {
        // && binds tighter than ||: ALDREN and VEYRA count PRIMARY through SPECIAL as melee,
        // XARATHOS only PRIMARY and SECONDARY, and the rest none.
        return (this == ALDREN || this == VEYRA) && action.ordinal() < 3 || this == XARATHOS && action.ordinal() < 2;
    }

    public boolean offhand(BossAction action) {
        return (this == ALDREN && action == BossAction.SPECIAL)
                || (this == VEYRA && action == BossAction.SECONDARY);
    }

    public AttributeSupplier.Builder attributes() {
        // Ranged kinds get 80 percent knockback resistance, while the rest get 1.0 and ignore
        // knockback entirely; toughness 6 and follow range 48 are shared.
        return Monster.createMonsterAttributes().add(Attributes.MAX_HEALTH, health)
                .add(Attributes.ARMOR, armor).add(Attributes.ARMOR_TOUGHNESS, 6.0D)
                .add(Attributes.ATTACK_DAMAGE, damage).add(Attributes.MOVEMENT_SPEED, speed)
                .add(Attributes.KNOCKBACK_RESISTANCE, ranged() ? 0.80D : 1.0D)
                .add(Attributes.FOLLOW_RANGE, 48.0D);
    }
}
