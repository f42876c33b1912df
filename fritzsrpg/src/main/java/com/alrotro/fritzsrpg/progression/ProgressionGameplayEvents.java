/*
 * Server-side game-event handlers that turn progression ranks into combat, healing, poison and
 * spell effects, and set players up on login, respawn and dimension change. Damage a player deals
 * passes through onIncomingDamage. It reads and updates per-player combo state and dodge-strike
 * windows kept in static UUID-keyed maps, and onEpicDodge is called directly rather than by the
 * event bus to open a dodge window. Every cooldown and expiry is a game-time tick stamp compared
 * against the server level's current time. onSpellCast starts an arcana surge and onPlayerTick
 * ends it. Logout clears each map entry for that player.
 */
package com.alrotro.fritzsrpg.progression;

import com.alrotro.fritzsrpg.compat.epicfight.ProgressionEpicFightCompat;
import com.alrotro.fritzsrpg.entity.DurnanEntity;
import com.alrotro.fritzsrpg.network.OriginCatalogPayload;
import com.alrotro.fritzsrpg.race.RaceEffects;
import com.alrotro.fritzsrpg.race.RaceService;
import com.alrotro.fritzsrpg.registry.ModAttachments;

import io.redspace.ironsspellbooks.api.events.SpellOnCastEvent;
import io.redspace.ironsspellbooks.api.registry.AttributeRegistry;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.entity.boss.wither.WitherBoss;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.living.LivingHealEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.entity.living.MobEffectEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

@EventBusSubscriber(modid = "fritzsrpg", bus = EventBusSubscriber.Bus.GAME)
public final class ProgressionGameplayEvents {
    /**
     * A combo chain on the same target breaks if the next hit comes later than this many ticks
     * after the last one; combat rank 5 and above gets the 45-tick timeout instead.
     */
    private static final long BASE_COMBO_TIMEOUT_TICKS = 40L;
    private static final long EXTENDED_COMBO_TIMEOUT_TICKS = 45L;
    /**
     * Durations say how long a window stays open. Cooldowns count from activation, so a dodge
     * strike can be armed at most once every 160 ticks.
     */
    private static final long DODGE_STRIKE_DURATION_TICKS = 60L;
    private static final long DODGE_STRIKE_COOLDOWN_TICKS = 160L;
    private static final long ENDURANCE_FINISHER_COOLDOWN_TICKS = 100L;
    private static final long ENDURANCE_RESERVE_COOLDOWN_TICKS = 900L;
    private static final long ARCANA_SURGE_DURATION_TICKS = 100L;
    private static final long ARCANA_SURGE_COOLDOWN_TICKS = 400L;
    /**
     * Because the surge always uses one modifier ID, removal can find it, and at most one surge
     * modifier sits on the attribute at a time.
     */
    private static final ResourceLocation ARCANA_SURGE_POWER = ResourceLocation.fromNamespaceAndPath("fritzsrpg", "progression/arcana_surge_power");

    /**
     * These maps are private and nothing in this class saves them, so all of this state lives only
     * in memory, keyed by player UUID.
     */
    private static final Map<UUID, ComboState> COMBOS = new HashMap<>();
    /**
     * Each value is the last tick on which the dodge bonus can apply; the -1 lookup default means
     * no window is open.
     */
    private static final Map<UUID, Long> DODGE_STRIKE_EXPIRES = new HashMap<>();
    /**
     * Ready-at stamps: the action is allowed once the current tick is at or past the value, and
     * the 0 default means it is ready.
     */
    private static final Map<UUID, Long> DODGE_STRIKE_READY_AT = new HashMap<>();
    private static final Map<UUID, Long> ENDURANCE_FINISHER_READY_AT = new HashMap<>();
    private static final Map<UUID, Long> ENDURANCE_RESERVE_READY_AT = new HashMap<>();
    private static final Map<UUID, Long> ARCANA_SURGE_END = new HashMap<>();
    private static final Map<UUID, Long> ARCANA_SURGE_READY_AT = new HashMap<>();

    private ProgressionGameplayEvents() {
    }

