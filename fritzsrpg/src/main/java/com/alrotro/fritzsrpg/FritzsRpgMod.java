package com.alrotro.fritzsrpg;

import com.alrotro.fritzsrpg.compat.epicfight.BlackCrownBossEpicFightCompat;
import com.alrotro.fritzsrpg.compat.epicfight.DurnanEpicFightCompat;
import com.alrotro.fritzsrpg.compat.epicfight.VaelornEpicFightCompat;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;

@Mod(FritzsRpgMod.MOD_ID)
public final class FritzsRpgMod {
    public static final String MOD_ID = "fritzsrpg";

    /**
     * Epic Fight compatibility hooks are registered first, before any deferred registers are
     * attached to the mod bus.
     */
    public FritzsRpgMod(IEventBus modEventBus) {
    	// Register Epic Fight compatibility hooks before entities are registered.
    	DurnanEpicFightCompat.register();
    	VaelornEpicFightCompat.register();
    	BlackCrownBossEpicFightCompat.register();
    	
        com.alrotro.fritzsrpg.registry.ModAttachments.register(modEventBus);
        // Network payloads are registered through a mod-bus listener rather than a deferred
        // register.
        modEventBus.addListener(com.alrotro.fritzsrpg.network.ModNetwork::registerPayloads);
        com.alrotro.fritzsrpg.registry.ModEntities.ENTITY_TYPES.register(modEventBus);
        com.alrotro.fritzsrpg.registry.ModSounds.SOUND_EVENTS.register(modEventBus);
        com.alrotro.fritzsrpg.registry.ModBlocks.BLOCKS.register(modEventBus);
        // Runs between block and item registration; the order of these calls is kept as written,
        // since item and tab registries may read what earlier ones created.
        com.alrotro.fritzsrpg.registry.BossArmorRegistry.initialize();
        com.alrotro.fritzsrpg.registry.ModItems.ITEMS.register(modEventBus);
        com.alrotro.fritzsrpg.registry.ModCreativeTabs.CREATIVE_TABS.register(modEventBus);
        com.alrotro.fritzsrpg.registry.ForgeBuildingBlocks.register(modEventBus);
        com.alrotro.fritzsrpg.registry.WoodSetBlocks.register(modEventBus);
        com.alrotro.fritzsrpg.registry.WoodExpansionBlocks.register(modEventBus);
        com.alrotro.fritzsrpg.registry.AshenTuffBlocks.register(modEventBus);
        com.alrotro.fritzsrpg.forge.AshenForgeRegistry.register(modEventBus);
    }
}
