// Stand-in for Epic Fight's HumanoidArmature: only what fritzsrpg calls.
package yesman.epicfight.model.armature;

import net.minecraft.resources.ResourceLocation;

import yesman.epicfight.api.animation.Joint;
import yesman.epicfight.api.model.Armature;

public class HumanoidArmature extends Armature {
    public final Joint toolR;
    public final Joint toolL;

    public HumanoidArmature(ResourceLocation name) {
        super(name);
        // There are just two joints here, unlike Epic Fight's full humanoid skeleton.
        this.toolR = joint("Tool_R");
        this.toolL = joint("Tool_L");
    }
}
