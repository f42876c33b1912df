// Stand-in for Epic Fight's PCustomHumanoidEntityRenderer: only what fritzsrpg calls.
package yesman.epicfight.client.renderer.patched.entity;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;

import yesman.epicfight.api.asset.AssetAccessor;
import yesman.epicfight.client.mesh.HumanoidMesh;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;

public class PCustomHumanoidEntityRenderer<M extends HumanoidMesh>
        extends PatchedEntityRenderer<LivingEntity, LivingEntityPatch<LivingEntity>, LivingEntityRenderer<LivingEntity, HumanoidModel<LivingEntity>>, M> {
    protected final AssetAccessor<M> mesh;
    protected final EntityType<?> entityType;

    public PCustomHumanoidEntityRenderer(AssetAccessor<M> mesh, EntityRendererProvider.Context context, EntityType<?> entityType) {
        this.mesh = mesh;
        this.entityType = entityType;
    }

    @Override
    public AssetAccessor<M> getMeshProvider(LivingEntityPatch<LivingEntity> entitypatch) {
        return mesh;
    }
}
