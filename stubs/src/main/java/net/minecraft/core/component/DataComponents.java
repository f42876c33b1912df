// Stand-in for Minecraft's DataComponents: only what fritzsrpg calls.
package net.minecraft.core.component;

import net.minecraft.util.Unit;
import net.minecraft.world.item.component.CustomData;

/**
 * These component types are plain objects that are not entered in any registry, unlike the game's,
 * which are registered as data component types.
 */
public final class DataComponents {
    public static final DataComponentType<CustomData> CUSTOM_DATA = new DataComponentType<>("minecraft:custom_data");
    public static final DataComponentType<Unit> INTANGIBLE_PROJECTILE = new DataComponentType<>("minecraft:intangible_projectile");

    private DataComponents() {}
}
