// Stand-in for Epic Fight's Meshes: only what fritzsrpg calls.
package yesman.epicfight.api.client.model;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

import net.minecraft.resources.ResourceLocation;

import yesman.epicfight.api.asset.AssetAccessor;

public class Meshes {
    private static final Map<ResourceLocation, AssetAccessor<?>> MESHES = new HashMap<>();

    /** One accessor per id; the mesh is built by the loader function on first get. */
    @SuppressWarnings("unchecked")
    public static synchronized <M extends SkinnedMesh> AssetAccessor<M> getOrCreate(ResourceLocation id, Function<MeshLoader, M> build) {
        return (AssetAccessor<M>) MESHES.computeIfAbsent(id, key -> new AssetAccessor<M>() {
            private M mesh;

            @Override
            public synchronized M get() {
                if (mesh == null) mesh = build.apply(new MeshLoader());
                return mesh;
            }

            @Override
            public ResourceLocation registryName() {
                return key;
            }
        });
    }

    /** Mesh assets are not read here: a loaded mesh has no vertices, parts or parent. */
    public static class MeshLoader {
        public <M extends SkinnedMesh> M loadSkinnedMesh(SkinnedMesh.SkinnedMeshConstructor<M> constructor) {
            return constructor.invoke(new HashMap<>(), new HashMap<>(), null, new SkinnedMesh.RenderProperties(null, false));
        }
    }
}
