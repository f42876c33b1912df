/*
 * Connects FritzsRPG's race choice to the Starter Kit mod through reflection: it reads Starter
 * Kit's active gear map, asks whether a player should still get a kit, and calls its grant method.
 * Both grant and interceptNativeGrant match race or kit names against the live map, ignoring case.
 * Both then call giveStarterKit through invokeAuthorizedNativeGrant, which records a thread-local
 * authorization. If interceptNativeGrant runs on that thread during the call for the same player
 * and key, it lets the grant through. A persistent player flag records a claimed kit, and
 * reflective failures are logged and yield a closed or empty result.
 */
package com.alrotro.fritzsrpg.race;

import com.mojang.logging.LogUtils;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.fml.ModList;

import org.slf4j.Logger;

/**
 * Reflection bridge to Starter Kit's gear catalog, eligibility checks and grant function.
 *
 * <p>Starter Kit parses and inserts the selected catalog entry itself. Claimed players
 * are recorded in a FritzsRPG flag so an already received kit does not block an origin
 * choice.</p>
 */
public final class StarterKitBridge {
    private static final Logger LOGGER = LogUtils.getLogger();
    /**
     * Class names are plain strings resolved with Class.forName at each use, so loading this class
     * does not need Starter Kit present.
     */
    private static final String FUNCTIONS =
            "com.serilum.starterkit_common_neoforge.functions.StarterGearFunctions";
    private static final String CHECKS =
            "com.serilum.starterkit_common_neoforge.functions.StarterCheckFunctions";
    private static final String VARIABLES =
            "com.serilum.starterkit_common_neoforge.data.Variables";
    private static final String GEAR =
            "com.natamus.collective_common_neoforge.functions.GearFunctions";
    /**
     * Key of the boolean in the player's persistent data that marks a kit as claimed; a missing
     * entry reads as false.
     */
    private static final String CLAIMED = "fritzsrpg:starter_gear_claimed";
    /**
     * Marks the grant this bridge is currently making on this thread; only
     * invokeAuthorizedNativeGrant sets and restores it, and interceptNativeGrant reads it.
     */
    private static final ThreadLocal<AuthorizedGrant> AUTHORIZED_GRANT = new ThreadLocal<>();

    private StarterKitBridge() {}

    /**
     * CLAIMED covers both the local flag and a false answer from Starter Kit, while UNAVAILABLE
     * means the check itself failed.
     */
    private enum Eligibility {
        ELIGIBLE,
        CLAIMED,
        UNAVAILABLE
    }

    /** Whether a native Starter Kit grant was intercepted, and the kit key it resulted in. */
    public record NativeGrantDecision(boolean intercepted, String result) {}

    /**
     * ModList.get() is null-checked, so this answers false instead of throwing when no mod list is
     * available.
     */
    public static boolean isInstalled() {
        return ModList.get() != null && ModList.get().isLoaded("starterkit");
    }

    /** Returns only configured starter kits, in FritzsRPG's fixed presentation order. */
    public static List<PlayerRace> getActiveOrigins() {
        // Without Starter Kit every selectable race is offered; with it, a race is kept only when
        // a gear entry matches its serialized name ignoring case.
        if (!isInstalled()) return PlayerRace.selectableValues();
        try {
            Map<?, ?> entries = activeEntries();
            return PlayerRace.selectableValues().stream()
                    .filter(race -> activeKey(entries, race.serializedName()) != null)
                    .toList();
        } catch (ReflectiveOperationException | RuntimeException error) {
            // Any read failure, including two keys that differ only by case, yields an empty list,
            // so no origin can be chosen.
            LOGGER.error("Cannot read Starter Kit's active origins; selection remains closed", error);
            return List.of();
        }
    }

    public static boolean isActive(PlayerRace race) {
        // The active list is rebuilt on each call, so it follows the current gear map.
        return race != null && race.selectable() && getActiveOrigins().contains(race);
    }

    public static boolean shouldReceiveGear(ServerPlayer player) {
        return isInstalled() && eligibility(player) == Eligibility.ELIGIBLE;
    }

    private static Eligibility eligibility(ServerPlayer player) {
        // The local flag is read first, so a player already marked here never reaches the
        // reflective check.
        if (player.getPersistentData().getBoolean(CLAIMED)) return Eligibility.CLAIMED;
        try {
            Class<?> checks = Class.forName(CHECKS);
            boolean receives = (boolean) checks.getMethod("shouldPlayerReceiveStarterKit", Player.class)
                    .invoke(null, player);
            // A false answer counts as claimed, which lets grant accept the origin without a new
            // kit instead of refusing it.
            return receives ? Eligibility.ELIGIBLE : Eligibility.CLAIMED;
        } catch (ReflectiveOperationException | RuntimeException error) {
            LOGGER.error("Cannot check Starter Kit eligibility; refusing an unverified grant", error);
            return Eligibility.UNAVAILABLE;
        }
    }

