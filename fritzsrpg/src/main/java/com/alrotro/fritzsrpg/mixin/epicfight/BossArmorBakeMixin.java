/*
 * Routes the single bakeMeshFromCubes call inside Epic Fight's armor transform through
 * BossArmorSkinning.duringBake. It passes whether the stack's item is a BossArmorItem, along with
 * a callback that runs the original bake. The mesh that duringBake returns is the one the armor
 * transform receives.
 */
package com.alrotro.fritzsrpg.mixin.epicfight;

import com.alrotro.fritzsrpg.compat.epicfight.BossArmorSkinning;
import com.alrotro.fritzsrpg.item.BossArmorItem;

import java.util.List;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

import yesman.epicfight.api.client.model.SkinnedMesh;
import yesman.epicfight.compat.geckolib.client.GeoModelTransformer;

/**
 * Wraps the armor mesh bake in {@link BossArmorSkinning}'s bake scope, flagged
 * by whether the baked stack is a boss armor piece.
 */
@Mixin(value = GeoModelTransformer.class, remap = false)
public abstract class BossArmorBakeMixin {
    /**
     * Binds to the target's private static baker so the redirect can still call the original; the
     * thrown body is replaced when the mixin is applied.
     */
    @Shadow
    private static SkinnedMesh bakeMeshFromCubes(List<?> chunks) {
        throw new AssertionError("Mixin shadow");
    }

    /**
     * With require and allow both set to 1, application fails unless exactly one matching call
     * site exists in transformArmorModel.
     */
    @Redirect(
            method = "transformArmorModel(Lnet/minecraft/client/model/HumanoidModel;Lnet/minecraft/world/entity/LivingEntity;Lnet/minecraft/world/item/ItemStack;Lnet/minecraft/world/entity/EquipmentSlot;)Lyesman/epicfight/api/client/model/SkinnedMesh;",
            at = @At(value = "INVOKE", target = "Lyesman/epicfight/compat/geckolib/client/GeoModelTransformer;bakeMeshFromCubes(Ljava/util/List;)Lyesman/epicfight/api/client/model/SkinnedMesh;"),
            require = 1,
            allow = 1
    )
    private SkinnedMesh fritzsrpg$bakeFittedBossArmor(List<?> chunks, HumanoidModel<?> model, LivingEntity entity, ItemStack itemStack, EquipmentSlot slot) {
        return BossArmorSkinning.duringBake(
                itemStack.getItem() instanceof BossArmorItem,
                () -> bakeMeshFromCubes(chunks)
        );
    }
}
