// Stand-in for Starter Kit's Variables: only what fritzsrpg and the Starter Kit stand-in use.
package com.serilum.starterkit_common_neoforge.data;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Stream;

public class Variables {
    /** The kits: a kit's name (its file's name without .txt) to its gear string (the file's text). */
    public static Map<String, String> starterGearEntries = new LinkedHashMap<>();

    /** Reads every kit file (NAME.txt) of the folder; no folder means no kits. */
    public static void readKits(Path folder) {
        Map<String, String> kits = new LinkedHashMap<>();
        if (Files.isDirectory(folder)) {
            try (Stream<Path> files = Files.list(folder)) {
                for (Path file : files.sorted().toList()) {
                    String name = file.getFileName().toString();
                    if (name.endsWith(".txt")) kits.put(name.substring(0, name.length() - 4), Files.readString(file, StandardCharsets.UTF_8));
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        starterGearEntries = kits;
    }
}