    /** Marks the starter kit as received in FritzsRPG's flag and Starter Kit's tracking map. */
    public static void markReceived(ServerPlayer player) {
        // The flag is written before the installed check, so it is kept even without Starter Kit;
        // a failed reflective call leaves only this flag set.
        player.getPersistentData().putBoolean(CLAIMED, true);
        if (!isInstalled()) return;
        try {
            Class.forName(CHECKS).getMethod("addPlayerToTrackingMap", Player.class).invoke(null, player);
        } catch (ReflectiveOperationException | RuntimeException error) {
            LOGGER.error("Cannot persist Starter Kit's received flag for {}", player.getUUID(), error);
        }
    }

    /**
     * Grants the origin's starter kit when the player is still eligible; players who
     * already claimed a kit pass without a new grant.
     */
    public static boolean grant(ServerPlayer player, PlayerRace race) {
        // Order matters: an inactive race fails, a missing mod accepts with no items, a failed
        // check refuses, and a claimed player is marked in both trackers and accepted.
        if (!isActive(race)) return false;
        if (!isInstalled()) return true;
        Eligibility eligibility = eligibility(player);
        if (eligibility == Eligibility.UNAVAILABLE) return false;
        if (eligibility == Eligibility.CLAIMED) {
            markReceived(player);
            return true;
        }
        try {
            // The grant uses the exact catalog key, so a race named "elf" resolving to key "Elf"
            // succeeds only if Starter Kit returns "Elf".
            String key = activeKey(activeEntries(), race.serializedName());
            if (key == null) return false;
            String selected = invokeAuthorizedNativeGrant(player, null, key);
            if (!key.equals(selected)) {
                LOGGER.error("Starter Kit did not grant the requested origin {} to {}", race, player.getUUID());
                return false;
            }
            // Only the FritzsRPG flag is written here, unlike markReceived, which also calls
            // Starter Kit's tracking method.
            player.getPersistentData().putBoolean(CLAIMED, true);
            return true;
        } catch (ReflectiveOperationException | RuntimeException error) {
            LOGGER.error("Cannot grant the {} starter kit to {}", race, player.getUUID(),
                    unwrap(error));
            return false;
        }
    }

    /**
     * Decides how a native Starter Kit grant is handled: grants authorized by this bridge
     * and operator grants of an exactly named kit pass through, other kit names are
     * treated as an origin choice.
     */
    public static NativeGrantDecision interceptNativeGrant(Player candidate,
                                                           CommandSourceStack source,
                                                           String kitName) {
        // A non-server player is intercepted with a null result, so no kit is given.
        if (!(candidate instanceof ServerPlayer player)) return new NativeGrantDecision(true, null);
        // A null name becomes empty, which activeKey resolves to null and so rejects.
        String requested = kitName == null ? "" : kitName;
        AuthorizedGrant authorization = AUTHORIZED_GRANT.get();
        // Both the player id and the exact key must match; another player, or a case variant on
        // the same thread, falls through to the normal checks.
        if (authorization != null && authorization.playerId().equals(player.getUUID())
                && authorization.kitKey().equals(requested)) {
            return new NativeGrantDecision(false, null);
        }
        try {
            String key = activeKey(activeEntries(), requested);
            if (key == null) return rejectNative(player);
            // For an operator at permission level 2 acting on a player who already chose a race,
            // an exact key passes to Starter Kit untouched. A case variant is re-issued under the
            // catalog key as an authorized grant.
            if (RaceService.get(player).selected() && source != null && source.hasPermission(2)) {
                if (key.equals(requested)) return new NativeGrantDecision(false, null);
                return new NativeGrantDecision(true, invokeAuthorizedNativeGrant(player, source, key));
            }
            // Otherwise the kit name is treated as a race choice, and a key without a selectable
            // race is rejected with a message.
            PlayerRace race = PlayerRace.bySerializedName(key)
                    .filter(PlayerRace::selectable).orElse(null);
            if (race == null) return rejectNative(player);
            // The key is reported only when RaceService.choose succeeds; otherwise the result is
            // null.
            return new NativeGrantDecision(true, RaceService.choose(player, race) ? key : null);
        } catch (ReflectiveOperationException | RuntimeException error) {
            LOGGER.error("Cannot validate a native Starter Kit selection", error);
            return rejectNative(player);
        }
    }

