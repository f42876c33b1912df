/*
 * Drives a scripted game session through text commands and checks each relic by matching
 * substrings in the text the game returns. Every test first calls fresh() to put the player Dev
 * back in a known state, then gives items, summons mobs, advances ticks and inspects health,
 * positions, effects and cooldown stamps. The helpers at the bottom pull numbers out of that text
 * with regular expressions. Cooldowns show up as expiry game times, so they are compared with the
 * current time from "tick 0". A listener registered once on NeoForge's event bus cancels block
 * breaks at one spot, so the tests can check how relics treat a protected block.
 */
package com.alrotro.fritzsrpg;

import static com.alrotro.fritzsrpg.StartTest.summon;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.core.BlockPos;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.level.BlockEvent;

import org.junit.jupiter.api.Test;

/** Issue 6: the relic power key, each relic's power, and the passive relic rules. */
class RelicsTest {
    /**
     * The trailing space lets a test append the key action directly: "up", "down", or a number, as
     * in KEY + "12".
     */
    private static final String KEY = "key key.fritzsrpg.relic_power ";
    /** A protection mod's rule, standing in: breaking the block at this spot is cancelled. */
    private static final BlockPos PROTECTED = new BlockPos(318, 64, 9);

    static {
        // A static initializer runs once when the class loads, so exactly one listener serves
        // every test. It matches by BlockPos equality, so only 318 64 9 is protected, which is
        // where the throne anchor is placed below.
        NeoForge.EVENT_BUS.addListener((BlockEvent.BreakEvent event) -> {
            if (event.getPos().equals(PROTECTED)) event.setCanceled(true);
        });
    }

    /**
     * Sends each line in order and joins their outputs, so one assertion can search the text of
     * several commands; with no lines it returns an empty string.
     */
    private static String type(String... lines) throws IOException {
        StringBuilder out = new StringBuilder();
        for (String line : lines) out.append(StartTest.type(line));
        return out.toString();
    }

    /**
     * Dev respawned (empty hands, no effects) at 310.5 64 0.5 looking east, a human without
     * progression (so no race screen is open), nothing left in this area, and every relic cooldown (they carry over death) run out.
     */
    private static void fresh() throws IOException {
        StartTest.game();
        // Releasing the key first stops a charge left over from an earlier test from carrying into
        // this one.
        type(KEY + "up", "/gamemode survival", "respawn", "/fritzrace set Dev human", "/fritzlevel reset Dev", "/tp 310.5 64 0.5");
        // Each line of the entities output is read as id, type, x and more. Any non-player whose x
        // lies strictly between 290 and 330 is killed. For example, "57 minecraft:zombie 312.50 64
        // 0.50" has x 312.5, so entity 57 is killed.
        for (String line : type("entities").split("\n")) {
            String[] words = line.split(" ");
            if (words.length > 3 && !words[1].equals("minecraft:player")) {
                double x = Double.parseDouble(words[2]);
                if (x > 290 && x < 330) type("/kill " + words[0]);
            }
        }
        // The 1000 ticks let every cooldown expire. A look height of 65.62 is 64 plus the player's
        // 1.62 eye height, so Dev looks level along the x axis.
        type("tick 1000", "look 320.5 65.62 0.5");
    }

    /** A zombie that stays where it was summoned (Slowness XI takes all its speed). */
    private static int frozen(String at) throws IOException {
        int id = summon("minecraft:zombie", at);
        // Amplifier 10 is Slowness XI and lasts 60 seconds, long enough for any test here.
        type("/effect give " + id + " minecraft:slowness 60 10");
        return id;
    }

    private static double health(String who) throws IOException {
        return StartTest.health(type("inspect " + who));
    }

    private static double x(String who) throws IOException {
        // The trailing space in the pattern ends the capture at the x coordinate; the first match
        // is used, and the assertion fails if there is no position.
        Matcher position = Pattern.compile("position ([-0-9.]+) ").matcher(type("inspect " + who));
        assertTrue(position.find());
        return Double.parseDouble(position.group(1));
    }

