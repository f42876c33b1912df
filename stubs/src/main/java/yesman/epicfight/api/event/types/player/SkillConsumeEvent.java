// Stand-in for Epic Fight's SkillConsumeEvent: only what fritzsrpg calls.
package yesman.epicfight.api.event.types.player;

import yesman.epicfight.skill.Skill;
import yesman.epicfight.world.capabilities.entitypatch.player.PlayerPatch;

public class SkillConsumeEvent {
    private final PlayerPatch<?> playerpatch;
    private final Skill skill;
    private final Skill.Resource resourceType;
    private float amount;

    public SkillConsumeEvent(PlayerPatch<?> playerpatch, Skill skill, Skill.Resource resourceType, float amount) {
        this.playerpatch = playerpatch;
        this.skill = skill;
        this.resourceType = resourceType;
        this.amount = amount;
    }

    public Skill.Resource getResourceType() {
        return resourceType;
    }

    public float getAmount() {
        return amount;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }
}
