// Stand-in for Epic Fight's LivingMotions: only what fritzsrpg calls.
package yesman.epicfight.api.animation;

public enum LivingMotions implements LivingMotion {
    IDLE, WALK, RUN, CHASE, JUMP, FALL, DEATH, BLOCK, BLOCK_SHIELD, SPELLCAST
}
