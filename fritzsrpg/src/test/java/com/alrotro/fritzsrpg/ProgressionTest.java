/*
 * Drives a running game through typed lines to check player levels, experience from kills, the
 * progression screen, spending attribute and skill points, their in-play effects and the
 * /fritzlevel command, with a few direct calls to the progression rules at the end. Most tests
 * start from fresh(), which puts the shared Dev player back at level 1 with no race at a fixed
 * spot, then buy ranks with learn(), which sends the same payloads the screen's Learn button
 * sends. Results are read back from the text each line prints, with small regex helpers pulling
 * health and stamina out of inspect output. After every test resetProgression clears Dev's
 * progression again, since other test classes use the same player.
 */
package com.alrotro.fritzsrpg;

import static com.alrotro.fritzsrpg.StartTest.printed;
import static com.alrotro.fritzsrpg.StartTest.summon;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alrotro.fritzsrpg.network.SpendAttributePayload;
import com.alrotro.fritzsrpg.network.SpendSkillPayload;
import com.alrotro.fritzsrpg.progression.AttributeRanks;
import com.alrotro.fritzsrpg.progression.BossStoryProgression;
import com.alrotro.fritzsrpg.progression.PlayerProgression;
import com.alrotro.fritzsrpg.progression.ProgressionAttribute;
import com.alrotro.fritzsrpg.progression.ProgressionSkill;
import com.alrotro.fritzsrpg.progression.SkillRanks;

import java.io.IOException;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.TamableAnimal;
import net.neoforged.neoforge.network.PacketDistributor;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Issue 5: levels and experience, the progression screen, attribute and skill effects, /fritzlevel. */
class ProgressionTest {
    /**
     * Delegates to StartTest so the tests here read as a plain script of typed lines, each
     * returning the text the game printed for it.
     */
    private static String type(String line) throws IOException {
        return StartTest.type(line);
    }

    /** Dev without race or progression, freshly logged in and respawned (no effects, full health, empty hands) in this area. */
    private static void fresh() throws IOException {
        StartTest.game();
        type("/gamemode survival");
        type("relog");
        type("respawn");
        // Race is cleared as well as progression because races add attribute modifiers and change
        // kill experience, which would shift the exact figures asserted here.
        type("/fritzrace reset Dev");
        type("/fritzlevel reset Dev");
        // Every summon in this class is placed a few blocks from this spot, so the tests depend on
        // Dev standing here.
        type("/tp 210 64 0");
    }

    /** Types the line and checks that what it printed holds the text. */
    private static String shows(String line, String text) throws IOException {
        String out = type(line);
        // The failure message carries both the line and its full output, so a failing check shows
        // what was actually printed.
        assertTrue(out.contains(text), line + " -> " + out);
        return out;
    }

    /** Other test classes share Dev: leave no progression behind. */
    @AfterEach
    void resetProgression() throws IOException {
        type("/fritzlevel reset Dev");
    }

    /** The client spends points as the screen's Learn button does. */
    private static void learn(ProgressionAttribute attribute, int ranks) {
        // One payload per rank, like one Learn press each; the server may refuse any of them, so
        // callers confirm the outcome through /fritzlevel instead of assuming every rank was
        // bought.
        for (int i = 0; i < ranks; i++) PacketDistributor.sendToServer(new SpendAttributePayload(attribute));
    }

    private static void learn(ProgressionSkill skill, int ranks) {
        // Skills go over the network by their networkId, while attributes are sent as the enum
        // value itself.
        for (int i = 0; i < ranks; i++) PacketDistributor.sendToServer(new SpendSkillPayload(skill.networkId()));
    }

    private static ServerPlayer dev() throws IOException {
        return StartTest.game().player;
    }

    private static String health(int id) throws IOException {
        // Takes the current value from the indented health line of the entity's inspect output,
        // kept as printed text so tests can compare exact decimals such as 8.92.
        Matcher health = Pattern.compile("\\n  health ([0-9.]+)/").matcher(type("inspect " + id));
        assertTrue(health.find());
        return health.group(1);
    }

    private static float stamina() throws IOException {
        // Reads the value before the slash on Dev's stamina line, parsed to a float so tests can
        // compare it within a tolerance.
        Matcher stamina = Pattern.compile("stamina ([0-9.]+)/").matcher(type("inspect me"));
        assertTrue(stamina.find());
        return Float.parseFloat(stamina.group(1));
    }

    // ---- jobs ----

