// Stand-in for Minecraft's ShapedRecipe: only what fritzsrpg calls.
package net.minecraft.world.item.crafting;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.NonNullList;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** A crafting recipe with a fixed layout (mirroring allowed) and one result. */
public class ShapedRecipe implements CraftingRecipe {
    private final String group;
    private final ShapedRecipePattern pattern;
    private final ItemStack result;

    public ShapedRecipe(String group, ShapedRecipePattern pattern, ItemStack result) {
        this.group = group;
        this.pattern = pattern;
        this.result = result;
    }

    public String getGroup() { return group; }

    public int getWidth() { return pattern.width(); }

    public int getHeight() { return pattern.height(); }

    @Override
    public NonNullList<Ingredient> getIngredients() { return pattern.ingredients(); }

    @Override
    public boolean matches(CraftingInput input, Level level) { return pattern.matches(input); }

    @Override
    public ItemStack assemble(CraftingInput input, HolderLookup.Provider registries) { return result.copy(); }

    @Override
    public boolean canCraftInDimensions(int width, int height) { return width >= pattern.width() && height >= pattern.height(); }

    @Override
    public ItemStack getResultItem(HolderLookup.Provider registries) { return result; }

    private Map<String, Ingredient> keyForCodec() { return pattern.keyAsStrings(); }

    private List<String> rowsForCodec() { return pattern.rows(); }

    private ItemStack resultForCodec() { return result; }

    @Override
    public RecipeSerializer<?> getSerializer() { return RecipeSerializer.SHAPED_RECIPE; }

    /** Data form: {"group": "", "key": {"#": {"item": ...}}, "pattern": ["# ", ...], "result": {"id": ..., "count": n}}. */
    public static class Serializer implements RecipeSerializer<ShapedRecipe> {
        /**
         * This stub reads no category or show_notification fields, unlike Minecraft's shaped
         * recipe, which decodes and keeps both.
         */
        private static final MapCodec<ShapedRecipe> CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
                Codec.STRING.optionalFieldOf("group", "").forGetter(ShapedRecipe::getGroup),
                Codec.unboundedMap(Codec.STRING, Ingredient.CODEC).fieldOf("key").forGetter(ShapedRecipe::keyForCodec),
                Codec.STRING.listOf().fieldOf("pattern").forGetter(ShapedRecipe::rowsForCodec),
                ItemStack.CODEC.fieldOf("result").forGetter(ShapedRecipe::resultForCodec)
        ).apply(instance, (group, key, rows, result) -> new ShapedRecipe(group, ShapedRecipePattern.of(symbols(key), rows), result)));
        // Sent as its data-file form.
        private static final StreamCodec<RegistryFriendlyByteBuf, ShapedRecipe> STREAM_CODEC = ByteBufCodecs.fromCodecWithRegistries(CODEC.codec());

        private static Map<Character, Ingredient> symbols(Map<String, Ingredient> key) {
            Map<Character, Ingredient> symbols = new HashMap<>();
            key.forEach((symbol, ingredient) -> {
                // This stub throws on a bad symbol, unlike Minecraft, which reports the same
                // messages as a codec error result.
                if (symbol.length() != 1) throw new IllegalArgumentException("Invalid key entry: '" + symbol + "' is an invalid symbol (must be 1 character only).");
                if (symbol.equals(" ")) throw new IllegalArgumentException("Invalid key entry: ' ' is a reserved symbol.");
                symbols.put(symbol.charAt(0), ingredient);
            });
            return symbols;
        }

        @Override
        public MapCodec<ShapedRecipe> codec() { return CODEC; }

        @Override
        public StreamCodec<RegistryFriendlyByteBuf, ShapedRecipe> streamCodec() { return STREAM_CODEC; }
    }
}
