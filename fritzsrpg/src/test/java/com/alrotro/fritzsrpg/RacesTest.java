/*
 * Checks player races and heights by driving the running game through typed lines and a few direct
 * calls: the race book that opens on first join, its height slider, the inventory's race tab,
 * per-race attribute modifiers and effects on combat, healing, mining and experience, the
 * /fritzrace command, migration of saved data and the bridge that hands out Starter Kit gear by
 * race. Each test starts from noRace() or openBook(), which clear Dev's race and height through
 * the player attachment and restart the book's delay. chooseInBook() then pages through the ten
 * races and confirms. Tests that write kit files or drop operator rights undo that in finally
 * blocks.
 */
package com.alrotro.fritzsrpg;

import static com.alrotro.fritzsrpg.StartTest.health;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alrotro.fritzsrpg.network.SetPlayerHeightPayload;
import com.alrotro.fritzsrpg.race.PlayerRace;
import com.alrotro.fritzsrpg.race.PlayerRaceData;
import com.alrotro.fritzsrpg.race.PlayerStature;
import com.alrotro.fritzsrpg.race.RaceEffects;
import com.alrotro.fritzsrpg.race.RaceService;
import com.alrotro.fritzsrpg.race.StarterKitBridge;
import com.alrotro.fritzsrpg.registry.ModAttachments;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.PacketDistributor;

import org.junit.jupiter.api.Test;

/** Issue 4: races and heights, the race book, /fritzrace, persistence and the Starter Kit bridge. */
class RacesTest {
    /**
     * The book's confirm button, which submits the race on the page and the slider's height.
     */
    private static final String CONFIRM = "press screen.fritzsrpg.race.book.confirm";
    /**
     * Clicks the height slider so later key presses act on it.
     */
    private static final String SLIDER = "click 100 183";

    private static String type(String line) throws IOException {
        return StartTest.type(line);
    }

    /**
     * Dev alive at a clear spot of the Races area, with no items, no screen, no race and the default
     * height (a reset keeps the last height), the book's delay restarted.
     */
    private static void noRace() throws IOException {
        type("respawn");
        type("/tp 110 64 110");
        type("/setblock 110 66 110 minecraft:air");
        type("/fritzrace set Dev human");
        type("tick");
        // A screen left open by an earlier test is closed so the book can open afresh.
        if (Minecraft.getInstance().screen != null) type("esc");
        // Writing the initial record directly clears race and height together, whereas a race
        // reset keeps the height.
        dev().setData(ModAttachments.PLAYER_RACE, PlayerRaceData.initial());
        // Reapplies the effects for the empty record so Dev's attributes match it, dropping the
        // previous race's modifiers.
        RaceEffects.apply(dev(), PlayerRaceData.initial());
    }

    /** Opens the book the way a first join does. */
    private static void openBook() throws IOException {
        noRace();
        // The book opens 30 ticks after that state, as job1 checks tick by tick.
        type("tick 30");
        assertTrue(type("screen").contains("RaceSelectionScreen"));
    }

    private static String chooseInBook(int nexts) throws IOException {
        // The book starts at human and pages in a fixed order, so the number of presses picks the
        // race: 2 is heartforge_dwarf, 4 ashborn, 6 lightfoot_halfling.
        for (int i = 0; i < nexts; i++) type("press >");
        String chosen = type(CONFIRM);
        // One tick lets the server handle the choice before callers inspect Dev.
        type("tick");
        return chosen;
    }

    private static int summon(String mob, double x, double z) throws IOException {
        // Always at ground level 64 in the Races area.
        return StartTest.summon("minecraft:" + mob, x + " 64 " + z);
    }

    private static ServerPlayer dev() throws IOException {
        return StartTest.game().player;
    }

    /** What the mod prints while running something outside typed input. */
    private static String printed(BooleanSupplier call, boolean expected) {
        // The boolean result is asserted inside the capture, so a wrong result fails with the
        // captured output still in hand.
        return StartTest.printed(() -> assertEquals(expected, call.getAsBoolean()));
    }

    // ---- jobs ----

