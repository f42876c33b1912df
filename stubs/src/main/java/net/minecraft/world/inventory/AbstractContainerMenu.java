// Stand-in for Minecraft's AbstractContainerMenu: only what fritzsrpg calls.
package net.minecraft.world.inventory;

import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/** An open container screen's server-side state: its slots, in the order they were added. */
public abstract class AbstractContainerMenu {
    public final NonNullList<Slot> slots = NonNullList.create();
    public final int containerId;
    private final MenuType<?> menuType;
    /** The stack on the mouse cursor. */
    private ItemStack carried = ItemStack.EMPTY;

    protected AbstractContainerMenu(MenuType<?> menuType, int containerId) {
        this.menuType = menuType;
        this.containerId = containerId;
    }

    public MenuType<?> getType() { return menuType; }

    protected Slot addSlot(Slot slot) {
        slot.index = slots.size();
        slots.add(slot);
        return slot;
    }

    public Slot getSlot(int index) { return slots.get(index); }

    public void slotsChanged(Container container) {}

    /** Would send changed slots to the viewing client; nothing to sync here. */
    public void broadcastChanges() {}

    public boolean clickMenuButton(Player player, int id) { return false; }

    public abstract ItemStack quickMoveStack(Player player, int index);

    public abstract boolean stillValid(Player player);

    public ItemStack getCarried() { return carried; }

    public void setCarried(ItemStack stack) { carried = stack; }

    /**
     * A click on a slot. PICKUP with the left button (0) takes the whole stack, puts the whole
     * carried stack down, tops up a like stack or swaps unlike ones; the right button (1) takes half
     * or puts one down. QUICK_MOVE moves the slot's stack by quickMoveStack until it stops moving.
     */
    public void clicked(int slotId, int button, ClickType type, Player player) {
        // A slot id of -999, a click outside the window, throws here; Minecraft drops the carried
        // stack instead.
        Slot slot = getSlot(slotId);
        ItemStack item = slot.getItem();
        if (type == ClickType.QUICK_MOVE) {
            if (!slot.mayPickup(player)) return;
            ItemStack moved = quickMoveStack(player, slotId);
            while (!moved.isEmpty() && ItemStack.isSameItem(slot.getItem(), moved)) moved = quickMoveStack(player, slotId);
            return;
        }
        if (item.isEmpty()) {
            if (carried.isEmpty() || !slot.mayPlace(carried)) return;
            int count = Math.min(button == 0 ? carried.getCount() : 1, slot.getMaxStackSize(carried));
            slot.set(carried.split(count));
        } else if (slot.mayPickup(player)) {
            if (carried.isEmpty()) {
                carried = slot.remove(button == 0 ? item.getCount() : (item.getCount() + 1) / 2);
            } else if (slot.mayPlace(carried)) {
                if (ItemStack.isSameItemSameComponents(item, carried)) {
                    int count = Math.min(Math.min(button == 0 ? carried.getCount() : 1, slot.getMaxStackSize(carried) - item.getCount()), carried.getCount());
                    if (count > 0) {
                        carried.shrink(count);
                        item.grow(count);
                        slot.setChanged();
                    }
                } else if (carried.getCount() <= slot.getMaxStackSize(carried)) {
                    slot.set(carried);
                    carried = item;
                }
            }
        }
        if (carried.isEmpty()) carried = ItemStack.EMPTY;
    }

    /** Hands the carried stack back to the player. */
    public void removed(Player player) {
        if (!carried.isEmpty()) player.getInventory().placeItemBackInInventory(carried);
        carried = ItemStack.EMPTY;
    }

    /** Hands every item in the container back to the player. */
    protected void clearContainer(Player player, Container container) {
        for (int i = 0; i < container.getContainerSize(); i++) {
            ItemStack stack = container.removeItemNoUpdate(i);
            if (!stack.isEmpty()) player.getInventory().placeItemBackInInventory(stack);
        }
    }
}
