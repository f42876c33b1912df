// Stand-in for Minecraft's StateDefinition: only what fritzsrpg calls.
package net.minecraft.world.level.block.state;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.world.level.block.state.properties.Property;

// The properties of one owner (a block) and the interned states built from them: equal property
// values always give the same state instance.
public class StateDefinition<O, S> {
    private final O owner;
    private final Map<String, Property<?>> properties;
    private final Factory<O, S> factory;
    private final Map<Map<Property<?>, Comparable<?>>, S> states = new HashMap<>();

    private StateDefinition(O owner, Map<String, Property<?>> properties, Factory<O, S> factory) {
        this.owner = owner;
        this.properties = properties;
        this.factory = factory;
    }

    public Property<?> getProperty(String name) { return properties.get(name); }

    // The state with every property at its first possible value.
    public S any() {
        Map<Property<?>, Comparable<?>> values = new LinkedHashMap<>();
        for (Property<?> property : properties.values()) values.put(property, property.getPossibleValues().get(0));
        return getOrCreate(values);
    }

    S getOrCreate(Map<Property<?>, Comparable<?>> values) {
        Map<Property<?>, Comparable<?>> key = java.util.Collections.unmodifiableMap(new LinkedHashMap<>(values));
        // States are built lazily on first request here, while Minecraft builds every combination
        // of values when the definition is created.
        return states.computeIfAbsent(key, k -> factory.create(owner, k, this));
    }

    public interface Factory<O, S> {
        S create(O owner, Map<Property<?>, Comparable<?>> values, StateDefinition<O, S> definition);
    }

    public static class Builder<O, S> {
        private final O owner;
        private final Map<String, Property<?>> properties = new LinkedHashMap<>();

        public Builder(O owner) { this.owner = owner; }

        public Builder<O, S> add(Property<?>... added) {
            for (Property<?> property : added) {
                // Only duplicate names are rejected here; Minecraft also rejects a property with
                // fewer than two possible values.
                if (properties.containsKey(property.getName())) {
                    throw new IllegalArgumentException(owner + " has duplicate property: " + property.getName());
                }
                properties.put(property.getName(), property);
            }
            return this;
        }

        public StateDefinition<O, S> create(Factory<O, S> factory) {
            return new StateDefinition<>(owner, new LinkedHashMap<>(properties), factory);
        }
    }
}
