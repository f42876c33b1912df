// Stand-in for Minecraft's EntityDataSerializers: only what fritzsrpg calls.
package net.minecraft.network.syncher;

public class EntityDataSerializers {
    /**
     * These serializers only name a value class; they encode nothing.
     */
    public static final EntityDataSerializer<Integer> INT = () -> Integer.class;
    public static final EntityDataSerializer<Long> LONG = () -> Long.class;
    public static final EntityDataSerializer<Float> FLOAT = () -> Float.class;
    public static final EntityDataSerializer<Boolean> BOOLEAN = () -> Boolean.class;
}
