/*
 * Hooks progression into a server player's Epic Fight patch. Endurance rank lowers stamina skill
 * costs, and dodges are forwarded to ProgressionGameplayEvents. Both listeners are tagged with
 * LISTENER_ID, so registerPlayer first removes any earlier pair and calling it again leaves
 * exactly one set. restoreStamina and staminaRatio read and write the same patch's stamina and
 * fall back quietly when the player has no patch.
 */
package com.alrotro.fritzsrpg.compat.epicfight;

import com.alrotro.fritzsrpg.progression.ProgressionAttribute;
import com.alrotro.fritzsrpg.progression.ProgressionGameplayEvents;
import com.alrotro.fritzsrpg.progression.ProgressionService;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;

import yesman.epicfight.api.event.EpicFightEventHooks;
import yesman.epicfight.api.event.IdentifierProvider;
import yesman.epicfight.api.event.types.entity.DodgeEvent;
import yesman.epicfight.api.event.types.player.SkillConsumeEvent;
import yesman.epicfight.skill.Skill;
import yesman.epicfight.world.capabilities.EpicFightCapabilities;
import yesman.epicfight.world.capabilities.entitypatch.player.ServerPlayerPatch;

/**
 * Connects progression to Epic Fight's server-player stamina and combat hooks.
 */
public final class ProgressionEpicFightCompat {
    /**
     * A single constant tag, so both listeners can be removed together.
     */
    private static final IdentifierProvider LISTENER_ID =
            IdentifierProvider.constant(ResourceLocation.fromNamespaceAndPath("fritzsrpg", "progression"));

    private ProgressionEpicFightCompat() {
    }

    public static void registerPlayer(ServerPlayer player) {
        ServerPlayerPatch patch = EpicFightCapabilities.getServerPlayerPatch(player);
        // Without a patch nothing is registered, and the call has no effect.
        if (patch == null) {
            return;
        }

        // Removing first keeps listeners from stacking when this runs more than once for the same
        // player.
        patch.getEventListener().removeListenersBelongTo(LISTENER_ID);
        patch.getEventListener().registerEvent(EpicFightEventHooks.Player.CONSUME_SKILL, (SkillConsumeEvent event) -> {
            if (event.getResourceType() != Skill.Resource.STAMINA) {
                return;
            }
            // The rank is read each time the event fires, so a rank change applies without
            // registering again.
            int endurance = ProgressionService.get(player).rank(ProgressionAttribute.ENDURANCE);
            // Ranks 10 and up give 10%, ranks 5 to 9 give 5%, and anything lower gives nothing.
            // For example, rank 7 with a cost of 20 gives 20 × 0.95 = 19.
            float reduction = endurance >= 10 ? 0.10F : endurance >= 5 ? 0.05F : 0.0F;
            if (reduction > 0.0F) {
                event.setAmount(Math.max(0.0F, event.getAmount() * (1.0F - reduction)));
            }
        }, LISTENER_ID);
        // The dodge event itself is ignored; only the captured player is passed on.
        patch.getEventListener().registerEvent(EpicFightEventHooks.Entity.ON_DODGE, (DodgeEvent event) -> ProgressionGameplayEvents.onEpicDodge(player), LISTENER_ID);
    }

    /**
     * Adds a fraction of maximum stamina, capped at the maximum, and returns true only if stamina
     * actually rose. For example, with max 20, fraction 0.25 and 18 stored, the result is min(20,
     * 23) = 20 and true; at full stamina the result is false.
     */
    public static boolean restoreStamina(ServerPlayer player, float fraction) {
        ServerPlayerPatch patch = EpicFightCapabilities.getServerPlayerPatch(player);
        if (patch == null || fraction <= 0.0F) {
            return false;
        }
        float maximum = patch.getMaxStamina();
        if (maximum <= 0.0F) {
            return false;
        }
        float before = patch.getStamina();
        patch.setStamina(Math.min(maximum, before + maximum * fraction));
        return patch.getStamina() > before;
    }

    /**
     * Returns current over maximum stamina. When there is no patch or the maximum is not positive,
     * it reports 1.0, the same as full.
     */
    public static float staminaRatio(ServerPlayer player) {
        ServerPlayerPatch patch = EpicFightCapabilities.getServerPlayerPatch(player);
        if (patch == null || patch.getMaxStamina() <= 0.0F) {
            return 1.0F;
        }
        return patch.getStamina() / patch.getMaxStamina();
    }
}
