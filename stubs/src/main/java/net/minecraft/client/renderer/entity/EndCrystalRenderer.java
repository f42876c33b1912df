// Stand-in for Minecraft's EndCrystalRenderer: only what fritzsrpg calls.
package net.minecraft.client.renderer.entity;

public class EndCrystalRenderer {
}
