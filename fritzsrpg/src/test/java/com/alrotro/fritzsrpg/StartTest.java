package com.alrotro.fritzsrpg;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Game;

/** Starts the mod the way the stand-in game's start does, and runs commands through it. */
class StartTest {
    @TempDir
    static Path run;

    private static String type(Game game, String line) {
        PrintStream old = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
        try {
            game.input(line);
        } finally {
            System.setOut(old);
        }
        return out.toString(StandardCharsets.UTF_8);
    }

    @Test
    void startsAndRunsCommands() {
        Game game = Game.start(run);
        String info = type(game, "/fritzlevel");
        assertTrue(info.contains("Dev: level=1, xp=0/100, free=0, bonus=0"), info);
        assertTrue(info.contains("result: 1"), info);
        assertTrue(type(game, "/fritzlevel addxp Dev 0").contains("error: Integer must not be less than 1, found 0"));
        String added = type(game, "/fritzlevel addxp Dev 250");
        assertTrue(added.contains("(level 3, +2 levels)") && added.contains("result: 2"), added);
        type(game, "/fritzrace set Dev human");
        assertTrue(type(game, "/fritzrace").contains("Dev: race=human"));
    }
}