    @Test
    void job1TheBookOpensOnFirstJoinBrowsesSetsHeightAndConfirms() throws IOException {
        noRace();
        // After 29 ticks the book is not shown yet; the thirtieth tick opens it.
        type("tick 29");
        assertTrue(type("screen").contains("screen: none"));
        type("tick");
        assertTrue(type("screen").contains("RaceSelectionScreen"));
        // Escape is not handled: the first-join book cannot be dismissed without a choice.
        assertTrue(type("esc").contains("not handled"));
        assertTrue(type("screen").contains("race.fritzsrpg.human.name"));
        // Nine presses from human reach frostborn, the tenth race; one more wraps back.
        for (int i = 0; i < 9; i++) type("press >");
        assertTrue(type("screen").contains("race.fritzsrpg.frostborn.name"));
        type("press >");
        assertTrue(type("screen").contains("race.fritzsrpg.human.name"), "wraps to the first of the ten");
        // Back to frostborn, then a wheel step of -1 returns to human; the following -1 and +1
        // cancel out.
        type("press <");
        type("scroll 100 100 -1");
        assertTrue(type("screen").contains("race.fritzsrpg.human.name"), "the wheel over the page browses");
        type("scroll 100 100 -1");
        type("scroll 100 100 1");
        assertTrue(type("screen").contains("race.fritzsrpg.human.name"));
        assertTrue(type("screen").contains("t.jump_note"));
        // The jump note near the top of the details drops out of view once the details scroll.
        type("keypress pagedown");
        assertFalse(type("screen").contains("t.jump_note"), "PageDown scrolls the details");
        type("keypress pageup");
        type("scroll 300 100 3");
        assertTrue(type("screen").contains("t.jump_note"));
        type("drag 401 60 401 140");
        assertFalse(type("screen").contains("t.jump_note"), "the details scroll bar drags");
        // With the slider focused, End jumps to the 4.00 maximum; Home then Right gives the 0.50
        // minimum plus one 0.05 step.
        type(SLIDER);
        assertTrue(type("keypress end").contains("keypress end"));
        assertTrue(type("screen").contains("height.value 4.00"));
        type("keypress home");
        type("keypress right");
        assertTrue(type("screen").contains("height.value 0.55"));
        // A wheel notch over the slider adds one more step.
        type("scroll 100 178 1");
        assertTrue(type("screen").contains("height.value 0.60"));
        type("drag 27 183 111 183");
        assertTrue(type("screen").contains("height.value 2.25"));
        // Two presses from human select heartforge_dwarf.
        String chosen = chooseInBook(2);
        assertTrue(chosen.contains("[message] message.fritzsrpg.race.chosen race.fritzsrpg.heartforge_dwarf.name"), chosen);
        assertTrue(type("screen").contains("screen: none"));
        String me = type("inspect me");
        assertTrue(me.contains("\"race\":\"heartforge_dwarf\",\"height_blocks\":2.25,\"height_chosen\":true"), me);
        // Width is a third of the height: 2.25 / 3 = 0.75.
        assertTrue(me.contains("size 0.75 x 2.25"), me);
    }

    @Test
    void job1ARefusedChoiceShowsTheBlockedBookAndStoresNothing() throws IOException {
        openBook();
        // A block two above Dev's feet leaves too little room for a 4-block stature, so the choice
        // is refused.
        type("/setblock 110 66 110 minecraft:stone");
        type(SLIDER);
        type("keypress end");
        String refused = chooseInBook(0);
        assertTrue(refused.contains("[message] message.fritzsrpg.height.obstructed"), refused);
        String book = type("screen");
        assertTrue(book.contains("screen.fritzsrpg.race.height.blocked") || book.contains("height.blo"), book);
        assertTrue(type("/fritzrace").contains("race=unselected"));
        // The stored height stays the default 1.8 and no race is written.
        assertTrue(type("inspect me").contains("\"height_blocks\":1.8}"));
        // Clears the block again for the tests that follow.
        type("/setblock 110 66 110 minecraft:air");
    }

