/*
 * Holds the forge's deferred registers in the fritzsrpg namespace and the entries on them: the
 * controller and part blocks, the item that places the forge, the menu type, and the recipe type
 * with its serializer. All five registers must be attached through register before any public
 * holder is read with get. The item, menu, recipe type and serializer share the id ashen_forge
 * with the controller block.
 */
package com.alrotro.fritzsrpg.forge;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.flag.FeatureFlags;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Everything the Ashen Forge registers: the controller and part blocks, the item that places the
 * whole forge, its menu, and its recipe type and serializer.
 */
public final class AshenForgeRegistry {
    private static final DeferredRegister.Blocks BLOCKS = DeferredRegister.createBlocks("fritzsrpg");
    private static final DeferredRegister.Items ITEMS = DeferredRegister.createItems("fritzsrpg");
    private static final DeferredRegister<MenuType<?>> MENUS = DeferredRegister.create(Registries.MENU, "fritzsrpg");
    private static final DeferredRegister<RecipeType<?>> TYPES = DeferredRegister.create(Registries.RECIPE_TYPE, "fritzsrpg");
    private static final DeferredRegister<RecipeSerializer<?>> SERIALIZERS = DeferredRegister.create(Registries.RECIPE_SERIALIZER, "fritzsrpg");

    // Unbreakable by hand tools' speed alone: the forge is taken down through its structure logic.
    public static final DeferredBlock<AshenForgeBlock> BLOCK = BLOCKS.register("ashen_forge", () -> new AshenForgeBlock(properties()));
    /**
     * Part cells start from the same base properties; AshenForgePartBlock adds each part's light
     * level on top.
     */
    public static final DeferredBlock<AshenForgePartBlock> PART = BLOCKS.register("ashen_forge_part", () -> new AshenForgePartBlock(properties()));
    /**
     * The item places the controller block, stacks to one, and as an item entity survives fire and
     * lava.
     */
    public static final DeferredItem<AshenForgeItem> ITEM = ITEMS.register("ashen_forge",
            () -> new AshenForgeItem(BLOCK.get(), new Item.Properties().stacksTo(1).rarity(Rarity.RARE).fireResistant()));
    public static final DeferredHolder<MenuType<?>, MenuType<AshenForgeMenu>> MENU = MENUS.register("ashen_forge",
            () -> new MenuType<>(AshenForgeMenu::new, FeatureFlags.DEFAULT_FLAGS));
    public static final DeferredHolder<RecipeType<?>, RecipeType<AshenForgeRecipe>> TYPE = TYPES.register("ashen_forge",
            () -> RecipeType.simple(ResourceLocation.fromNamespaceAndPath("fritzsrpg", "ashen_forge")));
    public static final DeferredHolder<RecipeSerializer<?>, RecipeSerializer<AshenForgeRecipe>> SERIALIZER = SERIALIZERS.register("ashen_forge",
            AshenForgeRecipe.Serializer::new);

    private AshenForgeRegistry() {}

    // Every cell shares these properties; each part's shape and light come from its layout cell.
    private static BlockBehaviour.Properties properties() {
        // Breaking strength is 5 and blast resistance 1200. requiresCorrectToolForDrops means
        // nothing drops without a suitable tool, and noOcclusion keeps neighbouring faces drawn
        // around the partial shapes.
        return BlockBehaviour.Properties.of().mapColor(MapColor.COLOR_BLACK).strength(5.0F, 1200.0F)
                .sound(SoundType.DEEPSLATE_BRICKS).requiresCorrectToolForDrops().noOcclusion();
    }

    /**
     * Must be called once with the mod event bus; until then none of the entries above are
     * registered.
     */
    public static void register(IEventBus modBus) {
        BLOCKS.register(modBus);
        ITEMS.register(modBus);
        MENUS.register(modBus);
        TYPES.register(modBus);
        SERIALIZERS.register(modBus);
    }
}
