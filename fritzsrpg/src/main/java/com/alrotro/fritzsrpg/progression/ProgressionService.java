/*
 * Reads and updates a player's progression, which is stored in a data attachment, and turns kills
 * into experience. Most changes follow one pattern: get the current progression, derive an updated
 * copy, write it back with setData, then reapply ProgressionEffects and notify the player.
 * awardKill prices a kill by target kind or by its stats, passes the value through race
 * adjustment, and feeds it to addExperience, which rolls any level-ups. findResponsiblePlayer
 * decides which player gets credit for a death.
 */
package com.alrotro.fritzsrpg.progression;

import com.alrotro.fritzsrpg.entity.DurnanEntity;
import com.alrotro.fritzsrpg.entity.boss.BlackCrownBossEntity;
import com.alrotro.fritzsrpg.entity.boss.BossKind;
import com.alrotro.fritzsrpg.race.RaceService;
import com.alrotro.fritzsrpg.registry.ModAttachments;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;

public final class ProgressionService {
    private ProgressionService() {
    }

    public static PlayerProgression get(ServerPlayer player) {
        return player.getData(ModAttachments.PLAYER_PROGRESSION);
    }

    /**
     * spend signals refusal by returning the same instance, so the check uses identity rather than
     * equality. Each rank divisible by five announces its perk with a level-up sound.
     */
    public static boolean spendPoint(ServerPlayer player, ProgressionAttribute attribute) {
        PlayerProgression current = get(player);
        PlayerProgression updated = current.spend(attribute);
        if (updated == current) {
            return false;
        }

        player.setData(ModAttachments.PLAYER_PROGRESSION, updated);
        ProgressionEffects.apply(player, updated);
        int newRank = updated.rank(attribute);
        if (newRank % 5 == 0) {
            player.displayClientMessage(
                    Component.translatable("message.fritzsrpg.progression.perk_unlocked", Component.translatable(attribute.perkKey(newRank))),
                    false
            );
            player.playNotifySound(SoundEvents.PLAYER_LEVELUP, SoundSource.PLAYERS, 0.75f, 1.15f);
        }
        return true;
    }


    public static boolean spendPoint(ServerPlayer player, ProgressionSkill skill) {
        PlayerProgression current = get(player);
        PlayerProgression updated = current.spend(skill);
        if (updated == current) {
            return false;
        }

        player.setData(ModAttachments.PLAYER_PROGRESSION, updated);
        ProgressionEffects.apply(player, updated);
        player.playNotifySound(SoundEvents.PLAYER_LEVELUP, SoundSource.PLAYERS, 0.35f, 1.25f);
        return true;
    }

    /**
     * Returns the number of levels gained. The sum is held in a long so experience plus amount
     * cannot overflow an int.
     */
    public static int addExperience(ServerPlayer player, int amount) {
        if (amount <= 0) {
            return 0;
        }

        PlayerProgression current = get(player);
        if (current.level() >= PlayerProgression.MAX_LEVEL) {
            return 0;
        }

        long remainingXp = (long) current.experience() + amount;
        int level = current.level();
        int gainedLevels = 0;
        // Thresholds are used up one level at a time. If xpToNextLevel(3) were 100, a level-3
        // player with 50 xp gaining 80 would reach level 4 with 30 left.
        while (level < PlayerProgression.MAX_LEVEL) {
            int required = PlayerProgression.xpToNextLevel(level);
            if (remainingXp < required) {
                break;
            }
            remainingXp -= required;
            level++;
            gainedLevels++;
        }
        // At max level any leftover experience is thrown away.
        if (level >= PlayerProgression.MAX_LEVEL) {
            remainingXp = 0;
        }

        // The cast is lossless because the remainder is either below an int threshold or has been
        // set to 0.
        PlayerProgression updated = current.withLevelAndExperience(level, (int) remainingXp);
        player.setData(ModAttachments.PLAYER_PROGRESSION, updated);

        if (gainedLevels > 0) {
            ProgressionEffects.apply(player, updated);
            player.displayClientMessage(
                    Component.translatable("message.fritzsrpg.progression.level_up", level, updated.freePoints()),
                    false
            );
            player.playNotifySound(
                    SoundEvents.PLAYER_LEVELUP,
                    SoundSource.PLAYERS,
                    1f,
                    Math.min(1.65f, 0.95f + gainedLevels * 0.08f)
            );
        }
        return gainedLevels;
    }