    @Test
    void killsGiveExperience() throws IOException {
        fresh();
        int zombie = summon("minecraft:zombie", "212 64 3");
        String kill = type("/damage " + zombie + " 100 by Dev");
        // 20 health, 2 armour, 3 attack: round(10 + 16 + 3 + 9)
        assertTrue(kill.contains("[action bar] message.fritzsrpg.progression.xp_gain 38"), kill);
        // The first zombie puts level 1 at 38 of the 100 it needs.
        shows("/fritzlevel", "level=1, xp=38/100");

        // 40 more makes 78; the next zombie's 38 brings it to 116, past 100, so Dev reaches level
        // 2 with 116 − 100 = 16 of 135 carried over.
        type("/fritzlevel addxp Dev 40");
        String levelUp = type("/damage " + summon("minecraft:zombie", "212 64 3") + " 100 by Dev");
        assertTrue(levelUp.contains("[message] message.fritzsrpg.progression.level_up 2 0"), levelUp);
        shows("/fritzlevel", "level=2, xp=16/135");

        // A pig gives no experience at all, so no gain message is printed.
        String pig = type("/damage " + summon("minecraft:pig", "212 64 3") + " 100 by Dev");
        assertFalse(pig.contains("xp_gain"), pig);

        // A tamed pet's kill counts for its owner.
        TamableAnimal pet = tamedPet();
        String petKill = type("/damage " + summon("minecraft:zombie", "212 64 3") + " 100 by " + pet.getId());
        assertTrue(petKill.contains("xp_gain 38"), petKill);
        // 16 carried over plus the pet's 38 gives 54.
        shows("/fritzlevel", "level=2, xp=54/135");
        // Removes the pet so it does not linger in the area the following tests use.
        pet.discard();
    }