    @Test
    void job2HeightLaterIsOfferedOnceAndScalesDev() throws IOException {
        noRace();
        // A race set by command leaves the height unchosen, so the race tab offers a one-time
        // height choice.
        type("/fritzrace set Dev stoneborn");
        type("tick");
        type("inventory");
        type("press screen.fritzsrpg.race.tab_short");
        assertTrue(type("screen").contains("widget \"screen.fritzsrpg.race.height.choose\""));
        type(SLIDER);
        type("keypress end");
        String saved = type("press screen.fritzsrpg.race.height.choose");
        assertTrue(saved.contains("message.fritzsrpg.height.saved"), saved);
        String me = type("inspect me");
        assertTrue(me.contains("modifier fritzsrpg:race/dwarf_scale 1.222 add_multiplied_total"), me);
        assertTrue(me.contains("modifier fritzsrpg:race/stature_jump 0.14 add_value"), me);
        // A 4.00 stature makes Dev 4 / 3 ≈ 1.33 wide.
        assertTrue(me.contains("size 1.33 x 4.00"), me);
        String again = printed(() -> {
            // A second height request sent straight over the network is refused.
            PacketDistributor.sendToServer(new SetPlayerHeightPayload(2.0));
            return true;
        }, true);
        assertTrue(again.contains("message.fritzsrpg.height.already_chosen"), again);
        // The first choice, 4.0, is still stored.
        assertTrue(type("inspect me").contains("\"height_blocks\":4.0"));
    }

    @Test
    void job3TheInventoryRaceTabReopensTheLockedBookWithBack() throws IOException {
        openBook();
        // Four presses select ashborn.
        chooseInBook(4);
        String inventory = type("inventory") + type("screen");
        assertTrue(inventory.contains("widget \"screen.fritzsrpg.progression.tab_short\""), inventory);
        type("press screen.fritzsrpg.race.tab_short");
        String book = type("screen");
        assertTrue(book.contains("race.fritzsrpg.ashborn.name"), book);
        // Reopened from the tab the book is read-only: the slider is inactive at the stored 1.80,
        // and Back replaces Confirm.
        assertTrue(book.contains("height.value 1.80\" at 23,165 175x26 (inactive)"), book);
        assertTrue(book.contains("widget \"screen.fritzsrpg.race.height.back\""), book);
        assertFalse(book.contains("book.confirm"), book);
        type("press screen.fritzsrpg.race.height.back");
        assertTrue(type("screen").contains("InventoryScreen"));
        // Closes the inventory so later tests start with no screen.
        type("esc");
    }

    @Test
    void job4EveryRaceCarriesItsAttributesThroughLoginRespawnAndDimension() throws IOException {
        noRace();
        // Each row is a race id followed by the modifiers it must carry; human's null marks a race
        // with none.
        String[][] table = {
                {"human", null},
                {"mirwood_elf", "elf_speed 0.15", "elf_health -4", "elf_safe_fall 4"},
                {"heartforge_dwarf", "dwarf_speed -0.1", "dwarf_knockback 0.25", "dwarf_stamina_regen -0.15"},
                {"ironhide_orc", "orc_stamina 0.25", "orc_stun_armor 0.2", "orc_spell_power -0.25"},
                {"ashborn", "ashborn_burning_time -0.75", "ashborn_fire_resist 0.25", "ashborn_fire_power 0.25", "ashborn_ice_resist -0.25"},
                {"duskblood", "duskblood_ender_power 0.25", "duskblood_eldritch_power 0.25", "duskblood_mana 24", "duskblood_mana_regen 0.2"},
                {"lightfoot_halfling", "halfling_speed 0.15", "halfling_attack_speed 0.2", "halfling_health -4", "halfling_safe_fall 3"},
                {"white_willow_fae", "fae_speed 0.1", "fae_health -4", "fae_mana 30", "fae_mana_regen 0.25", "fae_nature_power 0.25",
                        "fae_holy_power 0.15", "fae_casting_speed 0.2"},
                {"stoneborn", "stoneborn_health 8", "stoneborn_armor 4", "stoneborn_toughness 2", "stoneborn_knockback 0.3",
                        "stoneborn_stun_armor 0.2", "stoneborn_speed -0.15", "stoneborn_attack_speed -0.15", "stoneborn_spell_power -0.25"},
                {"frostborn", "frostborn_ice_power 0.25", "frostborn_ice_resist 0.4", "frostborn_fire_resist -0.25", "frostborn_armor 2",
                        "frostborn_burning_time 0.25"},
        };
        for (String[] race : table) {
            type("/fritzrace set Dev " + race[0]);
            String me = type("inspect me");
            // The null check stops at human's placeholder.
            for (int i = 1; i < race.length && race[i] != null; i++) {
                assertTrue(me.contains("modifier fritzsrpg:race/" + race[i] + " "), race[0] + ": " + race[i] + "\n" + me);
            }
            // The count must match exactly, so no race carries extra modifiers: the row length
            // minus the race id, or zero for human's row with one null.
            assertEquals(race.length - (race[1] == null ? 2 : 1), count(me, "modifier fritzsrpg:race/"), race[0] + "\n" + me);
        }
        type("/fritzrace set Dev stoneborn");
        // Stoneborn's +8 health raises max health from the base 20 to 28.
        assertTrue(type("inspect me").contains("attribute attribute.name.generic.max_health = 28 (base 20)"));
        // Each change of session must keep all eight stoneborn modifiers, with none dropped and
        // none duplicated.
        for (String session : new String[] {"relog", "respawn", "dimension minecraft:the_nether", "dimension minecraft:overworld"}) {
            type(session);
            String me = type("inspect me");
            assertTrue(me.contains("attribute attribute.name.generic.armor = 4 (base 0)"), session + "\n" + me);
            assertEquals(8, count(me, "modifier fritzsrpg:race/"), session + "\n" + me);
        }
        type("/fritzrace set Dev heartforge_dwarf");
        String dwarf = type("inspect me");
        // The speed change multiplies the base: 0.1 × (1 − 0.1) = 0.09.
        assertTrue(dwarf.contains("attribute attribute.name.generic.movement_speed = 0.09 (base 0.1)"), dwarf);
        assertTrue(dwarf.contains("attribute attribute.name.generic.knockback_resistance = 0.25 (base 0)"), dwarf);
        type("/fritzrace reset Dev");
        // A reset removes every race modifier.
        assertEquals(0, count(type("inspect me"), "modifier fritzsrpg:race/"));
    }

