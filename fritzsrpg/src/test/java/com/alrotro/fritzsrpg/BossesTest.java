/*
 * Drives the mod's boss mobs through typed commands and game ticks, then reads their state back
 * from the entities listing and the inspect output: health, attributes, the animation clip being
 * played, phases, projectiles and summoned helpers. Every test starts by calling arena to clear
 * leftover mobs and reset Dev, and the AfterAll hook calls it once more so later test classes
 * start clean. Time advances either in fixed tick batches whose counts are part of the assertion,
 * or through the tickUntil helpers, which poll once per tick up to a limit. Resistance keeps Dev
 * alive, and slowness pins a boss at a chosen distance. One test also checks the Epic Fight
 * animation registrations directly in Java.
 */
package com.alrotro.fritzsrpg;

import static com.alrotro.fritzsrpg.StartTest.health;
import static com.alrotro.fritzsrpg.StartTest.type;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alrotro.fritzsrpg.compat.epicfight.BlackCrownBossAnimations;
import com.alrotro.fritzsrpg.compat.epicfight.DurnanEpicFightAnimations;
import com.alrotro.fritzsrpg.compat.epicfight.VaelornEpicFightAnimations;
import com.alrotro.fritzsrpg.entity.boss.BossKind;

import java.io.IOException;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;

import yesman.epicfight.api.animation.AnimationManager;
import yesman.epicfight.api.animation.types.AttackAnimation;

/** The bosses and what they summon, driven by typed input in the Bosses area (x 500..540). */
class BossesTest {

    /** No mobs left from earlier tests (slain bosses are given time to leave), a plain Dev alive at 500 64 0. */
    private static void arena() throws IOException {
        // Each listing line starts with an entity id followed by its type. Every non-player entity
        // is killed by that id.
        for (String line : type("entities").split("\n")) {
            String[] words = line.trim().split(" ");
            if (words.length > 1 && !words[1].equals("minecraft:player")) type("/kill " + words[0]);
        }
        // A slain boss stays listed for a while after death (Xarathos for 88 ticks, see the
        // Vaelorn test), so 100 ticks lets it leave before the next test.
        type("tick 100");
        // Race and level are reset because kill experience from earlier tests would otherwise
        // carry over into experience() readings.
        type("/fritzrace reset Dev");
        type("/fritzlevel reset Dev");
        type("respawn");
        type("/gamemode survival");
        // Most tests place bosses along +x from this spot, so a boss at 508 is eight blocks from
        // Dev.
        type("/tp 500 64 0");
    }

    /** Leaves no bosses, effects or setbacks behind for the tests that run after these. */
    @AfterAll
    static void leaveTheArena() throws IOException {
        arena();
    }

    private static String summon(String mob, double x, double z) throws IOException {
        // StartTest.summon returns the numeric id of the new entity, which is turned into text for
        // use in later commands. The y coordinate is always 64.
        return String.valueOf(StartTest.summon("fritzsrpg:" + mob, x + " 64 " + z));
    }

    /** Ticks one at a time, up to the limit, until the entity list holds the text; returns that list. */
    private static String tickUntilListed(String text, int limit) throws IOException {
        // The listing is checked after every tick, so a limit of 60 means at most 60 ticks. If the
        // text never shows, the last listing is returned and the caller's assertion fails with it.
        for (int tick = 0; tick < limit; tick++) {
            type("tick");
            String listing = type("entities");
            if (listing.contains(text)) return listing;
        }
        return type("entities");
    }

    /** Ticks one at a time, up to the limit, until inspecting the entity shows the text; returns that output. */
    private static String tickUntilInspected(String id, String text, int limit) throws IOException {
        // This works the same way as tickUntilListed, but on one entity's inspect output. "me"
        // inspects Dev.
        for (int tick = 0; tick < limit; tick++) {
            type("tick");
            String shown = type("inspect " + id);
            if (shown.contains(text)) return shown;
        }
        return type("inspect " + id);
    }