    private static void shows(String out, String... texts) {
        // On failure, the message quotes the missing text and the whole output, so the cause can
        // be read from the report.
        for (String text : texts) assertTrue(out.contains(text), "missing \"" + text + "\" in:\n" + out);
    }

    private static void lacks(String out, String... texts) {
        for (String text : texts) assertFalse(out.contains(text), "unexpected \"" + text + "\" in:\n" + out);
    }

    // ---- jobs ----

    @Test
    void powerKeyChargesOnTheClientAndReleasesOnTheServer() throws IOException {
        fresh();
        type("/give Dev fritzsrpg:vaelorns_blade");
        int zombie = summon("minecraft:zombie", "312.5 64 0.5");
        type("look " + zombie);
        // A hold of 12 must produce both the charging and the release messages in the same output.
        String charged = type(KEY + "12");
        shows(charged, "[action bar] message.fritzsrpg.relic.charging", "[action bar] message.fritzsrpg.relic.release");
        assertTrue(health(String.valueOf(zombie)) < 20);
        shows(type("inspect " + zombie), "effect minecraft:slowness amplifier 1", "effect minecraft:glowing");
        // A second press right after the release reports the 10-tick cooldown instead of firing.
        shows(type(KEY + "1"), "[action bar] message.fritzsrpg.relic.cooldown 10");

        // Sneaking prefers a supported relic in the off hand: the shard fires at once, the blade stays.
        type("/give Dev fritzsrpg:black_crown_shard", "slot 1", "swap", "slot 0", "sneak on");
        // Sneak is released before inspecting so that only the off-hand shard's effect is under
        // test.
        String inspect = type(KEY + "1", "sneak off", "inspect me");
        shows(inspect, "dominion_denied", "effect minecraft:resistance amplifier 1");
    }

    @Test
    void heartforgeSunderHitsFracturesAndKnocksBackEnemiesInFront() throws IOException {
        fresh();
        type("/give Dev fritzsrpg:heartforge_hammer");
        int zombie = frozen("312.5 64 0.5");
        int behind = frozen("308 64 0.5");
        type("look " + zombie);
        // A hold of 11 falls short of the charge and leaves the zombie untouched; 12 is the first
        // that strikes.
        type("use 11");
        assertEquals(20, health(String.valueOf(zombie)));
        type("use 12");
        // 20 - 18 * 0.9 = 3.8, so the hit must deal at least 16.2 of its 18 damage.
        assertTrue(health(String.valueOf(zombie)) <= 20 - 18 * 0.9);
        // The zombie at x 308 stands behind Dev, who faces east, so the strike must miss it.
        assertEquals(20, health(String.valueOf(behind)));
        shows(type("inspect " + zombie), "modifier fritzsrpg:heartforge_fracture -0.3");
        shows(type("inspect me"), "heartforge_hammer, damage 3/", "heartforge_sunder");
        // Knockback is measured as eastward movement of more than one block within 6 ticks.
        double struck = x(String.valueOf(zombie));
        type("tick 6");
        assertTrue(x(String.valueOf(zombie)) > struck + 1);
        shows(type("use 12"), "[action bar] message.fritzsrpg.relic.cooldown");
        // After 120 ticks the fracture modifier must have worn off.
        type("tick 120");
        lacks(type("inspect " + zombie), "heartforge_fracture");
    }

