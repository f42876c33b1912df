package com.alrotro.fritzsrpg.registry;

import java.util.function.Supplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModCreativeTabs {
    private ModCreativeTabs() {
    }

    /**
     * Tabs are created only when this register is attached to the mod event bus; until then the
     * supplier below holds no value.
     */
    public static final DeferredRegister<CreativeModeTab> CREATIVE_TABS = DeferredRegister.create(Registries.CREATIVE_MODE_TAB, "fritzsrpg");

    /**
     * The icon and contents are lambdas, so item suppliers are resolved only when the tab is
     * displayed, after item registration has finished.
     */
    public static final Supplier<CreativeModeTab> FRITZS_RPG_TAB = CREATIVE_TABS.register("fritzs_rpg", () -> CreativeModeTab.builder()
            .title(Component.translatable("itemGroup.fritzsrpg"))
            .icon(() -> new ItemStack(ModItems.BLACK_CROWN_SHARD.get()))
            .displayItems((parameters, output) -> {

                // Broken relics
                output.accept(ModItems.BROKEN_HEARTFORGE_HAMMER.get());
                // Accept order is display order, and each item should be accepted only once. A
                // duplicate entry makes the game reject the tab contents.
                output.accept(ModItems.SHATTERED_SUNWARD_AEGIS.get());
                output.accept(ModItems.SEVERED_WINDPIERCER.get());
                output.accept(ModItems.SCATTERED_CODEX.get());
                output.accept(ModItems.BROKEN_MERCY_AND_JUDGMENT.get());

                // Relics
                output.accept(ModItems.HEARTFORGE_HAMMER.get());
                output.accept(ModItems.SUNWARD_AEGIS.get());
                output.accept(ModItems.WINDPIERCER.get());
                output.accept(ModItems.CODEX_OF_THE_LAST_STAR.get());
                output.accept(ModItems.MERCY_AND_JUDGMENT.get());

                // Materials
                output.accept(ModItems.ASHEN_CORE.get());
                output.accept(ModItems.ASHEN_ARMOR_FRAGMENT.get());
                output.accept(ModItems.DURNANS_TROPHY.get());

                // Anchor parts / items
                output.accept(ModItems.ASHEN_ANCHOR_FRAGMENT.get());
                output.accept(ModItems.TIMELESS_ANCHOR_FRAGMENT.get());
                output.accept(ModItems.CELESTIAL_ANCHOR_FRAGMENT.get());
                output.accept(ModItems.VOID_ANCHOR_FRAGMENT.get());
                output.accept(ModItems.THRONE_ANCHOR_FRAGMENT.get());
                // The Black Crown shard is grouped with the anchor fragments here, although
                // ModItems declares it in its own section.
                output.accept(ModItems.BLACK_CROWN_SHARD.get());

                output.accept(ModItems.ASHEN_ANCHOR_ITEM.get());
                output.accept(ModItems.TIMELESS_ANCHOR_ITEM.get());
                output.accept(ModItems.CELESTIAL_ANCHOR_ITEM.get());
                output.accept(ModItems.VOID_ANCHOR_ITEM.get());
                output.accept(ModItems.THRONE_ANCHOR_ITEM.get());
            })
            .build());

}
