// Stand-in for Epic Fight's EntityState: only what fritzsrpg calls.
package yesman.epicfight.api.animation.types;

public record EntityState(boolean inaction, boolean attacking) {
    public static final EntityState DEFAULT = new EntityState(false, false);
    public static final EntityState ACTION = new EntityState(true, false);
    public static final EntityState ATTACK = new EntityState(true, true);
}
