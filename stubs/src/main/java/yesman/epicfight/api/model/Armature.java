// Stand-in for Epic Fight's Armature: only what fritzsrpg calls.
package yesman.epicfight.api.model;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

import yesman.epicfight.api.animation.Joint;

public class Armature {
    private final ResourceLocation name;
    private final Map<String, Joint> joints = new LinkedHashMap<>();

    public Armature(ResourceLocation name) {
        this.name = name;
    }

    protected Joint joint(String jointName) {
        return joints.computeIfAbsent(jointName, key -> new Joint(key, joints.size()));
    }

    @Override
    public String toString() {
        return name.toString();
    }
}
