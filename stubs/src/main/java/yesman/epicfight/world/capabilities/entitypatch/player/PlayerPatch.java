// Stand-in for Epic Fight's PlayerPatch: only what fritzsrpg calls.
package yesman.epicfight.world.capabilities.entitypatch.player;

import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.player.Player;

import yesman.epicfight.api.event.EntityEventListener;
import yesman.epicfight.registry.entries.EpicFightAttributes;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;

public class PlayerPatch<T extends Player> extends LivingEntityPatch<T> {
    protected final EntityEventListener eventListener = new EntityEventListener();
    protected float stamina;
    protected float modelYRot;
    protected float yRotO;

    public PlayerPatch(T original) {
        super(original);
        this.stamina = getMaxStamina();
    }

    public EntityEventListener getEventListener() {
        return eventListener;
    }

    /** The player's max-stamina attribute, or its default when the player lacks the attribute. */
    public float getMaxStamina() {
        AttributeInstance instance = original.getAttribute(EpicFightAttributes.MAX_STAMINA);
        return (float) (instance == null ? EpicFightAttributes.MAX_STAMINA.value().getDefaultValue() : instance.getValue());
    }

    public float getStamina() {
        return Math.min(stamina, getMaxStamina());
    }

    public void setStamina(float value) {
        this.stamina = Math.max(0.0F, Math.min(value, getMaxStamina()));
    }

    /**
     * The sendPacket flag is ignored in this stub, so nothing is synced, unlike Epic Fight, where
     * true sends the new rotation.
     */
    public void setModelYRot(float modelYRot, boolean sendPacket) {
        this.modelYRot = modelYRot;
    }

    public void setYRotO(float yRotO) {
        this.yRotO = yRotO;
    }
}