    @Test
    void heartforgeHammerBreaksAnchorsIntoTheirFragments() throws IOException {
        fresh();
        type("/give Dev fritzsrpg:heartforge_hammer", "/setblock 318 64 5 fritzsrpg:ashen_anchor",
                "/setblock 318 64 7 fritzsrpg:void_anchor", "/setblock 318 64 9 fritzsrpg:throne_anchor");
        // A plain break is refused; only the hammer's use can remove an anchor.
        shows(type("break 318 64 5"), "can't be broken");
        // The static listener cancels this break, so the hammer reports FAIL and the throne anchor
        // stays in place.
        shows(type("useon 318 64 9"), "FAIL");
        shows(type("block 318 64 9"), "fritzsrpg:throne_anchor");
        shows(type("useon 318 64 5"), "heartforge_hammer CONSUME");
        shows(type("block 318 64 5"), "minecraft:air");
        shows(type("inspect me"), "heartforge_hammer, damage 1/", "anchor_break");
        // Finds the dropped item entity by its x coordinate starting with 318.
        Matcher drop = Pattern.compile("(\\d+) minecraft:item 318").matcher(type("entities"));
        assertTrue(drop.find());
        shows(type("inspect " + drop.group(1)), "item 1 fritzsrpg:ashen_anchor_fragment");
        // The first break starts a short cooldown, so a second anchor right away fails until 20
        // ticks pass.
        shows(type("useon 318 64 7"), "message.fritzsrpg.relic.cooldown", "FAIL");
        type("tick 20");
        shows(type("useon 318 64 7"), "CONSUME");
        shows(type("block 318 64 7"), "minecraft:air");
    }

    @Test
    void oathbladesCleave() throws IOException {
        fresh();
        type("/give Dev fritzsrpg:durnans_polehammer");
        int zombie = summon("minecraft:zombie", "312.5 64 0.5");
        type("look " + zombie, KEY + "10");
        String hit = type("inspect " + zombie);
        shows(hit, "on fire 6");
        assertTrue(health(String.valueOf(zombie)) <= 20 - 18 * 0.9);
        // The expiry stamp is the current game time plus 200, so no tick may pass between the key
        // release and this read.
        shows(type("inspect me"), "ashen_cleave:" + (gameTime() + 200) + "L");

        // All four Ashen Smith pieces cut the polehammer's cooldown to 120 ticks.
        type("tick 200");
        for (String piece : new String[] {"helmet", "chestplate", "leggings", "boots"}) {
            // Each piece arrives in slot 1, is worn with "use", and slot 0 is then reselected so
            // the polehammer is held again.
            type("/give Dev fritzsrpg:ashen_smith_" + piece, "slot 1", "use", "slot 0");
        }
        type(KEY + "10");
        shows(type("inspect me"), "ashen_cleave:" + (gameTime() + 120) + "L");
    }

    @Test
    void windpiercerShootsMarksAndVolleys() throws IOException {
        fresh();
        type("/give Dev fritzsrpg:windpiercer", "/give Dev minecraft:arrow 8");
        int zombie = frozen("320.5 64 0.5");
        type("look " + zombie);
        type("use 12");
        // The first arrow entity in the list is taken to be the shot just fired.
        Matcher arrow = Pattern.compile("(\\d+) minecraft:arrow").matcher(type("entities"));
        assertTrue(arrow.find());
        shows(type("inspect " + arrow.group(1)), "fritzsrpg.windpiercer:1b", "fritzsrpg.wind_volley:0b");
        type("tick 6");
        assertTrue(health(String.valueOf(zombie)) < 20);
        shows(type("inspect " + zombie), "effect minecraft:glowing amplifier 0", "fritzsrpg.wind_owner");
        // Marked, it takes x1.20 from Dev.
        int unmarked = frozen("320.5 64 3.5");
        type("tick 10");
        double before = health(String.valueOf(zombie));
        type("attack " + zombie);
        double marked = before - health(String.valueOf(zombie));
        type("tick 20", "attack " + unmarked);
        // Compares Dev's hit on the marked zombie with the same hit on the unmarked one: the ratio
        // must be 1.2, within 0.03.
        assertEquals(1.2, marked / (20 - health(String.valueOf(unmarked))), 0.03);

        // The volley (sneak-release): three arrows.
        type("/kill " + zombie, "/kill " + unmarked, "sneak on", "use 18", "sneak off");
        // Counts the arrows still at Dev's x of 310.50, the ones just loosed by the volley.
        assertEquals(3, count(type("entities"), "minecraft:arrow 310.50"));
        shows(type("inspect me"), "windpiercer, damage 4/2031", "wind_volley");
        // By the key, once the cooldown is over: the middle arrow bursts around its target.
        type("tick 140", KEY + "down", "tick 18");
        int target = summon("minecraft:zombie", "316.5 64 0.5");
        int near = summon("minecraft:zombie", "316.5 64 1.5");
        type("look " + target, KEY + "up", "tick 6");
        // Under 16 means the burst dealt at least 4 damage.
        assertTrue(health(String.valueOf(target)) < 16);
        shows(type("inspect " + near), "effect minecraft:slowness amplifier 0", "effect minecraft:glowing");
        assertTrue(health(String.valueOf(near)) < 20);
    }

