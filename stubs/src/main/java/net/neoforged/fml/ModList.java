// Stand-in for NeoForge's ModList: only what fritzsrpg calls.
package net.neoforged.fml;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/** Mods count as loaded when the host registers them; starterkit also when its classes are present. */
public class ModList {
    private static final ModList INSTANCE = new ModList();
    private static final String STARTERKIT_CLASS = "com.serilum.starterkit_common_neoforge.functions.StarterGearFunctions";

    private final Set<String> loaded = ConcurrentHashMap.newKeySet();

    public static ModList get() {
        return INSTANCE;
    }

    public boolean isLoaded(String modId) {
        if (loaded.contains(modId)) return true;
        return modId.equals("starterkit") && classPresent(STARTERKIT_CLASS);
    }

    public void register(String modId) {
        loaded.add(modId);
    }

    private static boolean classPresent(String name) {
        try {
            Class.forName(name, false, ModList.class.getClassLoader());
            return true;
        } catch (ClassNotFoundException | LinkageError e) {
            return false;
        }
    }
}
