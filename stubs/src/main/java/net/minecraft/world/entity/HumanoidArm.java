// Stand-in for Minecraft's HumanoidArm: only what fritzsrpg calls.
package net.minecraft.world.entity;

public enum HumanoidArm {
    LEFT,
    RIGHT
}