    /** No tamable mob is in the stand-in (the mod names none), so a pet is built from the plain TamableAnimal. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static TamableAnimal tamedPet() throws IOException {
        // An anonymous subclass is needed because TamableAnimal is abstract; the raw EntityType
        // cast lets the pig's type be passed where a tamable type is expected, which is what the
        // suppressed warnings cover.
        TamableAnimal pet = new TamableAnimal((EntityType) EntityType.PIG, dev().level()) {
        };
        // The owner UUID is what ties the pet's kills to Dev; killCreditRules clears it to check
        // the ownerless case.
        pet.setOwnerUUID(dev().getUUID());
        pet.moveTo(214, 64, 3, 0, 0);
        dev().level().addFreshEntity(pet);
        return pet;
    }

    @Test
    void bossKillsPayOnceInFull() throws IOException {
        fresh();
        // Removing the story key clears any earlier first-kill claims, so these kills pay the full
        // first-time reward.
        dev().getPersistentData().remove(BossStoryProgression.KEY);
        // Damage far above the boss's health, so it dies from this one hit.
        String first = type("/damage " + summon("fritzsrpg:durnan", "212 64 6") + " 100000 by Dev");
        // 5000 experience from level 1 climbs to level 12 in one go; the level-up message names
        // the new level and the 2 points it brings, one for each fifth level passed.
        assertTrue(first.contains("xp_gain 5000") && first.contains("level_up 12 2"), first);
        shows("/fritzlevel info Dev", "level=12, xp=325/1035");
        // The claim is kept in Dev's persistent data, which is why the later Durnan kill pays
        // less.
        assertTrue(type("inspect me").contains("\"durnan_first_kill_claimed\":true"));
        assertTrue(type("/damage " + summon("fritzsrpg:xarathos", "212 64 -6") + " 10000000 by Dev").contains("xp_gain 10000"));
        assertTrue(type("/damage " + summon("fritzsrpg:aldren", "212 64 -6") + " 10000000 by Dev").contains("xp_gain 5000"));

        // Claims outlast a respawn, so repeat kills pay 30% of the first reward: 5000 becomes 1500
        // and 10000 becomes 3000.
        type("respawn");
        assertTrue(type("/damage " + summon("fritzsrpg:durnan", "212 64 6") + " 100000 by Dev").contains("xp_gain 1500"));
        assertTrue(type("/damage " + summon("fritzsrpg:xarathos", "212 64 -6") + " 10000000 by Dev").contains("xp_gain 3000"));
        assertTrue(type("/damage " + summon("fritzsrpg:aldren", "212 64 -6") + " 10000000 by Dev").contains("xp_gain 1500"));
    }

    @Test
    void levelsAddHealthArmourDamageAndKnockbackResistance() throws IOException {
        fresh();
        // Level 11 adds 5 max health plus 1 armour, 1 damage and 0.001 knockback resistance.
        type("/fritzlevel setlevel Dev 11");
        String me = type("inspect me");
        // The newline right after the amount checks that the health modifier is not marked
        // transient, unlike the other three.
        assertTrue(me.contains("modifier fritzsrpg:progression/level_health 5 add_value\n"), me);
        assertTrue(me.contains("modifier fritzsrpg:progression/level_armor 1 add_value (transient)"), me);
        assertTrue(me.contains("modifier fritzsrpg:progression/level_damage 1 add_value (transient)"), me);
        assertTrue(me.contains("modifier fritzsrpg:progression/level_knockback 0.001 add_value (transient)"), me);
        // The base 20 plus the level's 5.
        assertTrue(me.contains("attribute attribute.name.generic.max_health = 25"), me);

        // Transient modifiers are not saved with the player, so relog, respawn and respec must
        // each put level_armor back.
        for (String again : new String[] {"relog", "respawn", "/fritzlevel respec Dev"}) {
            type(again);
            assertTrue(type("inspect me").contains("modifier fritzsrpg:progression/level_armor 1 add_value (transient)"), again);
        }
        // The respawn fills Dev to the raised maximum of 25, not the old 20.
        shows("respawn", "health 25.0/25.0");
        type("/fritzlevel reset Dev");
        String reset = type("inspect me");
        assertFalse(reset.contains("level_armor"), reset);
        // A reset drops every level bonus, so max health falls back to 20.
        assertTrue(reset.contains("health 20/20"), reset);
    }

    @Test
    void progressionScreenLearnsNodes() throws IOException {
        fresh();
        // Level 5 pays exactly one point, enough for a single node.
        type("/fritzlevel setlevel Dev 5");
        type("inventory");
        // The progression screen is opened through its tab on the inventory screen.
        type("press screen.fritzsrpg.progression.tab_short");
        String screen = type("screen");
        assertTrue(screen.contains("screen: ProgressionScreen"), screen);
        // Level 5 shows 0 of the 300 experience needed for the next level.
        assertTrue(screen.contains("screen.fritzsrpg.tree.points 1") && screen.contains("screen.fritzsrpg.tree.level 5")
                && screen.contains("0 / 300 XP"), screen);

        // Might's first node, at the map's fitted zoom
        String selected = type("click 110 124");
        assertTrue(selected.contains("click 110,124"), selected);
        screen = type("screen");
        // The Learn button must be active; the negative check rules out an inactive marker just
        // before the Back widget.
        assertTrue(screen.contains("widget \"screen.fritzsrpg.map.learn\" at") && !screen.contains("(inactive)\n  widget \"gui.back\""), screen);
        assertTrue(screen.contains("tooltip") && screen.contains("progression.fritzsrpg.attribute.might"), screen);
        type("press screen.fritzsrpg.map.learn");
        screen = type("screen");
        assertTrue(screen.contains("screen.fritzsrpg.tree.points 0"), screen);
        // Once bought, the node's button turns into the inactive Learned widget.
        assertTrue(screen.contains("widget \"screen.fritzsrpg.map.learned\"") && screen.contains("(inactive)"), screen);
        shows("/fritzlevel", "might=1");

        // With no points left nothing can be bought: Enter does nothing, the next node says locked.
        type("keypress enter");
        type("keypress home");
        type("keypress left");
        shows("screen", "screen.fritzsrpg.map.locked");
        // Two scrolls bring the sidebar's next-point line into view; the output of the first is
        // not needed.
        type("scroll 300 100 -5");
        screen = type("scroll 300 100 -5") + type("screen");
        // (the sidebar wraps the line)
        assertTrue(screen.contains("screen.fritzsrpg.tree.next_p") && screen.contains("oint 10"), screen);
        // With no points left, the Learn button on the locked node stays inactive.
        assertTrue(screen.contains("widget \"screen.fritzsrpg.map.learn\"") && screen.contains("(inactive)"), screen);
        // Enter bought nothing, so Might is still 1.
        shows("/fritzlevel", "might=1");

        // The map pans and zooms; Overview and Home fit it again, + and - undo each other.
        type("press screen.fritzsrpg.map.overview");
        // The label's screen position reflects the map's pan and zoom, so equal positions mean the
        // same view.
        String fitted = mightLabel();
        type("drag 100 120 130 130");
        assertNotEquals(fitted, mightLabel());
        type("press screen.fritzsrpg.map.overview");
        assertEquals(fitted, mightLabel());
        type("scroll 60 100 3");
        assertNotEquals(fitted, mightLabel());
        type("keypress home");
        assertEquals(fitted, mightLabel());
        type("press +");
        assertNotEquals(fitted, mightLabel());
        type("keypress minus");
        assertEquals(fitted, mightLabel());
        // Closes the screen so later tests start without one.
        type("esc");
    }

    /** Where the map draws Might's branch label. */
    private static String mightLabel() throws IOException {
        // Captures the x,y pair of the text drawing Might's label; either value may be negative
        // once the map is panned off screen.
        Matcher label = Pattern.compile("text \\((-?\\d+,-?\\d+)\\) progression\\.fritzsrpg\\.attribute\\.might\\n").matcher(type("screen"));
        assertTrue(label.find());
        return label.group(1);
    }

