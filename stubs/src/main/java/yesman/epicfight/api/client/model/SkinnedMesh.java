// Stand-in for Epic Fight's SkinnedMesh: only what fritzsrpg calls.
package yesman.epicfight.api.client.model;

import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class SkinnedMesh {
    protected final Map<String, float[]> arrayMap;
    protected final Map<String, List<Integer>> parts;
    protected final SkinnedMesh parent;
    protected final RenderProperties properties;

    public SkinnedMesh(Map<String, float[]> arrayMap, Map<String, List<Integer>> parts, SkinnedMesh parent, RenderProperties properties) {
        this.arrayMap = arrayMap;
        this.parts = parts;
        this.parent = parent;
        this.properties = properties;
    }

    public record RenderProperties(ResourceLocation customTexture, boolean isTransparent) {
    }

    @FunctionalInterface
    public interface SkinnedMeshConstructor<M extends SkinnedMesh> {
        M invoke(Map<String, float[]> arrayMap, Map<String, List<Integer>> parts, SkinnedMesh parent, RenderProperties properties);
    }
}
