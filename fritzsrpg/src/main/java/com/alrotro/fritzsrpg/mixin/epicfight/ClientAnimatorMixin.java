/*
 * Gives Epic Fight's client animator custom living-motion animations for Durnan, Vaelorn and Black
 * Crown bosses by writing straight into its living-animation map through AnimatorAccessor. The
 * postInit redirect installs the entries before the initial animation is looked up. Two HEAD
 * injections on tick write them again before every tick, so entries changed in the meantime are
 * overwritten. Each install is a plain put per motion, so repeating it only rewrites the same keys
 * and leaves other motions in the map untouched.
 */
package com.alrotro.fritzsrpg.mixin.epicfight;

import com.alrotro.fritzsrpg.compat.epicfight.BlackCrownBossAnimations;
import com.alrotro.fritzsrpg.compat.epicfight.DurnanEpicFightAnimations;
import com.alrotro.fritzsrpg.compat.epicfight.VaelornEpicFightAnimations;
import com.alrotro.fritzsrpg.entity.DurnanEntity;
import com.alrotro.fritzsrpg.entity.VaelornEntity;
import com.alrotro.fritzsrpg.entity.boss.BlackCrownBossEntity;
import com.alrotro.fritzsrpg.entity.boss.BossKind;

import java.util.Map;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import yesman.epicfight.api.animation.LivingMotion;
import yesman.epicfight.api.animation.LivingMotions;
import yesman.epicfight.api.animation.types.StaticAnimation;
import yesman.epicfight.api.asset.AssetAccessor;
import yesman.epicfight.api.client.animation.ClientAnimator;

@Mixin(value = ClientAnimator.class, remap = false)
public abstract class ClientAnimatorMixin {
    /**
     * {@code postInit} looks up the initial animation before the first
     * {@code tick()} runs, so the custom living animations are installed
     * immediately before that lookup.
     */
    @Redirect(
            method = "postInit",
            at = @At(value = "INVOKE", target = "Ljava/util/Map;get(Ljava/lang/Object;)Ljava/lang/Object;"),
            require = 1
    )
    private Object fritzsrpg$resolveBossInitialAnimation(Map<?, ?> table, Object motion) {
        // Each Map.get call in postInit passes through here; the first lookup is kept for entities
        // that match none of the three checks below.
        Object animation = table.get(motion);
        ClientAnimator animator = (ClientAnimator) (Object) this;
        // After installing, the table is read again so the new entry for this motion wins; if the
        // motion still has no entry and is IDLE, Durnan's idle clip is returned directly.
        if (animator.getEntityPatch().getOriginal() instanceof DurnanEntity) {
            fritzsrpg$installDurnanLivingAnimations(animator);
            animation = table.get(motion);
            if (animation == null && motion == LivingMotions.IDLE) {
                animation = DurnanEpicFightAnimations.idle();
            }
        }
        // Vaelorn follows the same install, re-read and idle fallback.
        if (animator.getEntityPatch().getOriginal() instanceof VaelornEntity) {
            fritzsrpg$installVaelornLivingAnimations(animator);
            animation = table.get(motion);
            if (animation == null && motion == LivingMotions.IDLE) {
                animation = VaelornEpicFightAnimations.idle();
            }
        }
        // For bosses the clips depend on boss.kind(), and the idle fallback asks
        // BlackCrownBossAnimations for that kind's "idle" clip.
        if (animator.getEntityPatch().getOriginal() instanceof BlackCrownBossEntity boss) {
            fritzsrpg$installCrownAnimations(animator, boss.kind());
            animation = table.get(motion);
            if (animation == null && motion == LivingMotions.IDLE) {
                animation = BlackCrownBossAnimations.clip(boss.kind(), "idle");
            }
        }
        return animation;
    }

    /**
     * Durnan and Vaelorn are reinstalled at the start of each tick; Black Crown bosses are handled
     * by the separate tick hook below, and both hooks run before the tick body.
     */
    @Inject(method = "tick", at = @At("HEAD"))
    private void fritzsrpg$keepLivingAnimationsAfterPatchSync(CallbackInfo ci) {
        ClientAnimator animator = (ClientAnimator) (Object) this;
        if (animator.getEntityPatch().getOriginal() instanceof DurnanEntity) {
            fritzsrpg$installDurnanLivingAnimations(animator);
        }
        if (animator.getEntityPatch().getOriginal() instanceof VaelornEntity) {
            fritzsrpg$installVaelornLivingAnimations(animator);
        }
    }