    @Test
    void sunwardAegisWardsDevAndStillBlocks() throws IOException {
        fresh();
        type("/give Dev fritzsrpg:sunward_aegis");
        // Raised, it blocks the zombie in front.
        int zombie = summon("minecraft:zombie", "312.5 64 0.5");
        // The shield stays raised for 60 ticks while the zombie attacks, and then the zombie is
        // removed.
        type("look " + zombie, "use 60", "/kill " + zombie);
        assertEquals(20, health("me"), 0.01);
        // Darkness is applied first so the ward can be seen to remove it.
        type("/effect give Dev minecraft:darkness 30", "sneak on");
        shows(type("use 2"), "using 1 fritzsrpg:sunward_aegis");
        String warded = type("sneak off", "inspect me");
        shows(warded, "effect minecraft:resistance amplifier 1", "effect minecraft:absorption amplifier 1",
                "effect minecraft:regeneration amplifier 0", "sunward_ward");
        lacks(warded, "minecraft:darkness");
        // Right after the ward, the key reports its 20-tick cooldown.
        shows(type(KEY + "1"), "message.fritzsrpg.relic.cooldown 20");
    }

    @Test
    void codexHoldsItsSpellsCastsMagicMissileAndReveals() throws IOException {
        fresh();
        type("/give Dev fritzsrpg:codex_of_the_last_star", "tick");
        shows(type("inspect me"), "maxSpells:8", "id:\"irons_spellbooks:magic_missile\",level:3",
                "id:\"irons_spellbooks:starfall\",level:2", "id:\"irons_spellbooks:shield\",level:2");
        double before = mana();
        shows(type("use"), "use: CONSUME");
        assertTrue(mana() < before);

        // The zombie is far to the south-east so the reveal is seen to reach beyond close range.
        int zombie = summon("minecraft:zombie", "328 64 18");
        type(KEY + "1");
        shows(type("inspect me"), "effect minecraft:night_vision amplifier 0, 59", "effect minecraft:resistance amplifier 0",
                "last_star_reveal");
        shows(type("inspect " + zombie), "effect minecraft:glowing amplifier 0, 29");
        type("/kill " + zombie);

        // In the spellbook curio slot it gives +150 max mana and +15% spell power.
        type("/curios replace spellbook 0 Dev with fritzsrpg:codex_of_the_last_star", "tick");
        // 250 is the base 100 plus 150, and 1.15 is the base spell power of 1 raised by 15%.
        shows(type("inspect me"), "max_mana = 250 (base 100)", "spell_power = 1.15 (base 1)");
        type("/curios replace spellbook 0 Dev with minecraft:air", "tick");
        shows(type("inspect me"), "max_mana = 100 (base 100)");
    }

