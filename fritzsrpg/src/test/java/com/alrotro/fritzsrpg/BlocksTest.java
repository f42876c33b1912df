/*
 * Exercises the mod's building content by sending typed commands to a running game with
 * StartTest.type and asserting on the text each one prints back: creative tab listings, block
 * states, drops, flammability, tree growth and tooltip keys. Every test shares one world and the
 * player Dev. setUp resets Dev before each test, and each test builds in its own z row near x 600
 * so blocks left by one test don't get in another's way. The helpers wrap the command shapes used
 * most: listing a tab, reading a block, and giving then placing an item.
 */
package com.alrotro.fritzsrpg;

import static com.alrotro.fritzsrpg.StartTest.type;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Issue 9: building blocks, wood sets, braziers and anchors, the creative tabs, item tooltips. */
class BlocksTest {
    /**
     * The three wood-set prefixes. Block ids are built from them, such as family + "_log" or
     * "stripped_" + family + "_wood", so "white_willow" gives "stripped_white_willow_wood".
     */
    private static final String[] FAMILIES = {"mirwood_oak", "ashen_mirwood", "white_willow"};

    /** Dev respawns with an empty inventory (so each /give lands in the held slot 0) in the Blocks area. */
    @BeforeEach
    void setUp() throws IOException {
        // Survival rules must hold for several tests: anchors refuse to break, and ashen tuff
        // drops nothing without a pickaxe.
        type("/gamemode survival");
        type("respawn");
        type("slot 0");
        // Dev stands at x 610 z 0, outside the z rows (10 and up) that the tests build in.
        type("/tp 610 64 0");
    }

    /** The tab's items, in order, as `tab` lists them. */
    private static List<String> tab(String id) throws IOException {
        // Item entries are the lines indented by two spaces, while the title and icon header line
        // is not indented, so it is skipped.
        List<String> items = new ArrayList<>();
        for (String line : type("tab " + id).split("\n")) {
            // This removes the first ten characters, the length of "fritzsrpg:", without checking
            // them, so "  fritzsrpg:forge_tile" becomes "forge_tile".
            if (line.startsWith("  ")) items.add(line.trim().substring("fritzsrpg:".length()));
        }
        return items;
    }

    /**
     * Returns what the game prints for the block at that position, including its id with state,
     * light emission, destroy time and fire odds.
     */
    private static String block(int x, int y, int z) throws IOException {
        return type("block " + x + " " + y + " " + z);
    }

    /** Gives Dev one item and uses it on the given block face. */
    private static String place(String item, int x, int y, int z, String face) throws IOException {
        // Because setUp leaves the inventory empty with slot 0 held, the given item is the one in
        // hand when useon clicks.
        type("/give Dev fritzsrpg:" + item);
        // The useon result names the interaction outcome, and the tests match it for CONSUME, FAIL
        // or PASS.
        return type("useon " + x + " " + y + " " + z + " " + face);
    }

