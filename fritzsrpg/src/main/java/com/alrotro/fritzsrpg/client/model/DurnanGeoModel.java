/*
 * Points GeckoLib at fixed geometry, texture and animation files for the Durnan entity, all in the
 * mod's namespace. Each getter ignores its entity argument, so every Durnan instance shares one
 * model, one skin and one animation set regardless of its state.
 */
package com.alrotro.fritzsrpg.client.model;

import com.alrotro.fritzsrpg.FritzsRpgMod;
import com.alrotro.fritzsrpg.entity.DurnanEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public final class DurnanGeoModel extends GeoModel<DurnanEntity> {
    /**
     * Built once when the class loads and returned unchanged on every call.
     */
    private static final ResourceLocation MODEL = ResourceLocation.fromNamespaceAndPath(FritzsRpgMod.MOD_ID, "geo/entity/durnan.geo.json");
    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath(FritzsRpgMod.MOD_ID, "textures/entity/durnan_gecko.png");
    private static final ResourceLocation ANIMATION = ResourceLocation.fromNamespaceAndPath(FritzsRpgMod.MOD_ID, "animations/entity/durnan.animation.json");

    @Override
    public ResourceLocation getModelResource(final DurnanEntity animatable) {
        return MODEL;
    }

    @Override
    public ResourceLocation getTextureResource(final DurnanEntity animatable) {
        return TEXTURE;
    }

    @Override
    public ResourceLocation getAnimationResource(final DurnanEntity animatable) {
        return ANIMATION;
    }
}