    /** Ticks one at a time, up to the limit, until Dev has lost health. */
    private static boolean devHurtWithin(int limit) throws IOException {
        for (int tick = 0; tick < limit; tick++) {
            type("tick");
            // Dev respawns at 20 health, so any value below 20 means a hit landed.
            if (health(type("inspect me")) < 20.0) return true;
        }
        return false;
    }

    @Test
    void spawnEggsAndSummonCreateEachMobWithItsStats() throws IOException {
        arena();
        // The three arrays line up by index: each mob's spawn egg, then its expected maximum
        // health.
        String[] mobs = {"durnan", "gilded_revenant", "aldren", "elowen", "maelor", "veyra", "xarathos"};
        int[] health = {960, 500, 840, 640, 720, 600, 1024};
        for (int i = 0; i < mobs.length; i++) {
            type("/give Dev fritzsrpg:" + mobs[i] + "_spawn_egg");
            // Eggs are used on the ground's top five blocks apart, from x 502 to 532.
            String used = type("useon " + (502 + 5 * i) + " 63 0 up");
            assertTrue(used.contains("CONSUME"), used);
        }
        type("/gamemode creative");
        String listing = type("entities");
        for (int i = 0; i < mobs.length; i++) {
            // The space after the id keeps one mob's id from matching as a prefix of a longer one.
            assertTrue(listing.contains("fritzsrpg:" + mobs[i] + " ") && listing.contains("health " + health[i] + "/" + health[i]), listing);
        }
        String xarathos = type("inspect " + summon("xarathos", 520, 20));
        // The trailing spaces keep 26 and 22 from also matching 260 or 220.
        assertTrue(xarathos.contains("health 1024/1024") && xarathos.contains("generic.armor = 26 ")
                && xarathos.contains("generic.attack_damage = 22 ") && xarathos.contains("mainhand 1 fritzsrpg:"), xarathos);
        String durnan = type("inspect " + summon("durnan", 520, -20));
        assertTrue(durnan.contains("generic.armor = 28 ") && durnan.contains("generic.attack_damage = 20 (base 20)")
                && durnan.contains("mainhand 1 fritzsrpg:durnans_boss_greatsword"), durnan);
        // Far from every player a zombie despawns; the bosses stay.
        int zombie = StartTest.summon("minecraft:zombie", "520 64 -18");
        // 180 blocks from Dev, one tick is enough for the zombie summoned at 520 64 -18 to
        // despawn, while every egg-spawned boss stays.
        type("/tp 700 64 0");
        type("tick");
        listing = type("entities");
        assertFalse(listing.contains(zombie + " minecraft:zombie"), listing);
        for (String mob : mobs) assertTrue(listing.contains("fritzsrpg:" + mob + " "), listing);
    }

    @Test
    void durnanMeleesThenChangesPhaseAndUsesForgeDrag() throws IOException {
        arena();
        // Amplifier 3 is resistance level IV, 80% less damage: enough to survive the melee but
        // still register a loss of health.
        type("/effect give Dev minecraft:resistance infinite 3");
        String durnan = summon("durnan", 503, 0);
        assertTrue(devHurtWithin(80), "the fallback melee hits Dev");

        // Amplifier 4 is level V, which blocks all damage, so the steps that follow can't kill
        // Dev.
        type("/effect give Dev minecraft:resistance infinite 4");
        // 960 - 400 = 560, or 58% of 960, is below the 66% threshold for phase two.
        type("/damage " + durnan + " 400 minecraft:magic");
        assertTrue(type("tick").contains("[action bar] message.fritzsrpg.durnan.phase_two"));
        String phaseTwo = type("inspect " + durnan);
        // Phase two shows speed 0.34 and a base damage of 23 raised to 35 by modifiers. Phase one
        // had 0.3 and 20.
        assertTrue(phaseTwo.contains("fritzsrpg.phase2") && phaseTwo.contains("movement_speed = 0.34 ")
                && phaseTwo.contains("attack_damage = 35 (base 23)"), phaseTwo);

        // Forge Drag: once its cooldown is over (90 ticks from spawn at most), from 2.75 to 8.5 blocks it
        // advances and strikes with fire.
        type("tick 90");
        // Dev moves to about four blocks from where Durnan spawned, inside Forge Drag's 2.75 to
        // 8.5 block range.
        type("/tp 507 64 0");
        String struck = tickUntilInspected("me", "on fire", 45);
        assertTrue(struck.contains("on fire"), struck);
        assertTrue(type("inspect " + durnan).contains("casting irons_spellbooks:scorch level 3"));
    }