    @Test
    void mercyAndJudgmentBreakChainsDashAndStrike() throws IOException {
        fresh();
        type("/give Dev fritzsrpg:mercy", "/effect give Dev minecraft:slowness 30", "/effect give Dev minecraft:weakness 30");
        type("use");
        String freed = type("inspect me");
        lacks(freed, "minecraft:slowness", "minecraft:weakness");
        shows(freed, "effect minecraft:speed amplifier 1", "effect minecraft:invisibility", "chainbreaker");
        // The dash moves Dev 3 blocks east, from 310.5 to 313.5.
        assertEquals(313.5, x("me"), 0.01);
        shows(type("/effect give Dev minecraft:slowness 30"), "Unable to apply this effect");

        // The verdict strike: the next direct hit deals +30%.
        int struck = summon("minecraft:zombie", "315 64 0.5");
        int plain = summon("minecraft:zombie", "315 64 2.5");
        type("attack " + struck, "tick 20", "attack " + plain);
        double verdict = 20 - health(String.valueOf(struck));
        double normal = 20 - health(String.valueOf(plain));
        // Damage to the first zombie divided by damage to the second must be 1.3, within 0.02.
        assertEquals(1.3, verdict / normal, 0.02);
        type("/kill " + struck, "/kill " + plain);

        // Paired (mercy and judgment held), the dash is 4.5 blocks; sneaking, there is none.
        type("tick 240", "/give Dev fritzsrpg:judgment", "slot 1", "swap", "slot 0", "/tp 310.5 64 10.5", "look 320.5 65.62 10.5", "use");
        assertEquals(315, x("me"), 0.01);
        // While sneaking Dev must not move, so x stays at 315.
        type("tick 240", "sneak on", "use", "sneak off");
        assertEquals(315, x("me"), 0.01);
    }

    @Test
    void blackCrownShardDeniesDominion() throws IOException {
        fresh();
        type("/give Dev fritzsrpg:black_crown_shard", "/effect give Dev minecraft:poison 30", "/effect give Dev minecraft:speed 30");
        type("use");
        String cleansed = type("inspect me");
        lacks(cleansed, "minecraft:poison");
        // Poison is removed but Speed stays, and the 120 in the resistance line is checked along
        // with amplifier 1.
        shows(cleansed, "effect minecraft:speed", "effect minecraft:resistance amplifier 1, 120", "dominion_denied");
        shows(type("/effect give Dev minecraft:weakness 10"), "Unable to apply this effect");
        // After 100 ticks the denial has lapsed, so Weakness applies again.
        type("tick 100");
        shows(type("/effect give Dev minecraft:weakness 10"), "Applied effect minecraft:weakness");
        shows(type(KEY + "1"), "message.fritzsrpg.relic.cooldown 40");
    }

    @Test
    void passiveRelicRules() throws IOException {
        fresh();
        // Two Ashen Smith pieces cut fire damage to x0.6.
        type("/give Dev fritzsrpg:ashen_smith_helmet", "use", "/give Dev fritzsrpg:ashen_smith_boots", "use");
        // Fire damage of 10 times 0.6 is 6, leaving 20 - 6 = 14.
        type("/damage Dev 10 minecraft:in_fire");
        assertEquals(14, health("me"), 0.01);
        // All four give Last Ember when a hit would leave Dev under 30% health.
        type("/give Dev fritzsrpg:ashen_smith_chestplate", "use", "/give Dev fritzsrpg:ashen_smith_leggings", "use");
        // From 14, a hit of 10 leaves 4, below 30% of 20 (which is 6), so Last Ember triggers.
        type("tick 10", "/damage Dev 10");
        String ember = type("inspect me");
        shows(ember, "effect minecraft:absorption amplifier 1, 160", "effect minecraft:fire_resistance", "heartforge_last_ember");

        // Cooldowns carry over death.
        type("respawn", "/tp 310.5 64 0.5");
        shows(type("inspect me"), "heartforge_last_ember");

        // Vaelorn's blade heals 3 on a direct kill of a monster.
        type("/give Dev fritzsrpg:vaelorns_blade", "/damage Dev 10");
        int zombie = summon("minecraft:zombie", "316 64 0.5");
        // From respawn health 20, the damage leaves Dev at 10. The zombie is left at 1 health, so
        // one attack kills it and the 3 healing gives 13.
        type("/damage " + zombie + " 19", "tick 11", "attack " + zombie);
        assertEquals(13, health("me"), 0.01);

        // The polehammer deals +15% to burning targets (the cleave sets the first alight).
        type("/give Dev fritzsrpg:durnans_polehammer", "slot 1");
        int burning = summon("minecraft:zombie", "312.5 64 0.5");
        int cold = summon("minecraft:zombie", "308.5 64 0.5");
        // Absorption amplifier 4 gives both zombies a buffer, so a hit cannot kill them, and
        // life() counts health plus absorption.
        type("/effect give " + burning + " minecraft:absorption 30 4", "/effect give " + cold + " minecraft:absorption 30 4");
        type("look " + burning, KEY + "10", "tick 12");
        double before = life(burning);
        type("attack " + burning);
        double burnt = before - life(burning);
        type("tick 20");
        before = life(cold);
        type("attack " + cold);
        // Damage to the burning zombie over damage to the cold one must be 1.15, within 0.01.
        assertEquals(1.15, burnt / (before - life(cold)), 0.01);
    }