    @SubscribeEvent
    public static void onLivingDeath(LivingDeathEvent event) {
        // Only the server awards kill experience; client-side deaths are ignored.
        if (event.getEntity().level().isClientSide()) {
            return;
        }

        // Credit can go to the attacker, a tamed pet's owner, or whoever holds kill credit; null
        // means no player is rewarded.
        ServerPlayer player = ProgressionService.findResponsiblePlayer(event.getEntity(), event.getSource());
        if (player != null) {
            ProgressionService.awardKill(event.getEntity(), player);
        }
    }

    @SubscribeEvent
    public static void onIncomingDamage(LivingIncomingDamageEvent event) {
        // Only the player's own direct hits qualify. A projectile or other direct entity fails the
        // check, as do non-player-attack sources, self-damage and amounts of zero or less.
        if (!(event.getSource().getEntity() instanceof ServerPlayer player)
                || event.getSource().getDirectEntity() != player
                || !event.getSource().is(DamageTypeTags.IS_PLAYER_ATTACK)
                || event.getEntity() == player
                || event.getAmount() <= 0f) {
            return;
        }

        PlayerProgression progression = ProgressionService.get(player);
        int combat = progression.rank(ProgressionAttribute.COMBAT);
        int might = progression.rank(ProgressionAttribute.MIGHT);
        int endurance = progression.rank(ProgressionAttribute.ENDURANCE);
        float multiplier = 1f;

        // The hit count is tracked if either combat 5 (damage bonuses) or endurance 15 (stamina
        // finisher) needs it.
        if (combat >= 5 || endurance >= 15) {
            long now = player.serverLevel().getGameTime();
            UUID target = event.getEntity().getUUID();
            UUID playerId = player.getUUID();
            ComboState previous = COMBOS.get(player.getUUID());
            long timeout = combat >= 5 ? EXTENDED_COMBO_TIMEOUT_TICKS : BASE_COMBO_TIMEOUT_TICKS;
            // This is the number of earlier chained hits. It drops to 0 on the first hit, a new
            // target, or a gap past the timeout. At combat 5, hits at ticks 100, 130 and 160 give
            // 0, 1 and 2, while a hit at 210 (a gap of 50) resets to 0.
            int consecutive = previous == null || !previous.targetId().equals(target)
                    || now - previous.lastHitAt() > timeout ? 0 : previous.consecutiveHits();
            if (combat >= 5) {
                // The bonus counts at most four earlier hits, so it tops out at +8% at combat 10
                // and +4% at combat 5.
                float perHit = combat >= 10 ? 0.02f : 0.01f;
                multiplier += Math.min(4, consecutive) * perHit;
            }
            // The first qualifying hit inside a dodge window uses it up; later hits in the same
            // window get nothing.
            if (combat >= 15 && now <= DODGE_STRIKE_EXPIRES.getOrDefault(playerId, -1L)) {
                multiplier += 0.08f;
                DODGE_STRIKE_EXPIRES.remove(playerId);
            }
            // hit is this hit's 1-based place in the chain, so every fourth hit counts as a
            // finisher.
            int hit = consecutive + 1;
            if (combat >= 20 && hit % 4 == 0) {
                multiplier += 0.12f;
            }
            // restoreStamina is called last, so it runs only when the other checks pass. The
            // cooldown starts only if it reports success, which leaves the finisher ready for the
            // next fourth hit after a failed restore.
            if (hit % 4 == 0 && endurance >= 15
                    && now >= ENDURANCE_FINISHER_READY_AT.getOrDefault(playerId, 0L)
                    && ProgressionEpicFightCompat.restoreStamina(player, 0.08f)) {
                ENDURANCE_FINISHER_READY_AT.put(playerId, now + ENDURANCE_FINISHER_COOLDOWN_TICKS);
            }
            // The stored count is kept at 1000 or below so a very long chain cannot overflow; past
            // 1000 it steps back four, so the finisher cadence continues unchanged.
            COMBOS.put(playerId, new ComboState(target, now, hit > 1_000 ? hit - 4 : hit));
        }

        LivingEntity target = event.getEntity();
        // This execute bonus applies at or below 25% health. The max-health check keeps the ratio
        // from dividing by zero.
        if (might >= 20 && target.getMaxHealth() > 0f && target.getHealth() / target.getMaxHealth() <= 0.25f) {
            multiplier += isBoss(target) ? 0.05f : 0.10f;
        }
        // Bonuses are summed, not multiplied: combat 20 on an eighth hit with a full dodge window
        // gives 1 + 0.08 + 0.08 + 0.12 = 1.28.
        if (multiplier != 1f) {
            event.setAmount(Math.max(0f, event.getAmount() * multiplier));
        }
    }