    @Test
    void durnansForgeDragThrowsItsTargetAway() throws IOException {
        arena();
        // In creative mode, and 40 blocks away, Dev stays out of the fight, leaving the zombie as
        // the only target.
        type("/gamemode creative");
        type("/tp 500 64 40");
        String durnan = summon("durnan", 520, 0);
        String zombie = String.valueOf(StartTest.summon("minecraft:zombie", "525 64 0"));
        // Slowness amplifier 9 roots both mobs, so they stay five blocks apart (Durnan at 520, the
        // zombie at 525).
        type("/effect give " + durnan + " minecraft:slowness infinite 9");
        type("/effect give " + zombie + " minecraft:resistance infinite 4");
        type("/effect give " + zombie + " minecraft:slowness infinite 9");
        // Forge Drag needs phase two: 400 damage brings him to 560 of 960.
        type("/damage " + durnan + " 400 minecraft:magic");
        type("tick 20");
        // Struck by the zombie, Durnan turns on it: five blocks off and rooted, he drags and strikes where he stands.
        type("/damage " + durnan + " 1 minecraft:mob_attack by " + zombie);
        // The fire marks the strike. One more tick lets the knockback move the zombie.
        tickUntilInspected(zombie, "on fire", 150);
        type("tick");
        // The first number after "position" is the x coordinate, which must grow past 525, away
        // from Durnan at 520.
        Matcher at = Pattern.compile("position ([0-9.]+) ").matcher(type("inspect " + zombie));
        assertTrue(at.find() && Double.parseDouble(at.group(1)) > 525.0, "the strike throws it away from Durnan");
    }

    @Test
    void durnanCastsForgeMagicByDistanceAndEntersPhaseThree() throws IOException {
        arena();
        type("/effect give Dev minecraft:resistance infinite 4");
        // Slowness keeps Durnan at x 503, so Dev's distance is fixed by the teleport below.
        String durnan = summon("durnan", 503, 0);
        type("/effect give " + durnan + " minecraft:slowness infinite 9");
        type("tick 2");
        type("/damage " + durnan + " 400 minecraft:magic");
        // Out of Forge Drag's reach: beyond 11 blocks Forge Magic casts Firebolt, a projectile owned by Durnan.
        type("/tp 518 64 0");
        type("tick 110");
        assertTrue(tickUntilListed("irons_spellbooks:firebolt", 60).contains("irons_spellbooks:firebolt"));

        // 560 - 400 = 160, or 17% of 960, is below 33%, so Durnan enters phase three.
        String damaged = type("/damage " + durnan + " 400 minecraft:magic");
        String phaseThree = type("tick");
        assertTrue(phaseThree.contains("[action bar] message.fritzsrpg.durnan.phase_three"), damaged + phaseThree);
        String raging = type("inspect " + durnan);
        // Speed reads 0 because of the slowness on him, while the base shows phase three's 0.38.
        assertTrue(raging.contains("fritzsrpg.phase3") && raging.contains("movement_speed = 0 (base 0.38)")
                && raging.contains("attack_damage = 39 (base 27)"), raging);
    }

