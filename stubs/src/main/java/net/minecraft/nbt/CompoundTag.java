// Stand-in for Minecraft's CompoundTag: only what fritzsrpg calls.
package net.minecraft.nbt;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.mojang.serialization.Codec;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Map-backed compound. Numbers are stored boxed and read back with numeric conversion (as in the
 * game, a boolean is a byte); missing or mistyped keys read as 0 / "" / false / a fresh empty tag.
 */
public class CompoundTag implements Tag {
    /**
     * The JSON form, as saves keep it: ints, doubles, strings, compounds and lists as themselves; the other
     * number types and UUIDs as a one-entry object {"#long": 5}, so that they read back as the same type.
     */
    public static final Codec<CompoundTag> CODEC = Codec.of(CompoundTag::toJson, json -> compound(json.getAsJsonObject()));

    private final Map<String, Object> values = new LinkedHashMap<>();

    @Override public byte getId() { return TAG_COMPOUND; }

    public Set<String> getAllKeys() { return values.keySet(); }

    public boolean isEmpty() { return values.isEmpty(); }

    public boolean contains(String key) { return values.containsKey(key); }

    public byte getTagType(String key) { return typeOf(values.get(key)); }

    public void remove(String key) { values.remove(key); }

    public Tag put(String key, Tag tag) {
        Object previous = values.put(key, tag);
        return previous instanceof Tag old ? old : null;
    }

    /**
     * Numbers, strings and UUIDs are kept as plain Java values rather than Tag objects, so this
     * returns null for them, where the game returns the stored numeric or string tag.
     */
    public Tag get(String key) { return values.get(key) instanceof Tag tag ? tag : null; }

    public void putByte(String key, byte value) { values.put(key, value); }
    public void putShort(String key, short value) { values.put(key, value); }
    public void putInt(String key, int value) { values.put(key, value); }
    public void putLong(String key, long value) { values.put(key, value); }
    public void putFloat(String key, float value) { values.put(key, value); }
    public void putDouble(String key, double value) { values.put(key, value); }
    public void putBoolean(String key, boolean value) { values.put(key, (byte) (value ? 1 : 0)); }
    public void putString(String key, String value) { values.put(key, value); }
    public void putUUID(String key, UUID value) { values.put(key, value); }

    private Number number(String key) { return values.get(key) instanceof Number number ? number : 0; }

    public byte getByte(String key) { return number(key).byteValue(); }
    public short getShort(String key) { return number(key).shortValue(); }
    public int getInt(String key) { return number(key).intValue(); }
    public long getLong(String key) { return number(key).longValue(); }
    public float getFloat(String key) { return number(key).floatValue(); }
    public double getDouble(String key) { return number(key).doubleValue(); }
    public boolean getBoolean(String key) { return getByte(key) != 0; }
    public String getString(String key) { return values.get(key) instanceof String text ? text : ""; }

    public boolean hasUUID(String key) { return values.get(key) instanceof UUID; }

    public UUID getUUID(String key) {
        if (values.get(key) instanceof UUID uuid) return uuid;
        throw new IllegalArgumentException("Expected UUID-Tag to be of length 4, but found 0");
    }

    /** The stored compound itself (live), or a detached empty one. */
    public CompoundTag getCompound(String key) { return values.get(key) instanceof CompoundTag tag ? tag : new CompoundTag(); }

    /** The stored list if its element type matches (or it is empty), else a detached empty one. */
    public ListTag getList(String key, int elementType) {
        if (values.get(key) instanceof ListTag list && (list.isEmpty() || list.getElementType() == elementType)) return list;
        return new ListTag();
    }

    /** Copies the other compound's entries in; nested compounds merge recursively. */
    public CompoundTag merge(CompoundTag other) {
        for (Map.Entry<String, Object> entry : other.values.entrySet()) {
            Object value = entry.getValue();
            if (value instanceof CompoundTag nested && values.get(entry.getKey()) instanceof CompoundTag mine) mine.merge(nested);
            else values.put(entry.getKey(), value instanceof Tag tag ? tag.copy() : value);
        }
        return this;
    }

    @Override
    public CompoundTag copy() {
        CompoundTag copy = new CompoundTag();
        values.forEach((key, value) -> copy.values.put(key, value instanceof Tag tag ? tag.copy() : value));
        return copy;
    }

