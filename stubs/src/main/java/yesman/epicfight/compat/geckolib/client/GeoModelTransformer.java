// Stand-in for Epic Fight's GeoModelTransformer: only what fritzsrpg calls.
package yesman.epicfight.compat.geckolib.client;

import java.util.List;
import java.util.Map;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

import software.bernie.geckolib.cache.object.GeoCube;
import yesman.epicfight.api.client.model.MeshPartDefinition;
import yesman.epicfight.api.client.model.SkinnedMesh;
import yesman.epicfight.api.client.model.transformer.HumanoidModelTransformer;

/** Nothing here bakes armour: the methods are the ones fritzsrpg's mixins hook, and nothing in the stand-in calls them. */
public class GeoModelTransformer {
    public SkinnedMesh transformArmorModel(HumanoidModel<?> model, LivingEntity entity, ItemStack itemStack, EquipmentSlot slot) {
        // This gives null for every model in the stub, where Epic Fight returns the baked armour
        // mesh.
        return bakeMeshFromCubes(List.of());
    }

    private static SkinnedMesh bakeMeshFromCubes(List<?> chunks) {
        return null;
    }

    static class ChestPartTransformer {
        static VertexWeight getYClipWeight(float y) {
            return null;
        }

        static List<VertexWeight> getMiddleYClipWeights(float minY, float maxY) {
            return List.of();
        }

        /** A vertex cut at height y, split between the chest (chestWeight) and the torso (torsoWeight). */
        static class VertexWeight {
            final float yClipCoord;
            final float chestWeight;
            final float torsoWeight;

            VertexWeight(float yClipCoord, float chestWeight, float torsoWeight) {
                this.yClipCoord = yClipCoord;
                this.chestWeight = chestWeight;
                this.torsoWeight = torsoWeight;
            }

            @Override
            public String toString() {
                return "VertexWeight[y=" + yClipCoord + ", chest=" + chestWeight + ", torso=" + torsoWeight + "]";
            }
        }
    }

    static class LimbPartTransformer {
        private final boolean bendInFront;

        LimbPartTransformer(boolean bendInFront) {
            this.bendInFront = bendInFront;
        }

        void bakeCube(PoseStack poseStack, MeshPartDefinition partDefinition, GeoCube cube, List<?> vertices, Map<?, ?> indices, HumanoidModelTransformer.PartTransformer.IndexCounter indexCounter) {
        }
    }
}
