// Stand-in for NeoForge's RegisterMenuScreensEvent: only what fritzsrpg calls.
package net.neoforged.neoforge.client.event;

import net.neoforged.bus.api.Event;

/** Shape only: register(menuType, screenConstructor) needs client screen types not modelled yet. */
public class RegisterMenuScreensEvent extends Event {
}
