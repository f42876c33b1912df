package com.alrotro.fritzsrpg;

import static com.alrotro.fritzsrpg.StartTest.type;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alrotro.fritzsrpg.forge.AshenForgeAssembly;
import com.alrotro.fritzsrpg.forge.AshenForgeLayout;
import com.alrotro.fritzsrpg.forge.AshenForgeMenu;
import com.alrotro.fritzsrpg.progression.CraftedEquipment;
import com.alrotro.fritzsrpg.progression.ProgressionAttribute;
import com.alrotro.fritzsrpg.progression.ProgressionService;
import com.alrotro.fritzsrpg.progression.ProgressionSkill;

import java.io.IOException;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.block.state.BlockState;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** The Ashen Forge: placing and assembling the multiblock, breaking it, reforging in its screen, crafted quality. */
class ForgeTest {
    /** Dev respawned with an empty inventory in survival, standing at x z and looking south (+z), holding what is given. */
    private static ServerPlayer dev(int x, int z, String... items) throws IOException {
        // Resetting first makes every test start from the same Dev, whatever ran before.
        reset();
        type("/fritzrace set Dev human");
        type("/tp " + x + " 64 " + z);
        // Looking at z + 10 turns Dev south.
        type("look " + x + " 64 " + (z + 10));
        for (String item : items) type("/give Dev " + item);
        return StartTest.game().player;
    }

    /** Dev leaves as he came: respawned (nothing held or worn), in survival, without progression. */
    @AfterEach
    void cleanUp() throws IOException {
        reset();
    }

    private static void reset() throws IOException {
        type("respawn");
        type("/gamemode survival");
        type("/fritzlevel reset Dev");
    }

    /** Places a forge whose controller stands at x 64 z (clicking the ground below), facing north toward Dev. */
    private static String place(int x, int z) throws IOException {
        // Clicks the top face of the block at y 63, so the controller goes at y 64.
        return type("useon " + x + " 63 " + z + " up");
    }

    private static String block(int x, int y, int z) throws IOException {
        // Only the first line of the block output is kept; it holds the block state.
        return type("block " + x + " " + y + " " + z).lines().findFirst().orElse("");
    }

    // The forge screen (427x240, image 214x234) sits at 106,3: grid slot i at 144+18*(i%3), 35+18*(i/3),
    // hotbar slot k at 133+18*k, 205. Clicks aim at a slot's middle.
    private static String clickGrid(int slot, String... modifiers) throws IOException {
        // A slot's middle is its corner plus 8: slot 4 is at 144 + 18 + 8 = 170, 35 + 18 + 8 = 61.
        return type("click " + (152 + 18 * (slot % 3)) + " " + (43 + 18 * (slot / 3)) + " " + String.join(" ", modifiers));
    }

    private static String clickHotbar(int slot) throws IOException {
        // Hotbar slot k's middle is 133 + 18k + 8, 205 + 8 = 213.
        return type("click " + (141 + 18 * slot) + " 213");
    }

    /** Opens a ready forge's screen at x 64 z (placed and assembled first). */
    private static String openForge(int x, int z) throws IOException {
        place(x, z);
        // Six layers at one every five ticks take 30 ticks; the 31st tick finishes the assembly.
        type("tick 31");
        // Using the ready controller opens its screen; the tick after that lets the screen show
        // up.
        type("useon " + x + " 64 " + z);
        type("tick");
        return type("screen");
    }

