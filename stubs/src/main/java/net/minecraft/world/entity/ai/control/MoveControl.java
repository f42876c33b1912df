// Stand-in for Minecraft's MoveControl: only what fritzsrpg calls.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.phys.Vec3;

/** Steers the mob straight toward a wanted position, or strafes; flying (no-gravity) mobs move in 3D. */
public class MoveControl {
    protected final Mob mob;
    protected double wantedX;
    protected double wantedY;
    protected double wantedZ;
    protected double speedModifier;
    protected float strafeForwards;
    protected float strafeRight;
    protected Operation operation = Operation.WAIT;

    public MoveControl(Mob mob) {
        this.mob = mob;
    }


    public void setWantedPosition(double x, double y, double z, double speed) {
        this.wantedX = x;
        this.wantedY = y;
        this.wantedZ = z;
        this.speedModifier = speed;
        this.operation = Operation.MOVE_TO;
    }

    public void strafe(float forwards, float right) {
        this.strafeForwards = forwards;
        this.strafeRight = right;
        // The game's strafe always switches to STRAFE, even when both inputs are zero.
        this.operation = forwards == 0.0F && right == 0.0F ? Operation.WAIT : Operation.STRAFE;
    }




    public void tick() {
        double speed = mob.getAttributeValue(Attributes.MOVEMENT_SPEED) * speedModifier;
        Vec3 motion = mob.getDeltaMovement();
        // Off the ground, or leaving it, a walking mob keeps its momentum (a knockback, a fall): it steers only on the ground.
        if (!mob.isNoGravity() && (!mob.onGround() || motion.y > 0.0)) {
            operation = Operation.WAIT;
            return;
        }
        if (operation == Operation.STRAFE) {
            double yaw = Math.toRadians(mob.getYRot());
            double x = -Math.sin(yaw) * strafeForwards + Math.cos(yaw) * strafeRight;
            double z = Math.cos(yaw) * strafeForwards + Math.sin(yaw) * strafeRight;
            mob.setDeltaMovement(x * speed, motion.y, z * speed);
            operation = Operation.WAIT;
        } else if (operation == Operation.MOVE_TO) {
            operation = Operation.WAIT;
            Vec3 offset = new Vec3(wantedX - mob.getX(), wantedY - mob.getY(), wantedZ - mob.getZ());
            boolean flying = mob.isNoGravity();
            Vec3 direction = flying ? offset : new Vec3(offset.x, 0.0, offset.z);
            if (direction.lengthSqr() < 2.5E-7) {
                return;
            }
            // The yaw is set at once and the velocity directly here; the game turns the mob at
            // most 90 degrees a tick and moves it through its speed and forward input.
            mob.setYRot((float) Math.toDegrees(Math.atan2(offset.z, offset.x)) - 90.0F);
            Vec3 step = direction.normalize().scale(Math.min(speed, direction.length()));
            mob.setDeltaMovement(step.x, flying ? step.y : motion.y, step.z);
        }
    }

    protected enum Operation {
        WAIT,
        MOVE_TO,
        STRAFE
    }
}
