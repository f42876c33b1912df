// Stand-in for Minecraft's MobCategory: only what fritzsrpg calls.
package net.minecraft.world.entity;

/**
 * Minecraft's enum has more constants.
 */
public enum MobCategory {
    MONSTER,
    CREATURE,
    AMBIENT,
    WATER_CREATURE,
    MISC
}
