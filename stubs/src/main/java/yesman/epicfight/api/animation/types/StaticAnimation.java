// Stand-in for Epic Fight's StaticAnimation: only what fritzsrpg calls.
package yesman.epicfight.api.animation.types;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

import yesman.epicfight.api.animation.AnimationManager;
import yesman.epicfight.api.animation.property.AnimationProperty;
import yesman.epicfight.api.asset.AssetAccessor;
import yesman.epicfight.api.model.Armature;

public class StaticAnimation extends DynamicAnimation {
    protected final AnimationManager.AnimationAccessor<? extends StaticAnimation> accessor;
    protected final AssetAccessor<? extends Armature> armature;
    protected final Map<AnimationProperty<?>, Object> properties = new HashMap<>();
    private boolean clipLoaded;

    public StaticAnimation(float transitionTime, boolean isRepeat, AnimationManager.AnimationAccessor<? extends StaticAnimation> accessor,
                           AssetAccessor<? extends Armature> armature) {
        super(transitionTime, isRepeat);
        this.accessor = accessor;
        this.armature = armature;
    }

    /**
     * Properties are only stored, since this stub never reads them, unlike Epic Fight, which acts
     * on them, for example by changing play speed or stopping movement.
     */
    public <V> StaticAnimation addProperty(AnimationProperty.StaticAnimationProperty<V> property, V value) {
        properties.put(property, value);
        return this;
    }

    /**
     * Without a length of its own, the clip's data sets it: the last keyframe time of any joint in
     * assets/<namespace>/animmodels/animations/<path>.json (0 when there is no such file).
     */
    @Override
    public synchronized float getTotalTime() {
        if (!clipLoaded) {
            clipLoaded = true;
            if (totalTime == 0.0F && accessor != null) totalTime = clipLength(accessor.registryName());
        }
        return totalTime;
    }

    private static float clipLength(ResourceLocation name) {
        String file = "assets/" + name.getNamespace() + "/animmodels/animations/" + name.getPath() + ".json";
        try (InputStream in = StaticAnimation.class.getClassLoader().getResourceAsStream(file)) {
            if (in == null) return 0.0F;
            float length = 0.0F;
            for (JsonElement joint : JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonArray("animation")) {
                for (JsonElement time : joint.getAsJsonObject().getAsJsonArray("time")) length = Math.max(length, time.getAsFloat());
            }
            return length;
        } catch (IOException | RuntimeException e) {
            throw new IllegalStateException("Unreadable animation " + file, e);
        }
    }

    @Override
    public String toString() {
        return String.valueOf(accessor);
    }
}
