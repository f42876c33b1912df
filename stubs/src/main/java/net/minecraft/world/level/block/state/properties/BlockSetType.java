// Stand-in for Minecraft's BlockSetType: only what fritzsrpg calls.
package net.minecraft.world.level.block.state.properties;

/**
 * Holds only a name and the hand-opening flag, unlike Minecraft's record, which also carries
 * sounds.
 */
public record BlockSetType(String name, boolean canOpenByHand) {
    public static final BlockSetType OAK = new BlockSetType("oak", true);
    public static final BlockSetType BIRCH = new BlockSetType("birch", true);
    public static final BlockSetType DARK_OAK = new BlockSetType("dark_oak", true);
    public static final BlockSetType STONE = new BlockSetType("stone", true);
    public static final BlockSetType IRON = new BlockSetType("iron", false);
}
