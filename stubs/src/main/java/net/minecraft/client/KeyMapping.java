// Stand-in for Minecraft's KeyMapping: only what fritzsrpg calls.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.network.chat.Component;
import net.neoforged.neoforge.client.settings.KeyConflictContext;

/** A named, bound key whose held state is set by the input (setDown) and read by isDown. */
public class KeyMapping {
    private final String name;
    private final KeyConflictContext conflictContext;
    private final InputConstants.Key key;
    private final String category;
    private boolean down;

    public KeyMapping(String name, KeyConflictContext conflictContext, InputConstants.Type type, int keyCode, String category) {
        this.name = name;
        this.conflictContext = conflictContext;
        this.key = type.getOrCreate(keyCode);
        this.category = category;
    }

    public String getName() {
        return name;
    }

    public boolean isDown() {
        // Ignores the conflict context, unlike NeoForge, where a key reads down only while its
        // context is active.
        return down;
    }

    public void setDown(boolean down) {
        this.down = down;
    }

    public Component getTranslatedKeyMessage() {
        return key.getDisplayName();
    }
}