    @Test
    void placingBuildsTheForgeFacingDevAndBlockedGroundPlacesNothing() throws IOException {
        dev(400, 400, "fritzsrpg:ashen_forge");
        assertTrue(place(400, 405).contains("useon: 1 fritzsrpg:ashen_forge CONSUME"));
        assertTrue(block(400, 64, 405).contains("fritzsrpg:ashen_forge[facing=north,stage=0]"), block(400, 64, 405));
        // The chimney top (layout part 12 at dx 0, dy 5, dz 2) stands behind the controller, away from Dev.
        assertTrue(block(400, 69, 407).contains("fritzsrpg:ashen_forge_part[facing=north,part=12,assembled=false]"));
        assertTrue(block(401, 64, 405).contains("part=1,"));
        type("/setblock 400 64 405 minecraft:air");

        // Blocked: a block in the forge's box, a pig in a cell, the box above the build height.
        dev(412, 400, "fritzsrpg:ashen_forge");
        // This stone lies inside the box the forge would fill around 412 64 405.
        type("/setblock 415 65 408 minecraft:stone");
        String blocked = place(412, 405);
        assertTrue(blocked.contains("useon: 1 fritzsrpg:ashen_forge FAIL"), blocked);
        assertTrue(block(412, 64, 405).contains("minecraft:air"));
        type("/setblock 415 65 408 minecraft:air");
        // The pig stands one block behind the controller, in one of the forge's cells.
        String pig = type("/summon minecraft:pig 412 64 406");
        assertTrue(place(412, 405).contains("FAIL"));
        // The pig's id follows "result: " in the summon output.
        type("/kill " + pig.lines().filter(line -> line.startsWith("result: ")).findFirst().orElseThrow().substring(8));
        // A forge placed on y 316 would reach y 322, above the build height.
        type("/setblock 418 316 400 minecraft:stone");
        assertTrue(type("useon 418 316 400 up").contains("FAIL"));
        assertTrue(block(418, 317, 400).contains("minecraft:air"));
        // After the failed placements, Dev still holds the forge item.
        assertTrue(type("inspect me").contains("mainhand 1 fritzsrpg:ashen_forge"));
    }

    @Test
    void layersAssembleEveryFiveTicksAndAMissingPartTearsTheForgeDown() throws IOException {
        dev(400, 410, "fritzsrpg:ashen_forge");
        place(400, 415);
        type("tick 2");
        // Using a part while the forge assembles only shows the assembling message.
        assertTrue(type("useon 401 64 415").contains("[action bar] block.fritzsrpg.ashen_forge.assembling"));
        // By tick 6 only the first layer has assembled.
        type("tick 4");
        assertTrue(block(400, 64, 415).contains("stage=1"));
        assertTrue(block(401, 64, 415).contains("assembled=true"));
        assertTrue(block(400, 65, 417).contains("assembled=false"));
        // 31 ticks in all: every layer up to the chimney top has assembled.
        type("tick 25");
        assertTrue(block(400, 64, 415).contains("stage=6"));
        assertTrue(block(400, 69, 417).contains("assembled=true"));
        assertTrue(type("useon 400 64 415").contains("useon: block CONSUME"));
        // Closes the screen that the last use opened.
        type("esc");

        // A part taken from a ready forge: the next check (every 40 ticks) takes the whole forge down.
        type("/setblock 399 64 416 minecraft:air");
        // Forty ticks guarantee the next check falls within this wait.
        type("tick 40");
        assertTrue(block(400, 64, 415).contains("minecraft:air"));
        assertTrue(block(400, 69, 417).contains("minecraft:air"));

        // A controller swapped for one facing elsewhere leaves its parts without a controller; they go within 100 ticks.
        type("/give Dev fritzsrpg:ashen_forge");
        place(400, 415);
        type("tick 31");
        type("/setblock 400 64 415 fritzsrpg:ashen_forge[facing=east]");
        assertTrue(block(400, 69, 417).contains("ashen_forge_part"));
        type("tick 100");
        assertTrue(block(400, 69, 417).contains("minecraft:air"));
        assertTrue(block(401, 64, 415).contains("minecraft:air"));
        type("/setblock 400 64 415 minecraft:air");
    }

