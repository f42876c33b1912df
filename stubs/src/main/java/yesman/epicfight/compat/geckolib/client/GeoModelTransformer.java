// Stand-in for Epic Fight's GeoModelTransformer: only what fritzsrpg calls.
package yesman.epicfight.compat.geckolib.client;

public class GeoModelTransformer {
    public static class ChestPartTransformer {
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
}