    @Test
    void fifthRankUnlocksPerkAndSkillNeedsItsPrerequisites() throws IOException {
        fresh();
        // Level 30 pays 6 points; four go into Might and the Miner rank is refused for lack of
        // Weaponsmith 2, which is why 2 are left.
        type("/fritzlevel setlevel Dev 30");
        learn(ProgressionAttribute.MIGHT, 4);
        learn(ProgressionSkill.MINER, 1);
        shows("/fritzlevel", "free=2");
        // Might 5 is what the screen's Learn sends for the fifth node.
        String fifth = printed(() -> learn(ProgressionAttribute.MIGHT, 1));
        assertTrue(fifth.contains("[message] message.fritzsrpg.progression.perk_unlocked progression.fritzsrpg.attribute.might.perk.5"), fifth);
        // Miner is still refused with Weaponsmith at 0, while Weaponsmith 1 takes the last point:
        // 2 − 1 for Might 5 − 1 = 0.
        learn(ProgressionSkill.MINER, 1);
        learn(ProgressionSkill.WEAPONSMITH, 1);
        String info = type("/fritzlevel");
        assertTrue(info.contains("might=5") && info.contains("weaponsmith=1") && info.contains("miner=0") && info.contains("free=0"), info);
    }

    @Test
    void attributeBonusesShowOnThePlayer() throws IOException {
        fresh();
        // 120 bonus points cover the 75 ranks bought below.
        type("/fritzlevel addpoints Dev 120");
        learn(ProgressionAttribute.MIGHT, 10);
        learn(ProgressionAttribute.COMBAT, 10);
        learn(ProgressionAttribute.VITALITY, 10);
        learn(ProgressionAttribute.RESISTANCE, 20);
        learn(ProgressionAttribute.ENDURANCE, 10);
        learn(ProgressionAttribute.ARCANA, 15);
        String me = type("inspect me");
        for (String modifier : new String[] {
                "might_damage 0.065 add_multiplied_base", "might_impact 0.05 add_multiplied_base", "might_armor_negation 6 add_value",
                "combat_speed 0.035 add_multiplied_base", "vitality_health 5 add_value\n",
                "resistance_knockback 0.15 add_value", "resistance_stun_armor 0.1 add_value",
                "endurance_stamina 0.175 add_multiplied_base", "endurance_regen 0.175 add_multiplied_base",
                "arcana_power 0.097 add_multiplied_base", "arcana_mana 15 add_value", "arcana_mana_regen 0.1 add_multiplied_base",
                "arcana_spell_resist 0.05", "resistance_spell_resist 0.05", "arcana_cooldown 0.05", "arcana_cast_time 0.05"}) {
            assertTrue(me.contains("modifier fritzsrpg:progression/" + modifier), modifier + "\n" + me);
        }
        // 15 base stamina × 1.175 from endurance_stamina gives 17.625; health shows 20/25 because
        // Vitality's 5 raises only the maximum, not the current value.
        assertTrue(me.contains("attribute attribute.name.epicfight.staminar = 17.625") && me.contains("health 20/25"), me);
        // The +15 from arcana_mana on top of 100 gives 115.
        assertTrue(me.contains("attribute attribute.irons_spellbooks.max_mana = 115"), me);
    }

