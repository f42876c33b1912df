// Stand-in for Minecraft's Tier: only what fritzsrpg calls.
package net.minecraft.world.item;

/** A tool material: durability, mining speed and the damage it adds. */
public interface Tier {
    int getUses();

    float getAttackDamageBonus();
}
