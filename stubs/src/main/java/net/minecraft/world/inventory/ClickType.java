// Stand-in for Minecraft's ClickType: only what the host's slot clicks need.
package net.minecraft.world.inventory;

/** How a slot was clicked: a plain click picks up or puts down, a shift-click moves the stack across. */
public enum ClickType {
    /**
     * Minecraft has five more kinds.
     */
    PICKUP, QUICK_MOVE
}
