// Stand-in for Minecraft's WaterAvoidingRandomStrollGoal: only what fritzsrpg calls.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.phys.AABB;

/** Now and then walks to a random dry spot within ten blocks. */
public class WaterAvoidingRandomStrollGoal extends Goal {
    protected final PathfinderMob mob;
    private final double speedModifier;
    private double wantedX;
    private double wantedY;
    private double wantedZ;

    public WaterAvoidingRandomStrollGoal(PathfinderMob mob, double speedModifier) {
        this.mob = mob;
        this.speedModifier = speedModifier;
        setFlags(EnumSet.of(Flag.MOVE));
    }

    @Override
    public boolean canUse() {
        // Having a target blocks strolling here, while Minecraft's stroll goal does not check the
        // target at all.
        if (mob.getTarget() != null || mob.getRandom().nextInt(120) != 0) {
            return false;
        }
        wantedX = mob.getX() + mob.getRandom().nextInt(21) - 10;
        wantedY = mob.getY() + mob.getRandom().nextInt(7) - 3;
        wantedZ = mob.getZ() + mob.getRandom().nextInt(21) - 10;
        AABB spot = mob.getBoundingBox().move(wantedX - mob.getX(), wantedY - mob.getY(), wantedZ - mob.getZ());
        return !mob.level().containsAnyLiquid(spot);
    }

    @Override
    public boolean canContinueToUse() {
        return !mob.getNavigation().isDone();
    }

    @Override
    public void start() {
        mob.getNavigation().moveTo(wantedX, wantedY, wantedZ, speedModifier);
    }

    @Override
    public void stop() {
        mob.getNavigation().stop();
    }
}
