// Stand-in for Minecraft's EntityModelSet: only what the renderers built here need.
package net.minecraft.client.model.geom;

/** Bakes the layers ModelLayers knows; any other layer has no definition. */
public class EntityModelSet {
    public ModelPart bakeLayer(ModelLayerLocation layer) {
        if (!ModelLayers.getKnownLocations().contains(layer)) throw new IllegalArgumentException("No model for layer " + layer);
        return new ModelPart(layer);
    }
}
