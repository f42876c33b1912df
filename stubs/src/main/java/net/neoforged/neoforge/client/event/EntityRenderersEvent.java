// Stand-in for NeoForge's EntityRenderersEvent: only what fritzsrpg calls.
package net.neoforged.neoforge.client.event;

import net.neoforged.bus.api.Event;

/** Shape only: registerEntityRenderer needs client renderer types not modelled yet. */
public abstract class EntityRenderersEvent extends Event {
    public static class RegisterRenderers extends EntityRenderersEvent {
    }
}
