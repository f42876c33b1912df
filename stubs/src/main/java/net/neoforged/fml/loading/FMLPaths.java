// Stand-in for FML's FMLPaths: only the config folder, which the Starter Kit stand-in reads its kits from.
package net.neoforged.fml.loading;

import java.nio.file.Path;

public enum FMLPaths {
    CONFIGDIR;

    private Path path;

    public Path get() {
        return path;
    }

    /** Host hook: called at the game's start with the run folder. */
    public static void setup(Path gameDir) {
        CONFIGDIR.path = gameDir.resolve("config");
    }
}
