// Stand-in for Mojang's Blaze3D library, InputConstants: only what fritzsrpg calls.
package com.mojang.blaze3d.platform;

import java.util.Locale;

import net.minecraft.network.chat.Component;

public class InputConstants {
    public static final int KEY_H = 72;

    public enum Type {
        KEYSYM("key.keyboard"), SCANCODE("scancode"), MOUSE("key.mouse");

        private final String prefix;

        Type(String prefix) {
            this.prefix = prefix;
        }

        public Key getOrCreate(int value) {
            return new Key(this, value);
        }
    }

    /** A key or mouse button; its name is "key.keyboard.h" for a letter key, otherwise the prefix and the code. */
    public record Key(Type type, int value) {
        public String getName() {
            if (type == Type.KEYSYM && (value >= 'A' && value <= 'Z' || value >= '0' && value <= '9')) {
                return type.prefix + "." + String.valueOf((char) value).toLowerCase(Locale.ROOT);
            }
            // Other codes give the prefix and the number, unlike Minecraft's names such as
            // key.keyboard.space.
            return type.prefix + "." + value;
        }

        public Component getDisplayName() {
            return Component.translatable(getName());
        }
    }
}