    private static int experience() throws IOException {
        // Reads Dev's experience count from the ", experience N" part of his inspect line.
        Matcher experience = Pattern.compile(", experience (\\d+)").matcher(type("inspect me"));
        assertTrue(experience.find());
        return Integer.parseInt(experience.group(1));
    }

    @Test
    void vaelornMeleesAndSlainBossesLeaveAfterTheirSoulDeathGivingKillExperience() throws IOException {
        arena();
        // gilded_revenant is the Vaelorn boss. Xarathos is placed far away, out of the fight.
        String vaelorn = summon("gilded_revenant", 502, 0);
        String xarathos = summon("xarathos", 530, 30);
        assertTrue(devHurtWithin(80), "Vaelorn's melee hits Dev");
        type("/gamemode creative");
        int before = experience();
        // 1000 exceeds Vaelorn's 500 health, and naming Dev as the attacker credits the kill to
        // him.
        assertTrue(type("/damage " + vaelorn + " 1000 minecraft:magic by Dev").contains("message.fritzsrpg.progression.xp_gain"));
        assertEquals(before + 25, experience(), "Vaelorn's 25 experience");
        assertTrue(type("/damage " + xarathos + " 2000 minecraft:magic by Dev").contains("message.fritzsrpg.progression.xp_gain"));
        // Both were killed on the same tick. After 79 ticks both are still listed, after 80 only
        // Xarathos remains, and after 88 he is gone too.
        type("tick 79");
        String dying = type("entities");
        assertTrue(dying.contains(vaelorn + " fritzsrpg:gilded_revenant") && dying.contains(xarathos + " fritzsrpg:xarathos"), dying);
        type("tick");
        String gone = type("entities");
        assertFalse(gone.contains(vaelorn + " fritzsrpg:gilded_revenant"), gone);
        assertTrue(gone.contains(xarathos + " fritzsrpg:xarathos"), "the extinguished soul stays 88 ticks");
        type("tick 8");
        gone = type("entities");
        // Neither boss may leave dropped items behind.
        assertFalse(gone.contains(xarathos + " fritzsrpg:xarathos") || gone.contains("minecraft:item"), gone);
    }

    @Test
    void aldrenStrikesAtContactGuardsFrontalHitsCountersAndChangesPhase() throws IOException {
        arena();
        String aldren = summon("aldren", 502, 0);
        type("tick");
        // The boss bar is shown to Dev, and its progress is Aldren's health fraction.
        assertTrue(type("inspect me").contains("boss bar \"entity.fritzsrpg.aldren\" progress 1"));
        String swing = tickUntilInspected(aldren, "playing fritzsrpg:entity/aldren/attack_primary", 40);
        assertTrue(swing.contains("attack_primary") && swing.contains("inaction"), swing);
        // Eight ticks let the swing reach contact. Dev going from 20 to 4 means a hit of 16,
        // Aldren's attack damage.
        type("tick 8");
        assertEquals(4.0, health(type("inspect me")), "the swing's contact hits Dev for Aldren's attack damage");

        type("/effect give Dev minecraft:resistance infinite 4");
        assertTrue(tickUntilInspected(aldren, "playing fritzsrpg:entity/aldren/guard", 120).contains("aldren/guard"));
        type("/damage " + aldren + " 100 minecraft:magic by Dev");
        // A guarded frontal hit of 100 deals 30: 840 - 30 = 810.
        assertEquals(810.0, health(type("inspect " + aldren)), "a guarded frontal hit deals 30%");
        // Eleven ticks pass before the next hit, outside the hurt immunity left by the previous
        // one.
        type("tick 11");
        type("/damage " + aldren + " 100 minecraft:magic by Dev");
        // The second hit lands in full: 810 - 100 = 710.
        assertEquals(710.0, health(type("inspect " + aldren)), "the hit emptied the meter and broke the guard");
        String answer = tickUntilInspected(aldren, "playing fritzsrpg:entity/aldren/attack_", 80);
        assertTrue(answer.contains("playing fritzsrpg:entity/aldren/attack_secondary"), "the counter follows the guard: " + answer);

        type("tick 11");
        // No attacker is named, so no guard or counter applies: 710 - 300 = 410 of 840, progress
        // 0.488, which is phase two. The new base 18.4 is 1.15 times 16.
        type("/damage " + aldren + " 300 minecraft:magic");
        type("tick");
        String phaseTwo = type("inspect " + aldren);
        assertTrue(phaseTwo.contains("attack_damage") && phaseTwo.contains("(base 18.4)"), phaseTwo);
        assertTrue(type("inspect me").contains("boss bar \"entity.fritzsrpg.aldren\" progress 0.488"));
        assertTrue(tickUntilInspected(aldren, "aldren/awaken", 40).contains("playing fritzsrpg:entity/aldren/awaken"));
    }

