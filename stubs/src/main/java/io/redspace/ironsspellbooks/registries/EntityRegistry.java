// Stand-in for Iron's Spells 'n Spellbooks's EntityRegistry: only the projectiles the stand-in spells shoot.
package io.redspace.ironsspellbooks.registries;

import io.redspace.ironsspellbooks.entity.spells.AbstractMagicProjectile;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;

public final class EntityRegistry {
    public static final EntityType<AbstractMagicProjectile> FIREBOLT_PROJECTILE = projectile("firebolt");
    public static final EntityType<AbstractMagicProjectile> MAGIC_MISSILE_PROJECTILE = projectile("magic_missile");
    public static final EntityType<AbstractMagicProjectile> ICICLE_PROJECTILE = projectile("icicle");

    private EntityRegistry() {
    }

    /**
     * All three share one plain projectile class and register on class load; Iron's uses separate
     * classes and a deferred register.
     */
    private static EntityType<AbstractMagicProjectile> projectile(String name) {
        ResourceLocation id = ResourceLocation.fromNamespaceAndPath("irons_spellbooks", name);
        return Registry.register(BuiltInRegistries.ENTITY_TYPE, id, EntityType.Builder.<AbstractMagicProjectile>of(
                AbstractMagicProjectile::new, MobCategory.MISC).sized(0.5F, 0.5F).clientTrackingRange(8).build(id.toString()));
    }
}