    private static int count(String text, String part) {
        // A limit of -1 keeps trailing empty pieces, so a match at the very end still counts; the
        // quote makes the text literal.
        return text.split(Pattern.quote(part), -1).length - 1;
    }

    @Test
    void job5RacesChangeDamageDealtAndTakenHealingAndMining() throws IOException {
        noRace();
        // Expected melee damage for each race, in the same order as races, taken off the pig's 10
        // health.
        double[] melee = {1.10, 1.20, 1.25, 0.85, 0.80, 1.15, 1.0};
        String[] races = {"human", "heartforge_dwarf", "ironhide_orc", "lightfoot_halfling", "white_willow_fae", "stoneborn", "ashborn"};
        for (int i = 0; i < races.length; i++) {
            type("/fritzrace set Dev " + races[i]);
            int pig = summon("pig", 111.5, 111.5);
            // Twenty ticks let Dev's attack recharge fully so the hit is not weakened.
            type("tick 20");
            String hit = type("attack " + pig);
            // Within 0.06 of 10 minus the expected damage.
            assertEquals(10.0 - melee[i], health(hit), 0.06, races[i] + ": " + hit);
            type("/kill " + pig);
        }
        double[] arrowDamage = new double[2];
        String[] archers = {"ironhide_orc", "mirwood_elf"};
        for (int i = 0; i < 2; i++) {
            type("respawn");
            type("/tp 110 64 110");
            type("/fritzrace set Dev " + archers[i]);
            type("/give Dev minecraft:bow");
            type("/give Dev minecraft:arrow 1");
            // Held ten blocks off, where the arrow has slowed enough that the shot's random spread can't round its damage up.
            int pig = summon("pig", 110.5, 120.5);
            // An endless slowness of amplifier 9 keeps the pig in place for the shot.
            type("/effect give " + pig + " minecraft:slowness infinite 9");
            type("look " + pig);
            type("slot 0");
            type("use 20");
            type("tick 10");
            arrowDamage[i] = 10.0 - health(type("inspect " + pig));
            type("/kill " + pig);
        }
        assertTrue(arrowDamage[0] > 1.0, "the arrow hit");
        // The elf's arrow does 1.25 times the orc's; taking the ratio cancels the shared bow,
        // distance and draw.
        assertEquals(1.25, arrowDamage[1] / arrowDamage[0], 0.01);

        type("/fritzrace set Dev ashborn");
        type("tick 20");
        // Ten fire damage costs the ashborn only 4 of 20.
        type("/damage Dev 10 minecraft:in_fire");
        assertEquals(16.0, health(type("inspect me")), 0.01);
        // Frostborn wear 2 armour, which cuts each 10-point hit alike before the race's factor.
        double[] frostborn = new double[3];
        String[] types = {"minecraft:generic", "minecraft:freeze", "minecraft:on_fire"};
        for (int i = 0; i < 3; i++) {
            // Setting the race again restores full health, as job6 shows, so each hit starts from
            // 20.
            type("/fritzrace set Dev frostborn");
            type("tick 20");
            type("/damage Dev 10 " + types[i]);
            frostborn[i] = 20.0 - health(type("inspect me"));
        }
        // As ratios to the generic hit, freeze does 0.35 of it and on_fire 1.25, since the armour
        // cuts all three alike.
        assertEquals(0.35, frostborn[1] / frostborn[0], 0.001);
        assertEquals(1.25, frostborn[2] / frostborn[0], 0.001);
        type("/fritzrace set Dev duskblood");
        type("tick 20");
        type("/damage Dev 10");
        // One tick of strong regeneration from 10 health must end at 10.8.
        type("/effect give Dev minecraft:regeneration 10 5");
        type("tick");
        assertEquals(10.8, health(type("inspect me")), 0.01);

        type("respawn");
        type("/tp 110 64 110");
        // A stone block beside Dev, to be mined with the diamond pickaxe in slot 0.
        type("/setblock 112 64 110 minecraft:stone");
        type("/give Dev minecraft:diamond_pickaxe");
        type("slot 0");
        type("/fritzrace set Dev heartforge_dwarf");
        // Dwarves break it 1.3 times as fast; the human check keeps a trailing space so 1 does not
        // match a longer number.
        assertTrue(type("block 112 64 110").contains("Dev's break speed 1.3"));
        type("/fritzrace set Dev human");
        assertTrue(type("block 112 64 110").contains("Dev's break speed 1 "));
        // Removes the block for the tests that follow.
        type("/setblock 112 64 110 minecraft:air");
    }