    @Test
    void elowenShootsArrowsAndRetreatsWithASigilThatBurstsLater() throws IOException {
        arena();
        type("/effect give Dev minecraft:resistance infinite 2");
        String elowen = summon("elowen", 508, 0);
        type("/effect give " + elowen + " minecraft:slowness infinite 9");
        // Dev starts eight blocks away with Elowen rooted, so she fights at range.
        assertTrue(tickUntilListed("fritzsrpg:huntress_arrow", 60).contains("fritzsrpg:huntress_arrow"));
        // Within 3 blocks she retreats (teleports away) and looses a sigil arrow; its sigil bursts 18 ticks after the hit.
        type("/tp 506 64 0");
        // At two blocks she is within her retreat range of 3.
        String retreat = tickUntilInspected(elowen, "elowen/attack_special", 40);
        assertTrue(retreat.contains("attack_special"), retreat);
        double before = health(type("inspect me"));
        double after = before;
        int ticks = 0;
        // This waits up to 30 ticks for the sigil arrow's hit. The sigil's 18-tick delay is
        // counted from that tick.
        while (after == before && ticks++ < 30) {
            type("tick");
            after = health(type("inspect me"));
        }
        assertTrue(after < before, "the sigil arrow hits Dev");
        // After 16 ticks the burst has not come yet, and after 19 it has.
        type("tick 16");
        assertEquals(after, health(type("inspect me")), "the sigil waits");
        type("tick 3");
        // Resistance amplifier 2 removes 60%, so the 9 burst costs 9 × 0.4 = 3.6 health.
        assertEquals(after - 9 * 0.4, health(type("inspect me")), 0.01, "then bursts for 9 (60% resisted)");
    }

    @Test
    void maelorCastsSpellsAndSummonsStarGuardiansThatVanishWithHim() throws IOException {
        arena();
        type("/effect give Dev minecraft:resistance infinite 4");
        String maelor = summon("maelor", 508, 0);
        type("/effect give " + maelor + " minecraft:slowness infinite 9");
        // Maelor is rooted at 508, eight blocks from Dev.
        assertTrue(tickUntilListed("irons_spellbooks:firebolt", 60).contains("irons_spellbooks:firebolt"), "the first spell is Firebolt");
        // Out of his range his ability cooldown runs out; back in range he summons three guardians, who charge Dev.
        type("/tp 535 64 0");
        type("tick 80");
        type("/tp 500 64 0");
        String summoned = tickUntilListed("fritzsrpg:star_guardian", 60);
        // The spaces around the type keep other text from adding to the count of three guardians.
        assertEquals(3, count(summoned, " fritzsrpg:star_guardian "), summoned);
        // The listing's position begins with the x coordinate, so "500." means a guardian has
        // reached Dev's column.
        assertTrue(tickUntilListed("fritzsrpg:star_guardian 500.", 40).contains("fritzsrpg:star_guardian 500."), "a guardian charges Dev");
        // One tick after Maelor is killed, his guardians and his spell projectiles must all be
        // gone.
        type("/kill " + maelor);
        type("tick");
        String after = type("entities");
        assertFalse(after.contains("fritzsrpg:star_guardian") || after.contains("irons_spellbooks:"), after);
    }

