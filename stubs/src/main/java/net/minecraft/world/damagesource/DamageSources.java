// Stand-in for Minecraft's DamageSources: only what fritzsrpg calls.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public class DamageSources {
    public DamageSource magic() {
        // Builds a new source on each call, where the game returns one shared instance.
        return new DamageSource(DamageTypes.MAGIC);
    }

    public DamageSource indirectMagic(Entity directEntity, Entity causingEntity) {
        return new DamageSource(DamageTypes.INDIRECT_MAGIC, directEntity, causingEntity);
    }

    public DamageSource mobAttack(LivingEntity mob) {
        return new DamageSource(DamageTypes.MOB_ATTACK, mob);
    }

    public DamageSource playerAttack(Player player) {
        return new DamageSource(DamageTypes.PLAYER_ATTACK, player);
    }
}