    // ---- rules ----

    @Test
    void enemiesAreMonstersAndMobsAfterDevNotAnimals() throws IOException {
        fresh();
        type("/give Dev fritzsrpg:heartforge_hammer");
        int zombie = frozen("312.5 64 0.5");
        int pig = summon("minecraft:pig", "312.5 64 1.5");
        type("look " + zombie, "use 12");
        assertTrue(health(String.valueOf(zombie)) < 20);
        // A pig has 10 health at full, so an unchanged 10 shows the sunder spared it.
        assertEquals(10, health(String.valueOf(pig)));
    }

    @Test
    void alliesOnDevsTeamAreSparedAndWarded() throws IOException {
        fresh();
        type("/team add relic_allies", "/team join relic_allies Dev");
        // Apart by more than an arrow's flight in one tick, so the arrow reaches the enemy after passing the ally.
        int ally = summon("minecraft:zombie", "312.5 64 0.5");
        // At 9 blocks from Dev, the enemy lies beyond the ally at 2, spaced as the comment above
        // requires.
        int enemy = frozen("321.5 64 0.5");
        type("/team join relic_allies " + ally);
        type("/give Dev fritzsrpg:windpiercer", "/give Dev minecraft:arrow 3", "look " + enemy, "use 12", "tick 6");
        assertEquals(20, health(String.valueOf(ally)), 0.01);
        assertTrue(health(String.valueOf(enemy)) < 20);
        // The aegis is selected from slot 2 and used while sneaking, which gives the ward to
        // allies.
        type("/give Dev fritzsrpg:sunward_aegis", "slot 2", "sneak on", "use", "sneak off");
        shows(type("inspect " + ally), "effect minecraft:resistance amplifier 1");
        lacks(type("inspect " + enemy), "minecraft:resistance");
        // Dev leaves the team so later tests do not see allies.
        type("/team leave Dev");
    }

    @Test
    void aChargeIsDroppedOnSlotChangeDeathDimensionChangeAndLogout() throws IOException {
        String[][] interruptions = {{"slot 1", "tick", "slot 0"}, {"dimension minecraft:the_nether", "dimension minecraft:overworld"},
                {"relog"}, {"respawn", "/tp 310.5 64 0.5"}};
        // Each interruption runs from a fresh() start, so one case's state cannot mask another's.
        for (String[] interruption : interruptions) {
            fresh();
            int zombie = frozen("312.5 64 0.5");
            type("/give Dev fritzsrpg:vaelorns_blade", "look " + zombie, KEY + "down", "tick 4");
            type(interruption);
            type("tick 8", KEY + "up", "tick");
            // If the release was dropped, no cooldown is stamped and the zombie stays at 20; the
            // message names the interruption that failed.
            assertEquals(0, cooldown("revenant_requiem"), String.join(" ", interruption));
            assertEquals(20, health(String.valueOf(zombie)), 0.01);
        }
        // The Windpiercer without arrows doesn't charge.
        fresh();
        type("/give Dev fritzsrpg:windpiercer", KEY + "18");
        assertEquals(0, cooldown("wind_volley"));
        // Matches arrows whose x begins with 31, that is, any arrow shot near Dev.
        assertEquals(0, count(type("entities"), "minecraft:arrow 31"));
    }

