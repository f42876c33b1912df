package com.alrotro.fritzsrpg;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

import standin.Game;

/** Starts the mod the way the stand-in game's start does, and runs commands through it. */
class StartTest {
    private static Game game;

    /** The game's registries are global, so every test of this run shares one started game. */
    static synchronized Game game() throws IOException {
        if (game == null) game = Game.start(Files.createTempDirectory("fritzsrpg-run"));
        return game;
    }

    static String type(String line) throws IOException {
        Game started = game();
        return printed(() -> started.input(line));
    }

    /** What the game printed while this ran. */
    static String printed(Runnable action) {
        PrintStream old = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
        try {
            action.run();
        } finally {
            System.setOut(old);
        }
        return out.toString(StandardCharsets.UTF_8);
    }

    /** Runs "/summon <entity> <at>" and returns the id the new entity was given. */
    static int summon(String entity, String at) throws IOException {
        String out = type("/summon " + entity + " " + at);
        Matcher id = Pattern.compile("with id (\\d+)").matcher(out);
        assertTrue(id.find(), out);
        return Integer.parseInt(id.group(1));
    }

    /** The health shown in what inspect or attack printed. */
    static double health(String printed) {
        Matcher health = Pattern.compile("health ([0-9.]+)/").matcher(printed);
        assertTrue(health.find(), printed);
        return Double.parseDouble(health.group(1));
    }

    @Test
    void startsAndRunsCommands() throws IOException {
        String info = type("/fritzlevel");
        assertTrue(info.contains("Dev: level=1, xp=0/100, free=0, bonus=0"), info);
        assertTrue(info.contains("result: 1"), info);
        assertTrue(type("/fritzlevel addxp Dev 0").contains("error: Integer must not be less than 1, found 0"));
        String added = type("/fritzlevel addxp Dev 250");
        assertTrue(added.contains("(level 3, +2 levels)") && added.contains("result: 2"), added);
        type("/fritzrace set Dev human");
        assertTrue(type("/fritzrace").contains("Dev: race=human"));
    }
}
