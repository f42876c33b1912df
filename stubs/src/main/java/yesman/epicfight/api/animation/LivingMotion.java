// Stand-in for Epic Fight's LivingMotion: only what fritzsrpg calls.
package yesman.epicfight.api.animation;

public interface LivingMotion {
}