    @SubscribeEvent
    public static void onDamagePre(LivingDamageEvent.Pre event) {
        if (!(event.getEntity() instanceof ServerPlayer player)
                || event.getSource().is(DamageTypeTags.BYPASSES_INVULNERABILITY)
                || event.getNewDamage() <= 0f) {
            return;
        }

        int resistance = ProgressionService.get(player).rank(ProgressionAttribute.RESISTANCE);
        // Each resistance rank removes 0.4%, so rank 25 gives ×0.90. From rank 250 on the factor
        // would reach zero or go negative, and the clamp below keeps damage at zero or more.
        float damage = event.getNewDamage() * (1f - resistance * 0.004f);
        // The condition matches poison's own ticking damage: magic damage with no causing or
        // direct entity, taken while poisoned. At resistance 5 that damage loses a further 25%.
        if (resistance >= 5
                && player.hasEffect(MobEffects.POISON)
                && event.getSource().is(DamageTypes.MAGIC)
                && event.getSource().getEntity() == null
                && event.getSource().getDirectEntity() == null) {
            damage *= 0.75f;
        }
        event.setNewDamage(Math.max(0f, damage));
    }

    @SubscribeEvent
    public static void onPoisonApplicable(MobEffectEvent.Applicable event) {
        // Resistance 10 stops new poison here, and the tick handler strips any poison already
        // present.
        if (event.getEntity() instanceof ServerPlayer player
                && event.getEffectInstance().is(MobEffects.POISON)
                && ProgressionService.get(player).rank(ProgressionAttribute.RESISTANCE) >= 10) {
            event.setResult(MobEffectEvent.Applicable.Result.DO_NOT_APPLY);
        }
    }

