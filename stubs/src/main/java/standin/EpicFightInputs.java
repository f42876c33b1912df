// The stand-in game's typed inputs for Epic Fight's player side: `dodge` (Dev's step skill, paid in stamina).
package standin;

import net.minecraft.resources.ResourceLocation;

import yesman.epicfight.api.event.EpicFightEventHooks;
import yesman.epicfight.api.event.types.entity.DodgeEvent;
import yesman.epicfight.api.event.types.player.SkillConsumeEvent;
import yesman.epicfight.skill.Skill;
import yesman.epicfight.world.capabilities.EpicFightCapabilities;
import yesman.epicfight.world.capabilities.entitypatch.player.ServerPlayerPatch;

final class EpicFightInputs {
    private static final Skill STEP = new Skill(ResourceLocation.fromNamespaceAndPath("epicfight", "step"));
    private static final float STEP_STAMINA = 4.0F;

    private EpicFightInputs() {
    }

    static void register(Game game) {
        game.inputs.put("dodge", args -> dodge(game));
    }

    /** CONSUME_SKILL on the player's listener (its hooks may change the cost), the stamina taken, then ON_DODGE. */
    private static void dodge(Game game) {
        ServerPlayerPatch patch = EpicFightCapabilities.getServerPlayerPatch(game.player);
        SkillConsumeEvent consume = patch.getEventListener().post(EpicFightEventHooks.Player.CONSUME_SKILL,
                new SkillConsumeEvent(patch, STEP, Skill.Resource.STAMINA, STEP_STAMINA));
        float before = patch.getStamina();
        if (before < consume.getAmount()) {
            System.out.println("dodge: not enough stamina (" + WorldInputs.number(before) + ", needs " + WorldInputs.number(consume.getAmount()) + ")");
            return;
        }
        patch.setStamina(before - consume.getAmount());
        patch.getEventListener().post(EpicFightEventHooks.Entity.ON_DODGE, new DodgeEvent(patch));
        System.out.println("dodge: stamina " + WorldInputs.number(before) + " -> " + WorldInputs.number(patch.getStamina())
                + " of " + WorldInputs.number(patch.getMaxStamina()) + " (cost " + WorldInputs.number(consume.getAmount()) + ")");
    }
}