    @Test
    void combatPerksStrengthenHits() throws IOException {
        fresh();
        type("/fritzlevel addpoints Dev 120");
        // 35 of the 120 points go out here.
        learn(ProgressionAttribute.COMBAT, 20);
        learn(ProgressionAttribute.ENDURANCE, 15);
        int pig = summon("minecraft:pig", "212 64 0");
        // The dodge costs 10% less at Endurance 10+, then the first hit within 60 ticks does 8% more.
        shows("dodge", "(cost 3.6)");
        type("attack " + pig);
        // The pig starts at 10 health, so the first hit took 1.08.
        assertEquals("8.92", health(pig));
        type("tick 10");
        type("attack " + pig);
        assertEquals("7.9", health(pig));
        type("tick 10");
        type("attack " + pig);
        // The next attack is the fourth hit of the chain, which triggers the Combat 20 and
        // Endurance 15 perks.
        assertEquals("6.86", health(pig));
        type("tick 10");
        // Every fourth hit: +12% (Combat 20) and 8% of max stamina back (Endurance 15).
        float before = stamina();
        type("attack " + pig);
        assertEquals("5.68", health(pig));
        // 18.5625 is Dev's max stamina at Endurance 15, so about 1.485 must come back with that
        // hit.
        assertEquals(0.08f * 18.5625f, stamina() - before, 0.01f);
    }

    @Test
    void mightExecutesAndResistanceCutsDamageAndPoison() throws IOException {
        fresh();
        type("/fritzlevel addpoints Dev 120");
        learn(ProgressionAttribute.MIGHT, 20);
        int pig = summon("minecraft:pig", "212 64 0");
        // Leaves the 10-health pig at 2, a fifth of its maximum and so under the quarter that the
        // execute bonus needs.
        type("/damage " + pig + " 8");
        // Waiting lets the pig's short immunity after being hurt run out and Dev's attack recharge
        // fully, so the next hit counts in full.
        type("tick 20");
        // 1.23 attack damage, +10% against a target at or below a quarter of its health
        type("attack " + pig);
        // 1.23 × 1.1 = 1.353, taken from 2, leaves 0.647.
        assertEquals("0.647", health(pig));

        // Respec refunds the 20 Might ranks, so the same points can go into Resistance.
        type("/fritzlevel respec Dev");
        learn(ProgressionAttribute.RESISTANCE, 5);
        type("/damage Dev 10");
        // 10 × 0.98 = 9.8 is taken, leaving 10.2.
        shows("inspect me", "health 10.2/20");
        type("tick 10");
        type("/effect give Dev minecraft:poison 5");
        type("tick 5");
        // a poison tick of 1, -2% by rank and a quarter less at Resistance 5
        shows("inspect me", "health 9.465/20");
        // At Resistance 10 the running poison is removed on the next tick and new poison does not
        // take hold.
        learn(ProgressionAttribute.RESISTANCE, 5);
        type("tick");
        String me = type("inspect me");
        assertFalse(me.contains("minecraft:poison"), me);
        type("/effect give Dev minecraft:poison 5");
        assertFalse(type("inspect me").contains("minecraft:poison"));
    }

    @Test
    void vitalityHealsBetterAndRegeneratesInAnEmergency() throws IOException {
        fresh();
        type("/fritzlevel addpoints Dev 120");
        learn(ProgressionAttribute.VITALITY, 10);
        learn(ProgressionSkill.SECOND_WIND, 2);
        learn(ProgressionSkill.MENDING, 5);
        // 25 max health (Dev respawned with 20): from 10 down to 5 crosses a quarter (6.25).
        type("/damage Dev 10");
        // The wait lets the immunity from the first hit run out, so the second hit lands in full.
        type("tick 10");
        String hit = type("/damage Dev 5");
        assertTrue(hit.contains("[action bar] message.fritzsrpg.progression.emergency_regeneration"), hit);
        String me = type("inspect me");
        // The crossing itself gives a 100-tick regeneration; health is still the 5 the hit left.
        assertTrue(me.contains("health 5/25") && me.contains("effect minecraft:regeneration amplifier 0, 100 ticks left"), me);
        type("tick 50");
        // one regeneration heal of 1: x1.05 (Vitality 5) x1.1 (Mending 5)
        shows("inspect me", "health 6.155/25");
        // 50 + 60 ticks outlast the regeneration but not the cooldown, so the next crossing gets
        // nothing.
        type("tick 60");
        // crossing again within the cooldown does nothing
        assertFalse(type("/damage Dev 2").contains("emergency_regeneration"));
    }

