// Stand-in for Epic Fight's AbstractClientPlayerPatch: only what fritzsrpg calls.
package yesman.epicfight.client.world.capabilites.entitypatch.player;

import net.minecraft.world.entity.player.Player;

import yesman.epicfight.world.capabilities.entitypatch.player.PlayerPatch;

public class AbstractClientPlayerPatch<T extends Player> extends PlayerPatch<T> {
    public float modelYRotO2;

    public AbstractClientPlayerPatch(T original) {
        super(original);
    }
}
