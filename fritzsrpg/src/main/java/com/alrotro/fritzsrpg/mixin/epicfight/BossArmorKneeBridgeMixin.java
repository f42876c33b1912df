package com.alrotro.fritzsrpg.mixin.epicfight;

import com.alrotro.fritzsrpg.compat.epicfight.BossArmorSkinning;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

/**
 * Reverses one local boolean in Epic Fight's limb transformer while boss armor
 * is being baked, so the knee bridge starts on the other side for limbs that
 * bend in front.
 */
@Mixin(targets = "yesman.epicfight.compat.geckolib.client.GeoModelTransformer$LimbPartTransformer", remap = false)
public abstract class BossArmorKneeBridgeMixin {
    @Shadow
    @Final
    private boolean bendInFront;

    /**
     * Index 29 is the local variable slot of the boolean in bakeCube, so the modifier depends on
     * the exact local layout of that method; require and allow of 1 make a changed layout fail at
     * load.
     */
    @ModifyVariable(
            method = "bakeCube(Lcom/mojang/blaze3d/vertex/PoseStack;Lyesman/epicfight/api/client/model/MeshPartDefinition;Lsoftware/bernie/geckolib/cache/object/GeoCube;Ljava/util/List;Ljava/util/Map;Lyesman/epicfight/api/client/model/transformer/HumanoidModelTransformer$PartTransformer$IndexCounter;)V",
            at = @At("STORE"),
            index = 29,
            require = 1,
            allow = 1
    )
    private boolean fritzsrpg$matchKneeBridgeDirection(boolean startFront) {
        // Outside a boss armor bake the value passes through unchanged, so ordinary limbs keep
        // Epic Fight's knee bridge.
        if (!BossArmorSkinning.isActive()) {
            return startFront;
        }
        // Limbs bending in front enter the clip weight from the opposite side.
        return bendInFront ? !startFront : startFront;
    }
}
