// Stand-in for Epic Fight's AttackAnimation: only what fritzsrpg calls.
package yesman.epicfight.api.animation.types;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.phys.Vec3;

import yesman.epicfight.api.animation.AnimationManager;
import yesman.epicfight.api.animation.Joint;
import yesman.epicfight.api.animation.property.AnimationProperty;
import yesman.epicfight.api.asset.AssetAccessor;
import yesman.epicfight.api.collider.MultiOBBCollider;
import yesman.epicfight.api.model.Armature;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;

public class AttackAnimation extends ActionAnimation {
    public final Phase[] phases;

    public AttackAnimation(float transitionTime, float antic, float contactStart, float contactEnd, float recovery,
                           MultiOBBCollider collider, Joint colliderJoint,
                           AnimationManager.AnimationAccessor<? extends AttackAnimation> accessor, AssetAccessor<? extends Armature> armature) {
        this(transitionTime, antic, contactStart, contactEnd, recovery, InteractionHand.MAIN_HAND, collider, colliderJoint, accessor, armature);
    }

    public AttackAnimation(float transitionTime, float antic, float contactStart, float contactEnd, float recovery, InteractionHand hand,
                           MultiOBBCollider collider, Joint colliderJoint,
                           AnimationManager.AnimationAccessor<? extends AttackAnimation> accessor, AssetAccessor<? extends Armature> armature) {
        super(transitionTime, accessor, armature);
        this.phases = new Phase[] {new Phase(0.0F, antic, contactStart, contactEnd, recovery, hand, colliderJoint, collider)};
        this.totalTime = recovery;
    }

    public <V> AttackAnimation addProperty(AnimationProperty.AttackAnimationProperty<V> property, V value) {
        properties.put(property, value);
        return this;
    }

    @Override
    public EntityState getState(float elapsedTime) {
        for (Phase phase : phases) {
            if (elapsedTime >= phase.contactStart && elapsedTime < phase.contactEnd) return EntityState.ATTACK;
        }
        return EntityState.ACTION;
    }

    /**
     * The phase's contact: every living entity (not an ally) within the collider's reach of the attacker's
     * edge, in front of it, takes the attacker's attack damage as a mob attack.
     */
    public void hit(LivingEntityPatch<?> entitypatch, Phase phase) {
        LivingEntity attacker = entitypatch.getOriginal();
        // The hit area is approximated as a horizontal reach in front of the attacker, and the
        // joint is ignored. Epic Fight instead tests the collider's boxes placed on the joint.
        double reach = attacker.getBbWidth() / 2.0 + phase.collider.reach();
        Vec3 facing = attacker.getLookAngle().multiply(1, 0, 1).normalize();
        float damage = (float) attacker.getAttributeValue(Attributes.ATTACK_DAMAGE);
        for (LivingEntity victim : attacker.level().getEntitiesOfClass(LivingEntity.class, attacker.getBoundingBox().inflate(reach),
                victim -> victim != attacker && victim.isAlive() && !attacker.isAlliedTo(victim))) {
            Vec3 offset = victim.position().subtract(attacker.position()).multiply(1, 0, 1);
            if (offset.length() - victim.getBbWidth() / 2.0 <= reach && facing.dot(offset.normalize()) > 0.0) {
                victim.hurt(attacker.damageSources().mobAttack(attacker), damage);
            }
        }
    }

    public static class Phase {
        public final float start;
        public final float antic;
        public final float contactStart;
        public final float contactEnd;
        public final float recovery;
        public final InteractionHand hand;
        public final Joint joint;
        public final MultiOBBCollider collider;

        public Phase(float start, float antic, float contactStart, float contactEnd, float recovery, InteractionHand hand,
                     Joint joint, MultiOBBCollider collider) {
            this.start = start;
            this.antic = antic;
            this.contactStart = contactStart;
            this.contactEnd = contactEnd;
            this.recovery = recovery;
            this.hand = hand;
            this.joint = joint;
            this.collider = collider;
        }
    }
}