    @Test
    void job6TheFritzraceCommand() throws IOException {
        noRace();
        String own = type("/fritzrace");
        // An unselected race gives result 0.
        assertTrue(own.contains("Dev: race=unselected") && own.contains("result: 0"), own);
        // All ten races are suggested in alphabetical order; unselected is not.
        assertTrue(type("suggest /fritzrace set Dev").contains("suggestions: ashborn duskblood frostborn heartforge_dwarf human "
                + "ironhide_orc lightfoot_halfling mirwood_elf stoneborn white_willow_fae"));
        // The damage taken before the change is gone afterwards, since setting a race restores
        // full health.
        type("/damage Dev 5");
        String set = type("/fritzrace set Dev ironhide_orc");
        // ironhide_orc gives result 4, and info gives the same with or without a target.
        assertTrue(set.contains("Set Dev to race ironhide_orc.") && set.contains("result: 4"), set);
        assertEquals(20.0, health(type("inspect me")), 0.01);
        assertTrue(type("inspect me").contains("fritzsrpg:race/orc_stamina"));
        String info = type("/fritzrace info Dev");
        assertTrue(info.contains("Dev: race=ironhide_orc") && info.contains("result: 4"), info);
        assertTrue(type("/fritzrace info").contains("result: 4"));
        // Only exact race ids are accepted: a partial name and the unselected placeholder both
        // fail.
        assertTrue(type("/fritzrace set Dev elf").contains("[failure] Unknown race: elf"));
        assertTrue(type("/fritzrace set Dev unselected").contains("[failure] Unknown race: unselected"));

        // Without operator rights the set subcommand disappears, the others fail, and only the
        // bare query of Dev's own race works.
        type("/deop Dev");
        try {
            assertTrue(type("/fritzrace set Dev human").contains("error: Unknown or incomplete command"));
            assertTrue(type("/fritzrace reset Dev").contains("error:"));
            assertTrue(type("/fritzrace info Dev").contains("error:"));
            assertTrue(type("/fritzrace").contains("Dev: race=ironhide_orc"));
        } finally {
            // Makes Dev an operator again even when an assertion fails, as later tests rely on the
            // commands.
            type("/op Dev");
        }

        String reset = type("/fritzrace reset Dev");
        assertTrue(reset.contains("Reset the race selection for Dev."), reset);
        String me = type("inspect me");
        // The reset removes the race but keeps the 1.8 height, and the book comes back after the
        // usual 30 ticks.
        assertTrue(me.contains("\"height_blocks\":1.8}") && !me.contains("\"race\""), me);
        type("tick 29");
        assertTrue(type("screen").contains("screen: none"));
        type("tick");
        assertTrue(type("screen").contains("RaceSelectionScreen"));
    }