    @Test
    void enduranceReserveAndArcanaSurge() throws IOException {
        fresh();
        type("/fritzlevel addpoints Dev 120");
        learn(ProgressionAttribute.ENDURANCE, 20);
        learn(ProgressionAttribute.ARCANA, 20);
        // the bar fills up to its new max first (1.25 a second)
        type("tick 80");
        // Five dodges at 3.6 each use 18 of the 19.5 maximum.
        for (int i = 0; i < 5; i++) type("dodge");
        // 19.5 max stamina, 3.6 a dodge: 1.5 left, below a tenth; the next tick gives back a fifth.
        assertEquals(1.5f, stamina(), 0.01f);
        String reserve = type("tick");
        assertTrue(reserve.contains("[action bar] message.fritzsrpg.progression.endurance_reserve"), reserve);
        // A fifth of 19.5 is 3.9, plus a further 0.07 on the same tick.
        assertEquals(1.5f + 3.9f + 0.07f, stamina(), 0.01f);

        type("/give Dev fritzsrpg:codex_of_the_last_star");
        // Using the codex triggers Arcana's surge, a transient 12% power modifier.
        type("use");
        String me = type("inspect me");
        assertTrue(me.contains("modifier fritzsrpg:progression/arcana_surge_power 0.12 add_multiplied_base (transient)"), me);
        assertTrue(me.contains("mana 99"), me);
        // After 100 ticks the surge has worn off.
        type("tick 100");
        assertFalse(type("inspect me").contains("arcana_surge_power"));
        // 400 ticks of cooldown
        type("use");
        assertFalse(type("inspect me").contains("arcana_surge_power"));
    }

    @Test
    void skillsActInPlay() throws IOException {
        fresh();
        // 30 attribute ranks plus 52 skill ranks spend 82 of the 120 points; Weaponsmith 2 is
        // bought before Miner, which needs it.
        type("/fritzlevel addpoints Dev 120");
        learn(ProgressionAttribute.COMBAT, 5);
        learn(ProgressionAttribute.ENDURANCE, 5);
        learn(ProgressionAttribute.ARCANA, 5);
        learn(ProgressionAttribute.MIGHT, 10);
        learn(ProgressionAttribute.VITALITY, 5);
        learn(ProgressionSkill.MARKSMAN, 10);
        learn(ProgressionSkill.FLEET_FOOTED, 10);
        learn(ProgressionSkill.SPELL_WARD, 10);
        learn(ProgressionSkill.WEAPONSMITH, 2);
        learn(ProgressionSkill.MINER, 10);
        learn(ProgressionSkill.SECOND_WIND, 10);
        String me = type("inspect me");
        assertTrue(me.contains("modifier fritzsrpg:progression/fleet_footed 0.1 add_multiplied_base"), me);
        assertTrue(me.contains("modifier fritzsrpg:progression/spell_ward 0.1 add_multiplied_base"), me);
        String block = type("block 210 63 0");
        // The same 1.5 on server and client shows the speed bonus reaching both sides, so the
        // client does not mispredict breaking.
        assertTrue(block.contains("Dev's break speed 1.5 (client 1.5)"), block);

        // An arrow from Dev's bow: x1.15 at Marksman 10.
        type("/give Dev minecraft:bow");
        type("/give Dev minecraft:arrow 1");
        int pig = summon("minecraft:pig", "210.5 64 6");
        // as /summon's {NoAI:1b} would: the pig stays where it is
        ((Mob) dev().level().getEntity(pig)).setNoAi(true);
        // Aims at the pig, draws the bow for 25 ticks and lets the arrow fly for 10; all output is
        // kept for the failure message.
        String shot = type("look " + pig) + type("use 25") + type("tick 10") + type("entities");
        // the bow's spread makes the arrow do 6 or 7, then x1.15
        String left = health(pig);
        // 6 × 1.15 = 6.9 leaves 3.1 and 7 × 1.15 = 8.05 leaves 1.95 of the pig's 10.
        assertTrue(left.equals("3.1") || left.equals("1.95"), left + "\n" + shot);

        // Second Wind: regeneration once 200 ticks pass out of combat while hurt.
        int zombie = summon("minecraft:zombie", "216 64 6");
        // A hit from the zombie makes Dev both hurt and in combat; the zombie is then killed so
        // nothing renews the combat timer.
        type("/damage Dev 4 by " + zombie);
        type("/kill " + zombie);
        // 199 ticks is one short of 200, so no regeneration yet; two more ticks pass the mark.
        type("tick 199");
        assertFalse(type("inspect me").contains("minecraft:regeneration"));
        type("tick 2");
        shows("inspect me", "effect minecraft:regeneration amplifier 0");
    }

