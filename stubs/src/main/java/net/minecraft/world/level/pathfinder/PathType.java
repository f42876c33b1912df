// Stand-in for Minecraft's PathType: only what fritzsrpg calls.
package net.minecraft.world.level.pathfinder;

public enum PathType {
    BLOCKED(-1.0F),
    OPEN(0.0F),
    WALKABLE(0.0F),
    WATER(8.0F),
    LAVA(-1.0F),
    DANGER_FIRE(8.0F),
    DAMAGE_FIRE(16.0F);

    private final float malus;

    /**
     * Nothing reads malus here; Minecraft's PathType exposes it through getMalus().
     */
    PathType(float malus) { this.malus = malus; }
}
