/*
 * Registers attribute sets on the mod event bus for the custom living entity types: two fixed
 * types, the star guardian, and one boss type per BossKind constant built from that kind's own
 * attributes builder.
 */
package com.alrotro.fritzsrpg.event;

import com.alrotro.fritzsrpg.entity.DurnanEntity;
import com.alrotro.fritzsrpg.entity.VaelornEntity;
import com.alrotro.fritzsrpg.entity.boss.BossKind;
import com.alrotro.fritzsrpg.entity.boss.StarGuardianEntity;
import com.alrotro.fritzsrpg.registry.ModEntities;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;

@EventBusSubscriber(modid = "fritzsrpg", bus = EventBusSubscriber.Bus.MOD)
public final class ModEntityEvents {
    private ModEntityEvents() {}

    @SubscribeEvent
    public static void createAttributes(EntityAttributeCreationEvent event) {
        event.put(ModEntities.DURNAN.get(), DurnanEntity.createAttributes().build());
        event.put(ModEntities.VAELORN.get(), VaelornEntity.createAttributes().build());
        event.put(ModEntities.STAR_GUARDIAN.get(), StarGuardianEntity.attributes().build());
        // The loop covers every BossKind value, so each kind gets its attributes without a
        // separate line here.
        for (BossKind kind : BossKind.values()) event.put(ModEntities.bossType(kind), kind.attributes().build());
    }
}
