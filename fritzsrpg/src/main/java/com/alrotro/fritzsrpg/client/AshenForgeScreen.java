/*
 * Draws the Ashen Forge menu and a paged recipe guide. init loads the forge recipes sorted by
 * result name and builds the reforge and paging buttons. updateGhosts turns the recipe at page
 * into eleven ghost stacks. containerTick toggles the buttons from menu.hasResult() and moves page
 * to the recipe the grid matches. render paints each ghost over the empty menu slot with the same
 * index.
 */
package com.alrotro.fritzsrpg.client;

import com.alrotro.fritzsrpg.forge.AshenForgeMenu;
import com.alrotro.fritzsrpg.forge.AshenForgeRecipe;
import com.alrotro.fritzsrpg.forge.AshenForgeRegistry;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Optional;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.core.NonNullList;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.ShapedRecipe;

public final class AshenForgeScreen extends AbstractContainerScreen<AshenForgeMenu> {
    /**
     * Forge recipes sorted by result name. The list is empty until init, and while it is empty the
     * name, the counter and the ghosts are not drawn.
     */
    private List<RecipeHolder<AshenForgeRecipe>> guide = List.of();
    /**
     * Index into guide, kept in range by floorMod or by being set straight from a guide index.
     */
    private int page;
    private Button reforge;
    private Button previous;
    private Button next;
    /**
     * Nine grid inputs, then the primary and secondary results; entry i is drawn over menu slot i.
     */
    private final List<ItemStack> ghosts = new ArrayList<>();

    public AshenForgeScreen(AshenForgeMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
        // These sizes must be set before init runs, because the base init centres the panel by
        // computing leftPos and topPos from imageWidth and imageHeight.
        imageWidth = 214;
        imageHeight = 234;
        titleLabelX = 14;
        titleLabelY = 9;
        inventoryLabelX = 27;
        inventoryLabelY = 132;
    }

    @Override
    protected void init() {
        super.init();
        // Rebuilt on every init, such as a resize, while page is kept; the sort uses localized
        // names, so the order follows the client language.
        guide = minecraft.level.getRecipeManager().getAllRecipesFor(AshenForgeRegistry.TYPE.get()).stream()
                .sorted(Comparator.comparing(recipe -> recipe.value().getResultItem(minecraft.level.registryAccess()).getHoverName().getString()))
                .toList();
        // Sends button id 0 with the container id to the server, where the menu handles the click.
        reforge = addRenderableWidget(Button.builder(Component.translatable("container.fritzsrpg.ashen_forge.reforge"),
                        button -> minecraft.gameMode.handleInventoryButtonClick(menu.containerId, 0)).bounds(leftPos + 122, topPos + 70, 70, 20)
                .tooltip(Tooltip.create(Component.translatable("container.fritzsrpg.ashen_forge.results"))).build());
        previous = addRenderableWidget(Button.builder(Component.literal("<"), button -> changePage(-1))
                .bounds(leftPos + 27, topPos + 109, 20, 18).build());
        next = addRenderableWidget(Button.builder(Component.literal(">"), button -> changePage(1))
                .bounds(leftPos + 167, topPos + 109, 20, 18).build());
        updateGhosts();
    }

    private void changePage(int delta) {
        if (!guide.isEmpty()) {
            // Wraps both ways: with 5 recipes, page 0 minus 1 gives 4, and page 4 plus 1 gives 0.
            page = Math.floorMod(page + delta, guide.size());
        }
        updateGhosts();
    }

    private void updateGhosts() {
        ghosts.clear();
        // 9 grid inputs plus the primary and secondary results
        for (int index = 0; index < 11; index++) {
            ghosts.add(ItemStack.EMPTY);
        }
        if (guide.isEmpty()) {
            return;
        }
        AshenForgeRecipe selected = guide.get(Math.floorMod(page, guide.size())).value();
        CraftingRecipe nested = selected.recipe();
        // Shapeless recipes have no width, so their ingredient list is laid over a 3x3 grid row by
        // row.
        int width = nested instanceof ShapedRecipe shaped ? shaped.getWidth() : 3;
        int height = nested instanceof ShapedRecipe shaped ? shaped.getHeight() : 3;
        NonNullList<Ingredient> ingredients = nested.getIngredients();
        for (int row = 0; row < height; row++) {
            for (int col = 0; col < width; col++) {
                // Ingredients are indexed at the recipe's own width but placed on the three-wide
                // grid: in a 2x2 recipe, ingredient 2 (row 1, col 0) lands in ghost 3.
                int index = col + row * width;
                if (index < ingredients.size()) {
                    ItemStack[] options = ingredients.get(index).getItems();
                    // An empty ingredient is a blank cell and stays EMPTY; otherwise the first
                    // matching item stands for the whole ingredient.
                    if (options.length > 0) {
                        ghosts.set(col + row * 3, options[0]);
                    }
                }
            }
        }
        ghosts.set(9, selected.getResultItem(minecraft.level.registryAccess()));
        ghosts.set(10, selected.secondaryResult());
    }