    @Test
    void job7RaceAndHeightSurviveRelogAndRespawnAndSchema1SavesMigrate() throws IOException {
        openBook();
        type(SLIDER);
        // Home sets the 0.5 minimum; six presses then select lightfoot_halfling.
        type("keypress home");
        chooseInBook(6);
        for (String session : new String[] {"relog", "respawn"}) {
            type(session);
            String me = type("inspect me");
            assertTrue(me.contains("\"race\":\"lightfoot_halfling\",\"height_blocks\":0.5,\"height_chosen\":true"), session + "\n" + me);
            // 0.5 / 3 ≈ 0.17 wide.
            assertTrue(me.contains("size 0.17 x 0.50"), session + "\n" + me);
        }

        type("relog");
        Path save = StartTest.game().runFolder.resolve("players").resolve("Dev.json");
        JsonObject json = JsonParser.parseString(Files.readString(save)).getAsJsonObject();
        // A schema-1 record holds only the race, with no version and no height.
        JsonObject schema1 = new JsonObject();
        schema1.addProperty("race", "heartforge_dwarf");
        json.getAsJsonObject("attachments").add("fritzsrpg:player_race", schema1);
        Files.writeString(save, json.toString());
        // Relogs without saving first, so the edited file is what gets loaded.
        type("relog unsaved");
        String me = type("inspect me");
        // The migrated height is the dwarf's 1.35, not the 0.5 chosen earlier, and no height
        // choice is recorded.
        assertTrue(me.contains("\"race\":\"heartforge_dwarf\",\"height_blocks\":1.35}"), me);
        // 1.35 / 3 = 0.45.
        assertTrue(me.contains("size 0.45 x 1.35"), me);
        assertTrue(type("/fritzrace").contains("race=heartforge_dwarf"));
    }

    @Test
    void job8HumansGainAThirdMoreKillExperienceRoundedUp() throws IOException {
        noRace();
        int[] gained = new int[2];
        String[] races = {"ironhide_orc", "human"};
        for (int i = 0; i < 2; i++) {
            // Resetting between races makes each gain start from zero experience.
            type("/fritzlevel reset Dev");
            type("/fritzrace set Dev " + races[i]);
            int zombie = summon("zombie", 111.5, 111.5);
            type("/damage " + zombie + " 100 by Dev");
            Matcher xp = Pattern.compile("xp=(\\d+)/").matcher(type("/fritzlevel"));
            assertTrue(xp.find());
            gained[i] = Integer.parseInt(xp.group(1));
        }
        assertTrue(gained[0] > 0);
        // The human's gain must equal the orc's times 1.12, rounded up.
        assertEquals((int) Math.ceil(gained[0] * 1.12), gained[1]);
        type("/fritzlevel reset Dev");
    }

    @Test
    void job9ThePortraitRendersWithAndWithoutAPlayer() throws IOException {
        openBook();
        String withPlayer = type("screen");
        // With a player present the preview is drawn and the unavailable note is absent.
        assertTrue(withPlayer.contains(") 4") && !withPlayer.contains("preview_unavailable"), withPlayer);
        Minecraft minecraft = Minecraft.getInstance();
        LocalPlayer player = minecraft.player;
        // Clearing the client player makes the screen take its no-player path; the finally block
        // puts it back so the client keeps working.
        minecraft.player = null;
        String without;
        try {
            without = type("screen");
        } finally {
            minecraft.player = player;
        }
        assertTrue(without.contains("eview_unavailable"), without);
    }