    @SubscribeEvent
    public static void onLivingHeal(LivingHealEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player) || event.getAmount() <= 0f) {
            return;
        }

        int vitality = ProgressionService.get(player).rank(ProgressionAttribute.VITALITY);
        // Vitality tiers give +5% at rank 5 and +12% at rank 15, and each Mending rank multiplies
        // in another 2%. Vitality 15 with Mending 3 gives 1.12 × 1.06 = 1.1872.
        float multiplier = vitality >= 15 ? 1.12f : vitality >= 5 ? 1.05f : 1f;
        multiplier *= 1f + ProgressionService.get(player).rank(ProgressionSkill.MENDING) * 0.02f;
        if (multiplier != 1f) {
            event.setAmount(event.getAmount() * multiplier);
        }
    }

    @SubscribeEvent
    public static void onDamagePost(LivingDamageEvent.Post event) {
        if (!(event.getEntity() instanceof ServerPlayer player)
                || !player.isAlive()
                || event.getNewDamage() <= 0f
                || event.getSource().is(DamageTypeTags.BYPASSES_INVULNERABILITY)) {
            return;
        }

        PlayerProgression progression = ProgressionService.get(player);
        int vitality = progression.rank(ProgressionAttribute.VITALITY);
        if (vitality < 10) {
            return;
        }

        float threshold = vitality >= 20 ? 0.30f : 0.25f;
        float thresholdHealth = player.getMaxHealth() * threshold;
        // The Post stage runs after the damage is applied, so adding it back gives health before
        // the hit. The burst fires only on the hit that crosses the threshold. With max 20 at
        // vitality 10 the threshold is 5, so a 4-damage hit from 8 down to 4 triggers it.
        float healthBeforeHit = player.getHealth() + event.getNewDamage();
        long now = player.serverLevel().getGameTime();
        if (healthBeforeHit > thresholdHealth
                && player.getHealth() <= thresholdHealth
                && now >= progression.emergencyRegenerationReadyAt()) {
            int duration = vitality >= 20 ? 120 : 100;
            int amplifier = vitality >= 20 ? 1 : 0;
            long cooldown = vitality >= 20 ? 1_500L : 1_800L;
            player.addEffect(new MobEffectInstance(MobEffects.REGENERATION, duration, amplifier));
            if (vitality >= 20) {
                player.addEffect(new MobEffectInstance(MobEffects.ABSORPTION, duration, 0));
            }
            // The new ready time only takes effect once the updated progression is written back
            // with setData. It lives on the attachment rather than in the static maps.
            player.setData(ModAttachments.PLAYER_PROGRESSION, progression.withEmergencyRegenerationReadyAt(now + cooldown));
            player.displayClientMessage(
                    Component.translatable("message.fritzsrpg.progression.emergency_regeneration"),
                    true
            );
        }
    }

    @SubscribeEvent
    public static void onSpellCast(SpellOnCastEvent event) {
        // A surge needs a spell costing at least 20 mana and Arcana rank 20.
        if (!(event.getEntity() instanceof ServerPlayer player)
                || event.getManaCost() < 20
                || ProgressionService.get(player).rank(ProgressionAttribute.ARCANA) < 20) {
            return;
        }

        long now = player.serverLevel().getGameTime();
        UUID playerId = player.getUUID();
        if (now < ARCANA_SURGE_READY_AT.getOrDefault(playerId, 0L)) {
            return;
        }

        AttributeInstance power = player.getAttribute(AttributeRegistry.SPELL_POWER);
        if (power == null) {
            return;
        }
        // Clearing any leftover copy first keeps the add from meeting an existing modifier with
        // the same ID.
        power.removeModifier(ARCANA_SURGE_POWER);
        // ADD_MULTIPLIED_BASE with 0.12 adds 12% of the base spell power.
        power.addTransientModifier(new AttributeModifier(
                ARCANA_SURGE_POWER,
                0.12d,
                AttributeModifier.Operation.ADD_MULTIPLIED_BASE
        ));
        // The surge lasts 100 ticks, but the next one can start only 400 ticks after this one
        // began.
        ARCANA_SURGE_END.put(playerId, now + ARCANA_SURGE_DURATION_TICKS);
        ARCANA_SURGE_READY_AT.put(playerId, now + ARCANA_SURGE_COOLDOWN_TICKS);
    }

    @SubscribeEvent
    public static void onPlayerTick(PlayerTickEvent.Post event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }

        PlayerProgression progression = ProgressionService.get(player);
        int resistance = progression.rank(ProgressionAttribute.RESISTANCE);
        // Poison is stripped every tick at rank 10, which also covers poison already active when
        // the rank was reached.
        if (resistance >= 10 && player.hasEffect(MobEffects.POISON)) {
            player.removeEffect(MobEffects.POISON);
        }

        int endurance = progression.rank(ProgressionAttribute.ENDURANCE);
        long now = player.serverLevel().getGameTime();
        UUID playerId = player.getUUID();
        // This reserve fires below 10% stamina, at most once per 900 ticks. Its cooldown starts
        // only if the 20% restore succeeds, so otherwise it retries on each tick.
        if (endurance >= 20
                && now >= ENDURANCE_RESERVE_READY_AT.getOrDefault(playerId, 0L)
                && ProgressionEpicFightCompat.staminaRatio(player) < 0.10f
                && ProgressionEpicFightCompat.restoreStamina(player, 0.20f)) {
            ENDURANCE_RESERVE_READY_AT.put(playerId, now + ENDURANCE_RESERVE_COOLDOWN_TICKS);
            player.displayClientMessage(
                    Component.translatable("message.fritzsrpg.progression.endurance_reserve"),
                    true
            );
        }

        // Expiry is checked only here, so the modifier stays on until the first player tick at or
        // after the end stamp.
        Long end = ARCANA_SURGE_END.get(player.getUUID());
        if (end != null && now >= end) {
            removeArcanaSurge(player);
        }
    }

    /**
     * This arms the dodge-strike window at combat 15. It also moves the current combo's last-hit
     * time to the dodge, so the chain timeout counts from the dodge and the chain survives the
     * evade.
     */
    public static void onEpicDodge(ServerPlayer player) {
        int combat = ProgressionService.get(player).rank(ProgressionAttribute.COMBAT);
        if (combat < 15) {
            return;
        }

        UUID playerId = player.getUUID();
        long now = player.serverLevel().getGameTime();
        if (now < DODGE_STRIKE_READY_AT.getOrDefault(playerId, 0L)) {
            return;
        }

        ComboState combo = COMBOS.get(playerId);
        if (combo != null) {
            COMBOS.put(playerId, new ComboState(combo.targetId(), now, combo.consecutiveHits()));
        }
        DODGE_STRIKE_EXPIRES.put(playerId, now + DODGE_STRIKE_DURATION_TICKS);
        DODGE_STRIKE_READY_AT.put(playerId, now + DODGE_STRIKE_COOLDOWN_TICKS);
    }

    @SubscribeEvent
    public static void onPlayerLogin(PlayerEvent.PlayerLoggedInEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            // The surge is cleared before progression and race effects are reapplied, so no
            // spell-power bonus carries into the new session.
            removeArcanaSurge(player);
            ProgressionEffects.apply(player, ProgressionService.get(player));
            RaceEffects.apply(player, RaceService.get(player));
            ProgressionEpicFightCompat.registerPlayer(player);
            // The client's race book needs the origin catalog before Starter Kit's chooser opens.
            OriginCatalogPayload.send(player);
        }
    }

    @SubscribeEvent
    public static void onPlayerRespawn(PlayerEvent.PlayerRespawnEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            removeArcanaSurge(player);
            ProgressionEffects.apply(player, ProgressionService.get(player));
            RaceEffects.apply(player, RaceService.get(player));
            // Ordinary respawns start at full health, while respawns after the End's exit portal
            // are left as they are.
            if (!event.isEndConquered()) {
                player.setHealth(player.getMaxHealth());
            }
            ProgressionEpicFightCompat.registerPlayer(player);
        }
    }

    @SubscribeEvent
    public static void onPlayerChangedDimension(PlayerEvent.PlayerChangedDimensionEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            RaceEffects.apply(player, RaceService.get(player));
        }
    }

    @SubscribeEvent
    public static void onPlayerLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            UUID id = player.getUUID();
            // Dropping every per-player entry stops the static maps from growing with players who
            // have left.
            COMBOS.remove(id);
            DODGE_STRIKE_EXPIRES.remove(id);
            DODGE_STRIKE_READY_AT.remove(id);
            ENDURANCE_FINISHER_READY_AT.remove(id);
            ENDURANCE_RESERVE_READY_AT.remove(id);
            removeArcanaSurge(player);
            ARCANA_SURGE_READY_AT.remove(id);
        }
    }

    /**
     * This works whether or not a surge is active and also forgets the pending end tick.
     */
    private static void removeArcanaSurge(ServerPlayer player) {
        AttributeInstance power = player.getAttribute(AttributeRegistry.SPELL_POWER);
        if (power != null) {
            power.removeModifier(ARCANA_SURGE_POWER);
        }
        ARCANA_SURGE_END.remove(player.getUUID());
    }

    /**
     * Targets counted as bosses get the smaller 5% execute bonus; any entity with at least 200 max
     * health counts.
     */
    private static boolean isBoss(LivingEntity target) {
        return target instanceof DurnanEntity
                || target instanceof EnderDragon
                || target instanceof WitherBoss
                || target.getMaxHealth() >= 200f;
    }

    /**
     * Holds one target per attacker, so hitting a different target restarts the count.
     */
    private record ComboState(UUID targetId, long lastHitAt, int consecutiveHits) {
    }
}
