/*
 * Gives GeckoLib the model, texture and animation locations for boss armour, all built from the
 * item's armorSet() in the fritzsrpg namespace; set "x" gives geo/armor/x_armor.geo.json,
 * textures/armor/x_armor.png and animations/armor/x_armor.animation.json.
 */
package com.alrotro.fritzsrpg.client.model;

import com.alrotro.fritzsrpg.item.BossArmorItem;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public final class BossArmorModel extends GeoModel<BossArmorItem> {
    /**
     * All three paths share this namespace.
     */
    private static ResourceLocation resource(String path) {
        return ResourceLocation.fromNamespaceAndPath("fritzsrpg", path);
    }

    @Override
    public ResourceLocation getModelResource(BossArmorItem item) {
        return resource("geo/armor/" + item.armorSet() + "_armor.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(BossArmorItem item) {
        return resource("textures/armor/" + item.armorSet() + "_armor.png");
    }

    @Override
    public ResourceLocation getAnimationResource(BossArmorItem item) {
        return resource("animations/armor/" + item.armorSet() + "_armor.animation.json");
    }
}
