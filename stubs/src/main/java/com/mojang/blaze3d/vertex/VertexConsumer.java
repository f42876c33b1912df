// Stand-in for Mojang's Blaze3D library, VertexConsumer: only what fritzsrpg calls.
package com.mojang.blaze3d.vertex;

/** Receives vertices; nothing is drawn, so every call is a no-op returning this for chaining. */
public interface VertexConsumer {
    default VertexConsumer addVertex(PoseStack.Pose pose, float x, float y, float z) { return this; }

    default VertexConsumer setColor(int color) { return this; }

    default VertexConsumer setUv(float u, float v) { return this; }

    default VertexConsumer setOverlay(int overlay) { return this; }

    default VertexConsumer setLight(int light) { return this; }

    default VertexConsumer setNormal(PoseStack.Pose pose, float x, float y, float z) { return this; }
}
