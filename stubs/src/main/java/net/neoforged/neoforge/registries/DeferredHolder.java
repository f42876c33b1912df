// Stand-in for NeoForge's DeferredHolder: only what fritzsrpg calls.
package net.neoforged.neoforge.registries;

import java.util.function.Supplier;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/** A named slot filled when its DeferredRegister handles the matching RegisterEvent. */
public class DeferredHolder<R, T extends R> implements Holder<R>, Supplier<T> {
    private final ResourceKey<R> key;
    private volatile T value;

    protected DeferredHolder(ResourceKey<R> key) {
        this.key = key;
    }

    public static <R, T extends R> DeferredHolder<R, T> create(ResourceKey<? extends Registry<R>> registryKey, ResourceLocation id) {
        // This holder is filled only through bind(), as DeferredRegister does for its own entries.
        // NeoForge's DeferredHolder instead looks its key up in the registry, so it also finds
        // objects registered elsewhere.
        return new DeferredHolder<>(ResourceKey.create(registryKey, id));
    }

    @Override
    public T get() {
        T result = value;
        if (result == null) throw new IllegalStateException("Registry object not present: " + key.location() + " (its RegisterEvent has not fired yet)");
        return result;
    }

    @Override
    public T value() {
        return get();
    }

    public ResourceLocation getId() {
        return key.location();
    }

    void bind(T value) {
        if (this.value != null) throw new IllegalStateException("Registry object " + key.location() + " is already bound");
        this.value = value;
    }

    @Override
    public boolean equals(Object o) {
        return this == o || o instanceof DeferredHolder<?, ?> other && key.equals(other.key);
    }

    @Override
    public int hashCode() {
        return key.hashCode();
    }

    @Override
    public String toString() {
        return "DeferredHolder{" + key + "}";
    }
}
