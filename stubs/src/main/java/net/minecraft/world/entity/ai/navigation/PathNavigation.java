// Stand-in for Minecraft's PathNavigation: only what fritzsrpg calls.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;

/** Straight-line navigation: steers the move control toward a point or a followed entity until close enough. */
public class PathNavigation {
    protected final Mob mob;
    private Entity targetEntity;
    private double targetX;
    private double targetY;
    private double targetZ;
    private double speedModifier;
    private boolean moving;

    public PathNavigation(Mob mob) {
        this.mob = mob;
    }

    /**
     * This always reports success and plots no path around blocks, whereas Minecraft's navigation
     * returns false when it finds no path.
     */
    public boolean moveTo(double x, double y, double z, double speed) {
        this.targetEntity = null;
        this.targetX = x;
        this.targetY = y;
        this.targetZ = z;
        this.speedModifier = speed;
        this.moving = true;
        return true;
    }

    public boolean moveTo(Entity entity, double speed) {
        moveTo(entity.getX(), entity.getY(), entity.getZ(), speed);
        this.targetEntity = entity;
        return true;
    }

    public void stop() {
        moving = false;
        targetEntity = null;
    }

    public boolean isDone() {
        return !moving;
    }


    public void tick() {
        if (!moving) {
            return;
        }
        if (targetEntity != null) {
            if (!targetEntity.isAlive()) {
                stop();
                return;
            }
            targetX = targetEntity.getX();
            targetY = targetEntity.getY();
            targetZ = targetEntity.getZ();
        }
        double reach = Math.max(0.5, mob.getBbWidth());
        if (mob.distanceToSqr(targetX, targetY, targetZ) < reach * reach) {
            stop();
            return;
        }
        mob.getMoveControl().setWantedPosition(targetX, targetY, targetZ, speedModifier);
    }
}
