// Stand-in for Minecraft's RecipeType: only what fritzsrpg calls.
package net.minecraft.world.item.crafting;

import net.minecraft.resources.ResourceLocation;

/** A kind of recipe; recipes are looked up per type. Identity is the instance. */
public interface RecipeType<T extends Recipe<?>> {
    /**
     * Unregistered here, unlike Minecraft.
     */
    RecipeType<CraftingRecipe> CRAFTING = simple(ResourceLocation.withDefaultNamespace("crafting"));

    static <T extends Recipe<?>> RecipeType<T> simple(ResourceLocation id) {
        return new RecipeType<T>() {
            @Override
            public String toString() { return id.toString(); }
        };
    }
}
