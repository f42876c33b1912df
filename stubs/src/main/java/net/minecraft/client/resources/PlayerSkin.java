// Stand-in for Minecraft's PlayerSkin: only what fritzsrpg calls.
package net.minecraft.client.resources;

public class PlayerSkin {
}
