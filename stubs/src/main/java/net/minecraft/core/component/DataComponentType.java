// Stand-in for Minecraft's DataComponentType: only what fritzsrpg calls.
package net.minecraft.core.component;

// A typed key for an item stack component; identity is the key.
public final class DataComponentType<T> {
    private final String name;

    public DataComponentType(String name) { this.name = name; }

    @Override
    public String toString() { return name; }
}
