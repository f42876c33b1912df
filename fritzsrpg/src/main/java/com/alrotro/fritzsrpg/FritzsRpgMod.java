/*
 * Mod entry point: NeoForge builds it with the mod event bus, and the constructor attaches the
 * registries, attachments and network hook shown to that bus. The Epic Fight compat hooks run
 * first, then attachments, the payload listener and the deferred registers.
 * BossArmorRegistry.initialize() is called directly, between the block and item registers, rather
 * than through the bus.
 */
package com.alrotro.fritzsrpg;

import com.alrotro.fritzsrpg.compat.epicfight.BlackCrownBossEpicFightCompat;
import com.alrotro.fritzsrpg.compat.epicfight.DurnanEpicFightCompat;
import com.alrotro.fritzsrpg.compat.epicfight.VaelornEpicFightCompat;
import com.alrotro.fritzsrpg.forge.AshenForgeRegistry;
import com.alrotro.fritzsrpg.network.ModNetwork;
import com.alrotro.fritzsrpg.registry.AshenTuffBlocks;
import com.alrotro.fritzsrpg.registry.BossArmorRegistry;
import com.alrotro.fritzsrpg.registry.ForgeBuildingBlocks;
import com.alrotro.fritzsrpg.registry.ModAttachments;
import com.alrotro.fritzsrpg.registry.ModBlocks;
import com.alrotro.fritzsrpg.registry.ModCreativeTabs;
import com.alrotro.fritzsrpg.registry.ModEntities;
import com.alrotro.fritzsrpg.registry.ModItems;
import com.alrotro.fritzsrpg.registry.ModSounds;
import com.alrotro.fritzsrpg.registry.WoodExpansionBlocks;
import com.alrotro.fritzsrpg.registry.WoodSetBlocks;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;

@Mod(FritzsRpgMod.MOD_ID)
public final class FritzsRpgMod {
    public static final String MOD_ID = "fritzsrpg";

    public FritzsRpgMod(IEventBus modEventBus) {
    	// Register Epic Fight compatibility hooks before entities are registered.
    	DurnanEpicFightCompat.register();
    	VaelornEpicFightCompat.register();
    	BlackCrownBossEpicFightCompat.register();
    	
        ModAttachments.register(modEventBus);
        // The event handled is taken from the parameter type of registerPayloads, so that method
        // runs when the mod bus posts its payload registration event.
        modEventBus.addListener(ModNetwork::registerPayloads);
        ModEntities.ENTITY_TYPES.register(modEventBus);
        ModSounds.SOUND_EVENTS.register(modEventBus);
        ModBlocks.BLOCKS.register(modEventBus);
        BossArmorRegistry.initialize();
        ModItems.ITEMS.register(modEventBus);
        ModCreativeTabs.CREATIVE_TABS.register(modEventBus);
        ForgeBuildingBlocks.register(modEventBus);
        WoodSetBlocks.register(modEventBus);
        WoodExpansionBlocks.register(modEventBus);
        AshenTuffBlocks.register(modEventBus);
        AshenForgeRegistry.register(modEventBus);
    }
}
