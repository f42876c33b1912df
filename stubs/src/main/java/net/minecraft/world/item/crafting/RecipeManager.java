// Stand-in for Minecraft's RecipeManager: only what fritzsrpg calls.
package net.minecraft.world.item.crafting;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;

/** All loaded recipes by id, looked up by type and by matching input. */
public class RecipeManager {
    private final Map<ResourceLocation, RecipeHolder<?>> byId = new LinkedHashMap<>();

    public void replaceRecipes(Iterable<RecipeHolder<?>> recipes) {
        byId.clear();
        for (RecipeHolder<?> recipe : recipes) byId.put(recipe.id(), recipe);
    }

    public Collection<RecipeHolder<?>> getRecipes() { return byId.values(); }

    @SuppressWarnings("unchecked")
    public <I extends RecipeInput, T extends Recipe<I>> List<RecipeHolder<T>> getAllRecipesFor(RecipeType<T> type) {
        List<RecipeHolder<T>> result = new ArrayList<>();
        for (RecipeHolder<?> recipe : byId.values()) if (recipe.value().getType() == type) result.add((RecipeHolder<T>) recipe);
        return result;
    }

    /** The first recipe of the type (in load order) that matches the input. */
    public <I extends RecipeInput, T extends Recipe<I>> Optional<RecipeHolder<T>> getRecipeFor(RecipeType<T> type, I input, Level level) {
        if (input.isEmpty()) return Optional.empty();
        for (RecipeHolder<T> recipe : this.<I, T>getAllRecipesFor(type)) if (recipe.value().matches(input, level)) return Optional.of(recipe);
        return Optional.empty();
    }
}
