// Stand-in for Minecraft's ResourceManager: only what fritzsrpg calls.
package net.minecraft.server.packs.resources;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import net.minecraft.resources.ResourceLocation;

public interface ResourceManager {
    InputStream open(ResourceLocation location) throws IOException;

    default BufferedReader openAsReader(ResourceLocation location) throws IOException {
        return new BufferedReader(new InputStreamReader(open(location), StandardCharsets.UTF_8));
    }

    /** The client's assets: assets/NAMESPACE/PATH as the class loader sees them (the mod's jar or folder). */
    static ResourceManager assets(ClassLoader loader) {
        // Reads only through the class loader; Minecraft layers resource packs.
        return location -> {
            String name = "assets/" + location.getNamespace() + "/" + location.getPath();
            InputStream in = loader.getResourceAsStream(name);
            if (in == null) throw new FileNotFoundException(location.toString());
            return in;
        };
    }
}