    @Test
    void creativeTabsListTheirItemsInOrderWithIconAndTitle() throws IOException {
        String story = type("tab fritzsrpg:fritzs_rpg");
        assertTrue(story.contains("title itemGroup.fritzsrpg.story, icon fritzsrpg:black_crown_shard, 25 items"), story);
        List<String> storyItems = tab("fritzsrpg:fritzs_rpg");
        assertEquals(List.of("black_crown_shard", "durnans_smithing_ledger", "charred_forge_notes", "broken_oath_tablet",
                "ancient_blueprint_scrap", "seal_of_the_heartforge", "durnans_trophy", "durnans_trophy_bust"), storyItems.subList(0, 8));
        // Entries 20 to 24 are the last five of the 25 story items, so the five anchors close the
        // tab.
        assertEquals(List.of("ashen_anchor", "timeless_anchor", "celestial_anchor", "void_anchor", "throne_anchor"), storyItems.subList(20, 25));

        assertTrue(type("tab fritzsrpg:equipment").contains("title itemGroup.fritzsrpg.equipment, icon fritzsrpg:durnans_polehammer"));
        List<String> equipment = tab("fritzsrpg:equipment");
        assertEquals("ashen_forge", equipment.get(0));
        assertEquals(List.of("mercy", "judgment", "mercy_and_judgment", "durnans_polehammer", "vaelorns_blade", "ashen_smith_helmet"),
                equipment.subList(10, 16));
        assertEquals(List.of("ashen_core", "ashen_armor_fragment", "vaelorn_armor_fragment", "vaelorn_oathguard_helmet"),
                equipment.subList(19, 23));

        // The header's 79 items make get(78) below the last entry of the building tab.
        assertTrue(type("tab fritzsrpg:building").contains("title itemGroup.fritzsrpg.building, icon fritzsrpg:ashen_forge_bricks, 79 items"));
        List<String> building = tab("fritzsrpg:building");
        assertEquals(List.of("ashen_forge_bricks", "cracked_ashen_forge_bricks", "polished_ashen_forge_bricks", "ashen_forge_brick_stairs"),
                building.subList(0, 4));
        assertEquals(List.of("ancient_anvil_pedestal", "mirwood_oak_log", "mirwood_oak_planks", "mirwood_oak_leaves", "mirwood_oak_sapling"),
                building.subList(19, 24));
        // The three wood sets, then WoodExpansionBlocks' and AshenTuffBlocks' items from the contents event.
        assertEquals(List.of("ashen_mirwood_pressure_plate", "stripped_mirwood_oak_log"), building.subList(55, 57));
        assertEquals(List.of("stripped_white_willow_wood", "ashen_tuff"), building.subList(64, 66));
        assertEquals("chiseled_ashen_tuff_bricks", building.get(78));
        // Checking that a HashSet built from the list is the same size proves that no item is
        // listed twice.
        assertEquals(building.size(), new HashSet<>(building).size());

        assertTrue(type("tab fritzsrpg:lighting").contains("title itemGroup.fritzsrpg.lighting, icon fritzsrpg:forge_brazier, 16 items"));
        // Expected lighting order: the four standing braziers, then 4 fires for each of 3 kinds
        // with the kind as the outer loop, so index 4 is heartforge_wall_brazier and 15 is
        // voidflame_lantern_brazier, 16 in all.
        List<String> lighting = new ArrayList<>(List.of("forge_brazier", "soulfire_forge_brazier", "verdant_forge_brazier", "voidflame_forge_brazier"));
        for (String kind : new String[] {"wall", "hanging", "lantern"}) {
            for (String fire : new String[] {"heartforge", "soulfire", "verdant", "voidflame"}) lighting.add(fire + "_" + kind + "_brazier");
        }
        // The standing heartforge-fire brazier is plain forge_brazier, while the other kinds are
        // named with heartforge_.
        assertEquals(lighting, tab("fritzsrpg:lighting"));
        assertTrue(type("tab fritzsrpg:nothing").contains("error: unknown creative tab: fritzsrpg:nothing"));
    }

    @Test
    void everyBuildingBlockItemPlacesItsBlockAndBreaks() throws IOException {
        // Wall braziers are left out because clicking the ground's top gives them no wall (see
        // wallBraziersNeedASturdyWallFace), which leaves 79 + 12 = 91 items to place.
        List<String> items = new ArrayList<>(tab("fritzsrpg:building"));
        for (String item : tab("fritzsrpg:lighting")) if (!item.contains("_wall_")) items.add(item);
        for (int index = 0; index < items.size(); index++) {
            // Items fill rows of 20 two blocks apart. For example, index 45 goes to x 605, z 14,
            // and the 91 items use rows z 10 to 18.
            int x = 600 + index % 20;
            int z = 10 + index / 20 * 2;
            String item = items.get(index);
            assertTrue(place(item, x, 63, z, "up").contains("CONSUME"), item);
            assertTrue(block(x, 64, z).contains(": fritzsrpg:" + item), item);
            assertTrue(type("break " + x + " 64 " + z).contains("break: Block{fritzsrpg:" + item + "} broken"), item);
            assertTrue(block(x, 64, z).contains("minecraft:air"), item);
            // The empty cell above catches two-block items such as doors, whose upper half must go
            // when the block is broken.
            assertTrue(block(x, 65, z).contains("minecraft:air"), item);
        }
    }

