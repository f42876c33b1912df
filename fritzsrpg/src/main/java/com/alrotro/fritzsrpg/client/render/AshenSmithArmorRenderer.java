/*
 * Renders ashen smith armour through GeckoLib from its model, slightly enlarged, with GeckoLib's
 * auto-glowing layer added.
 */
package com.alrotro.fritzsrpg.client.render;

import com.alrotro.fritzsrpg.client.model.AshenSmithArmorModel;
import com.alrotro.fritzsrpg.item.AshenSmithArmorItem;

import software.bernie.geckolib.renderer.GeoArmorRenderer;
import software.bernie.geckolib.renderer.layer.AutoGlowingGeoLayer;

public final class AshenSmithArmorRenderer extends GeoArmorRenderer<AshenSmithArmorItem> {
    public AshenSmithArmorRenderer() {
        super(new AshenSmithArmorModel());
        // Scales the armour by a factor of 1.015.
        withScale(1.015F);
        addRenderLayer(new AutoGlowingGeoLayer(this));
    }
}
