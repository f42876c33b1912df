// Stand-in for Epic Fight's HumanoidModelTransformer: only the nested IndexCounter, which a fritzsrpg mixin names.
package yesman.epicfight.api.client.model.transformer;

public class HumanoidModelTransformer {
    public static class PartTransformer {
        public static class IndexCounter {
        }
    }
}
