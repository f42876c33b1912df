/*
 * Loads a mesh from a JSON resource named by the boss kind and draws it as plain quads with no
 * animation. The constructor reads the resource once into three float arrays and checks their
 * sizes against each other. renderToBuffer then emits every vertex on each frame, reading all
 * three arrays in step, with the axes swapped into entity space and one normal for each group of
 * four vertices. setupAnim does nothing, so the pose never follows the entity.
 */
package com.alrotro.fritzsrpg.client.render;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.alrotro.fritzsrpg.entity.boss.BlackCrownBossEntity;
import com.alrotro.fritzsrpg.entity.boss.BossKind;

import java.io.BufferedReader;
import java.io.IOException;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.EntityModel;
import net.minecraft.resources.ResourceLocation;

public final class BlackCrownBossFallbackModel extends EntityModel<BlackCrownBossEntity> {
    /**
     * Layout: positions hold 3 floats per vertex, uvs 2 per vertex, and normals 3 per face of four
     * vertices.
     */
    private final float[] positions, uvs, normals;
    /**
     * A read failure becomes an IllegalStateException, and a mesh of the wrong shape or with
     * non-finite numbers becomes an IllegalArgumentException, so a renderer cannot be built from a
     * bad resource.
     */
    public BlackCrownBossFallbackModel(BossKind kind) {
        ResourceLocation id = ResourceLocation.fromNamespaceAndPath("fritzsrpg", "animmodels/entity/" + kind.id + ".json");
        try (BufferedReader reader = Minecraft.getInstance().getResourceManager().openAsReader(id)) {
            JsonObject vertices = JsonParser.parseReader(reader).getAsJsonObject().getAsJsonObject("vertices");
            positions = values(vertices, "positions"); uvs = values(vertices, "uvs"); normals = values(vertices, "normals");
            // One quad has 12 positions, 8 uvs and 3 normals; 8 * 3 = 12 * 2 and 3 * 4 = 12, so
            // these checks accept only whole quads whose arrays agree in size.
            if (positions.length % 12 != 0 || uvs.length * 3 != positions.length * 2 || normals.length * 4 != positions.length)
                throw new IllegalArgumentException("Black Crown boss fallback expects the exported four-vertex cuboid faces");
        } catch (IOException exception) {
            throw new IllegalStateException("Cannot load Black Crown boss's fallback mesh", exception);
        }
    }

    private static float[] values(JsonObject root, String name) {
        JsonArray array = root.getAsJsonObject(name).getAsJsonArray("array");
        float[] result = new float[array.size()];
        // Each value must be finite; a NaN or infinity stops the load and names the array it came
        // from.
        for (int index = 0; index < result.length; index++) { result[index] = array.get(index).getAsFloat(); if (!Float.isFinite(result[index])) throw new IllegalArgumentException("Nonfinite " + name); }
        return result;
    }

    @Override
    public void setupAnim(BlackCrownBossEntity entity, float walkAnimation, float walkSpeed, float ageInTicks, float headYaw, float headPitch) {}
    @Override
    public void renderToBuffer(PoseStack pose, VertexConsumer consumer, int packedLight, int packedOverlay, int color) {
        PoseStack.Pose entry = pose.last();
        // Exported faces use one normal per four vertices; axes are swapped into entity space.
        for (int vertex = 0; vertex < positions.length / 3; vertex++) {
            // For vertex 5: p = 15, t = 10 and n = (5 / 4) * 3 = 3, the normal of the second quad.
            int p = vertex * 3, t = vertex * 2, n = (vertex / 4) * 3;
            // The normal uses the same negations but not the 1.501 offset, because it is a
            // direction, not a point.
            consumer.addVertex(entry, -positions[p], 1.501F - positions[p + 2], -positions[p + 1])
                    .setColor(color).setUv(uvs[t], uvs[t + 1]).setOverlay(packedOverlay).setLight(packedLight)
                    .setNormal(entry, -normals[n], -normals[n + 2], -normals[n + 1]);
        }
    }
}
