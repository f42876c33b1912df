// Stand-in for Minecraft's ShapedRecipePattern: only what fritzsrpg calls.
package net.minecraft.world.item.crafting;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemStack;

/**
 * The grid of a shaped recipe: width x height ingredients, row by row, built from a key and
 * pattern rows (' ' is an empty cell).
 */
public final class ShapedRecipePattern {
    private final int width;
    private final int height;
    private final NonNullList<Ingredient> ingredients;
    private final Map<Character, Ingredient> key;
    private final List<String> rows;

    private ShapedRecipePattern(Map<Character, Ingredient> key, List<String> rows) {
        if (rows.isEmpty() || rows.size() > 3) throw new IllegalArgumentException("Invalid pattern: 1 to 3 rows allowed");
        // Rows are used exactly as given, while Minecraft first trims blank leading and trailing
        // rows and columns. So a single row " A " is one column wide there but three columns wide
        // here.
        this.width = rows.get(0).length();
        this.height = rows.size();
        if (width == 0 || width > 3) throw new IllegalArgumentException("Invalid pattern: 1 to 3 columns allowed");
        this.ingredients = NonNullList.withSize(width * height, Ingredient.EMPTY);
        Set<Character> unused = new HashSet<>(key.keySet());
        for (int y = 0; y < height; y++) {
            String row = rows.get(y);
            if (row.length() != width) throw new IllegalArgumentException("Invalid pattern: each row must be the same width");
            for (int x = 0; x < width; x++) {
                char symbol = row.charAt(x);
                if (symbol == ' ') continue;
                Ingredient ingredient = key.get(symbol);
                if (ingredient == null) throw new IllegalArgumentException("Pattern references symbol '" + symbol + "' but it's not defined in the key");
                unused.remove(symbol);
                ingredients.set(x + y * width, ingredient);
            }
        }
        if (!unused.isEmpty()) throw new IllegalArgumentException("Key defines symbols that aren't used in pattern: " + unused);
        this.key = Map.copyOf(key);
        this.rows = List.copyOf(rows);
    }

    public static ShapedRecipePattern of(Map<Character, Ingredient> key, List<String> rows) { return new ShapedRecipePattern(key, rows); }

    public int width() { return width; }

    public int height() { return height; }

    public NonNullList<Ingredient> ingredients() { return ingredients; }

    public List<String> rows() { return rows; }

    /** The key with single-character string symbols, as stored in data files. */
    public Map<String, Ingredient> keyAsStrings() {
        Map<String, Ingredient> result = new LinkedHashMap<>();
        key.forEach((symbol, ingredient) -> result.put(String.valueOf(symbol), ingredient));
        return result;
    }

    /** The (trimmed) input must have the pattern's size and fit it as is or mirrored left to right. */
    public boolean matches(CraftingInput input) {
        if (input.width() != width || input.height() != height) return false;
        return matches(input, false) || matches(input, true);
    }

    private boolean matches(CraftingInput input, boolean mirrored) {
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                Ingredient ingredient = ingredients.get((mirrored ? width - 1 - x : x) + y * width);
                ItemStack stack = input.getItem(x, y);
                if (!ingredient.test(stack)) return false;
            }
        }
        return true;
    }
}
