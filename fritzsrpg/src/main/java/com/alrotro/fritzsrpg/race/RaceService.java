/*
 * Checks and stores a player's race and height choices in the PLAYER_RACE attachment on the
 * server, then applies their effects. choose and setHeight stop at the first failed check through
 * reject; the data is written and RaceEffects run only when every check passes. setRace and reset
 * skip the checks for direct changes.
 */
package com.alrotro.fritzsrpg.race;

import com.alrotro.fritzsrpg.registry.ModAttachments;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;

public final class RaceService {
    private RaceService() {
    }

    public static PlayerRaceData get(Player player) {
        return player.getData(ModAttachments.PLAYER_RACE);
    }

    /**
     * Reuses the stored height as the height argument, so every check of the three-argument form
     * still runs.
     */
    public static boolean choose(ServerPlayer player, PlayerRace race) {
        return choose(player, race, get(player).heightBlocks());
    }

    public static boolean choose(ServerPlayer player, PlayerRace race, double heightBlocks) {
        if (!player.isAlive() || player.isRemoved()) {
            return reject(player, "message.fritzsrpg.height.unavailable");
        }

        PlayerRaceData current = get(player);
        if (current.selected()) {
            return reject(player, "message.fritzsrpg.race.already_chosen");
        }
        if (current.heightChosen()) {
            return reject(player, "message.fritzsrpg.height.already_chosen");
        }
        if (race == null || !race.selectable()) {
            return reject(player, "message.fritzsrpg.race.invalid");
        }
        if (!PlayerStature.isValidHeight(heightBlocks)) {
            return reject(player, "message.fritzsrpg.height.invalid");
        }

        // The new data is only built here and is not stored until the obstruction check passes.
        // That check compares the stored height with the new one, so a shorter or equal choice
        // always passes.
        PlayerRaceData updated = current.withRace(race).withHeightChoice(heightBlocks);
        if (!fitsHeight(player, current.heightBlocks(), updated.heightBlocks())) {
            return reject(player, "message.fritzsrpg.height.obstructed");
        }
        // Storing comes before effects, feedback and the starter kit, so any rejection above
        // leaves the player with no kit and no changes.
        player.setData(ModAttachments.PLAYER_RACE, updated);
        RaceEffects.apply(player, updated);
        player.displayClientMessage(Component.translatable("message.fritzsrpg.race.chosen",
                Component.translatable(race.nameKey())), false);
        player.playNotifySound(SoundEvents.PLAYER_LEVELUP, SoundSource.PLAYERS, 1.0F, 0.9F);
        StarterKitBridge.grant(player, race);
        return true;
    }

    public static boolean setHeight(ServerPlayer player, double heightBlocks) {
        if (!player.isAlive() || player.isRemoved()) {
            return reject(player, "message.fritzsrpg.height.unavailable");
        }
        if (!PlayerStature.isValidHeight(heightBlocks)) {
            return reject(player, "message.fritzsrpg.height.invalid");
        }

        PlayerRaceData current = get(player);
        if (!current.selected()) {
            return reject(player, "message.fritzsrpg.height.choose_race_first");
        }
        // Together with the same check in choose, a height is accepted only while heightChosen is
        // false; reset is the only method here that calls clearHeightChoice.
        if (current.heightChosen()) {
            return reject(player, "message.fritzsrpg.height.already_chosen");
        }

        PlayerRaceData updated = current.withHeightChoice(heightBlocks);
        if (!fitsHeight(player, current.heightBlocks(), updated.heightBlocks())) {
            return reject(player, "message.fritzsrpg.height.obstructed");
        }
        player.setData(ModAttachments.PLAYER_RACE, updated);
        RaceEffects.applyHeight(player, updated);
        player.displayClientMessage(Component.translatable("message.fritzsrpg.height.saved"), true);
        return true;
    }

    /**
     * Skips every check in choose and stores a null race as UNSELECTED. Health is refilled only
     * after the effects run, so it uses the maximum as it stands afterwards.
     */
    public static void setRace(ServerPlayer player, PlayerRace race, boolean restoreHealth) {
        PlayerRace safeRace = race == null ? PlayerRace.UNSELECTED : race;
        PlayerRaceData updated = get(player).withRace(safeRace);
        player.setData(ModAttachments.PLAYER_RACE, updated);
        RaceEffects.apply(player, updated);
        if (restoreHealth) {
            player.setHealth(player.getMaxHealth());
        }
    }

    public static void reset(ServerPlayer player) {
        PlayerRaceData updated = get(player).withRace(PlayerRace.UNSELECTED).clearHeightChoice();
        player.setData(ModAttachments.PLAYER_RACE, updated);
        RaceEffects.apply(player, updated);
    }

    /**
     * Resyncs the attachment so the client's copy matches the server after a refused request, and
     * always returns false so callers can return it directly.
     */
    private static boolean reject(ServerPlayer player, String translationKey) {
        player.syncData(ModAttachments.PLAYER_RACE);
        player.displayClientMessage(Component.translatable(translationKey), false);
        return false;
    }

    // Checks whether the player's bounding box, grown to the new height, would collide with the world.
    private static boolean fitsHeight(ServerPlayer player, double currentHeight, double nextHeight) {
        if (nextHeight <= currentHeight) {
            return true;
        }

        // Width, depth and height all grow by one ratio, keeping the feet at minY and the same
        // centre. For example, growing from 1.8 to 2.0 gives a ratio of about 1.11, so a 0.6 by
        // 1.8 box becomes about 0.667 by 2.0.
        double ratio = nextHeight / currentHeight;
        AABB current = player.getBoundingBox();
        double halfWidth = current.getXsize() * ratio * 0.5D;
        double halfDepth = current.getZsize() * ratio * 0.5D;
        double centerX = (current.minX + current.maxX) * 0.5D;
        double centerZ = (current.minZ + current.maxZ) * 0.5D;
        AABB target = new AABB(
                centerX - halfWidth, current.minY, centerZ - halfDepth,
                centerX + halfWidth, current.minY + current.getYsize() * ratio, centerZ + halfDepth
        );
        // Shrinking by 1.0E-7 on each side keeps a box that only touches a block face from
        // counting as a collision.
        return player.level().noCollision(player, target.deflate(1.0E-7D));
    }

    /**
     * Only positive amounts for HUMAN players change, by 12% rounded up: 10 becomes ceil(11.2) =
     * 12.
     */
    public static int adjustKillExperience(ServerPlayer player, int amount) {
        if (amount <= 0 || get(player).race() != PlayerRace.HUMAN) {
            return amount;
        }
        return (int) Math.ceil(amount * 1.12D);
    }
}