    @Test
    void maelorsSpellProjectilesLastAtMost120Ticks() throws IOException {
        arena();
        // Dev stands on a pillar, so a bolt that misses him climbs away instead of striking the ground.
        type("/setblock 500 66 0 minecraft:stone");
        type("/tp 500 67 0");
        String maelor = summon("maelor", 508, 0);
        type("/effect give " + maelor + " minecraft:slowness infinite 9");
        // The first firebolt's id is followed from here on.
        String bolt = idOf(tickUntilListed("irons_spellbooks:firebolt", 60), "irons_spellbooks:firebolt");
        // Dev leaves, so the bolt has no target and flies on.
        type("/tp 500 64 40");
        type("tick 110");
        assertTrue(type("entities").contains(bolt + " irons_spellbooks:firebolt"), "the missed bolt flies on");
        // 110 + 12 = 122 ticks after the bolt was first listed: still there at 110, gone by 122.
        type("tick 12");
        assertFalse(type("entities").contains(bolt + " irons_spellbooks:firebolt"), "and is discarded after 120 ticks");
        // Removing the pillar keeps it out of later tests.
        type("/setblock 500 66 0 minecraft:air");
    }

    @Test
    void veyraLeapsInAndAlternatesHerBlades() throws IOException {
        arena();
        type("/effect give Dev minecraft:resistance infinite 4");
        // Rooted six blocks from Dev, inside the 2.5 to 9 block leap range.
        String veyra = summon("veyra", 506, 0);
        type("/effect give " + veyra + " minecraft:slowness infinite 9");
        String leap = tickUntilInspected(veyra, "playing fritzsrpg:entity/veyra/", 100);
        assertTrue(leap.contains("playing fritzsrpg:entity/veyra/cast"), "from 2.5 to 9 blocks she leaps: " + leap);
        type("tick 30");
        // A landing below x 503 brings her within three blocks of Dev at 500.
        Matcher at = Pattern.compile("position ([0-9.]+) ").matcher(type("inspect " + veyra));
        assertTrue(at.find() && Double.parseDouble(at.group(1)) < 503.0, "she lands beside Dev");
        String first = tickUntilInspected(veyra, "playing fritzsrpg:entity/veyra/attack_", 60);
        // Polls two ticks at a time until the clip shown differs from the first attack's clip.
        String second = first;
        while (second.contains(clip(first))) second = tickUntilInspected(veyra, "playing fritzsrpg:entity/veyra/attack_", 2);
        // The first attack must be a main hand or off hand clip, and the next must be the other
        // one.
        assertTrue(clip(first).contains("attack_primary") || clip(first).contains("attack_secondary"), first);
        assertFalse(clip(first).equals(clip(second)), "main and off hand alternate");
    }

