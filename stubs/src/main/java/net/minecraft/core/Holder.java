// Stand-in for Minecraft's Holder: only what fritzsrpg calls.
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;

public interface Holder<T> {
    T value();

    static <T> Holder<T> direct(T value) { return new Direct<>(value); }

    record Direct<T>(T value) implements Holder<T> {}

    // A holder owned by a registry: either bound to a value (key looked up on demand) or to a key
    // (value looked up on demand), so it can be made before registration finishes.
    final class Reference<T> implements Holder<T> {
        private final Registry<T> registry;
        private ResourceKey<T> key;
        private T value;

        Reference(Registry<T> registry, ResourceKey<T> key, T value) {
            this.registry = registry;
            this.key = key;
            this.value = value;
        }

        public ResourceKey<T> key() {
            if (key == null) {
                key = registry.getResourceKey(value).orElseThrow(
                        () -> new IllegalStateException("Trying to access unbound value '" + value + "' from registry " + registry));
            }
            return key;
        }

        @Override
        public T value() {
            if (value == null) {
                value = registry.getOptional(key.location()).orElseThrow(
                        () -> new IllegalStateException("Trying to access unbound value '" + key + "' from registry " + registry));
            }
            return value;
        }

        @Override
        public String toString() { return "Reference{" + (key != null ? key : value) + "}"; }
    }
}
