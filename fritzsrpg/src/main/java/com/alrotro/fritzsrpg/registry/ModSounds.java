/*
 * Declares the mod's Durnan sound events as deferred registry entries, each exposed as a supplier
 * that yields its SoundEvent only after NeoForge processes registration.
 */
package com.alrotro.fritzsrpg.registry;

import java.util.function.Supplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModSounds {
    /**
     * The register must be attached to the mod event bus before registration runs, or the
     * suppliers below never resolve.
     */
    public static final DeferredRegister<SoundEvent> SOUND_EVENTS = DeferredRegister.create(Registries.SOUND_EVENT, "fritzsrpg");

    public static final Supplier<SoundEvent> DURNAN_AMBIENT = register("entity.durnan.ambient");
    public static final Supplier<SoundEvent> DURNAN_HURT = register("entity.durnan.hurt");
    public static final Supplier<SoundEvent> DURNAN_DEATH = register("entity.durnan.death");
    public static final Supplier<SoundEvent> DURNAN_STEP = register("entity.durnan.step");
    public static final Supplier<SoundEvent> DURNAN_ATTACK = register("entity.durnan.attack");
    public static final Supplier<SoundEvent> DURNAN_SLAM = register("entity.durnan.slam");
    public static final Supplier<SoundEvent> DURNAN_RAGE = register("entity.durnan.rage");

    /**
     * The name serves as both registry path and sound id, so "entity.durnan.hurt" becomes
     * fritzsrpg:entity.durnan.hurt; variable range lets hearing distance scale with playback
     * volume.
     */
    private static Supplier<SoundEvent> register(String name) {
        return SOUND_EVENTS.register(name,
                () -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("fritzsrpg", name)));
    }

    /**
     * Private constructor keeps this holder of static entries from being instantiated.
     */
    private ModSounds() {
    }
}