    @Test
    void breakingAnyCellRemovesTheWholeForgeAndDropsOneItemOnlyForTheRightTool() throws IOException {
        dev(400, 420, "fritzsrpg:ashen_forge", "minecraft:diamond_pickaxe");
        place(400, 425);
        type("tick 31");
        // Picking any cell, even the chimney top, gives the forge item.
        assertTrue(type("pick 400 69 427").contains("pick: 1 fritzsrpg:ashen_forge"));
        type("slot 1");
        assertTrue(type("break 400 69 427").contains("broken"));
        assertTrue(block(400, 64, 425).contains("minecraft:air"));
        assertTrue(block(399, 64, 425).contains("minecraft:air"));
        // Breaking one cell drops exactly one item, at the controller's centre.
        assertEquals(1, type("entities").lines().filter(line -> line.contains("minecraft:item 400.50 64.25 425.50")).count());

        // Bare hands: the forge goes, nothing drops; in creative nothing drops either.
        dev(410, 420, "fritzsrpg:ashen_forge", "fritzsrpg:ashen_forge");
        place(410, 425);
        type("tick 31");
        // A part cell is broken, not the controller; the whole forge still goes.
        type("break 411 64 426");
        assertTrue(block(410, 64, 425).contains("minecraft:air"));
        type("/gamemode creative");
        place(410, 425);
        type("tick 31");
        type("break 410 64 425");
        assertTrue(block(410, 67, 427).contains("minecraft:air"));
        assertFalse(type("entities").contains("minecraft:item 410.50"));
    }

    @Test
    void theScreenGuidesThroughRecipesAndReforgeTurnsIngredientsIntoResults() throws IOException {
        dev(400, 440, "fritzsrpg:ashen_forge", "fritzsrpg:vaelorn_armor_fragment 6", "fritzsrpg:broken_mercy_and_judgment");
        String screen = openForge(400, 445);
        assertTrue(screen.contains("screen: AshenForgeScreen"), screen);
        // Guide page 1 of 29.
        assertTrue(screen.contains("container.fritzsrpg.ashen_forge.guide 1 29"), screen);
        // Reforge stays inactive while the grid holds no recipe.
        assertTrue(screen.contains("widget \"container.fritzsrpg.ashen_forge.reforge\" at 228,73 70x20 (inactive)"), screen);
        type("press >");
        assertTrue(type("screen").contains("guide 2 29"));
        type("press <");
        // Going back from page 1 wraps around to the last page.
        type("press <");
        assertTrue(type("screen").contains("guide 29 29"));
        // Page 29 is the last by result name: Xarathos's leggings (XXX / X X / X X), shown as ghosts.
        assertTrue(type("hover 152 43").contains("item.fritzsrpg.xarathos_armor_fragment"));
        // The middle slot is blank in this shape, so hovering over it shows no ghost.
        assertTrue(type("hover 170 61").lines().noneMatch(line -> line.contains("tooltip")));
        assertTrue(type("hover 242 57").contains("item.fritzsrpg.xarathos_sovereign_leggings"));

        // The helmet's shape (XXX / X X): one fragment each by right clicks from the carried stack
        // (the fragments lie in hotbar slot 1, the forge item having left slot 0).
        clickHotbar(1);
        // Five right clicks put one fragment each; 6 - 5 leaves one on the cursor.
        for (int slot : new int[] { 0, 1, 2, 3, 5 }) clickGrid(slot, "right");
        type("tick");
        screen = type("screen");
        assertTrue(screen.contains("slot 9 at 234,49: 1 fritzsrpg:vaelorn_oathguard_helmet"), screen);
        // The line ends right after the size, so the button is no longer inactive.
        assertTrue(screen.contains("widget \"container.fritzsrpg.ashen_forge.reforge\" at 228,73 70x20\n"), screen);
        // Paging is disabled while the grid matches a recipe, and the guide jumps to that recipe's
        // page.
        assertTrue(screen.contains("widget \">\" at 273,112 20x18 (inactive)"), screen);
        assertTrue(screen.contains("guide 19 29"), screen);
        assertTrue(screen.contains("carried: 1 fritzsrpg:vaelorn_armor_fragment"), screen);

        type("press container.fritzsrpg.ashen_forge.reforge");
        type("tick");
        screen = type("screen");
        // Reforging takes the ingredients from the grid and clears the result slot.
        assertFalse(screen.contains("slot 0 at"), screen);
        assertFalse(screen.contains("slot 9 at"), screen);
        assertTrue(screen.contains("slot 38 at 133,205: 1 fritzsrpg:vaelorn_oathguard_helmet"), screen);

        // What is left in the grid (and on the cursor) goes back to Dev when the screen closes.
        clickGrid(4);
        type("esc");
        String me = type("inspect me");
        assertTrue(me.contains("inventory 0 1 fritzsrpg:vaelorn_oathguard_helmet"), me);
        assertTrue(me.contains("inventory 1 1 fritzsrpg:vaelorn_armor_fragment"), me);

        // The broken daggers (hotbar slot 2) reforge into Mercy and Judgment: slots 9 and 10, and Reforge gives both.
        type("useon 400 64 445");
        type("tick");
        clickHotbar(2);
        clickGrid(4);
        type("tick");
        screen = type("screen");
        assertTrue(screen.contains("slot 9 at 234,49: 1 fritzsrpg:mercy\n") && screen.contains("slot 10 at 270,49: 1 fritzsrpg:judgment\n"), screen);
        type("press container.fritzsrpg.ashen_forge.reforge");
        me = type("inspect me");
        assertTrue(me.contains("inventory 2 1 fritzsrpg:mercy\n") && me.contains("inventory 3 1 fritzsrpg:judgment\n"), me);

        // Walking out of reach closes the forge's menu.
        type("useon 400 64 445");
        type("/tp 400 64 420");
        // At z 420 Dev is 25 blocks from the forge at 445, out of its reach.
        assertTrue(type("tick").contains("menu closed by the server"));
        assertTrue(type("screen").contains("screen: none"));
    }

