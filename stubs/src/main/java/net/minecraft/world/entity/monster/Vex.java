// Stand-in for Minecraft's Vex: only what fritzsrpg calls.
package net.minecraft.world.entity.monster;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

/** A small flying monster bound to an owner; it ignores gravity and flies where its move control steers it. */
public class Vex extends Monster {
    /**
     * Minecraft's Vex acts on these; here owner, origin and charging are only stored.
     */
    private Mob owner;
    private BlockPos boundOrigin;
    private boolean charging;

    public Vex(EntityType<? extends Vex> type, Level level) {
        super(type, level);
        this.xpReward = 3;
        setNoGravity(true);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Monster.createMonsterAttributes().add(Attributes.MAX_HEALTH, 14.0).add(Attributes.ATTACK_DAMAGE, 4.0);
    }

    public void setOwner(Mob owner) {
        this.owner = owner;
    }

    public void setBoundOrigin(BlockPos boundOrigin) {
        this.boundOrigin = boundOrigin;
    }

    public void setIsCharging(boolean charging) {
        this.charging = charging;
    }
}
