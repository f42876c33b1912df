// Stand-in for NeoForge's Event: only what fritzsrpg calls.
package net.neoforged.bus.api;

public abstract class Event {
    boolean canceled;
}
