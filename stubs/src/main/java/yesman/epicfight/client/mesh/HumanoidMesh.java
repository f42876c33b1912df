// Stand-in for Epic Fight's HumanoidMesh: only what fritzsrpg calls.
package yesman.epicfight.client.mesh;

import java.util.List;
import java.util.Map;

import yesman.epicfight.api.client.model.SkinnedMesh;

public class HumanoidMesh extends SkinnedMesh {
    public HumanoidMesh(Map<String, float[]> arrayMap, Map<String, List<Integer>> parts, SkinnedMesh parent, RenderProperties properties) {
        super(arrayMap, parts, parent, properties);
    }
}
