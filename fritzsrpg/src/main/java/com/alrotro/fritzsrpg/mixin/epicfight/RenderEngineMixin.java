/*
 * Hooks Epic Fight's custom entity renderer registration for this mod's boss entity types. The
 * HEAD injection adjusts the renderer tag before the method body runs. The constructor redirect
 * swaps the humanoid renderer the method builds for a mod subclass chosen by entity type.
 */
package com.alrotro.fritzsrpg.mixin.epicfight;

import com.alrotro.fritzsrpg.client.render.BlackCrownBossPatchedRenderer;
import com.alrotro.fritzsrpg.client.render.DurnanPatchedRenderer;
import com.alrotro.fritzsrpg.client.render.VaelornPatchedRenderer;
import com.alrotro.fritzsrpg.entity.boss.BossKind;
import com.alrotro.fritzsrpg.registry.ModEntities;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EntityType;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import yesman.epicfight.api.asset.AssetAccessor;
import yesman.epicfight.client.events.engine.RenderEngine;
import yesman.epicfight.client.mesh.HumanoidMesh;
import yesman.epicfight.client.renderer.patched.entity.PCustomHumanoidEntityRenderer;

@Mixin(value = RenderEngine.class, remap = false)
public abstract class RenderEngineMixin {
    /**
     * Replaces the PCustomHumanoidEntityRenderer construction in registerCustomEntityRenderer; the
     * redirect receives the constructor's arguments: mesh, context and entity type.
     */
    @Redirect(
            method = "registerCustomEntityRenderer",
            at = @At(
                    value = "NEW",
                    target = "yesman/epicfight/client/renderer/patched/entity/PCustomHumanoidEntityRenderer"
            ),
            remap = false,
            require = 1
    )
    private PCustomHumanoidEntityRenderer<HumanoidMesh> fritzsrpg$createPatchedRenderer(
            AssetAccessor<HumanoidMesh> mesh,
            EntityRendererProvider.Context context,
            EntityType<?> entityType
    ) {
        // Identity checks against the registered types come before the boss-kind lookup, so these
        // two get their dedicated renderers.
        if (entityType == ModEntities.DURNAN.get()) {
            return new DurnanPatchedRenderer(mesh, context, entityType);
        }
        if (entityType == ModEntities.VAELORN.get()) {
            return new VaelornPatchedRenderer(mesh, context, entityType);
        }
        // A non-null kind marks a boss type handled by BlackCrownBossPatchedRenderer; the kind is
        // passed on so one renderer class serves every such type.
        BossKind kind = ModEntities.bossKind(entityType);
        if (kind != null) {
            return new BlackCrownBossPatchedRenderer(mesh, context, entityType, kind);
        }
        // Any other entity type gets the renderer the original code would have constructed.
        return new PCustomHumanoidEntityRenderer(mesh, context, (EntityType) entityType);
    }

    @Inject(method = "registerCustomEntityRenderer", at = @At("HEAD"))
    private void fritzsrpg$selectBossHumanoidRenderer(
            EntityType<?> entityType,
            String rendererType,
            CompoundTag compound,
            CallbackInfo ci
    ) {
        // Only the three boss groups with renderer type "epicfight:custom" and a true isHumanoid
        // flag are touched; other registrations see the tag unchanged.
        if ((entityType == ModEntities.DURNAN.get()
                || entityType == ModEntities.VAELORN.get()
                || ModEntities.bossKind(entityType) != null)
                && "epicfight:custom".equals(rendererType)
                && compound.getBoolean("isHumanoid")) {
            // Mirror the isHumanoid flag into the "humanoid" key for these entities.
            compound.putBoolean("humanoid", true);
        }
    }
}
