// Stand-in for Epic Fight's Armatures: only what fritzsrpg calls.
package yesman.epicfight.gameasset;

import java.util.function.Function;

import net.minecraft.resources.ResourceLocation;

import yesman.epicfight.api.asset.AssetAccessor;
import yesman.epicfight.api.model.Armature;

public class Armatures {
    public static final class ArmatureAccessor<A extends Armature> implements AssetAccessor<A> {
        private final ResourceLocation name;
        private final Function<ResourceLocation, A> constructor;
        private A armature;

        private ArmatureAccessor(ResourceLocation name, Function<ResourceLocation, A> constructor) {
            this.name = name;
            this.constructor = constructor;
        }

        public static <A extends Armature> ArmatureAccessor<A> create(String namespace, String path, Function<ResourceLocation, A> constructor) {
            return new ArmatureAccessor<>(ResourceLocation.fromNamespaceAndPath(namespace, path), constructor);
        }

        @Override
        public synchronized A get() {
            // Only the name builds the armature here, whereas Epic Fight reads its joints from the
            // armature asset file.
            if (armature == null) armature = constructor.apply(name);
            return armature;
        }

        @Override
        public ResourceLocation registryName() {
            return name;
        }
    }
}
