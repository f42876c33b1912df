// Stand-in for Minecraft's ModelLayers: only what fritzsrpg calls.
package net.minecraft.client.model.geom;

public class ModelLayers {
}
