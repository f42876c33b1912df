// Stand-in for Epic Fight's IdentifierProvider: only what fritzsrpg calls.
package yesman.epicfight.api.event;

import net.minecraft.resources.ResourceLocation;

@FunctionalInterface
public interface IdentifierProvider {
    ResourceLocation getId();

    static IdentifierProvider constant(ResourceLocation id) {
        return () -> id;
    }
}
