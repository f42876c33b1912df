/*
 * Server-side game-bus handlers that apply relic combat effects: they scale melee damage that
 * players deal to enemies, cut fire damage and grant an emergency buff to players by armor-piece
 * count, heal on certain kills, veto harmful effects, and run the windpiercer arrow trail and
 * burst. Timed state lives in each entity's persistent data as game-time deadlines. fractureArmor
 * writes one such deadline, and tick later removes the armor modifier once that deadline passes.
 * The cooldown compound is copied across a player clone so cooldowns survive death.
 */
package com.alrotro.fritzsrpg.item;

import com.alrotro.fritzsrpg.registry.ModItems;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.ProjectileImpactEvent;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.entity.living.MobEffectEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.tick.EntityTickEvent;

@EventBusSubscriber(modid = "fritzsrpg", bus = EventBusSubscriber.Bus.GAME)
public final class RelicGameplayEvents {
/**
 * Shared modifier id that lets fractureArmor replace the modifier and tick remove the same one.
 */
private static final ResourceLocation FRACTURE = ResourceLocation.fromNamespaceAndPath("fritzsrpg", "heartforge_fracture");
private RelicGameplayEvents() { }

/**
 * Cuts total armor to 70% (20 armor becomes 14). Removing the old modifier first means a repeat
 * call refreshes it instead of stacking or colliding on the id. The deadline is overwritten, so a
 * later, shorter call shortens the fracture. The deadline is written even when the entity has no
 * armor attribute.
 */
public static void fractureArmor(LivingEntity e, int ticks) {
AttributeInstance armor = e.getAttribute(Attributes.ARMOR);
if (armor != null) {
armor.removeModifier(FRACTURE);
armor.addPermanentModifier(new AttributeModifier(FRACTURE, -0.30D, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL));
}
e.getPersistentData().putLong("fritzsrpg.fracture_end", e.level().getGameTime() + ticks);
}

/**
 * Attacker scaling is additive. A marked target (1.20) hit by a paired verdict strike (+0.60)
 * gives 1.80, so a 10-damage hit becomes 18. The verdict and polehammer bonuses need a direct hit,
 * so projectiles only get the mark bonus.
 */
@SubscribeEvent public static void damage(LivingIncomingDamageEvent event) {
if (event.getEntity().level().isClientSide() || event.getAmount() <= 0.0F) return;
if (event.getSource().getEntity() instanceof ServerPlayer user && RelicPowers.enemy(user, event.getEntity())) {
float scale = RelicPowers.markedFor(user, event.getEntity()) ? 1.20F : 1.0F;
if (event.getSource().getDirectEntity() == user) {
if (RelicPowers.attackingStack(user).getItem() instanceof MercyAndJudgmentItem &&
        user.getPersistentData().getLong("fritzsrpg.verdict_strike") > RelicPowers.now(user)) {
scale += RelicPowers.paired(user) ? 0.60F : 0.30F;
// Removing the key makes one verdict deadline boost a single hit.
user.getPersistentData().remove("fritzsrpg.verdict_strike");
}
if (RelicPowers.attackingStack(user).is(ModItems.DURNANS_POLEHAMMER.get()) && event.getEntity().isOnFire()) scale += 0.15F;
}
event.setAmount(event.getAmount() * scale);
}
// Victim-side rules run after the attacker scaling, so a player hitting a relic-wearing player
// gets both.
if (!(event.getEntity() instanceof ServerPlayer player)) return;
int count = RelicPowers.armorPieces(player);
// Two or more pieces take 60% of fire damage, so 5 becomes 3.
if (count >= 2 && event.getSource().is(DamageTypeTags.IS_FIRE)) event.setAmount(event.getAmount() * 0.60F);
// Uses the already reduced amount. With max health 20, health 8 and an incoming 3, the result is 5
// < 6, so it triggers. The hit still lands. The 1200-tick cooldown is 60 seconds.
if (count == 4 && player.getHealth() - event.getAmount() < player.getMaxHealth() * 0.30F &&
        RelicPowers.remaining(player, "heartforge_last_ember") == 0L &&
        RelicPowers.activate(player, "heartforge_last_ember", 1200)) {
player.addEffect(new MobEffectInstance(MobEffects.ABSORPTION, 160, 1));
player.addEffect(new MobEffectInstance(MobEffects.FIRE_RESISTANCE, 160));
RelicPowers.ring(player.serverLevel(), player.position(), 2.0D, ParticleTypes.FLAME);
}
}

/**
 * Only kills the player dealt directly count, so arrows or other indirect kills give no heal.
 */
@SubscribeEvent public static void onDeath(LivingDeathEvent event) {
if (!(event.getSource().getEntity() instanceof ServerPlayer player) || event.getSource().getDirectEntity() != player) return;
if (!RelicPowers.attackingStack(player).is(ModItems.VAELORNS_BLADE.get()) ||
        !(event.getEntity() instanceof Monster) ||
        RelicPowers.fellowship(player, event.getEntity())) return;
player.heal(3.0F);
player.serverLevel().sendParticles(ParticleTypes.SOUL, player.getX(), player.getY() + 1.0D,
player.getZ(), 12, 0.30D, 0.40D, 0.30D, 0.015D);
}

/**
 * Beneficial effects always pass. dominion_denied blocks every harmful effect, and
 * chainbreaker_immune blocks only the four listed ones.
 */
@SubscribeEvent public static void effects(MobEffectEvent.Applicable event) {
LivingEntity target = event.getEntity();
if (target.level().isClientSide() || event.getEffectInstance().getEffect().value().isBeneficial()) return;
// A missing deadline key reads as 0, which is never later than the current game time, so it blocks
// nothing.
long now = target.level().getGameTime();
var effect = event.getEffectInstance().getEffect();
boolean chain = effect == MobEffects.MOVEMENT_SLOWDOWN || effect == MobEffects.WEAKNESS ||
        effect == MobEffects.BLINDNESS || effect == MobEffects.DARKNESS;
if (target.getPersistentData().getLong("fritzsrpg.dominion_denied") > now ||
        (chain && target.getPersistentData().getLong("fritzsrpg.chainbreaker_immune") > now))
event.setResult(MobEffectEvent.Applicable.Result.DO_NOT_APPLY);
}

/**
 * Runs for every server entity each tick, so checks stay cheap.
 */
@SubscribeEvent public static void tick(EntityTickEvent.Post event) {
if (!(event.getEntity().level() instanceof ServerLevel level)) return;
var data = event.getEntity().getPersistentData();
// The contains check matters: getLong on a missing key returns 0, which is always due, so without
// it every entity would clear the modifier every tick.
if (event.getEntity() instanceof LivingEntity living && data.contains("fritzsrpg.fracture_end") &&
        data.getLong("fritzsrpg.fracture_end") <= level.getGameTime()) {
AttributeInstance armor = living.getAttribute(Attributes.ARMOR);
if (armor != null) armor.removeModifier(FRACTURE);
data.remove("fritzsrpg.fracture_end");
}
if (event.getEntity() instanceof AbstractArrow arrow && data.getBoolean("fritzsrpg.windpiercer") &&
        !arrow.onGround() && arrow.getDeltaMovement().lengthSqr() > 0.001D && arrow.tickCount % 2 == 0) {
var pos = arrow.position();
level.sendParticles(ParticleTypes.GLOW, pos.x, pos.y, pos.z, 2, 0.02D, 0.02D, 0.02D, 0.005D);
}
}

@SubscribeEvent public static void arrowImpact(ProjectileImpactEvent event) {
Projectile projectile = event.getProjectile();
// Only windpiercer-tagged projectiles owned by a server player are handled here.
if (!(projectile.level() instanceof ServerLevel level) || !projectile.getPersistentData().getBoolean("fritzsrpg.windpiercer") ||
        !(projectile.getOwner() instanceof ServerPlayer user)) return;
if (event.getRayTraceResult() instanceof EntityHitResult entityHit && entityHit.getEntity() instanceof LivingEntity hit) {
// Cancelling the impact for an ally skips the hit and also the burst below.
if (RelicPowers.fellowship(user, hit)) { event.setCanceled(true); return; }
if (RelicPowers.enemy(user, hit)) RelicPowers.mark(user, hit, 240);
}
// The wind_burst flag limits each volley arrow to one burst, even if the impact event fires again.
if (!projectile.getPersistentData().getBoolean("fritzsrpg.wind_volley") ||
        projectile.getPersistentData().getBoolean("fritzsrpg.wind_burst")) return;
projectile.getPersistentData().putBoolean("fritzsrpg.wind_burst", true);
var impact = event.getRayTraceResult().getLocation();
RelicPowers.ring(level, impact, 2.2D, ParticleTypes.CLOUD);
// The box is inflated by 2.2, then the squared-distance test against 4.84 (2.2²) trims the cube to
// a sphere. The sight ray starts 0.1 above the impact so it does not begin inside the struck
// surface.
for (LivingEntity victim : level.getEntitiesOfClass(LivingEntity.class, new AABB(impact, impact).inflate(2.2D),
e -> RelicPowers.enemy(user, e) && e.position().distanceToSqr(impact) < 4.84D)) {
// targets behind blocks are spared by the burst
if (level.clip(new ClipContext(impact.add(0.0D, 0.1D, 0.0D), victim.getEyePosition(),
ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, projectile))
.getType() != HitResult.Type.MISS) continue;
victim.hurt(user.damageSources().indirectMagic(projectile, user), 4.0F);
RelicPowers.mark(user, victim, 240);
victim.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN, 40, 0));
}
}

/**
 * Copying gives the new player its own compound rather than sharing the old entity's tag.
 */
@SubscribeEvent public static void clone(PlayerEvent.Clone event) {
var old = event.getOriginal().getPersistentData();
if (old.contains(RelicPowers.COOLDOWNS))
event.getEntity().getPersistentData().put(RelicPowers.COOLDOWNS, old.getCompound(RelicPowers.COOLDOWNS).copy());
}
}
