// Stand-in for Minecraft's ModelLayers: only what fritzsrpg calls.
package net.minecraft.client.model.geom;

import java.util.LinkedHashSet;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;

public class ModelLayers {
    private static final Set<ModelLayerLocation> ALL = new LinkedHashSet<>();
    public static final ModelLayerLocation PLAYER_INNER_ARMOR = register("player", "inner_armor");
    public static final ModelLayerLocation ZOMBIE = register("zombie");

    private static ModelLayerLocation register(String name) {
        return register(name, "main");
    }

    private static ModelLayerLocation register(String name, String part) {
        ModelLayerLocation layer = new ModelLayerLocation(ResourceLocation.withDefaultNamespace(name), part);
        ALL.add(layer);
        return layer;
    }

    /** Every layer the game has a definition for. */
    public static Set<ModelLayerLocation> getKnownLocations() {
        // A Set copy here; Minecraft returns a Stream of registered layers.
        return Set.copyOf(ALL);
    }
}
