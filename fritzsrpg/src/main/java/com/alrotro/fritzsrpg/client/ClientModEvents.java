package com.alrotro.fritzsrpg.client;

import com.alrotro.fritzsrpg.FritzsRpgMod;
import com.alrotro.fritzsrpg.client.render.BlackCrownBossRenderer;
import com.alrotro.fritzsrpg.client.render.DurnanRenderer;
import com.alrotro.fritzsrpg.client.render.VaelornRenderer;
import com.alrotro.fritzsrpg.entity.boss.BossKind;
import com.alrotro.fritzsrpg.item.RelicPowerKey;
import com.alrotro.fritzsrpg.registry.ModEntities;
import com.alrotro.fritzsrpg.registry.ModItems;

import net.minecraft.client.renderer.entity.EndCrystalRenderer;
import net.minecraft.client.renderer.entity.ThrownItemRenderer;
import net.minecraft.client.renderer.entity.TippableArrowRenderer;
import net.minecraft.client.renderer.entity.VexRenderer;
import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;

/**
 * Client mod-bus listener for entity renderer registration and the Windpiercer's item properties.
 */
@EventBusSubscriber(modid = FritzsRpgMod.MOD_ID, value = Dist.CLIENT, bus = EventBusSubscriber.Bus.MOD)
public final class ClientModEvents {
    private ClientModEvents() {}

    @SubscribeEvent
    public static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
        event.registerEntityRenderer(ModEntities.DURNAN.get(), DurnanRenderer::new);
        event.registerEntityRenderer(ModEntities.VAELORN.get(), VaelornRenderer::new);
        // Star guardian: reuse the vex renderer.
        event.registerEntityRenderer(ModEntities.STAR_GUARDIAN.get(), VexRenderer::new);
        // Huntress arrow: a plain tipped arrow renderer.
	event.registerEntityRenderer(ModEntities.HUNTRESS_ARROW.get(), TippableArrowRenderer::new);
        // Black Crown family: every boss kind shares one renderer, parameterised by kind.
        for (BossKind kind : BossKind.values()) {
            // One entity type per boss kind, all sharing a single renderer class; the kind is
            // captured per lambda.
            event.registerEntityRenderer(ModEntities.bossType(kind),
                    ctx -> new BlackCrownBossRenderer(ctx, kind));
        }
        // Boss bolts render as thrown items.
        event.registerEntityRenderer(ModEntities.BOSS_BOLT.get(), ThrownItemRenderer::new);
        // Dominion crystal: reuses the vanilla end crystal renderer.
        event.registerEntityRenderer(ModEntities.DOMINION_CRYSTAL.get(),
                EndCrystalRenderer::new);
    }

    /**
     * The Windpiercer's bow model reads pull and pulling like the vanilla bow. A held use draws it
     * over 12 ticks, the charge the bow counts as a full draw; otherwise the relic key's charge
     * draws it, so the bow also draws while the key charges it.
     */
    @SubscribeEvent
    public static void registerItemProperties(FMLClientSetupEvent event) {
        event.enqueueWork(() -> {
            ItemProperties.register(ModItems.WINDPIERCER.get(), ResourceLocation.withDefaultNamespace("pull"),
                    (stack, level, entity, seed) -> entity != null && entity.isUsingItem() && entity.getUseItem() == stack
                            ? (stack.getUseDuration(entity) - entity.getUseItemRemainingTicks()) / 12.0F
                            : RelicPowerKey.bowPull(stack));
            ItemProperties.register(ModItems.WINDPIERCER.get(), ResourceLocation.withDefaultNamespace("pulling"),
                    (stack, level, entity, seed) -> entity != null && entity.isUsingItem() && entity.getUseItem() == stack
                            || RelicPowerKey.bowPull(stack) > 0.0F ? 1.0F : 0.0F);
        });
    }
}
