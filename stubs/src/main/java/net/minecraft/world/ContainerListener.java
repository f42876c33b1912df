// Stand-in for Minecraft's ContainerListener: only what fritzsrpg calls.
package net.minecraft.world;

@FunctionalInterface
public interface ContainerListener {
    void containerChanged(Container container);
}
