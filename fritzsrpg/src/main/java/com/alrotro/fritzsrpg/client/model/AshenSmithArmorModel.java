/*
 * Supplies GeckoLib with the geometry, texture and animation files for the ashen smith armour, all
 * in the mod's namespace. The model and animation are fixed, while the texture depends on the
 * caller: the stack check below picks a separate detailed texture when EpicFight's transformer is
 * asking, and the regular one otherwise. The animatable argument is ignored throughout.
 */
package com.alrotro.fritzsrpg.client.model;

import com.alrotro.fritzsrpg.FritzsRpgMod;
import com.alrotro.fritzsrpg.item.AshenSmithArmorItem;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public final class AshenSmithArmorModel extends GeoModel<AshenSmithArmorItem> {
    private static final ResourceLocation MODEL = ResourceLocation.fromNamespaceAndPath(FritzsRpgMod.MOD_ID, "geo/armor/ashen_smith_armor.geo.json");
    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath(FritzsRpgMod.MOD_ID, "textures/armor/ashen_smith_armor.png");
    private static final ResourceLocation EPIC_FIGHT_TEXTURE = ResourceLocation.fromNamespaceAndPath(FritzsRpgMod.MOD_ID, "textures/models/armor/ashen_smith_epicfight_detailed.png");
    private static final ResourceLocation ANIMATION = ResourceLocation.fromNamespaceAndPath(FritzsRpgMod.MOD_ID, "animations/armor/ashen_smith_armor.animation.json");

    @Override
    public ResourceLocation getModelResource(final AshenSmithArmorItem animatable) {
        return MODEL;
    }

    @Override
    public ResourceLocation getTextureResource(final AshenSmithArmorItem animatable) {
        // EpicFight's GeckoLib compat layer gets its own texture.
        return isEpicFightTextureRequest() ? EPIC_FIGHT_TEXTURE : TEXTURE;
    }

    @Override
    public ResourceLocation getAnimationResource(final AshenSmithArmorItem animatable) {
        return ANIMATION;
    }

    // Detects a call coming from EpicFight's GeoModelTransformer by inspecting the current stack.
    private static boolean isEpicFightTextureRequest() {
        // Walks every frame of the current thread's stack on each texture lookup, so a match
        // anywhere in the call chain selects the EpicFight texture, not just a direct caller.
        for (StackTraceElement frame : Thread.currentThread().getStackTrace()) {
            // Matching on the class name string means no EpicFight class has to be loaded for this
            // check.
            if (frame.getClassName().equals("yesman.epicfight.compat.geckolib.client.GeoModelTransformer")) {
                return true;
            }
        }
        return false;
    }
}
