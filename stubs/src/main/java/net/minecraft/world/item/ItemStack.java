// Stand-in for Minecraft's ItemStack: only what fritzsrpg calls.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.level.ItemLike;
import net.neoforged.neoforge.common.ItemAbility;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.ItemAttributeModifierEvent;

/**
 * A count of one item plus its per-stack state: damage and data components (which fall back to
 * the item's defaults). A stack with no item or a count of 0 or less is empty.
 */
public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack((Item) null, 0, 0, new HashMap<>());

    /** What a stack keeps beyond its item and count, as the saved components: its damage and custom data. */
    private record Components(int damage, CustomData customData) {
        static final Components NONE = new Components(0, CustomData.EMPTY);
    }
    /**
     * Only damage and custom data are written and read, and other components are dropped;
     * Minecraft's codec saves the whole component patch and rejects counts outside 1 to 99, where
     * a count of 0 or less here reads as EMPTY.
     */
    private static final Codec<Components> COMPONENTS_CODEC = RecordCodecBuilder.create(instance -> instance.group(
            Codec.INT.optionalFieldOf("minecraft:damage", 0).forGetter(Components::damage),
            CustomData.CODEC.optionalFieldOf("minecraft:custom_data", CustomData.EMPTY).forGetter(Components::customData)
    ).apply(instance, Components::new));
    /** {"id": "ns:path", "count": n, "components": {...}}; a missing id or "minecraft:air" reads as EMPTY. */
    public static final Codec<ItemStack> OPTIONAL_CODEC = RecordCodecBuilder.create(instance -> instance.group(
            Codec.STRING.optionalFieldOf("id", "minecraft:air").forGetter(ItemStack::itemIdForCodec),
            Codec.INT.optionalFieldOf("count", 1).forGetter(ItemStack::getCount),
            COMPONENTS_CODEC.optionalFieldOf("components", Components.NONE).forGetter(ItemStack::componentsForCodec)
    ).apply(instance, (id, count, components) -> {
        Item item = BuiltInRegistries.ITEM.get(ResourceLocation.parse(id));
        if (item == null || item == Items.AIR || count <= 0) return EMPTY;
        ItemStack stack = new ItemStack(item, count);
        stack.setDamageValue(components.damage());
        if (!components.customData().isEmpty()) stack.set(DataComponents.CUSTOM_DATA, components.customData());
        return stack;
    }));
    /** Like OPTIONAL_CODEC, but an empty stack is an error. */
    public static final Codec<ItemStack> CODEC = OPTIONAL_CODEC.xmap(ItemStack::requireNonEmpty, ItemStack::requireNonEmpty);
    /**
     * Encodes through the map codec above, so it carries the same limited fields; Minecraft's
     * stream codec writes the count, the item and the full component patch directly.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, ItemStack> OPTIONAL_STREAM_CODEC = ByteBufCodecs.fromCodecWithRegistries(OPTIONAL_CODEC);

    private final Item item;
    private int count;
    private int damage;
    private final Map<DataComponentType<?>, Object> components;

    public ItemStack(ItemLike item) { this(item, 1); }

    public ItemStack(ItemLike item, int count) { this(item.asItem(), count, 0, new HashMap<>(item.asItem().components())); }

    private ItemStack(Item item, int count, int damage, Map<DataComponentType<?>, Object> components) {
        this.item = item;
        this.count = count;
        this.damage = damage;
        this.components = components;
    }

    private String itemIdForCodec() {
        ResourceLocation id = BuiltInRegistries.ITEM.getKey(getItem());
        if (id == null) throw new IllegalStateException("Item is not registered: " + getItem());
        return id.toString();
    }

    private Components componentsForCodec() {
        return new Components(damage, getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY));
    }

    private static ItemStack requireNonEmpty(ItemStack stack) {
        if (stack.isEmpty()) throw new IllegalArgumentException("Item must not be minecraft:air");
        return stack;
    }

    public boolean isEmpty() { return item == null || item == Items.AIR || count <= 0; }

    public Item getItem() { return isEmpty() ? Items.AIR : item; }

    public boolean is(Item other) { return getItem() == other; }

    public boolean is(TagKey<Item> tag) { return ItemTags.contains(tag, getItem()); }

    public int getCount() { return isEmpty() ? 0 : count; }

    public void setCount(int count) {
        if (this != EMPTY) this.count = count;
    }

    public void grow(int amount) { setCount(count + amount); }

    public void shrink(int amount) { grow(-amount); }

    public int getMaxStackSize() { return getItem().getMaxStackSize(); }

    /** Takes up to amount items off this stack into a new one. */
    public ItemStack split(int amount) {
        int taken = Math.min(amount, getCount());
        ItemStack result = copyWithCount(taken);
        shrink(taken);
        return result;
    }

    public ItemStack copy() { return isEmpty() ? EMPTY : copyWithCount(count); }

    public ItemStack copyWithCount(int newCount) {
        if (isEmpty()) return EMPTY;
        return new ItemStack(item, newCount, damage, new HashMap<>(components));
    }

    @SuppressWarnings("unchecked")
    public <T> T get(DataComponentType<? extends T> type) { return (T) components.get(type); }

    public <T> T getOrDefault(DataComponentType<? extends T> type, T fallback) {
        T value = get(type);
        return value != null ? value : fallback;
    }

    public boolean has(DataComponentType<?> type) { return components.containsKey(type); }

    /** Sets (or with null, removes) a component and returns the previous value. */
    @SuppressWarnings("unchecked")
    public <T> T set(DataComponentType<? super T> type, T value) {
        if (this == EMPTY) return null;
        return (T) (value == null ? components.remove(type) : components.put(type, value));
    }

    /** The item's default modifiers as ItemAttributeModifierEvent's listeners leave them for this stack (NeoForge's extension). */
    public ItemAttributeModifiers getAttributeModifiers() {
        if (isEmpty()) return ItemAttributeModifiers.EMPTY;
        List<ItemAttributeModifierEvent.Entry> defaults = new ArrayList<>();
        for (ItemAttributeModifiers.Entry entry : getItem().getDefaultAttributeModifiers().modifiers()) {
            defaults.add(new ItemAttributeModifierEvent.Entry(entry.attribute(), entry.modifier(), entry.slot()));
        }
        List<ItemAttributeModifiers.Entry> modifiers = new ArrayList<>();
        for (ItemAttributeModifierEvent.Entry entry : NeoForge.EVENT_BUS.post(new ItemAttributeModifierEvent(this, defaults)).getModifiers()) {
            modifiers.add(new ItemAttributeModifiers.Entry(entry.attribute(), entry.modifier(), entry.slot()));
        }
        return new ItemAttributeModifiers(modifiers);
    }

    public boolean isDamageableItem() { return getItem().canBeDepleted(); }

    public boolean isDamaged() { return isDamageableItem() && damage > 0; }

    public int getDamageValue() { return damage; }

    public void setDamageValue(int damage) {
        if (this != EMPTY) this.damage = Math.max(0, Math.min(damage, getMaxDamage()));
    }

    public int getMaxDamage() { return getItem().getMaxDamage(); }

    /** Adds damage (creative players take none); at full damage the stack loses one item. */
    public void hurtAndBreak(int amount, LivingEntity entity, EquipmentSlot slot) {
        // Runs on either side and ignores Unbreaking, whereas Minecraft applies damage only on the
        // server, lets enchantments reduce it and plays the break effect for the slot, which is
        // unused here.
        if (!isDamageableItem() || amount <= 0 || entity instanceof Player player && player.isCreative()) return;
        int newDamage = damage + amount;
        if (newDamage >= getMaxDamage()) {
            shrink(1);
            damage = 0;
        } else {
            damage = newDamage;
        }
    }

    public int getUseDuration(LivingEntity entity) { return getItem().getUseDuration(this, entity); }

    public UseAnim getUseAnimation() { return getItem().getUseAnimation(this); }

    public boolean canPerformAction(ItemAbility ability) { return getItem().canPerformAction(this, ability); }

    /**
     * Ignores any custom name component, which Minecraft's stack shows in place of the item's
     * name.
     */
    public Component getHoverName() { return getItem().getName(this); }

    public static boolean isSameItem(ItemStack a, ItemStack b) { return a.getItem() == b.getItem(); }

    public static boolean isSameItemSameComponents(ItemStack a, ItemStack b) {
        if (a.isEmpty() || b.isEmpty()) return a.isEmpty() && b.isEmpty();
        return a.item == b.item && a.damage == b.damage && a.components.equals(b.components);
    }

    public static boolean matches(ItemStack a, ItemStack b) {
        return a == b || a.getCount() == b.getCount() && isSameItemSameComponents(a, b);
    }

    @Override
    public String toString() { return getCount() + " " + getItem(); }
}