    /**
     * Several motions share a clip: CHASE reuses run, JUMP reuses fall, and BLOCK, BLOCK_SHIELD
     * and SPELLCAST all use guard.
     */
    private static void fritzsrpg$installDurnanLivingAnimations(ClientAnimator animator) {
        Map<LivingMotion, AssetAccessor<? extends StaticAnimation>> table =
                ((AnimatorAccessor) animator).fritzsrpg$getLivingAnimations();
        table.put(LivingMotions.IDLE, DurnanEpicFightAnimations.idle());
        table.put(LivingMotions.WALK, DurnanEpicFightAnimations.walk());
        table.put(LivingMotions.RUN, DurnanEpicFightAnimations.run());
        table.put(LivingMotions.CHASE, DurnanEpicFightAnimations.run());
        table.put(LivingMotions.JUMP, DurnanEpicFightAnimations.fall());
        table.put(LivingMotions.FALL, DurnanEpicFightAnimations.fall());
        table.put(LivingMotions.DEATH, DurnanEpicFightAnimations.death());
        table.put(LivingMotions.BLOCK, DurnanEpicFightAnimations.guard());
        table.put(LivingMotions.BLOCK_SHIELD, DurnanEpicFightAnimations.guard());
        table.put(LivingMotions.SPELLCAST, DurnanEpicFightAnimations.guard());
    }

    /**
     * Runs for Black Crown bosses only; kind() is read on every tick, so the installed clips
     * follow whatever kind the boss reports.
     */
    @Inject(method = "tick", at = @At("HEAD"))
    private void fritzsrpg$keepCrownAnimations(CallbackInfo ci) {
        ClientAnimator animator = (ClientAnimator) (Object) this;
        if (animator.getEntityPatch().getOriginal() instanceof BlackCrownBossEntity boss) {
            fritzsrpg$installCrownAnimations(animator, boss.kind());
        }
    }

    /**
     * Uses the same motion-to-clip layout as the Durnan and Vaelorn installers, but resolves each
     * clip by name for the given boss kind.
     */
    private static void fritzsrpg$installCrownAnimations(ClientAnimator animator, BossKind kind) {
        Map<LivingMotion, AssetAccessor<? extends StaticAnimation>> table =
                ((AnimatorAccessor) animator).fritzsrpg$getLivingAnimations();
        // The map is only iterated, and its iteration order does not matter because every motion
        // key appears once and each entry is a separate put.
        for (var entry : Map.ofEntries(
                Map.entry(LivingMotions.IDLE, "idle"),
                Map.entry(LivingMotions.WALK, "walk"),
                Map.entry(LivingMotions.RUN, "run"),
                Map.entry(LivingMotions.CHASE, "run"),
                Map.entry(LivingMotions.JUMP, "fall"),
                Map.entry(LivingMotions.FALL, "fall"),
                Map.entry(LivingMotions.DEATH, "death"),
                Map.entry(LivingMotions.BLOCK, "guard"),
                Map.entry(LivingMotions.BLOCK_SHIELD, "guard"),
                Map.entry(LivingMotions.SPELLCAST, "guard")
        ).entrySet()) {
            table.put(entry.getKey(), BlackCrownBossAnimations.clip(kind, entry.getValue()));
        }
    }

    /**
     * Mirror of the Durnan installer with Vaelorn's clips.
     */
    private static void fritzsrpg$installVaelornLivingAnimations(ClientAnimator animator) {
        Map<LivingMotion, AssetAccessor<? extends StaticAnimation>> table =
                ((AnimatorAccessor) animator).fritzsrpg$getLivingAnimations();
        table.put(LivingMotions.IDLE, VaelornEpicFightAnimations.idle());
        table.put(LivingMotions.WALK, VaelornEpicFightAnimations.walk());
        table.put(LivingMotions.RUN, VaelornEpicFightAnimations.run());
        table.put(LivingMotions.CHASE, VaelornEpicFightAnimations.run());
        table.put(LivingMotions.JUMP, VaelornEpicFightAnimations.fall());
        table.put(LivingMotions.FALL, VaelornEpicFightAnimations.fall());
        table.put(LivingMotions.DEATH, VaelornEpicFightAnimations.death());
        table.put(LivingMotions.BLOCK, VaelornEpicFightAnimations.guard());
        table.put(LivingMotions.BLOCK_SHIELD, VaelornEpicFightAnimations.guard());
        table.put(LivingMotions.SPELLCAST, VaelornEpicFightAnimations.guard());
    }
}