    @Test
    void aSmithsRankStampsForgedEquipmentWithQualityThatAddsArmourOrDamage() throws IOException {
        ServerPlayer dev = dev(400, 460, "fritzsrpg:ashen_forge", "fritzsrpg:vaelorn_armor_fragment 5",
                "fritzsrpg:broken_heartforge_hammer", "fritzsrpg:broken_heartforge_hammer");
        // 13 points: 5 Resistance and 2 Armorsmith now, then 5 Might and 1 Weaponsmith below.
        type("/fritzlevel addpoints Dev 13");
        for (int i = 0; i < 5; i++) ProgressionService.spendPoint(dev, ProgressionAttribute.RESISTANCE);
        for (int i = 0; i < 2; i++) ProgressionService.spendPoint(dev, ProgressionSkill.ARMORSMITH);
        openForge(400, 465);
        // Fragments in hotbar slot 1, the broken hammers (unstackable) in 2 and 3; the forge item left slot 0.
        clickHotbar(1);
        for (int slot : new int[] { 0, 1, 2, 3, 5 }) clickGrid(slot, "right");
        type("tick");
        type("press container.fritzsrpg.ashen_forge.reforge");
        type("tick");
        String tooltip = type("hover 141 213");  // the helmet, now in hotbar slot 0
        // The helmet carries Dev's name and an Armorsmith rank of 2.
        assertTrue(tooltip.contains("tooltip.fritzsrpg.crafted_quality Dev 2"), tooltip);

        // Weaponsmith 0: the first hammer carries no quality; Weaponsmith 3: the second does.
        clickHotbar(2);
        clickGrid(4);
        type("tick");
        type("press container.fritzsrpg.ashen_forge.reforge");
        type("tick");
        for (int i = 0; i < 5; i++) ProgressionService.spendPoint(dev, ProgressionAttribute.MIGHT);
        ProgressionService.spendPoint(dev, ProgressionSkill.WEAPONSMITH);
        clickHotbar(3);
        clickGrid(4);
        type("tick");
        type("press container.fritzsrpg.ashen_forge.reforge");
        type("tick");
        type("esc");
        // A missing rank reads as 0, so the unstamped hammer passes this check too.
        assertEquals(0, CraftedEquipment.quality(dev.getInventory().getItem(1)).getInt("rank"));
        assertEquals(1, CraftedEquipment.quality(dev.getInventory().getItem(2)).getInt("rank"));
        assertTrue(dev.getInventory().getItem(2).is(item("fritzsrpg:heartforge_hammer")));

        // Worn, the helmet adds its armour plus 0.5 per rank; held, the stamped hammer adds 1 damage per rank.
        type("use");
        type("tick");
        // Two ranks at 0.5 each give 1 armour.
        assertTrue(type("inspect me").contains("modifier fritzsrpg:crafted_armor/head 1 add_value"));
        ResourceLocation crafted = ResourceLocation.fromNamespaceAndPath("fritzsrpg", "crafted_weapon");
        type("slot 1");
        type("tick");
        // The rank-0 hammer in slot 1 adds no damage modifier.
        assertFalse(dev.getAttribute(Attributes.ATTACK_DAMAGE).hasModifier(crafted));
        type("slot 2");
        type("tick");
        assertEquals(1.0, dev.getAttribute(Attributes.ATTACK_DAMAGE).getModifier(crafted).amount());

        // Dev's save keeps the stamps: after a relog the worn helmet and the held hammer still add theirs.
        type("relog");
        type("tick");
        String me = type("inspect me");
        assertTrue(me.contains("modifier fritzsrpg:crafted_armor/head 1 ") && me.contains("modifier fritzsrpg:crafted_weapon 1 "), me);
    }

