// Stand-in for NeoForge's TriState: only what fritzsrpg calls.
package net.neoforged.neoforge.common.util;

public enum TriState {
    TRUE, DEFAULT, FALSE;
}
