// Stand-in for Minecraft's MutableComponent: only what fritzsrpg calls.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import net.minecraft.ChatFormatting;

public class MutableComponent implements Component {
    private final String literal;
    private final String key;
    private final Object[] args;
    private final List<Component> siblings = new ArrayList<>();
    private Style style = Style.EMPTY;

    MutableComponent(String literal, String key, Object[] args) {
        this.literal = literal;
        this.key = key;
        this.args = args;
    }

    @Override public Style getStyle() { return style; }
    @Override public List<Component> getSiblings() { return siblings; }
    @Override public String getLiteral() { return literal; }
    @Override public String getKey() { return key; }
    @Override public Object[] getArgs() { return args; }

    @Override
    public String getContentsString() {
        if (key == null) return literal;
        StringBuilder out = new StringBuilder(key);
        // Each argument is appended after a space, a component one through its getString;
        // Minecraft instead fills arguments into the translated pattern's placeholders.
        for (Object arg : args) out.append(' ').append(arg instanceof Component component ? component.getString() : String.valueOf(arg));
        return out.toString();
    }

    public MutableComponent setStyle(Style style) {
        this.style = style;
        return this;
    }

    public MutableComponent append(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    public MutableComponent withStyle(ChatFormatting... formats) { return setStyle(this.style.applyFormats(formats)); }

    @Override
    public boolean equals(Object o) {
        return this == o || o instanceof MutableComponent other && Objects.equals(literal, other.literal) && Objects.equals(key, other.key)
                && Arrays.equals(args, other.args) && style.equals(other.style) && siblings.equals(other.siblings);
    }

    @Override
    public int hashCode() { return Objects.hash(literal, key, Arrays.hashCode(args), style, siblings); }

    @Override
    public String toString() { return getString(); }
}
