// Stand-in for Minecraft's EntityRendererProvider: only what fritzsrpg calls.
package net.minecraft.client.renderer.entity;

public interface EntityRendererProvider {
    class Context {
    }
}
