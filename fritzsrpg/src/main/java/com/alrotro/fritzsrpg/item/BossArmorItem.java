package com.alrotro.fritzsrpg.item;

import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterials;
import net.minecraft.world.item.Item;

import software.bernie.geckolib.animatable.GeoItem;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * A piece of one boss armour set, drawn by GeckoLib from the assets named after its set id.
 * Netherite is the material: its durability multiplier of 37 is the one the registries pass.
 */
public class BossArmorItem extends ArmorItem implements GeoItem {
    private final String armorSet;
    private final AnimatableInstanceCache geoCache = GeckoLibUtil.createInstanceCache(this);

    public BossArmorItem(String armorSet, ArmorItem.Type type, Item.Properties properties) {
        super(ArmorMaterials.NETHERITE, type, properties);
        this.armorSet = armorSet;
    }

    public String armorSet() { return armorSet; }

    // The armour has no animations of its own.
    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {}

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() { return geoCache; }
}