    private static final int DURNAN_FIRST_KILL_XP = 5_000;
    private static final int DURNAN_REPEAT_KILL_XP = 1_500;

    public static void awardKill(LivingEntity target, ServerPlayer player) {
        // Only kills in the monster category give experience, and self-kills give none.
        if (target == player || target.getType().getCategory() != MobCategory.MONSTER) {
            return;
        }

        PlayerProgression progression = get(player);
        int xp;
        if (target instanceof DurnanEntity) {
            xp = progression.durnanFirstKillClaimed() ? DURNAN_REPEAT_KILL_XP : DURNAN_FIRST_KILL_XP;
            // The first-kill flag is saved before the award, so the 5000 bonus can be claimed only
            // once.
            if (!progression.durnanFirstKillClaimed()) {
                progression = progression.withDurnanFirstKillClaimed(true);
                player.setData(ModAttachments.PLAYER_PROGRESSION, progression);
            }
        } else if (target instanceof BlackCrownBossEntity boss) {
            // Echo bosses give nothing.
            if (boss.isEcho()) {
                return;
            }
            boolean first = BossStoryProgression.claim(player, boss.kind());
            // claim reports whether this is the first kill of this boss kind. Xarathos gives 10000
            // the first time and 3000 after; other kinds give 5000 and 1500.
            xp = boss.kind() == BossKind.XARATHOS ? first ? 10_000 : 3_000 : first ? 5_000 : 1_500;
        } else {
            double maxHealth = target.getMaxHealth();
            AttributeInstance armor = target.getAttribute(Attributes.ARMOR);
            AttributeInstance attackDamage = target.getAttribute(Attributes.ATTACK_DAMAGE);
            double armorValue = armor == null ? 0.0 : armor.getValue();
            double attackValue = attackDamage == null ? 0.0 : attackDamage.getValue();
            // A target with 20 max health, 2 armor and 3 attack damage gives 10 + 16 + 3 + 9 = 38.
            // Results are clamped to 8 through 250.
            xp = (int) Math.round(10.0 + maxHealth * 0.8 + armorValue * 1.5 + attackValue * 3.0);
            xp = Mth.clamp(xp, 8, 250);
        }
        xp = RaceService.adjustKillExperience(player, xp);
        addExperience(player, xp);
        // The message shows the race-adjusted amount even at max level, where addExperience adds
        // nothing.
        player.displayClientMessage(Component.translatable("message.fritzsrpg.progression.xp_gain", xp), true);
    }

    /**
     * Credit is checked in order: the causing player, the owner of a tamed causing entity, the
     * kill-credit player, then that entity's tamed owner. Null is returned if none apply.
     */
    public static ServerPlayer findResponsiblePlayer(LivingEntity target, DamageSource source) {
        if (source.getEntity() instanceof ServerPlayer attacker) {
            return attacker;
        }
        if (source.getEntity() instanceof TamableAnimal tamed && tamed.getOwner() instanceof ServerPlayer owner) {
            return owner;
        }
        LivingEntity credited = target.getKillCredit();
        if (credited instanceof ServerPlayer killer) {
            return killer;
        }
        if (credited instanceof TamableAnimal tamed && tamed.getOwner() instanceof ServerPlayer owner) {
            return owner;
        }
        return null;
    }

    public static void setLevel(ServerPlayer player, int level) {
        PlayerProgression progression = get(player);
        // The level is clamped to 1 through MAX_LEVEL and experience is zeroed.
        PlayerProgression updated = progression.withLevelAndExperience(Mth.clamp(level, 1, PlayerProgression.MAX_LEVEL), 0);
        player.setData(ModAttachments.PLAYER_PROGRESSION, updated);
        ProgressionEffects.apply(player, updated);
    }

    public static void addBonusPoints(ServerPlayer player, int points) {
        PlayerProgression progression = get(player);
        // The points are added as given, with no range check, and no effects are reapplied here.
        PlayerProgression updated = progression.withBonusPoints(progression.bonusPoints() + points);
        player.setData(ModAttachments.PLAYER_PROGRESSION, updated);
    }

    public static void resetAttributes(ServerPlayer player) {
        PlayerProgression updated = get(player).resetAttributes();
        player.setData(ModAttachments.PLAYER_PROGRESSION, updated);
        ProgressionEffects.apply(player, updated);
    }
}
