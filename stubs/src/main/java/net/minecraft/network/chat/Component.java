// Stand-in for Minecraft's Component: only what fritzsrpg calls.
package net.minecraft.network.chat;

import java.util.List;

/**
 * Chat text: either a literal or a translation key with arguments, plus a style and siblings.
 * With no language files, getString() renders a translatable as its key followed by its args.
 */
public interface Component {
    static MutableComponent literal(String text) { return new MutableComponent(text, null, new Object[0]); }

    static MutableComponent translatable(String key) { return new MutableComponent(null, key, new Object[0]); }

    static MutableComponent translatable(String key, Object... args) { return new MutableComponent(null, key, args.clone()); }

    static MutableComponent empty() { return literal(""); }

    Style getStyle();

    List<Component> getSiblings();

    /** The literal text, or null for a translatable. */
    String getLiteral();

    /** The translation key, or null for a literal. */
    String getKey();

    Object[] getArgs();

    /** This component alone (no siblings) as plain text. */
    String getContentsString();

    default String getString() {
        StringBuilder out = new StringBuilder(getContentsString());
        for (Component sibling : getSiblings()) out.append(sibling.getString());
        return out.toString();
    }

    default MutableComponent plainCopy() {
        return getKey() != null ? new MutableComponent(null, getKey(), getArgs().clone()) : new MutableComponent(getLiteral(), null, new Object[0]);
    }

    default MutableComponent copy() {
        MutableComponent copy = plainCopy().setStyle(getStyle());
        for (Component sibling : getSiblings()) copy.append(sibling);
        return copy;
    }
}