    @Test
    void brokenBlocksDropByTheirLootTables() throws IOException {
        // A door drops once, from its lower half.
        for (String item : new String[] {"mirwood_oak_planks", "forge_tile", "white_willow_door"}) {
            // Each of the three items is placed and broken at the same spot. The trailing newline
            // in the expected text pins the exact id, so forge_tile can't match forge_tile_slab.
            place(item, 600, 63, 64, "up");
            assertTrue(type("break 600 64 64").contains("broken, dropped 1 fritzsrpg:" + item + "\n"), item);
        }
        // A double slab set directly by state must drop two slabs.
        type("/setblock 600 64 64 fritzsrpg:forge_tile_slab[type=double]");
        assertTrue(type("break 600 64 64").contains("broken, dropped 2 fritzsrpg:forge_tile_slab\n"));
        // Ashen tuff needs a pickaxe.
        place("ashen_tuff", 600, 63, 64, "up");
        // Broken by hand, the tuff's output ends right after "broken", with no "dropped" part.
        assertTrue(type("break 600 64 64").contains("fritzsrpg:ashen_tuff} broken\n"));
        place("ashen_tuff", 600, 63, 64, "up");
        // The tuff placed just before emptied slot 0, so the pickaxe lands in hand for the next
        // break.
        type("/give Dev minecraft:iron_pickaxe");
        assertTrue(type("break 600 64 64").contains("broken, dropped 1 fritzsrpg:ashen_tuff\n"));
        // Leaves drop their set's sapling now and then, and never themselves.
        int saplings = 0;
        // 100 breaks, each dropping nothing or one sapling, never the leaves. Between 1 and 19
        // saplings must appear, so the chance is neither zero nor high.
        for (int tries = 0; tries < 100; tries++) {
            type("/setblock 600 64 64 fritzsrpg:white_willow_leaves");
            String broken = type("break 600 64 64");
            assertTrue(broken.endsWith("} broken\n") || broken.endsWith("} broken, dropped 1 fritzsrpg:white_willow_sapling\n"), broken);
            if (broken.contains("sapling")) saplings++;
        }
        assertTrue(saplings > 0 && saplings < 20, "saplings " + saplings);
    }

    @Test
    void shapedBlocksPlaceByFaceAndFacing() throws IOException {
        // From 610 64 0, looking at 610 64 10 faces +z, so blocks placed by facing come out
        // facing=south.
        type("look 610 64 10");
        place("ashen_forge_brick_stairs", 600, 63, 20, "up");
        assertTrue(block(600, 64, 20).contains("ashen_forge_brick_stairs[facing=south,half=bottom]"));
        // This tile is the anchor for several clicks. Its down face gives 601 65 20, its east face
        // gives 602 66 20, its west face gives 600 66 20 and its north face gives 601 66 19.
        type("/setblock 601 66 20 fritzsrpg:forge_tile");
        place("forge_tile_slab", 601, 66, 20, "down");
        // A slab put on a block's underside takes the top half.
        assertTrue(block(601, 65, 20).contains("forge_tile_slab[type=top]"));
        place("white_willow_fence_gate", 602, 63, 20, "up");
        assertTrue(block(602, 64, 20).contains("white_willow_fence_gate[facing=south]"));
        place("ashen_mirwood_trapdoor", 601, 66, 20, "east");
        assertTrue(block(602, 66, 20).contains("ashen_mirwood_trapdoor[facing=east,half=bottom]"));
        place("mirwood_oak_log", 601, 66, 20, "west");
        // A log's axis follows the clicked face: west gives axis x and north gives axis z.
        assertTrue(block(600, 66, 20).contains("mirwood_oak_log[axis=x]"));
        place("white_willow_log", 601, 66, 20, "north");
        assertTrue(block(601, 66, 19).contains("white_willow_log[axis=z]"));
        // The door takes y 64 and 65. Breaking the upper half then removes the lower half too.
        place("mirwood_oak_door", 603, 63, 20, "up");
        assertTrue(block(603, 64, 20).contains("mirwood_oak_door[facing=south,half=lower]"));
        assertTrue(block(603, 65, 20).contains("mirwood_oak_door[facing=south,half=upper]"));
        type("break 603 65 20");
        // The next placement fails because the top slab at 601 65 20 fills the cell a door at 601
        // 64 20 needs for its upper half.
        assertTrue(block(603, 64, 20).contains("minecraft:air"));
        // No room for a door under the tile.
        assertTrue(place("mirwood_oak_door", 601, 63, 20, "up").contains("FAIL"));
    }

