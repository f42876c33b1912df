/*
 * GeckoLib armour renderer that takes its resources from BossArmorModel, one set per armorSet().
 */
package com.alrotro.fritzsrpg.client.render;

import com.alrotro.fritzsrpg.client.model.BossArmorModel;
import com.alrotro.fritzsrpg.item.BossArmorItem;

import software.bernie.geckolib.renderer.GeoArmorRenderer;

public final class BossArmorRenderer extends GeoArmorRenderer<BossArmorItem> {
    public BossArmorRenderer() {
        super(new BossArmorModel());
    }
}
