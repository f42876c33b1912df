// Stand-in for NeoForge's KeyConflictContext: only what fritzsrpg calls.
package net.neoforged.neoforge.client.settings;

public enum KeyConflictContext {
    UNIVERSAL, GUI, IN_GAME
}