    @Test
    void theDashStopsAtWallsAndDrops() throws IOException {
        fresh();
        // The stone one block east stops the dash at 311.5, the centre of Dev's starting block
        // plus 1.
        type("/give Dev fritzsrpg:mercy", "/setblock 312 64 0 minecraft:stone");
        type("use");
        assertEquals(311.5, x("me"), 0.01);
        // A drop deeper than one block stops it at the edge.
        type("/setblock 312 64 0 minecraft:air", "/setblock 313 63 0 minecraft:air", "/setblock 313 62 0 minecraft:air", "tick 240", "use");
        assertEquals(313.25, x("me"), 0.01);
        // The removed ground is restored so later tests see the same terrain.
        type("/setblock 313 63 0 minecraft:stone", "/setblock 313 62 0 minecraft:stone");
    }

    @Test
    void theWindpiercerDrawsWhileTheKeyCharges() throws IOException {
        fresh();
        type("/give Dev fritzsrpg:windpiercer", "/give Dev minecraft:arrow 3", "tick", KEY + "down", "tick 9");
        // After 9 ticks of charge the bow reads half drawn; after 18 it reads fully drawn; after
        // the release both values return to 0.
        shows(type("held"), "fritzsrpg:windpiercer: pull 0.50, pulling 1.00");
        type("tick 9");
        shows(type("held"), "pull 1.00, pulling 1.00");
        type(KEY + "up", "tick");
        shows(type("held"), "pull 0.00, pulling 0.00");
    }

    /** Health plus absorption. */
    private static double life(int id) throws IOException {
        // If no absorption line appears, only health is counted.
        Matcher absorption = Pattern.compile("absorption ([0-9.]+)").matcher(type("inspect " + id));
        return health(String.valueOf(id)) + (absorption.find() ? Double.parseDouble(absorption.group(1)) : 0);
    }

    /** Ticks left of one of Dev's relic cooldowns. */
    private static long cooldown(String key) throws IOException {
        Matcher expiry = Pattern.compile(key + ":(\\d+)L").matcher(type("inspect me"));
        // Returns the expiry minus the current time, clamped at 0; a key that is not present also
        // gives 0. For example, an expiry of 1200 at time 1150 gives 50.
        return expiry.find() ? Math.max(0, Long.parseLong(expiry.group(1)) - gameTime()) : 0;
    }

    private static long gameTime() throws IOException {
        // "tick 0" advances no time but still reports the game time, so reading it does not shift
        // any stamp.
        Matcher time = Pattern.compile("game time (\\d+)").matcher(type("tick 0"));
        assertTrue(time.find());
        return Long.parseLong(time.group(1));
    }

    private static double mana() throws IOException {
        Matcher mana = Pattern.compile("mana ([0-9.]+)").matcher(type("inspect me"));
        // Fails the test at once if the inspect output has no mana value.
        assertTrue(mana.find());
        return Double.parseDouble(mana.group(1));
    }

    private static int count(String text, String what) {
        // Pattern.quote makes dots such as those in "310.50" match literally. The limit of -1
        // keeps the trailing empty piece, so "a X b X" splits into 3 pieces and gives a count of
        // 2.
        return text.split(Pattern.quote(what), -1).length - 1;
    }
}
