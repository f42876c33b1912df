package com.alrotro.fritzsrpg;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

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
        PrintStream old = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
        try {
            started.input(line);
        } finally {
            System.setOut(old);
        }
        return out.toString(StandardCharsets.UTF_8);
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