    private static JsonElement toJson(Tag tag) {
        if (tag instanceof ListTag list) {
            JsonArray array = new JsonArray();
            for (Tag element : list) array.add(toJson(element));
            return array;
        }
        CompoundTag compound = (CompoundTag) tag;
        JsonObject json = new JsonObject();
        for (String key : compound.getAllKeys()) {
            JsonElement value = switch (compound.getTagType(key)) {
                case Tag.TAG_BYTE -> typed("byte", new JsonPrimitive(compound.getByte(key)));
                case Tag.TAG_SHORT -> typed("short", new JsonPrimitive(compound.getShort(key)));
                case Tag.TAG_INT -> new JsonPrimitive(compound.getInt(key));
                case Tag.TAG_LONG -> typed("long", new JsonPrimitive(compound.getLong(key)));
                case Tag.TAG_FLOAT -> typed("float", new JsonPrimitive(compound.getFloat(key)));
                case Tag.TAG_DOUBLE -> new JsonPrimitive(compound.getDouble(key));
                case Tag.TAG_STRING -> new JsonPrimitive(compound.getString(key));
                case Tag.TAG_INT_ARRAY -> typed("uuid", new JsonPrimitive(compound.getUUID(key).toString()));
                case Tag.TAG_LIST, Tag.TAG_COMPOUND -> toJson(compound.get(key));
                default -> null;
            };
            if (value != null) json.add(key, value);
        }
        return json;
    }

    private static JsonObject typed(String type, JsonElement value) {
        JsonObject json = new JsonObject();
        json.add("#" + type, value);
        return json;
    }

    private static CompoundTag compound(JsonObject json) {
        CompoundTag tag = new CompoundTag();
        for (Map.Entry<String, JsonElement> entry : json.entrySet()) {
            String key = entry.getKey();
            JsonElement value = entry.getValue();
            if (value.isJsonArray()) {
                ListTag list = new ListTag();
                for (JsonElement element : value.getAsJsonArray()) list.add(compound(element.getAsJsonObject()));
                tag.put(key, list);
            } else if (value.isJsonObject() && value.getAsJsonObject().size() == 1
                    && value.getAsJsonObject().keySet().iterator().next().startsWith("#")) {
                Map.Entry<String, JsonElement> typed = value.getAsJsonObject().entrySet().iterator().next();
                switch (typed.getKey()) {
                    case "#byte" -> tag.putByte(key, typed.getValue().getAsByte());
                    case "#short" -> tag.putShort(key, typed.getValue().getAsShort());
                    case "#long" -> tag.putLong(key, typed.getValue().getAsLong());
                    case "#float" -> tag.putFloat(key, typed.getValue().getAsFloat());
                    case "#uuid" -> tag.putUUID(key, UUID.fromString(typed.getValue().getAsString()));
                    default -> throw new IllegalArgumentException("unknown type " + typed.getKey() + " in save at " + key);
                }
            } else if (value.isJsonObject()) {
                tag.put(key, compound(value.getAsJsonObject()));
            } else if (value.getAsJsonPrimitive().isString()) {
                tag.putString(key, value.getAsString());
            } else if (value.getAsJsonPrimitive().isBoolean()) {
                tag.putBoolean(key, value.getAsBoolean());
            } else {
                String number = value.getAsString();
                if (number.contains(".") || number.contains("e") || number.contains("E")) tag.putDouble(key, value.getAsDouble());
                else tag.putInt(key, value.getAsInt());
            }
        }
        return tag;
    }

    static byte typeOf(Object value) {
        if (value instanceof Tag tag) return tag.getId();
        if (value instanceof Byte) return TAG_BYTE;
        if (value instanceof Short) return TAG_SHORT;
        if (value instanceof Integer) return TAG_INT;
        if (value instanceof Long) return TAG_LONG;
        if (value instanceof Float) return TAG_FLOAT;
        if (value instanceof Double) return TAG_DOUBLE;
        if (value instanceof String) return TAG_STRING;
        if (value instanceof UUID) return TAG_INT_ARRAY;
        return TAG_END;
    }

    @Override
    public boolean equals(Object o) { return this == o || o instanceof CompoundTag other && values.equals(other.values); }

    @Override
    public int hashCode() { return values.hashCode(); }

    @Override
    public String toString() {
        // Prints text close to SNBT, but a UUID comes out as UUID(...), where the game prints it
        // as an int array [I;...].
        StringBuilder out = new StringBuilder("{");
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            if (out.length() > 1) out.append(',');
            Object value = entry.getValue();
            // Keys are always written bare, even when they hold spaces or quotes; the game quotes
            // such keys.
            out.append(entry.getKey()).append(':');
            // Strings are always double-quoted and only double quotes are escaped; the game's SNBT
            // also escapes backslashes.
            if (value instanceof String text) out.append('"').append(text.replace("\"", "\\\"")).append('"');
            else if (value instanceof Byte b) out.append(b).append('b');
            else if (value instanceof Short s) out.append(s).append('s');
            else if (value instanceof Long l) out.append(l).append('L');
            else if (value instanceof Float f) out.append(f).append('f');
            else if (value instanceof Double d) out.append(d).append('d');
            else if (value instanceof UUID uuid) out.append("UUID(").append(uuid).append(')');
            else out.append(value);
        }
        return out.append('}').toString();
    }
}