    @Test
    void fritzlevelCommands() throws IOException {
        fresh();
        // With no target the command reports Dev's own progression, and its result is the level.
        String info = type("/fritzlevel info");
        assertTrue(info.contains("Dev: level=1, xp=0/100, free=0, bonus=0") && info.contains("Attributes: might=0")
                && info.contains("Skills: weaponsmith=0") && info.contains("result: 1"), info);
        // 650 experience from level 1 climbs four levels, which is the result, so info on the new
        // level then returns 5.
        shows("/fritzlevel addxp Dev 650", "result: 4");
        shows("/fritzlevel info Dev", "result: 5");
        shows("/fritzlevel setlevel Dev 40", "result: 40");
        // Bonus points are capped at 200 in total: 120 then 100 adds only 80, and a further 5 adds
        // nothing.
        shows("/fritzlevel addpoints Dev 120", "result: 120");
        assertTrue(type("/fritzlevel addpoints Dev 100").contains("Added 80 bonus") );
        shows("/fritzlevel addpoints Dev 5", "result: 0");
        learn(ProgressionAttribute.ARCANA, 3);
        type("/fritzlevel respec Dev");
        String respec = type("/fritzlevel");
        // Respec refunds the 3 Arcana ranks: level 40's 8 points plus the 200 bonus give 208 free.
        assertTrue(respec.contains("level=40, xp=0/") && respec.contains("free=208, bonus=200") && respec.contains("arcana=0"), respec);
        type("/fritzlevel reset Dev");
        shows("/fritzlevel", "level=1, xp=0/100, free=0, bonus=0");

        // Out-of-range arguments are rejected: a level over 1000, experience over 1000000, more
        // than 120 points in one call.
        shows("/fritzlevel setlevel Dev 1001", "error:");
        shows("/fritzlevel addxp Dev 1000001", "error:");
        shows("/fritzlevel addpoints Dev 121", "error:");
        // Without operator rights only the bare query works; changing values or naming a target
        // fails.
        type("/deop Dev");
        try {
            shows("/fritzlevel", "result: 1");
            shows("/fritzlevel addxp Dev 10", "error:");
            shows("/fritzlevel info Dev", "error:");
        } finally {
            // Restores full permission even when an assertion fails, since later tests rely on
            // operator commands.
            dev().setPermissionLevel(4);
        }
    }

    @Test
    void housekeepingOnLoginRespawnDimensionAndLogout() throws IOException {
        fresh();
        type("/fritzlevel addpoints Dev 120");
        // Level 21 gives level health 10 and level armour 2.
        type("/fritzlevel setlevel Dev 21");
        learn(ProgressionAttribute.ENDURANCE, 10);
        learn(ProgressionAttribute.ARCANA, 20);
        type("/give Dev fritzsrpg:codex_of_the_last_star");
        type("use");
        shows("inspect me", "arcana_surge_power");
        // Logout removes the surge; login re-applies the effects and registers the dodge discount once.
        type("relog");
        type("relog");
        String me = type("inspect me");
        assertFalse(me.contains("arcana_surge_power"), me);
        assertTrue(me.contains("level_health 10 add_value") && me.contains("endurance_stamina"), me);
        // Still 3.6 after two logins, so the discount is not applied twice.
        shows("dodge", "(cost 3.6)");

        type("/damage Dev 10");
        // 30 is the base 20 plus level 21's 10.
        shows("respawn", "health 30.0/30.0");
        // Respawning keeps the same single discount.
        shows("dodge", "(cost 3.6)");

        type("dimension minecraft:the_nether");
        // The change of dimension reapplies the transient level armour.
        shows("inspect me", "level_armor 2 add_value");
        // Returns to the overworld so later tests run there.
        type("dimension minecraft:overworld");
    }

    // ---- the rules the jobs rest on ----

    @Test
    void experienceCurveAndLevelCap() throws IOException {
        // The cost rises from 100 at level 1 to 19275 at level 60, level 61 costs 30 more, and
        // level 1000 needs nothing because it is the cap.
        assertEquals(100, PlayerProgression.xpToNextLevel(1));
        assertEquals(135, PlayerProgression.xpToNextLevel(2));
        assertEquals(19275, PlayerProgression.xpToNextLevel(60));
        assertEquals(19305, PlayerProgression.xpToNextLevel(61));
        assertEquals(0, PlayerProgression.xpToNextLevel(1000));
        fresh();
        // From 999 a million experience gives one level, up to the cap; after that experience
        // shows as MAX and more adds no level.
        type("/fritzlevel setlevel Dev 999");
        shows("/fritzlevel addxp Dev 1000000", "result: 1");
        shows("/fritzlevel", "level=1000, xp=MAX");
        shows("/fritzlevel addxp Dev 10", "result: 0");
        type("/fritzlevel reset Dev");
    }