    @Test
    void theLayoutTurnsWithTheFacingAndTheWholeBoxMustBeFree() throws IOException {
        // Turning east maps (x, y, z) to (-z, y, x); south to (-x, y, -z); west to (z, y, -x).
        assertEquals(new BlockPos(-3, 2, 1), AshenForgeLayout.rotate(1, 2, 3, Direction.EAST));
        assertEquals(new BlockPos(-1, 2, -3), AshenForgeLayout.rotate(1, 2, 3, Direction.SOUTH));
        assertEquals(new BlockPos(3, 2, -1), AshenForgeLayout.rotate(1, 2, 3, Direction.WEST));
        // Each entry's part number equals its index, so a part number can look up its own entry.
        for (int part = 0; part < AshenForgeLayout.PARTS.size(); part++) assertEquals(part, AshenForgeLayout.PARTS.get(part).part());

        // Dev looking west (-x): the forge faces east, its chimney two blocks further west.
        dev(420, 480, "fritzsrpg:ashen_forge");
        type("look 410 64 480");
        place(415, 480);
        assertTrue(block(415, 64, 480).contains("facing=east"));
        assertTrue(block(413, 69, 480).contains("part=12"));
        type("/setblock 415 64 480 minecraft:air");
        assertTrue(block(413, 69, 480).contains("minecraft:air"));

        // Outside the world border no cell may stand.
        ServerLevel level = StartTest.game().player.serverLevel();
        BlockPos root = new BlockPos(400, 64, 490);
        // With the default world border the whole box is free.
        assertTrue(AshenForgeAssembly.clear(level, root, Direction.NORTH, null, ItemStack.EMPTY, false));
        // An 8-wide border centred here spans x 396 to 404 and z 486 to 494, so parts of the box
        // fall outside it.
        type("/worldborder center 400 490");
        type("/worldborder set 8");
        // The default border is put back even if the assertion fails, so later tests don't run
        // inside the small border.
        try {
            assertFalse(AshenForgeAssembly.clear(level, root, Direction.NORTH, null, ItemStack.EMPTY, false));
        } finally {
            type("/worldborder center 0 0");
            type("/worldborder set 59999968");
        }
    }

    @Test
    void explosionsLeaveTheForge() throws IOException {
        dev(410, 490, "fritzsrpg:ashen_forge");
        place(410, 495);
        ServerLevel level = StartTest.game().player.serverLevel();
        for (BlockPos pos : new BlockPos[] { new BlockPos(410, 64, 495), new BlockPos(410, 69, 497) }) {
            BlockState state = level.getBlockState(pos);
            // Both the controller and the chimney top are checked; each has to keep its exact
            // state through the explosion.
            state.getBlock().onBlockExploded(state, level, pos, new Explosion());
            assertEquals(state, level.getBlockState(pos));
        }
        type("/setblock 410 64 495 minecraft:air");
    }

