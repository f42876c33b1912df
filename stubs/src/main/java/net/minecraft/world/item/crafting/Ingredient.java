// Stand-in for Minecraft's Ingredient: only what fritzsrpg calls.
package net.minecraft.world.item.crafting;

import java.util.Arrays;
import java.util.function.Predicate;

import com.mojang.serialization.Codec;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ItemLike;

/** Accepts any stack of one of its items. Data form: {"item": "ns:id"}. */
public final class Ingredient implements Predicate<ItemStack> {
    public static final Ingredient EMPTY = new Ingredient(new ItemStack[0]);
    /**
     * This stub reads only the single-item form, unlike Minecraft's ingredient codec, which also
     * accepts a tag entry and a list of entries.
     */
    public static final Codec<Ingredient> CODEC = Codec.STRING.fieldOf("item").codec().xmap(
            id -> of(BuiltInRegistries.ITEM.get(ResourceLocation.parse(id))),
            ingredient -> BuiltInRegistries.ITEM.getKey(ingredient.isEmpty() ? Items.AIR : ingredient.items[0].getItem()).toString());

    private final ItemStack[] items;

    private Ingredient(ItemStack[] items) { this.items = items; }

    public static Ingredient of(ItemLike... items) {
        return of(Arrays.stream(items).map(ItemStack::new).toArray(ItemStack[]::new));
    }

    public static Ingredient of(ItemStack... stacks) {
        ItemStack[] kept = Arrays.stream(stacks).filter(stack -> !stack.isEmpty()).toArray(ItemStack[]::new);
        return kept.length == 0 ? EMPTY : new Ingredient(kept);
    }

    /** The stacks this ingredient shows (one per accepted item). */
    public ItemStack[] getItems() { return items.clone(); }

    public boolean isEmpty() { return items.length == 0; }

    @Override
    public boolean test(ItemStack stack) {
        if (stack == null) return false;
        if (isEmpty()) return stack.isEmpty();
        for (ItemStack option : items) if (option.getItem() == stack.getItem()) return true;
        return false;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Ingredient other) || other.items.length != items.length) return false;
        for (int i = 0; i < items.length; i++) if (items[i].getItem() != other.items[i].getItem()) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int hash = 1;
        for (ItemStack stack : items) hash = 31 * hash + stack.getItem().hashCode();
        return hash;
    }
}
