// Stand-in for NeoForge's MobEffectEvent: only what fritzsrpg calls.
package net.neoforged.neoforge.event.entity.living;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

public abstract class MobEffectEvent extends LivingEvent {
    private final MobEffectInstance effectInstance;

    protected MobEffectEvent(LivingEntity entity, MobEffectInstance effectInstance) {
        super(entity);
        this.effectInstance = effectInstance;
    }

    public MobEffectInstance getEffectInstance() {
        return effectInstance;
    }

    /** Asks whether the effect may be applied; DEFAULT leaves the decision to the game. */
    public static class Applicable extends MobEffectEvent {
        public enum Result {
            APPLY, DEFAULT, DO_NOT_APPLY
        }

        private final Entity effectSource;
        private Result result = Result.DEFAULT;

        public Applicable(LivingEntity entity, MobEffectInstance effectInstance, Entity effectSource) {
            super(entity, effectInstance);
            this.effectSource = effectSource;
        }

        public void setResult(Result result) {
            this.result = result;
        }

        /** The final answer, given what the game itself would decide for DEFAULT. */
        public boolean getApplicationResult(boolean gameDefault) {
            return result == Result.APPLY || result == Result.DEFAULT && gameDefault;
        }
    }
}
