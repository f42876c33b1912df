// Stand-in for Epic Fight's PatchedEyesLayer: only what fritzsrpg calls.
package yesman.epicfight.client.renderer.patched.layer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.layers.EyesLayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

import yesman.epicfight.api.asset.AssetAccessor;
import yesman.epicfight.api.client.model.SkinnedMesh;
import yesman.epicfight.api.utils.math.OpenMatrix4f;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;

public class PatchedEyesLayer<E extends LivingEntity, T extends LivingEntityPatch<E>, M extends EntityModel<E>, AM extends SkinnedMesh> {
    protected final ResourceLocation texture;
    protected final AssetAccessor<AM> mesh;

    public PatchedEyesLayer(ResourceLocation texture, AssetAccessor<AM> mesh) {
        this.texture = texture;
        this.mesh = mesh;
    }

    /**
     * This draws nothing in the stub, whereas Epic Fight's layer draws the glowing eyes texture
     * over the mesh.
     */
    protected void renderLayer(T entitypatch, E entity, EyesLayer<E, M> vanillaLayer, PoseStack poseStack, MultiBufferSource buffers,
                               int packedLight, OpenMatrix4f[] poses, float limbSwing, float limbSwingAmount, float partialTick, float ageInTicks) {
    }
}
