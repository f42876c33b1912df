// Stand-in for Minecraft's RegistryAccess: only what fritzsrpg calls.
package net.minecraft.core;

import java.util.Optional;

import net.minecraft.resources.ResourceKey;

public interface RegistryAccess extends HolderLookup.Provider {
    default <T> Registry<T> registryOrThrow(ResourceKey<? extends Registry<? extends T>> registryKey) { return lookupOrThrow(registryKey); }

    // Access backed by a registry of registries (e.g. BuiltInRegistries.REGISTRY).
    static RegistryAccess fromRegistryOfRegistries(Registry<? extends Registry<?>> registries) {
        return new RegistryAccess() {
            @Override
            @SuppressWarnings("unchecked")
            public <T> Optional<Registry<T>> lookup(ResourceKey<? extends Registry<? extends T>> registryKey) {
                return Optional.ofNullable((Registry<T>) ((Registry<Registry<?>>) registries).get(registryKey.location()));
            }
        };
    }
}