    @Test
    void anchorsCannotBeBrokenByHandAndGiveLight8() throws IOException {
        String[] anchors = {"ashen", "timeless", "celestial", "void", "throne"};
        for (int index = 0; index < anchors.length; index++) {
            String anchor = anchors[index] + "_anchor";
            int x = 600 + index;
            assertTrue(place(anchor, x, 63, 24, "up").contains("CONSUME"), anchor);
            // Destroy time -1 is what makes the block unbreakable in survival, and creative mode
            // below ignores it.
            assertTrue(block(x, 64, 24).contains("light emission 8, destroy time -1"), anchor);
            assertTrue(type("break " + x + " 64 24").contains("can't be broken"), anchor);
            assertTrue(block(x, 64, 24).contains("fritzsrpg:" + anchor), anchor);
        }
        type("/gamemode creative");
        assertTrue(type("break 600 64 24").contains("broken"));
        assertTrue(block(600, 64, 24).contains("minecraft:air"));
        type("/gamemode survival");
    }

    @Test
    void braziersPlaceLikeTheirVanillaKindsWithLight15() throws IOException {
        place("forge_brazier", 600, 63, 26, "up");
        // The standing forge_brazier gives 13, unlike the other braziers checked here, which give
        // 15.
        assertTrue(block(600, 64, 26).contains("light emission 13"));
        place("soulfire_lantern_brazier", 601, 63, 26, "up");
        assertTrue(block(601, 64, 26).contains("light emission 15"));
        place("voidflame_forge_brazier", 602, 63, 26, "up");
        assertTrue(block(602, 64, 26).contains("light emission 15"));
        // Clicking the underside of these bricks gives a brazier hanging at 603 65 26, and
        // clicking their top gives a standing one at 603 67 26.
        type("/setblock 603 66 26 fritzsrpg:ashen_forge_bricks");
        place("verdant_hanging_brazier", 603, 66, 26, "down");
        String hanging = block(603, 65, 26);
        assertTrue(hanging.contains("verdant_hanging_brazier[hanging=true]") && hanging.contains("light emission 15"), hanging);
        place("heartforge_hanging_brazier", 603, 66, 26, "up");
        assertTrue(block(603, 67, 26).contains("heartforge_hanging_brazier[hanging=false]"));
        // A wall brazier above gives it nothing to hang from.
        type("/setblock 604 66 26 fritzsrpg:soulfire_wall_brazier");
        // Clicking down from the wall brazier at 604 66 26 targets 604 65 26, where the hanging
        // brazier would have nothing sturdy above it.
        assertTrue(place("soulfire_hanging_brazier", 604, 66, 26, "down").contains("FAIL"));

        String[] fires = {"heartforge", "soulfire", "verdant", "voidflame"};
        // Each fire's wall brazier goes on a different side of this one brick. For example, "east"
        // puts it at 606 64 26 with facing=east.
        type("/setblock 605 64 26 fritzsrpg:ashen_forge_bricks");
        Direction[] sides = {new Direction("east", 1, 0), new Direction("west", -1, 0), new Direction("south", 0, 1), new Direction("north", 0, -1)};
        for (int index = 0; index < fires.length; index++) {
            String brazier = fires[index] + "_wall_brazier";
            Direction side = sides[index];
            // Per setUp, respawn empties the inventory, so each given brazier is the item held.
            type("respawn");
            assertTrue(place(brazier, 605, 64, 26, side.name).contains("CONSUME"), brazier);
            String placed = block(605 + side.dx, 64, 26 + side.dz);
            assertTrue(placed.contains(brazier + "[facing=" + side.name + "]"), placed);
            assertTrue(placed.contains("light emission 15") && placed.contains("description block.fritzsrpg." + brazier), placed);
        }
    }

    /**
     * name is the clicked face, and dx and dz are the x and z offsets from the brick to the cell
     * where the brazier lands.
     */
    private record Direction(String name, int dx, int dz) {}

    @Test
    void wallBraziersNeedASturdyWallFace() throws IOException {
        // In the open (clicking the ground's top, nothing beside): no wall to hang on.
        assertTrue(place("heartforge_wall_brazier", 600, 63, 30, "up").contains("FAIL"));
        assertTrue(block(600, 64, 30).contains("minecraft:air"));
        // A wall brazier's or a sapling's side is not sturdy.
        type("respawn");
        type("/setblock 601 64 30 fritzsrpg:verdant_wall_brazier");
        assertTrue(place("heartforge_wall_brazier", 601, 64, 30, "east").contains("FAIL"));
        type("respawn");
        type("/setblock 602 64 32 fritzsrpg:mirwood_oak_sapling");
        assertTrue(place("heartforge_wall_brazier", 602, 64, 32, "east").contains("FAIL"));
        // Clicking the floor in front of a wall hangs it on the wall Dev faces.
        type("respawn");
        // Dev stands at z 28.5 and looks at the bricks at z 30, facing +z. The brazier placed from
        // the floor at 604 64 29 faces north, away from the wall.
        type("/tp 604.5 64 28.5");
        type("/setblock 604 64 30 fritzsrpg:ashen_forge_bricks");
        type("look 604.5 64.5 30.5");
        assertTrue(place("heartforge_wall_brazier", 604, 63, 29, "up").contains("CONSUME"));
        assertTrue(block(604, 64, 29).contains("heartforge_wall_brazier[facing=north]"));
    }

