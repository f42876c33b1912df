// Stand-in for Epic Fight's RenderEngine: only what fritzsrpg calls.
package yesman.epicfight.client.events.engine;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EntityType;

import yesman.epicfight.client.mesh.HumanoidMesh;
import yesman.epicfight.client.renderer.patched.entity.PCustomHumanoidEntityRenderer;

public class RenderEngine {
    /** Builds the patched renderer an entity type's renderer data names; nothing in the stand-in calls it. */
    public void registerCustomEntityRenderer(EntityType<?> entityType, String rendererType, CompoundTag compound) {
        new PCustomHumanoidEntityRenderer<HumanoidMesh>(null, null, entityType);
    }
}
