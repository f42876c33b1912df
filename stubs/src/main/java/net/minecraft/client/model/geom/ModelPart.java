// Stand-in for Minecraft's ModelPart: only what the renderers built here need.
package net.minecraft.client.model.geom;

/** A baked part, known by the layer it was baked from; it has no cubes here. */
public final class ModelPart {
    private final ModelLayerLocation layer;

    public ModelPart(ModelLayerLocation layer) {
        this.layer = layer;
    }
}
