// Stand-in for Minecraft's EyesLayer: only what fritzsrpg calls.
package net.minecraft.client.renderer.entity.layers;

import net.minecraft.client.model.EntityModel;
import net.minecraft.world.entity.Entity;

public class EyesLayer<T extends Entity, M extends EntityModel<T>> {
}
