// Stand-in for Epic Fight's PatchedEntityRenderer: only what fritzsrpg calls.
package yesman.epicfight.client.renderer.patched.entity;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.entity.LivingEntity;

import yesman.epicfight.api.asset.AssetAccessor;
import yesman.epicfight.api.client.model.SkinnedMesh;
import yesman.epicfight.api.model.Armature;
import yesman.epicfight.client.renderer.patched.layer.PatchedEyesLayer;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;

public abstract class PatchedEntityRenderer<E extends LivingEntity, T extends LivingEntityPatch<E>, R, M extends SkinnedMesh> {
    protected final List<PatchedEyesLayer<E, T, ?, M>> customLayers = new ArrayList<>();

    public abstract AssetAccessor<M> getMeshProvider(T entitypatch);

    public void addCustomLayer(PatchedEyesLayer<E, T, ?, M> layer) {
        customLayers.add(layer);
    }

    /**
     * This draws nothing in the stub, whereas Epic Fight's renderer draws the entity's animated
     * mesh.
     */
    public void render(E entity, T entitypatch, R renderer, MultiBufferSource buffers, PoseStack poseStack, int packedLight, float partialTick) {
    }

    protected int getOverlayCoord(E entity, T entitypatch, float partialTick) {
        return OverlayTexture.NO_OVERLAY;
    }

    protected void mulPoseStack(PoseStack poseStack, Armature armature, E entity, T entitypatch, float partialTick) {
    }
}