    @Test
    void theMenuMatchesARecipeAnywhereInTheGridButNotAnotherShape() throws IOException {
        dev(400, 500, "fritzsrpg:ashen_forge");
        openForge(400, 505);
        AshenForgeMenu menu = (AshenForgeMenu) StartTest.game().player.containerMenu;
        ItemStack fragment = new ItemStack(item("fritzsrpg:elowen_armor_fragment"));
        // Boots (X X / X X) in the lower rows match; so does the same shape shifted up.
        for (int slot : new int[] { 3, 5, 6, 8 }) menu.getSlot(slot).set(fragment.copy());
        assertTrue(menu.getSlot(9).getItem().is(item("fritzsrpg:elowen_greyfeather_boots")));
        menu.getSlot(6).set(ItemStack.EMPTY);
        // Slots 0, 3, 5 and 8 are no longer the same shape, so nothing matches.
        menu.getSlot(0).set(fragment.copy());
        assertFalse(menu.hasResult());
        menu.getSlot(0).set(ItemStack.EMPTY);
        menu.getSlot(4).set(fragment.copy());
        menu.getSlot(3).set(ItemStack.EMPTY);
        menu.getSlot(5).set(ItemStack.EMPTY);
        menu.getSlot(8).set(ItemStack.EMPTY);
        // A lone fragment is no recipe; a lone broken relic is, wherever it lies.
        assertFalse(menu.hasResult());
        // The centre slot alone is enough for a relic recipe.
        menu.getSlot(4).set(new ItemStack(item("fritzsrpg:scattered_codex")));
        assertTrue(menu.matchingRecipe().isPresent());
        assertTrue(menu.getSlot(9).getItem().is(item("fritzsrpg:codex_of_the_last_star")));
        menu.getSlot(4).set(ItemStack.EMPTY);
        type("esc");
    }

    @Test
    void aStampKeepsItsFirstCrafterAndRankZeroOrPlainItemsStampNothing() throws IOException {
        ServerPlayer dev = dev(400, 520);
        ItemStack helmet = new ItemStack(item("fritzsrpg:aldren_sunward_helmet"));
        // With no Armorsmith rank the stamp holds no rank key.
        CraftedEquipment.stamp(dev, helmet);
        assertFalse(CraftedEquipment.quality(helmet).contains("rank"));
        type("/fritzlevel addpoints Dev 9");
        for (int i = 0; i < 5; i++) ProgressionService.spendPoint(dev, ProgressionAttribute.RESISTANCE);
        ProgressionService.spendPoint(dev, ProgressionSkill.ARMORSMITH);
        CraftedEquipment.stamp(dev, helmet);
        assertEquals(1, CraftedEquipment.quality(helmet).getInt("rank"));
        ProgressionService.spendPoint(dev, ProgressionSkill.ARMORSMITH);
        // A second stamp keeps the first rank of 1, even though Dev now has 2 ranks.
        CraftedEquipment.stamp(dev, helmet);
        assertEquals(1, CraftedEquipment.quality(helmet).getInt("rank"));
        // Weaponsmith ranks don't stamp what is neither armour nor a weapon.
        for (int i = 0; i < 5; i++) ProgressionService.spendPoint(dev, ProgressionAttribute.MIGHT);
        ProgressionService.spendPoint(dev, ProgressionSkill.WEAPONSMITH);
        // The returned stack is the one that is checked.
        ItemStack fragment = CraftedEquipment.stamp(dev, new ItemStack(item("fritzsrpg:aldren_armor_fragment")));
        assertTrue(CraftedEquipment.quality(fragment).isEmpty());
    }

    private static Item item(String id) {
        // The id reads as "namespace:path".
        return BuiltInRegistries.ITEM.get(ResourceLocation.parse(id));
    }
}
