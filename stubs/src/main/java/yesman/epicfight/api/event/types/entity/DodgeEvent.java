// Stand-in for Epic Fight's DodgeEvent: only what fritzsrpg calls.
package yesman.epicfight.api.event.types.entity;

import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;

public class DodgeEvent {
    private final LivingEntityPatch<?> entitypatch;

    public DodgeEvent(LivingEntityPatch<?> entitypatch) {
        this.entitypatch = entitypatch;
    }
}