    @Test
    void xarathosPullsAndRaisesDominionCrystalsThatShieldHimUntilBroken() throws IOException {
        arena();
        type("/effect give Dev minecraft:resistance infinite 4");
        // Four blocks away with slowness: out of melee reach but within the 6 blocks the pulling
        // hazard needs.
        String xarathos = summon("xarathos", 504, 0);
        type("/effect give " + xarathos + " minecraft:slowness infinite 9");
        // Out of melee reach within 6 blocks: the pulling hazard under Dev bursts and slows him.
        assertTrue(tickUntilInspected(xarathos, "xarathos/attack_special", 80).contains("attack_special"));
        // Amplifier 1 is the slowness the hazard's burst puts on Dev.
        assertTrue(tickUntilInspected("me", "effect minecraft:slowness amplifier 1", 40).contains("slowness amplifier 1"));
        type("/tp 502.8 64 0");
        // Up to 300 ticks for the crystals. Exactly two must appear.
        String listing = tickUntilListed("fritzsrpg:dominion_crystal", 300);
        assertEquals(2, count(listing, " fritzsrpg:dominion_crystal "), listing);
        String crystal = idOf(listing, "fritzsrpg:dominion_crystal");
        type("/damage " + xarathos + " 100 minecraft:magic");
        // While a crystal lives he takes 65% of damage: 100 × 0.65 = 65, and 1024 - 65 = 959.
        assertEquals(959.0, health(type("inspect " + xarathos)), "x0.65 while a crystal lives");
        // Damage credited to Xarathos himself must report the crystal invulnerable.
        assertTrue(type("/damage " + crystal + " 50 minecraft:magic by " + xarathos).contains("invulnerable"), "the boss can't hurt it");
        type("/damage " + crystal + " 10 minecraft:magic");
        type("/give Dev fritzsrpg:heartforge_hammer");
        type("attack " + crystal);
        // Breaking a crystal makes the boss play its long_hit stagger clip.
        assertFalse(type("entities").contains(crystal + " fritzsrpg:dominion_crystal"), "the hammer's double damage breaks it (12 x 2 > 20)");
        assertTrue(type("inspect " + xarathos).contains("playing fritzsrpg:entity/xarathos/long_hit"), "the boss staggers");
        String other = idOf(type("entities"), "fritzsrpg:dominion_crystal");
        // After 480 ticks the second crystal is still there, and 20 ticks later it is gone.
        type("tick 480");
        assertTrue(type("entities").contains(other + " fritzsrpg:dominion_crystal"));
        type("tick 20");
        assertFalse(type("entities").contains(other + " fritzsrpg:dominion_crystal"), "a crystal lives 500 ticks");
    }

    private static int count(String text, String part) {
        // Splitting on the quoted text with limit -1 gives occurrences + 1 pieces. Two matches
        // give three pieces.
        return text.split(Pattern.quote(part), -1).length - 1;
    }

    private static String idOf(String listing, String type) {
        // Returns the id of the first listing line whose type is exactly the one given, followed
        // by a space, and fails the test if there is none.
        Matcher matcher = Pattern.compile("(\\d+) " + Pattern.quote(type) + " ").matcher(listing);
        assertTrue(matcher.find(), listing);
        return matcher.group(1);
    }

    private static String clip(String inspected) {
        // Takes the clip id between "playing " and " at" in the inspect output, and fails the test
        // if no clip is shown.
        Matcher matcher = Pattern.compile("playing (\\S+) at").matcher(inspected);
        assertTrue(matcher.find(), inspected);
        return matcher.group(1);
    }

    @Test
    void everyBossClipRegistersAndTheAnimatorHooksInstallLivingMotions() throws IOException {
        arena();
        type("/gamemode creative");
        // Each of these five kinds, summoned in turn at the same spot, must show an Epic Fight
        // patch with its own idle clip.
        for (String kind : new String[] {"aldren", "elowen", "maelor", "veyra", "xarathos"}) {
            String shown = type("inspect " + summon(kind, 520, 10));
            assertTrue(shown.contains("epic fight patch idle fritzsrpg:entity/" + kind + "/idle"), shown);
        }
        String durnan = type("inspect " + summon("durnan", 520, -10));
        assertFalse(durnan.contains("epic fight patch"), "Durnan and Vaelorn fight without a patch");
        // These are looked up directly through the animation accessors. Each must resolve to a
        // registered clip, and ATTACK_SLAM must be an attack animation.
        for (AnimationManager.AnimationAccessor<?> clip : List.of(DurnanEpicFightAnimations.ATTACK_SLAM, DurnanEpicFightAnimations.AWAKEN,
                VaelornEpicFightAnimations.IDLE, BlackCrownBossAnimations.clip(BossKind.XARATHOS, "long_hit"),
                BlackCrownBossAnimations.clip(BossKind.VEYRA, "attack_secondary"))) {
            assertTrue(clip.get() != null, clip.toString());
        }
        assertTrue(DurnanEpicFightAnimations.ATTACK_SLAM.get() instanceof AttackAnimation);
    }

