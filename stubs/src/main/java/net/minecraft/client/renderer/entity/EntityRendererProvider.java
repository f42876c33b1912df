// Stand-in for Minecraft's EntityRendererProvider: only what fritzsrpg calls.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.entity.Entity;

@FunctionalInterface
public interface EntityRendererProvider<T extends Entity> {
    EntityRenderer<T> create(Context context);

    /** What a renderer is built from when the game (re)loads its resources. */
    class Context {
        private final EntityModelSet modelSet;
        private final ResourceManager resourceManager;

        public Context(EntityModelSet modelSet, ResourceManager resourceManager) {
            this.modelSet = modelSet;
            this.resourceManager = resourceManager;
        }

        public ModelPart bakeLayer(ModelLayerLocation layer) {
            return modelSet.bakeLayer(layer);
        }
    }
}
