// Stand-in for Minecraft's EntityModel: only what fritzsrpg calls.
package net.minecraft.client.model;

import net.minecraft.world.entity.Entity;

public class EntityModel<T extends Entity> {
}
