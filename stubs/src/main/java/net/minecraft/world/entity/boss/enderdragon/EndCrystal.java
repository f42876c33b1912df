// Stand-in for Minecraft's EndCrystal: only what fritzsrpg calls.
package net.minecraft.world.entity.boss.enderdragon;

import net.minecraft.core.BlockPos;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/** A crystal that never moves and breaks on the first hit. */
public class EndCrystal extends Entity {
    public int time;
    private BlockPos beamTarget;
    private boolean showBottom = true;

    public EndCrystal(EntityType<? extends EndCrystal> type, Level level) {
        super(type, level);
        this.time = getRandom().nextInt(100000);
        this.blocksBuilding = true;
    }

    @Override
    public void tick() {
        super.tick();
        time++;
    }

    @Override
    public boolean isPickable() {
        return true;
    }

    @Override
    public boolean hurt(DamageSource source, float amount) {
        if (isInvulnerableTo(source)) {
            return false;
        }
        if (!isRemoved() && !level().isClientSide) {
            // This only removes the crystal, whereas Minecraft's crystal also explodes unless
            // explosion damage broke it, and ignores hits from the dragon.
            remove(RemovalReason.KILLED);
        }
        return true;
    }

    public void setBeamTarget(BlockPos beamTarget) {
        this.beamTarget = beamTarget;
    }

    public void setShowBottom(boolean showBottom) {
        this.showBottom = showBottom;
    }
}