    /** Non-mutating preview of the items in a race's starter kit. */
    public static KitPreview preview(ServerPlayer player, PlayerRace race) {
        if (!isInstalled() || !isActive(race)) return KitPreview.empty();
        try {
            Map<?, ?> entries = activeEntries();
            String key = activeKey(entries, race.serializedName());
            // The gear string comes straight from the active map, and Starter Kit's parser turns
            // it into a map keyed by slot names.
            Object raw = key == null ? null : entries.get(key);
            if (!(raw instanceof String gearString)) return KitPreview.empty();
            Class<?> gear = Class.forName(GEAR);
            Object parsed = gear.getMethod("getHashMapFromGearString", Level.class, String.class)
                    .invoke(null, player.level(), gearString);
            if (!(parsed instanceof Map<?, ?> slots)) return KitPreview.empty();
            // The equipment order is fixed as head, chest, legs, feet, slot "0" and offhand,
            // matching the six empties of KitPreview.empty. Slot "0" also appears again in the
            // inventory list below.
            List<ItemStack> equipment = List.of(
                    copySlot(slots, "head"),
                    copySlot(slots, "chest"),
                    copySlot(slots, "legs"),
                    copySlot(slots, "feet"),
                    copySlot(slots, "0"),
                    copySlot(slots, "offhand"));
            List<ItemStack> inventory = new ArrayList<>();
            // Numeric keys 0 to 35 are scanned and empty stacks dropped, so the inventory size
            // equals the number of filled slots.
            for (int slot = 0; slot < 36; slot++) {
                ItemStack stack = copySlot(slots, Integer.toString(slot));
                if (!stack.isEmpty()) inventory.add(stack);
            }
            return new KitPreview(equipment, List.copyOf(inventory));
        } catch (ReflectiveOperationException | RuntimeException error) {
            LOGGER.warn("Cannot parse a preview of starter kit {}", race.serializedName(), unwrap(error));
            return KitPreview.empty();
        }
    }

    public static List<ItemStack> previewItems(ServerPlayer player, PlayerRace race) {
        // Only the six equipment stacks are returned; inventory items are left out.
        return preview(player, race).equipment();
    }

    /** Equipment slots and inventory items of a starter kit, parsed by Starter Kit's gear-string parser. */
    public record KitPreview(List<ItemStack> equipment, List<ItemStack> inventory) {
        public static KitPreview empty() {
            return new KitPreview(List.of(ItemStack.EMPTY, ItemStack.EMPTY, ItemStack.EMPTY,
                    ItemStack.EMPTY, ItemStack.EMPTY, ItemStack.EMPTY), List.of());
        }
    }

    private static ItemStack copySlot(Map<?, ?> slots, String key) {
        // Each stack is copied so callers do not alter the parsed map's items; missing or non-item
        // values become ItemStack.EMPTY.
        return slots.get(key) instanceof ItemStack item ? item.copy() : ItemStack.EMPTY;
    }

    private static Map<?, ?> activeEntries() throws ReflectiveOperationException {
        // A static field is read on each call, so the result is Starter Kit's in-memory catalog at
        // that moment.
        Object value = Class.forName(VARIABLES).getField("starterGearEntries").get(null);
        if (value instanceof Map<?, ?> map) return map;
        throw new IllegalStateException("Starter Kit's active gear catalog is not a map");
    }

    private static String activeKey(Map<?, ?> entries, String requested) {
        // A null or empty name never matches.
        if (requested == null || requested.isEmpty()) return null;
        String result = null;
        // Every key is scanned instead of stopping at the first match. That way "Elf" and "elf"
        // together throw rather than one being picked by map order.
        for (Object candidate : entries.keySet()) {
            if (candidate instanceof String key && key.equalsIgnoreCase(requested)) {
                if (result != null) {
                    throw new IllegalStateException(
                            "Ambiguous Starter Kit names differing only by case: " + requested);
                }
                result = key;
            }
        }
        return result;
    }

    private static String invokeAuthorizedNativeGrant(ServerPlayer player,
                                                      CommandSourceStack source,
                                                      String key) throws ReflectiveOperationException {
        // The previous authorization is kept so the finally block can put it back after a nested
        // grant.
        AuthorizedGrant previous = AUTHORIZED_GRANT.get();
        try {
            AUTHORIZED_GRANT.set(new AuthorizedGrant(player.getUUID(), key));
            return (String) Class.forName(FUNCTIONS)
                    .getMethod("giveStarterKit", Player.class, CommandSourceStack.class, String.class)
                    .invoke(null, player, source, key);
        } finally {
            // Restore rather than erase, so an outer authorization survives a nested grant.
            if (previous == null) AUTHORIZED_GRANT.remove();
            else AUTHORIZED_GRANT.set(previous);
        }
    }

    private static NativeGrantDecision rejectNative(ServerPlayer player) {
        // The player is told the choice was invalid, and the grant is intercepted with a null
        // result so no kit is given.
        player.displayClientMessage(Component.translatable("message.fritzsrpg.race.invalid"), false);
        return new NativeGrantDecision(true, null);
    }

    private static Throwable unwrap(Throwable error) {
        // Only an InvocationTargetException with a cause is unwrapped; any other error is returned
        // as is.
        return error instanceof InvocationTargetException target && target.getCause() != null
                ? target.getCause() : error;
    }

    private record AuthorizedGrant(UUID playerId, String kitKey) {}
}
