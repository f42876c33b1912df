// Stand-in for Minecraft's ProjectileUtil: only what fritzsrpg calls.
package net.minecraft.world.entity.projectile;

import java.util.Optional;
import java.util.function.Predicate;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public final class ProjectileUtil {
    private ProjectileUtil() {
    }

    /** The first block or matching entity along this tick's motion; a block miss when nothing is in the way. */
    public static HitResult getHitResultOnMoveVector(Entity projectile, Predicate<Entity> filter) {
        Vec3 from = projectile.position();
        Vec3 to = from.add(projectile.getDeltaMovement());
        HitResult blockHit = projectile.level().clip(
                new ClipContext(from, to, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, projectile));
        if (blockHit.getType() != HitResult.Type.MISS) {
            to = blockHit.getLocation();
        }
        EntityHitResult entityHit = getEntityHitResult(projectile, from, to, filter);
        return entityHit != null ? entityHit : blockHit;
    }

    public static EntityHitResult getEntityHitResult(Entity projectile, Vec3 from, Vec3 to, Predicate<Entity> filter) {
        AABB swept = new AABB(from, to).inflate(projectile.getBbWidth() / 2.0 + 1.0);
        EntityHitResult best = null;
        double bestDistance = Double.MAX_VALUE;
        for (Entity candidate : projectile.level().getEntities(projectile, swept, filter)) {
            // Minecraft also takes an entity whose inflated box already contains the start point;
            // here only the clip decides.
            Optional<Vec3> point = candidate.getBoundingBox().inflate(0.3).clip(from, to);
            if (point.isPresent() && point.get().distanceToSqr(from) < bestDistance) {
                bestDistance = point.get().distanceToSqr(from);
                best = new EntityHitResult(candidate, point.get());
            }
        }
        return best;
    }
}
