// Stand-in for Minecraft's EntityDataAccessor: only what fritzsrpg calls.
package net.minecraft.network.syncher;

public record EntityDataAccessor<T>(int id, EntityDataSerializer<T> serializer) {
}