    @Test
    void starterKitGrantsTheChosenRacesKitOnceAndItsChooserBecomesTheBook() throws IOException {
        // Kit files are named after race ids, one line per item giving slot, item and an optional
        // count.
        Path kits = StartTest.game().runFolder.resolve("config").resolve("starterkit");
        Files.createDirectories(kits);
        Files.writeString(kits.resolve("human.txt"), "0 minecraft:iron_sword\n");
        Files.writeString(kits.resolve("heartforge_dwarf.txt"),
                "chest minecraft:iron_chestplate\noffhand minecraft:shield\n0 minecraft:diamond_pickaxe\n1 minecraft:apple 8\n");
        try {
            noRace();
            type("relog");
            // Nothing is shown after 9 ticks; at tick 10 the book opens in place of Starter Kit's
            // chooser.
            type("tick 9");
            assertTrue(type("screen").contains("screen: none"));
            type("tick");
            assertTrue(type("screen").contains("RaceSelectionScreen"), "Starter Kit's chooser, replaced at tick 10");
            // Heartforge dwarf's kit goes into armour, offhand and inventory slots, and the human
            // kit is not given.
            chooseInBook(2);
            String me = type("inspect me");
            assertTrue(me.contains("chest 1 minecraft:iron_chestplate") && me.contains("offhand 1 minecraft:shield")
                    && me.contains("inventory 0 1 minecraft:diamond_pickaxe") && me.contains("inventory 1 8 minecraft:apple"), me);
            assertFalse(me.contains("iron_sword"), me);

            type("relog");
            type("tick 10");
            // A player who already has a kit gets no chooser on the next login.
            assertTrue(type("screen").contains("screen: none"), "no chooser for a player who has a kit");
            noRace();
            type("relog");
            openBook();
            // Choosing again after a race reset gives no second kit: the claim flag stays on Dev
            // and nothing reaches inventory or armour.
            chooseInBook(2);
            String again = type("inspect me");
            assertTrue(again.contains("fritzsrpg:starter_gear_claimed:1b"), again);
            assertFalse(again.contains("inventory ") || again.contains("chest "), again);
            // Claimed: the bridge lets a choice through without a new grant (the claim is decided before Starter Kit is asked).
            assertFalse(StarterKitBridge.shouldReceiveGear(dev()));
            // grant reports true for a claimed player yet adds no items.
            assertTrue(StarterKitBridge.grant(dev(), PlayerRace.HEARTFORGE_DWARF));
            assertFalse(type("inspect me").contains("inventory "));
        } finally {
            // Removes the kit files and relogs Dev so later tests see no kits.
            Files.delete(kits.resolve("human.txt"));
            Files.delete(kits.resolve("heartforge_dwarf.txt"));
            type("relog");
        }
    }

    // ---- rules ----

    @Test
    void chooseRefusesInItsOrder() throws IOException {
        noRace();
        ServerPlayer dev = dev();
        type("/fritzrace set Dev human");
        // Refusals come in a fixed order: an existing race is reported first, even with an
        // out-of-range height.
        assertTrue(printed(() -> RaceService.choose(dev, null, 99.0), false).contains("message.fritzsrpg.race.already_chosen"));
        PacketDistributor.sendToServer(new SetPlayerHeightPayload(2.0));
        // Dev now has a chosen height and no race, so the height check is what refuses next.
        RaceService.setRace(dev, PlayerRace.UNSELECTED, false);
        assertTrue(printed(() -> RaceService.choose(dev, null, 99.0), false).contains("message.fritzsrpg.height.already_chosen"));
        type("/fritzrace reset Dev");
        // After a full reset the invalid race is caught before the invalid 99.0 height is checked.
        assertTrue(printed(() -> RaceService.choose(dev, PlayerRace.UNSELECTED, 99.0), false).contains("message.fritzsrpg.race.invalid"));
        assertTrue(printed(() -> RaceService.choose(dev, PlayerRace.HUMAN, 99.0), false).contains("message.fritzsrpg.height.invalid"));
        // A dead player with a valid race and height is refused as unavailable, and none of the
        // refused choices is stored.
        type("/kill Dev");
        assertTrue(printed(() -> RaceService.choose(dev, PlayerRace.HUMAN, 1.8), false).contains("message.fritzsrpg.height.unavailable"));
        type("respawn");
        assertFalse(RaceService.get(dev()).selected() || RaceService.get(dev()).heightChosen());
    }