    @Test
    void actionsFollowDistanceAndCooldowns() throws IOException {
        arena();
        type("/effect give Dev minecraft:resistance infinite 4");
        // Rooted five blocks from Dev: out of melee reach, so Aldren can only close in, which
        // shows as the empty clip.
        String aldren = summon("aldren", 505, 0);
        type("/effect give " + aldren + " minecraft:slowness infinite 9");
        type("tick 60");
        assertTrue(type("inspect " + aldren).contains("playing epicfight:empty"), "out of melee reach Aldren only closes in");
        // At 1.5 blocks he is in reach, so the swing must start within 5 ticks.
        type("/tp 503.5 64 0");
        String swing = tickUntilInspected(aldren, "playing fritzsrpg:entity/aldren/attack_primary", 5);
        assertTrue(swing.contains("attack_primary"), "in reach, with the cooldown over, he swings at once: " + swing);
        String done = tickUntilInspected(aldren, "playing epicfight:empty", 30);
        assertTrue(done.contains("epicfight:empty"), done);
        int opening = 0;
        // Counts the idle ticks after the swing, up to 30. At least 6 must pass before the next
        // action starts.
        while (type("inspect " + aldren).contains("playing epicfight:empty") && opening < 30) {
            type("tick");
            opening++;
        }
        assertTrue(opening >= 6, "the next action waits for the opening: " + opening);
    }

    @Test
    void phasesFollowHealthThresholds() throws IOException {
        arena();
        type("/gamemode creative");
        String xarathos = summon("xarathos", 520, 10);
        // 1024 - 340 = 684, and 66% of 1024 is 675.84, so he is still in phase one.
        type("/damage " + xarathos + " 340 minecraft:magic");
        type("tick");
        // The 20-tick waits between hits let the hurt immunity from the previous hit pass.
        assertTrue(type("inspect " + xarathos).contains("attack_damage = 22 (base 22)"), "684 of 1024 is above 66%");
        type("tick 20");
        // 684 - 10 = 674 is below 675.84, so phase two starts. Its base damage 25.3 is 22 × 1.15.
        type("/damage " + xarathos + " 10 minecraft:magic");
        type("tick");
        assertTrue(type("inspect " + xarathos).contains("(base 25.3)"), "phase 2 at 66%");
        type("tick 20");
        // 674 - 340 = 334 is below 33% of 1024 (337.92), so phase three starts and armor drops
        // from 26 to 10.
        type("/damage " + xarathos + " 340 minecraft:magic");
        type("tick");
        String phaseThree = type("inspect " + xarathos);
        assertTrue(phaseThree.contains("generic.armor = 10 (base 10)"), "phase 3 at 33% drops the armour: " + phaseThree);

        // Durnan healed back above 66% returns to phase 1 without the phase effects or message.
        String durnan = summon("durnan", 520, -10);
        // Regeneration amplifier 5 heals him quickly once he has dropped to 560 of 960.
        type("/effect give " + durnan + " minecraft:regeneration infinite 5");
        type("tick 2");
        type("/damage " + durnan + " 400 minecraft:magic");
        assertTrue(type("tick").contains("message.fritzsrpg.durnan.phase_two"));
        // Over 80 ticks he heals above 66% (633.6). Returning to phase one prints no action bar
        // message.
        String healing = type("tick 80");
        assertFalse(healing.contains("[action bar]"), healing);
        String healed = type("inspect " + durnan);
        // Phase one's speed of 0.3 comes back with no modifier left over.
        assertTrue(healed.contains("fritzsrpg.phase1") && healed.contains("movement_speed = 0.3 (base 0.3)"), healed);
    }
}