    @Override
    protected void containerTick() {
        super.containerTick();
        // Reforging is offered only while the menu holds a result. The paging buttons work only
        // while it holds none and there are at least two recipes.
        reforge.active = menu.hasResult();
        previous.active = next.active = !menu.hasResult() && guide.size() > 1;
        // page follows the matched recipe by id. The page != index test stops the ghosts being
        // rebuilt every tick, and a match not found in guide leaves page unchanged.
        menu.matchingRecipe().ifPresent(match -> {
            for (int index = 0; index < guide.size(); index++) {
                if (guide.get(index).id().equals(match.id()) && page != index) {
                    page = index;
                    updateGhosts();
                    break;
                }
            }
        });
    }

    /**
     * Three nested fills: a one-pixel outer border, a one-pixel inner border, then the given fill
     * colour.
     */
    private void panel(GuiGraphics graphics, int x, int y, int w, int h, int color) {
        graphics.fill(x, y, x + w, y + h, 0xFF161517);
        graphics.fill(x + 1, y + 1, x + w - 1, y + h - 1, 0xFF978B7C);
        graphics.fill(x + 2, y + 2, x + w - 2, y + h - 2, color);
    }

    @Override
    protected void renderBg(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        panel(graphics, leftPos, topPos, imageWidth, imageHeight, 0xFFCBC3B5);
        graphics.fill(leftPos + 4, topPos + 4, leftPos + imageWidth - 4, topPos + 5, 0xFFF4E2C3);
        graphics.fill(leftPos + 14, topPos + 23, leftPos + 200, topPos + 24, 0xFF7A6651);
        // Each frame starts one pixel up and left of its slot. The overlapping fills leave the
        // first colour on the right and bottom edges and the second colour on the top and left.
        for (Slot slot : menu.slots) {
            int x = leftPos + slot.x - 1;
            int y = topPos + slot.y - 1;
            graphics.fill(x, y, x + 18, y + 18, 0xFFFAF2DC);
            graphics.fill(x, y, x + 17, y + 17, 0xFF544B43);
            graphics.fill(x + 1, y + 1, x + 17, y + 17, 0xFF8D8377);
        }
        graphics.drawString(font, "→", leftPos + 101, topPos + 50, 0x5A3820, false);
    }

    @Override
    protected void renderLabels(GuiGraphics graphics, int mouseX, int mouseY) {
        super.renderLabels(graphics, mouseX, mouseY);
        if (!guide.isEmpty()) {
            String name = ghosts.get(9).getHoverName().getString();
            graphics.drawString(font, font.plainSubstrByWidth(name, 176), 27, 95, 0x40372F, false);
            Component count = Component.translatable("container.fritzsrpg.ashen_forge.guide", page + 1, guide.size());
            graphics.drawString(font, count, 107 - font.width(count) / 2, 114, 0x40372F, false);
        }
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        super.render(graphics, mouseX, mouseY, partialTick);
        for (int index = 0; index < ghosts.size(); index++) {
            Slot slot = menu.slots.get(index);
            // Skips slots that hold a real item, ghosts with nothing to show, and both result
            // ghosts while the menu already has a result.
            if (slot.hasItem() || ghosts.get(index).isEmpty() || (index >= 9 && menu.hasResult())) {
                continue;
            }
            int x = leftPos + slot.x;
            int y = topPos + slot.y;
            graphics.renderFakeItem(ghosts.get(index), x, y);
            graphics.fill(RenderType.guiOverlay(), x, y, x + 16, y + 16, 0x998D8377);
            if (mouseX >= x && mouseX < x + 16 && mouseY >= y && mouseY < y + 16) {
                graphics.renderTooltip(font, ghosts.get(index), mouseX, mouseY);
            }
        }
        renderTooltip(graphics, mouseX, mouseY);
        // The box covers the name line drawn at (27, 95) in renderLabels; isHovering measures it
        // from leftPos and topPos.
        if (isHovering(27, 93, 176, 12, mouseX, mouseY) && !guide.isEmpty()) {
            graphics.renderTooltip(font, List.of(ghosts.get(9).getHoverName(), Component.translatable("container.fritzsrpg.ashen_forge.help")),
                    Optional.empty(), mouseX, mouseY);
        }
    }
}
