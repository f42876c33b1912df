// Stand-in for Minecraft's RecipeSerializer: only what fritzsrpg calls.
package net.minecraft.world.item.crafting;

import com.mojang.serialization.MapCodec;

/** Reads and writes one kind of recipe from its data-file form. */
public interface RecipeSerializer<T extends Recipe<?>> {
    RecipeSerializer<ShapedRecipe> SHAPED_RECIPE = new ShapedRecipe.Serializer();

    MapCodec<T> codec();
}