    @Test
    void anAxeStripsLogsAndWoodKeepingTheirAxis() throws IOException {
        type("/give Dev minecraft:iron_axe");
        int x = 600;
        for (String family : FAMILIES) {
            for (String kind : new String[] {"log", "wood"}) {
                // The six log and wood blocks go in a row from x 600 to 605. Each starts with
                // axis=x, so a stripped result with the same axis proves the axis was carried
                // over.
                type("/setblock " + x + " 64 34 fritzsrpg:" + family + "_" + kind + "[axis=x]");
                assertTrue(type("useon " + x + " 64 34 up").contains("iron_axe CONSUME"), family + kind);
                assertTrue(block(x, 64, 34).contains("fritzsrpg:stripped_" + family + "_" + kind + "[axis=x]"), family + kind);
                x++;
            }
        }
    }

    @Test
    void theStripMappingLeavesOtherBlocksAlone() throws IOException {
        type("/give Dev minecraft:iron_axe");
        // Already-stripped logs, planks and leaves have no stripped form: the axe must PASS and
        // leave the block state exactly as it was.
        for (String block : new String[] {"stripped_mirwood_oak_log[axis=z]", "white_willow_planks", "ashen_mirwood_leaves"}) {
            type("/setblock 600 64 36 fritzsrpg:" + block);
            assertTrue(type("useon 600 64 36 up").contains("useon: PASS"), block);
            assertTrue(block(600, 64, 36).contains("fritzsrpg:" + block), block);
        }
    }

    @Test
    void woodSetsAreFlammableAfterCommonSetup() throws IOException {
        for (String family : FAMILIES) {
            // Expected ignite and burn odds per block: 5 and 5 for logs and wood, 5 and 20 for
            // planks and their shapes, 30 and 60 for leaves. Doors are not listed, and one is
            // checked below to be 0 and 0.
            String[][] odds = {
                    {family + "_log", "5", "5"}, {"stripped_" + family + "_log", "5", "5"}, {family + "_wood", "5", "5"},
                    {"stripped_" + family + "_wood", "5", "5"}, {family + "_planks", "5", "20"}, {family + "_stairs", "5", "20"},
                    {family + "_slab", "5", "20"}, {family + "_fence", "5", "20"}, {family + "_fence_gate", "5", "20"},
                    {family + "_leaves", "30", "60"}};
            for (String[] entry : odds) {
                type("/setblock 600 64 38 fritzsrpg:" + entry[0]);
                String shown = block(600, 64, 38);
                assertTrue(shown.contains("ignite odds " + entry[1] + ", burn odds " + entry[2]), shown);
            }
        }
        type("/setblock 600 64 38 fritzsrpg:mirwood_oak_door");
        assertTrue(block(600, 64, 38).contains("ignite odds 0, burn odds 0"));
    }

    /** Bone meals the sapling at x 64 z until it turns into something else; false if it never does. */
    private static boolean boneMeal(int x, int z) throws IOException {
        // 64 bone meal allows up to 64 clicks. The loop stops at the first click after which the
        // block at the sapling's position no longer names a sapling.
        type("/give Dev minecraft:bone_meal 64");
        for (int tries = 0; tries < 64; tries++) {
            type("useon " + x + " 64 " + z + " up");
            if (!block(x, 64, z).contains("_sapling")) return true;
        }
        return false;
    }

