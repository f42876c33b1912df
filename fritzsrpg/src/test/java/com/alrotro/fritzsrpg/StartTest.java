package com.alrotro.fritzsrpg;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

import standin.Game;

/** Starts the mod the way the stand-in game's start does, and runs commands through it. */
class StartTest {
    private static Game game;

    /** The game's registries are global, so every test of this run shares one started game. */
    static synchronized Game game() throws IOException {
        // Each run gets a new temporary folder, so nothing saved by an earlier run is read; tests
        // must undo what they change themselves.
        if (game == null) game = Game.start(Files.createTempDirectory("fritzsrpg-run"));
        return game;
    }

    static String type(String line) throws IOException {
        // The game is started before capturing begins, so start-up output never lands in the first
        // command's result.
        Game started = game();
        return printed(() -> started.input(line));
    }

    /** What the game printed while this ran. */
    static String printed(Runnable action) {
        PrintStream old = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Only System.out is captured; anything printed to System.err still reaches the console.
        System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
        try {
            action.run();
        } finally {
            // Restored even if the command throws, so later output is not swallowed.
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

    /** The game started as README says, in a process of its own, with this as its typed input. */
    private static String run(Path runFolder, String input) throws IOException, InterruptedException {
        // Uses the same Java and class path as the tests; standin.run points the child at
        // runFolder.
        Process game = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", System.getProperty("java.class.path"), "-Dstandin.run=" + runFolder, "standin.Game")
                .redirectErrorStream(true).start();
        // Closing the stream ends the game's input, which is when the first run saves.
        try (OutputStream typed = game.getOutputStream()) {
            typed.write(input.getBytes(StandardCharsets.UTF_8));
        }
        // All output is read before waiting, so a full pipe cannot block the child; stderr is
        // merged into it.
        String out = new String(game.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        game.waitFor();
        return out;
    }

    @Test
    void aSecondStartReadsWhatTheFirstSavedWhenItsInputEnded() throws IOException, InterruptedException {
        Path runFolder = Files.createTempDirectory("fritzsrpg-run");
        run(runFolder, "/fritzrace set Dev human\n/fritzlevel addxp Dev 250\n");
        String second = run(runFolder, "/fritzrace\n/fritzlevel\nquit\n");
        assertTrue(second.contains("Dev: race=human") && second.contains("Dev: level=3,"), second);
    }
}
