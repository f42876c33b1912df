// Stand-in for NeoForge's EventPriority: only what fritzsrpg calls.
package net.neoforged.bus.api;

public enum EventPriority {
    HIGHEST, HIGH, NORMAL, LOW, LOWEST
}
