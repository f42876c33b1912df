// Stand-in for Epic Fight's ServerPlayerPatch: only what fritzsrpg calls.
package yesman.epicfight.world.capabilities.entitypatch.player;

import net.minecraft.server.level.ServerPlayer;

import yesman.epicfight.registry.entries.EpicFightAttributes;

public class ServerPlayerPatch extends PlayerPatch<ServerPlayer> {
    public ServerPlayerPatch(ServerPlayer original) {
        super(original);
    }

    /** One server tick of the player: stamina regains STAMINA_REGEN per second (a twentieth a tick), up to the max. */
    public void serverTick() {
        setStamina(getStamina() + (float) original.getAttributeValue(EpicFightAttributes.STAMINA_REGEN) / 20.0F);
    }
}
