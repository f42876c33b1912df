// The stand-in game's creative inventory: the `tab <id>` input builds a creative tab's contents as
// the game does (the tab's displayItems generator, then BuildCreativeModeTabContentsEvent for that
// tab on the mod bus) and lists them in order, with the tab's title and icon.
package standin;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.flag.FeatureFlags;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;

final class TabInputs {
    private TabInputs() {}

    static void register(Game game) {
        game.inputs.put("tab", args -> tab(game, args));
    }

    private static void tab(Game game, String[] args) {
        if (args.length != 1) throw new IllegalArgumentException("usage: tab <id>");
        ResourceLocation id = ResourceLocation.parse(args[0]);
        CreativeModeTab tab = BuiltInRegistries.CREATIVE_MODE_TAB.getOptional(id)
                .orElseThrow(() -> new IllegalArgumentException("unknown creative tab: " + args[0]));
        ResourceKey<CreativeModeTab> key = ResourceKey.create(Registries.CREATIVE_MODE_TAB, id);
        // The operator items tab option is off, as it is by default.
        tab.buildContents(new CreativeModeTab.ItemDisplayParameters(FeatureFlags.DEFAULT_FLAGS, false), (parameters, output) ->
                game.modBus.post(new BuildCreativeModeTabContentsEvent(tab, key)).getEntries().forEach(output::accept));
        System.out.println("tab " + id + ": title " + tab.getDisplayName().getString() + ", icon "
                + BuiltInRegistries.ITEM.getKey(tab.getIconItem().getItem()) + ", " + tab.getDisplayItems().size() + " items");
        for (ItemStack stack : tab.getDisplayItems()) System.out.println("  " + BuiltInRegistries.ITEM.getKey(stack.getItem()));
    }
}
