/*
 * Runs the forge's crafting screen. Each change to the 3x3 grid reaches slotsChanged, which on the
 * server looks up a matching forge recipe and previews its primary and secondary outputs in two
 * locked result slots. Button 0 checks the recipe again, takes one item from each grid slot, and
 * gives both outputs to the player stamped by CraftedEquipment. Closing the menu hands the grid
 * back, and the menu stays open only while AshenForgeAssembly.inReach accepts the player.
 */
package com.alrotro.fritzsrpg.forge;

import com.alrotro.fritzsrpg.progression.CraftedEquipment;

import java.util.Optional;

import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.RecipeHolder;

/**
 * The forge's menu: slots 0-8 are the 3x3 grid, 9 the primary and 10 the secondary result, then
 * the player's inventory. The result slots only show what Reforge (button 0) will give.
 */
public final class AshenForgeMenu extends AbstractContainerMenu {
    private final SimpleContainer grid = new SimpleContainer(9);
    private final SimpleContainer results = new SimpleContainer(2);
    private final ContainerLevelAccess access;
    private final Player player;

    /**
     * Constructor the menu type uses on the client. With ContainerLevelAccess.NULL, stillValid
     * returns its default of true and removed hands nothing back.
     */
    public AshenForgeMenu(int id, Inventory inventory) { this(id, inventory, ContainerLevelAccess.NULL); }

    public AshenForgeMenu(int id, Inventory inventory, ContainerLevelAccess access) {
        super(AshenForgeRegistry.MENU.get(), id);
        this.access = access;
        this.player = inventory.player;
        // Any grid edit, whether a slot click or removeItem during a reforge, reaches slotsChanged
        // and refreshes the preview.
        grid.addListener(this::slotsChanged);
        for (int row = 0; row < 3; row++) {
            // The grid fills row by row as col + row * 3. For example, row 1 col 2 is slot 5 at x
            // 74, y 50.
            for (int col = 0; col < 3; col++) addSlot(new Slot(grid, col + row * 3, 38 + col * 18, 32 + row * 18));
        }
        for (int index = 0; index < 2; index++) {
            // Menu slots 9 and 10 sit 36 pixels apart. They refuse both placing and taking, so
            // outputs leave only through button 0.
            addSlot(new Slot(results, index, 128 + index * 36, 46) {
                @Override public boolean mayPlace(ItemStack stack) { return false; }
                @Override public boolean mayPickup(Player player) { return false; }
            });
        }
        for (int row = 0; row < 3; row++) {
            // Inventory indices 9-35 are the main inventory, so row 0 col 0 maps to 9. These
            // become menu slots 11-37.
            for (int col = 0; col < 9; col++) addSlot(new Slot(inventory, col + row * 9 + 9, 27 + col * 18, 144 + row * 18));
        }
        // The hotbar, inventory indices 0-8, is added last as menu slots 38-46.
        for (int col = 0; col < 9; col++) addSlot(new Slot(inventory, col, 27 + col * 18, 202));
    }

    private CraftingInput input() {
        // Wraps the grid's current items as a fresh 3x3 input on every call, so each lookup sees
        // the latest contents.
        return CraftingInput.of(3, 3, grid.getItems());
    }

    public Optional<RecipeHolder<AshenForgeRecipe>> matchingRecipe() {
        // Gives the forge-type recipe that matches the current grid, or empty when none does.
        return player.level().getRecipeManager().getRecipeFor(AshenForgeRegistry.TYPE.get(), input(), player.level());
    }

    /**
     * Checks only the primary preview slot; the secondary slot is ignored.
     */
    public boolean hasResult() { return !getSlot(9).getItem().isEmpty(); }

    @Override
    public void slotsChanged(Container container) {
        // Only grid changes are handled, and only on the server. The client receives the result
        // slots through broadcastChanges.
        if (container != grid || player.level().isClientSide) return;
        Optional<RecipeHolder<AshenForgeRecipe>> match = matchingRecipe();
        // assemble builds a new stack and the secondary is copied, so the preview never holds the
        // recipe's own stack.
        results.setItem(0, match.map(holder -> holder.value().assemble(input(), player.level().registryAccess())).orElse(ItemStack.EMPTY));
        results.setItem(1, match.map(holder -> holder.value().secondaryResult().copy()).orElse(ItemStack.EMPTY));
        broadcastChanges();
    }

    /**
     * Button 0 reforges: the recipe's ingredients leave the grid, and both results go to the
     * player, stamped with the crafter's smithing quality.
     */
    @Override
    public boolean clickMenuButton(Player player, int id) {
        // Any other button id, or a call on the client, is refused.
        if (id != 0 || player.level().isClientSide) return false;
        Optional<RecipeHolder<AshenForgeRecipe>> match = matchingRecipe();
        // With no match, nothing is taken from the grid.
        if (match.isEmpty()) return false;
        ItemStack primary = match.get().value().assemble(input(), player.level().registryAccess());
        ItemStack secondary = match.get().value().secondaryResult().copy();
        // Each of the nine slots loses one item. removeItem on an empty slot returns an empty
        // stack and changes nothing.
        for (int index = 0; index < 9; index++) grid.removeItem(index, 1);
        for (ItemStack result : new ItemStack[] { primary, secondary }) {
            // An empty secondary is skipped. placeItemBackInInventory drops whatever does not fit
            // into the inventory.
            if (!result.isEmpty()) player.getInventory().placeItemBackInInventory(CraftedEquipment.stamp(player, result));
        }
        // Recomputes the preview for what is left in the grid, so a second reforge needs a
        // still-matching grid.
        slotsChanged(grid);
        return true;
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) { return ItemStack.EMPTY; }

    @Override
    public boolean stillValid(Player player) {
        // The default of true keeps the client-side menu, which has no level access, open.
        return access.evaluate((level, root) -> AshenForgeAssembly.inReach(level, root, player), true);
    }

    // Whatever is left in the grid goes back to the player.
    @Override
    public void removed(Player player) {
        super.removed(player);
        // clearContainer returns the grid items to the player, or drops them if the player cannot
        // take them.
        access.execute((level, root) -> clearContainer(player, grid));
    }
}