    @Test
    void bonemealGrowsTheSetsTreeNormalOrAlt() throws IOException {
        Set<String> heights = new HashSet<>();
        for (int index = 0; index < 16; index++) {
            // 16 saplings are spread 3 blocks apart in x over two rows, z 40 and 46. For example,
            // index 9 gives x 603, z 46. Each gets a fresh respawn and bone meal.
            int x = 600 + index % 8 * 3;
            int z = 40 + index / 8 * 6;
            type("respawn");
            type("/setblock " + x + " 64 " + z + " fritzsrpg:white_willow_sapling");
            assertTrue(boneMeal(x, z));
            assertTrue(block(x, 64, z).contains("fritzsrpg:white_willow_log[axis=y]"));
            assertTrue(block(x, 68, z).contains("fritzsrpg:white_willow_log[axis=y]"));
            assertTrue(block(x + 1, 68, z).contains("fritzsrpg:white_willow_leaves"));
            // The tree is 5 logs tall, or 7 for the alt tree.
            heights.add(block(x, 69, z).contains("white_willow_log") ? "alt" : "tree");
        }
        // Over 16 growths both tree shapes must appear: logs from y 64 to 68 for the normal tree,
        // plus a log at 69 for the alt tree.
        assertEquals(Set.of("alt", "tree"), heights);
    }

    @Test
    void twoByTwoSaplingsGrowTheMegaTree() throws IOException {
        // Four saplings in a 2x2 square. Bone meal on one corner grows a tree whose trunk fills
        // all four columns from y 64 to at least 73.
        for (int[] at : new int[][] {{600, 54}, {601, 54}, {600, 55}, {601, 55}}) {
            type("/setblock " + at[0] + " 64 " + at[1] + " fritzsrpg:ashen_mirwood_sapling");
        }
        assertTrue(boneMeal(601, 55));
        for (int[] at : new int[][] {{600, 54}, {601, 54}, {600, 55}, {601, 55}}) {
            assertTrue(block(at[0], 64, at[1]).contains("fritzsrpg:ashen_mirwood_log"));
            assertTrue(block(at[0], 73, at[1]).contains("fritzsrpg:ashen_mirwood_log"));
        }
        assertTrue(block(599, 73, 54).contains("fritzsrpg:ashen_mirwood_leaves"));
    }

    /** The lines `tooltip` prints for the item. */
    private static String tooltip(String item) throws IOException {
        // Returns every line key the tooltip prints, one per line.
        return type("tooltip fritzsrpg:" + item);
    }

    @Test
    void tooltipsShowTheirLines() throws IOException {
        String hammer = tooltip("heartforge_hammer");
        // The power key line carries the key it is bound to, key.keyboard.h.
        assertTrue(hammer.contains("tooltip.fritzsrpg.relic.power_key key.keyboard.h") && hammer.contains("tooltip.fritzsrpg.heartforge_hammer.1"), hammer);
        assertTrue(tooltip("durnans_polehammer").contains("tooltip.fritzsrpg.durnans_weapon.1"));
        assertTrue(tooltip("ashen_smith_helmet").contains("tooltip.fritzsrpg.ashen_set.1"));
        assertTrue(tooltip("broken_heartforge_hammer").contains("tooltip.fritzsrpg.broken_relic.1"));
        assertTrue(tooltip("ashen_core").contains("tooltip.fritzsrpg.ashen_core.1"));
        assertTrue(tooltip("durnans_trophy").contains("tooltip.fritzsrpg.durnans_trophy.1"));
        assertTrue(tooltip("void_anchor_fragment").contains("tooltip.fritzsrpg.anchor_fragment.1"));
        assertTrue(tooltip("void_anchor").contains("tooltip.fritzsrpg.anchor.1"));
        assertTrue(tooltip("black_crown_shard").contains("tooltip.fritzsrpg.black_crown_shard.1"));
        for (String lore : new String[] {"durnans_smithing_ledger", "charred_forge_notes", "broken_oath_tablet", "ancient_blueprint_scrap",
                "seal_of_the_heartforge"}) {
            assertTrue(tooltip(lore).contains("tooltip.fritzsrpg." + lore + ".1"), lore);
        }
        String forge = tooltip("ashen_forge");
        // The newline pins the bare ashen_forge key as its own line, since ".assembly" alone would
        // also contain it as a prefix.
        assertTrue(forge.contains("tooltip.fritzsrpg.ashen_forge\n") && forge.contains("tooltip.fritzsrpg.ashen_forge.assembly"), forge);
        assertTrue(tooltip("xarathos_armor_fragment").contains("tooltip.fritzsrpg.armor_fragment.forge"));
        String mercy = tooltip("mercy_and_judgment");
        // Splitting with limit -1 keeps empty trailing pieces, so pieces minus one counts the
        // occurrences. One occurrence gives two pieces, so the key must appear exactly once.
        assertEquals(1, mercy.split("tooltip.fritzsrpg.legacy_daggers", -1).length - 1, mercy);
        assertFalse(tooltip("mercy").contains("legacy_daggers"));
    }
}
