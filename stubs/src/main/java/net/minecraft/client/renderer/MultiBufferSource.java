// Stand-in for Minecraft's MultiBufferSource: only what fritzsrpg calls.
package net.minecraft.client.renderer;

public interface MultiBufferSource {
}
