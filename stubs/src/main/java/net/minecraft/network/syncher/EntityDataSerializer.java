// Stand-in for Minecraft's EntityDataSerializer: only what fritzsrpg calls.
package net.minecraft.network.syncher;

public interface EntityDataSerializer<T> {
    /**
     * Not in Minecraft's interface.
     */
    Class<T> valueType();
}
