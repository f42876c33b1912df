// Stand-in for Minecraft's ParticleOptions: only what fritzsrpg calls.
package net.minecraft.core.particles;

public interface ParticleOptions {
}
