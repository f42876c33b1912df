// Stand-in for Minecraft's Registry: only what fritzsrpg calls.
package net.minecraft.core;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Stream;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

// An id <-> value map in registration order. A registry made with a default id answers unknown
// ids with that entry, like the block registry answering with air.
public class Registry<T> implements Iterable<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final ResourceLocation defaultId;
    private final Map<ResourceLocation, T> byId = new LinkedHashMap<>();
    private final Map<T, ResourceLocation> byValue = new IdentityHashMap<>();
    private final Map<T, Holder.Reference<T>> holders = new IdentityHashMap<>();

    public Registry(ResourceKey<? extends Registry<T>> key) { this(key, null); }

    public Registry(ResourceKey<? extends Registry<T>> key, ResourceLocation defaultId) {
        this.key = key;
        this.defaultId = defaultId;
    }

    public static <V, T extends V> T register(Registry<V> registry, ResourceLocation id, T value) {
        // Duplicate ids and values throw here as they do in the game, but this stub never freezes
        // a registry, so registering late still succeeds where the game would throw.
        if (registry.byId.containsKey(id)) throw new IllegalStateException("Adding duplicate key '" + id + "' to registry " + registry);
        if (registry.byValue.containsKey(value)) throw new IllegalStateException("Adding duplicate value '" + value + "' to registry " + registry);
        registry.byId.put(id, value);
        registry.byValue.put(value, id);
        return value;
    }

    public ResourceKey<? extends Registry<T>> key() { return key; }

    public T get(ResourceLocation id) {
        T value = id == null ? null : byId.get(id);
        return value != null || defaultId == null ? value : byId.get(defaultId);
    }

    public T get(ResourceKey<T> entry) { return entry == null ? null : get(entry.location()); }

    public Optional<T> getOptional(ResourceLocation id) { return Optional.ofNullable(byId.get(id)); }

    public ResourceLocation getKey(T value) {
        ResourceLocation id = byValue.get(value);
        return id != null || defaultId == null ? id : defaultId;
    }

    public Optional<ResourceKey<T>> getResourceKey(T value) {
        ResourceLocation id = byValue.get(value);
        return id == null ? Optional.empty() : Optional.of(ResourceKey.create(key, id));
    }

    public boolean containsKey(ResourceLocation id) { return byId.containsKey(id); }

    // One holder per value, as the game's built-in registries keep, so holders compare by identity.
    public Holder.Reference<T> wrapAsHolder(T value) { return holders.computeIfAbsent(value, v -> new Holder.Reference<>(this, null, v)); }

    public Optional<Holder.Reference<T>> getHolder(ResourceLocation id) {
        // Each call makes a new Reference, so two holders for one id are never the same object;
        // the game's registry hands back one cached holder per entry.
        return byId.containsKey(id) ? Optional.of(new Holder.Reference<>(this, ResourceKey.create(key, id), null)) : Optional.empty();
    }

    public Stream<T> stream() { return byId.values().stream(); }

    @Override
    public Iterator<T> iterator() { return Collections.unmodifiableCollection(byId.values()).iterator(); }

    @Override
    public String toString() { return "Registry[" + key.location() + "]"; }
}