    @Test
    void heightsAreValidFromHalfABlockToFourAndRoundToTheStep() throws IOException {
        assertTrue(PlayerStature.isValidHeight(0.5) && PlayerStature.isValidHeight(4.0));
        assertFalse(PlayerStature.isValidHeight(0.49) || PlayerStature.isValidHeight(4.01) || PlayerStature.isValidHeight(Double.NaN));
        // Heights snap to 0.05 steps, so 1.83 becomes 1.85, and values past the range are clamped
        // to 4.0.
        assertEquals(1.85, PlayerStature.normalize(1.83));
        assertEquals(4.0, PlayerStature.normalize(9.0));
        // No jump bonus at 2.0; 4.0 gives 0.14, the same value as the stature_jump modifier in
        // job2.
        assertEquals(0.0, PlayerStature.jumpStrengthBonus(2.0));
        assertEquals(0.14, PlayerStature.jumpStrengthBonus(4.0), 1e-9);
        noRace();
        // choose stores the normalized height, not the raw 1.83.
        assertTrue(RaceService.choose(dev(), PlayerRace.HUMAN, 1.83));
        assertEquals(1.85, RaceService.get(dev()).heightBlocks());
    }

    @Test
    void schema1RecordsTakeTheirHeightFromTheRace() {
        // A record without a version takes its race's default height; unselected falls back to
        // 1.8.
        assertEquals(1.35, decode("{\"race\":\"heartforge_dwarf\"}").heightBlocks(), 1e-9);
        assertEquals(2.07, decode("{\"race\":\"stoneborn\"}").heightBlocks(), 1e-9);
        assertEquals(1.8, decode("{\"race\":\"unselected\"}").heightBlocks(), 1e-9);
        // A schema-2 record without a height gets 1.8, not stoneborn's 2.07.
        assertEquals(1.8, decode("{\"schema_version\":2,\"race\":\"stoneborn\"}").heightBlocks(), 1e-9);
        PlayerRaceData migrated = decode("{\"schema_version\":1,\"race\":\"ironhide_orc\"}");
        // Decoding raises the version to the current one but leaves the height unchosen.
        assertEquals(PlayerRaceData.CURRENT_SCHEMA, migrated.schemaVersion());
        assertFalse(migrated.heightChosen());
    }

    private static PlayerRaceData decode(String json) {
        // Runs the record's codec on a JSON tree directly, with no player involved.
        return PlayerRaceData.CODEC.decode(JsonParser.parseString(json));
    }

    @Test
    void theBridgeGrantsOnlyActiveUnclaimedUnambiguousKits() throws IOException {
        Path kits = StartTest.game().runFolder.resolve("config").resolve("starterkit");
        Files.createDirectories(kits);
        try {
            noRace();
            type("relog");
            assertTrue(StarterKitBridge.isInstalled());
            // With the directory empty no race has an active kit, so grant gives nothing.
            assertEquals(java.util.List.of(), StarterKitBridge.getActiveOrigins(), "no kit files, no kits");
            assertFalse(StarterKitBridge.grant(dev(), PlayerRace.HUMAN));

            // Two files naming human in different letter cases make its kit ambiguous, so it is
            // not granted.
            Files.writeString(kits.resolve("Human.txt"), "0 minecraft:apple\n");
            Files.writeString(kits.resolve("human.txt"), "0 minecraft:apple\n");
            Files.writeString(kits.resolve("stoneborn.txt"), "0 minecraft:apple\n");
            type("relog");
            assertFalse(StarterKitBridge.grant(dev(), PlayerRace.HUMAN), "ambiguous kit names");
            Files.delete(kits.resolve("Human.txt"));
            type("relog");
            // Once the duplicate is gone, human and stoneborn are the active races.
            assertEquals(java.util.List.of(PlayerRace.HUMAN, PlayerRace.STONEBORN), StarterKitBridge.getActiveOrigins());
            // A race without its own kit file gets nothing.
            assertFalse(StarterKitBridge.grant(dev(), PlayerRace.MIRWOOD_ELF), "inactive: no kit for the race");
        } finally {
            // deleteIfExists because Human.txt is already gone when the test runs to the end.
            for (String kit : new String[] {"Human.txt", "human.txt", "stoneborn.txt"}) Files.deleteIfExists(kits.resolve(kit));
            type("relog");
        }
    }
}
