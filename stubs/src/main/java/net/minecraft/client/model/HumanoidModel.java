// Stand-in for Minecraft's HumanoidModel: only what fritzsrpg calls.
package net.minecraft.client.model;

import net.minecraft.world.entity.LivingEntity;

public class HumanoidModel<T extends LivingEntity> extends EntityModel<T> {
}
