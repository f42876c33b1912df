// Stand-in for Epic Fight's AnimationManager: only what fritzsrpg calls.
package yesman.epicfight.api.animation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.Event;

import yesman.epicfight.api.animation.types.DynamicAnimation;
import yesman.epicfight.api.animation.types.StaticAnimation;
import yesman.epicfight.api.asset.AssetAccessor;

public class AnimationManager {
    private static final AnimationManager INSTANCE = new AnimationManager();

    private final Map<ResourceLocation, AnimationAccessor<?>> byName = new HashMap<>();
    private final List<AnimationAccessor<?>> byId = new ArrayList<>();

    public interface AnimationAccessor<A extends DynamicAnimation> extends AssetAccessor<A> {
    }

    /** Builds the animation for an accessor; the accessor handed in is the one being registered. */
    @FunctionalInterface
    public interface AnimationFactory<A extends StaticAnimation> {
        @SuppressWarnings("rawtypes")
        A create(AnimationAccessor accessor);
    }

    private static final class Entry<A extends StaticAnimation> implements AnimationAccessor<A> {
        private final ResourceLocation name;
        private final int id;
        private final AnimationFactory<A> factory;
        private A animation;

        private Entry(ResourceLocation name, int id, AnimationFactory<A> factory) {
            this.name = name;
            this.id = id;
            this.factory = factory;
        }

        @Override
        public synchronized A get() {
            if (animation == null) animation = factory.create(this);
            return animation;
        }

        @Override
        public ResourceLocation registryName() {
            return name;
        }

        @Override
        public String toString() {
            return name.toString();
        }
    }

    public static class AnimationBuilder {
        private final String namespace;

        private AnimationBuilder(String namespace) {
            this.namespace = namespace;
        }

        public <A extends StaticAnimation> AnimationAccessor<A> nextAccessor(String path, AnimationFactory<A> factory) {
            ResourceLocation name = ResourceLocation.fromNamespaceAndPath(namespace, path);
            if (INSTANCE.byName.containsKey(name)) throw new IllegalStateException("Duplicate animation " + name);
            Entry<A> accessor = new Entry<>(name, INSTANCE.byId.size(), factory);
            INSTANCE.byName.put(name, accessor);
            INSTANCE.byId.add(accessor);
            return accessor;
        }
    }

    public static class AnimationRegistryEvent extends Event {
        public void newBuilder(String namespace, Consumer<AnimationBuilder> task) {
            task.accept(new AnimationBuilder(namespace));
        }
    }
}
