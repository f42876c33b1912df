/*
 * Boss moves with their clip names; BossKind indexes per-move tables by the first four ordinals.
 */
package com.alrotro.fritzsrpg.entity.boss;

public enum BossAction {
    PRIMARY("attack_primary"), SECONDARY("attack_secondary"), SPECIAL("attack_special"),
    CAST("cast"), GUARD("guard"), AWAKEN("awaken"), NONE("idle");
    public final String clip;

    BossAction(String clip) { this.clip = clip; }
}
