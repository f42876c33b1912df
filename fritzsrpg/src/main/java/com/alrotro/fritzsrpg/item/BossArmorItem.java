package com.alrotro.fritzsrpg.item;

import com.alrotro.fritzsrpg.client.render.AshenSmithArmorRenderer;
import com.alrotro.fritzsrpg.client.render.BossArmorRenderer;

import java.util.function.Consumer;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterials;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import software.bernie.geckolib.animatable.GeoItem;
import software.bernie.geckolib.animatable.client.GeoRenderProvider;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * A piece of one boss armour set, drawn by GeckoLib from the assets named after its set id.
 * Netherite is the material: its durability multiplier of 37 is the one the registries pass.
 */
public class BossArmorItem extends ArmorItem implements GeoItem {
    /**
     * The set id names the GeckoLib assets used to draw this piece.
     */
    private final String armorSet;
    /**
     * Each item instance keeps its own animation cache.
     */
    private final AnimatableInstanceCache geoCache = GeckoLibUtil.createInstanceCache(this);

    public BossArmorItem(String armorSet, ArmorItem.Type type, Item.Properties properties) {
        // Armour values and toughness come from the netherite material.
        super(ArmorMaterials.NETHERITE, type, properties);
        this.armorSet = armorSet;
    }

    public String armorSet() { return armorSet; }

    // The armour has no animations of its own.
    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {}

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() { return geoCache; }

    /**
     * GeckoLib asks for this on the client only, and the renderer is built on first use inside the
     * provider, so the server never loads a client class. The Ashen Smith set has its own renderer.
     */
    @Override
    public void createGeoRenderer(Consumer<GeoRenderProvider> consumer) {
        consumer.accept(new GeoRenderProvider() {
            // There is one renderer per provider, shared by every entity and stack that draws this
            // item.
            private HumanoidModel<?> renderer;

            @Override
            public <T extends LivingEntity> HumanoidModel<?> getGeoArmorRenderer(T livingEntity, ItemStack itemStack, EquipmentSlot equipmentSlot, HumanoidModel<T> original) {
                if (renderer == null)
                    renderer = BossArmorItem.this instanceof AshenSmithArmorItem ? new AshenSmithArmorRenderer() : new BossArmorRenderer();
                return renderer;
            }
        });
    }
}