    @Test
    void normalisationRefundsInvalidSpending() {
        // Five Might ranks with every other attribute at zero.
        AttributeRanks five = new AttributeRanks(5, 0, 0, 0, 0, 0);
        // Level 25 pays 5 points, enough for the five ranks, so the record is kept as given with
        // no respec counted.
        PlayerProgression fits = new PlayerProgression(2, 25, 0, 0, five, 0, false, 0L);
        assertEquals(5, fits.rank(ProgressionAttribute.MIGHT));
        assertEquals(0, fits.respecCount());
        // Level 20 pays 4 points; 5 spent are refunded and counted as a respec.
        PlayerProgression over = new PlayerProgression(2, 20, 0, 0, five, 0, false, 0L);
        assertEquals(0, over.spentPoints());
        assertEquals(1, over.respecCount());
        assertEquals(4, over.freePoints());
        // Miner without Weaponsmith 2 is invalid.
        PlayerProgression miner = new PlayerProgression(2, 100, 0, 0, new AttributeRanks(10, 0, 0, 0, 0, 0), 0, false, 0L,
                new SkillRanks(Map.of("miner", 1)), null);
        // The whole spend is refunded, Might 10 included, not just the Miner rank.
        assertEquals(0, miner.spentPoints());
        // An old schema is refunded too; experience is clamped below the next level.
        PlayerProgression old = new PlayerProgression(1, 25, 99999, 0, five, 0, false, 0L);
        assertEquals(0, old.spentPoints());
        // 99999 is more than level 25 needs, so experience is set to one below xpToNextLevel(25).
        assertEquals(PlayerProgression.xpToNextLevel(25) - 1, old.experience());
    }

    @Test
    void spendingChecks() throws IOException {
        fresh();
        // Level 10 pays 2 points.
        type("/fritzlevel setlevel Dev 10");
        // The Weaponsmith payload is refused, so its rank stays 0 and both points remain.
        learn(ProgressionSkill.WEAPONSMITH, 1);
        shows("/fritzlevel", "weaponsmith=0");
        learn(ProgressionAttribute.MIGHT, 3);
        // Three Might payloads buy only two ranks before the points run out.
        assertTrue(type("/fritzlevel").contains("might=2, combat=0") && type("/fritzlevel").contains("free=0"));
        type("/fritzlevel addpoints Dev 30");
        learn(ProgressionAttribute.MIGHT, 25);
        String capped = type("/fritzlevel");
        // With 30 more points Might stops at 20: 18 ranks cost 18, leaving 12 of the 30.
        assertTrue(capped.contains("might=20") && capped.contains("free=12"), capped);
    }

    @Test
    void killCreditRules() throws IOException {
        fresh();
        // The last player to hurt the target gets the kill when something else finishes it.
        int zombie = summon("minecraft:zombie", "212 64 3");
        // Dev's 1 damage makes Dev the last player to hurt it; the unattributed 100 then kills it.
        type("/damage " + zombie + " 1 by Dev");
        shows("/damage " + zombie + " 100", "xp_gain 38");
        // So does a pet's owner when the pet hurt it last.
        TamableAnimal pet = tamedPet();
        zombie = summon("minecraft:zombie", "212 64 3");
        type("/damage " + zombie + " 1 by " + pet.getId());
        // The pet's earlier hit credits its owner, Dev, with the same 38.
        shows("/damage " + zombie + " 100", "xp_gain 38");
        pet.discard();
        // Nobody hurt it: nobody is credited.
        assertFalse(type("/damage " + summon("minecraft:zombie", "212 64 3") + " 100").contains("xp_gain"));
        // An ownerless pet's kill credits nobody.
        TamableAnimal stray = tamedPet();
        // Clearing the owner turns the same pet into an ownerless attacker.
        stray.setOwnerUUID(null);
        assertFalse(type("/damage " + summon("minecraft:zombie", "212 64 3") + " 100 by " + stray.getId()).contains("xp_gain"));
        stray.discard();
    }
}
