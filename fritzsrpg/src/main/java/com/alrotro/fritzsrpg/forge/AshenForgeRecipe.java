/*
 * Wraps a vanilla shaped crafting recipe in the forge's own recipe type. Matching, assembling, the
 * size check and the displayed result all pass through to the wrapped recipe. getType and
 * getSerializer return the forge's registrations, so the recipe is found under the forge type. The
 * serializer reads and writes the shaped recipe's fields inline, plus an extra optional secondary
 * stack.
 */
package com.alrotro.fritzsrpg.forge;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.core.HolderLookup;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.crafting.ShapedRecipe;
import net.minecraft.world.level.Level;

/**
 * A forge recipe: a shaped crafting recipe laid in the forge's 3x3 grid, whose result is the
 * primary result, plus an optional secondary result.
 */
public record AshenForgeRecipe(CraftingRecipe recipe, ItemStack secondaryResult) implements Recipe<CraftingInput> {
    /**
     * Only the shaped pattern decides a match; the secondary result plays no part.
     */
    @Override public boolean matches(CraftingInput input, Level level) { return recipe.matches(input, level); }
    @Override public ItemStack assemble(CraftingInput input, HolderLookup.Provider registries) { return recipe.assemble(input, registries); }
    @Override public boolean canCraftInDimensions(int width, int height) { return recipe.canCraftInDimensions(width, height); }
    /**
     * This is only the primary output; the secondary is reached through secondaryResult.
     */
    @Override public ItemStack getResultItem(HolderLookup.Provider registries) { return recipe.getResultItem(registries); }
    @Override public RecipeSerializer<?> getSerializer() { return AshenForgeRegistry.SERIALIZER.get(); }
    @Override public RecipeType<?> getType() { return AshenForgeRegistry.TYPE.get(); }

    /**
     * Reads recipe files of type fritzsrpg:ashen_forge: the fields of a shaped recipe (pattern, key,
     * result) and an optional "secondary" stack; sends them to the client the same way.
     */
    public static final class Serializer implements RecipeSerializer<AshenForgeRecipe> {
        /**
         * The shaped recipe's fields sit at the top level of the recipe file next to secondary,
         * and a missing secondary decodes to ItemStack.EMPTY. The cast on encode holds for every
         * recipe these codecs decode, since both build the record from a ShapedRecipe.
         */
        private static final MapCodec<AshenForgeRecipe> CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
                RecipeSerializer.SHAPED_RECIPE.codec().forGetter(forge -> (ShapedRecipe) forge.recipe()),
                ItemStack.OPTIONAL_CODEC.optionalFieldOf("secondary", ItemStack.EMPTY).forGetter(AshenForgeRecipe::secondaryResult)
        ).apply(instance, AshenForgeRecipe::new));
        /**
         * On the network, the shaped recipe goes first and then the secondary stack, which may be
         * empty.
         */
        private static final StreamCodec<RegistryFriendlyByteBuf, AshenForgeRecipe> STREAM_CODEC = StreamCodec.composite(
                RecipeSerializer.SHAPED_RECIPE.streamCodec(), forge -> (ShapedRecipe) forge.recipe(),
                ItemStack.OPTIONAL_STREAM_CODEC, AshenForgeRecipe::secondaryResult,
                AshenForgeRecipe::new);

        @Override public MapCodec<AshenForgeRecipe> codec() { return CODEC; }
        @Override public StreamCodec<RegistryFriendlyByteBuf, AshenForgeRecipe> streamCodec() { return STREAM_CODEC; }
    }
}
