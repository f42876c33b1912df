/*
 * Loads the forge layout from a JSON resource into cells, each with an offset from the root, a
 * part index, a light level and a collision shape precomputed for all four horizontal facings.
 * Offsets are stored facing north and turned by rotate when used. Loading checks bounds,
 * uniqueness, one part -1 anchor at the origin and part indices running 0..n-1. Any error fails
 * class loading with an IllegalStateException.
 */
package com.alrotro.fritzsrpg.forge;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.EnumMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public final class AshenForgeLayout {
    public static final int WIDTH = 7;
    public static final int DEPTH = 5;
    public static final int HEIGHT = 6;

    /**
     * dx runs -3 to 3, dy 0 to HEIGHT-1 and dz 0 to DEPTH-1; non-negative part values index into
     * PARTS.
     */
    public record Cell(
            int dx, int dy, int dz, int part, int lightLevel,
            Map<Direction, VoxelShape> shapes) {
        public BlockPos offset(Direction facing) { return rotate(dx, dy, dz, facing); }
        public BlockPos position(BlockPos origin, Direction facing) {
            return origin.offset(offset(facing));
        }
        /**
         * Shapes are stored for the four horizontal facings only.
         */
        public VoxelShape shape(Direction facing) { return shapes.get(facing); }
    }

    public static final List<Cell> CELLS = read();
    /**
     * Because read checks that part indices are exactly 0..n-1, sorting makes PARTS.get(i) the
     * cell with part i.
     */
    public static final List<Cell> PARTS = CELLS.stream()
            .filter(cell -> cell.part >= 0)
            .sorted(Comparator.comparingInt(Cell::part))
            .toList();
    public static final Cell ANCHOR = CELLS.stream()
            .filter(cell -> cell.part == -1)
            .findFirst()
            .orElseThrow();

    // Maps a north-facing layout offset onto the given horizontal facing.
    public static BlockPos rotate(int x, int y, int z, Direction facing) {
        // Quarter turns about the vertical axis: north offset (1,0,2) becomes (-2,0,1) for EAST,
        // (-1,0,-2) for SOUTH and (2,0,-1) for WEST.
        return switch (facing) {
            case NORTH -> new BlockPos(x, y, z);
            case EAST -> new BlockPos(-z, y, x);
            case SOUTH -> new BlockPos(-x, y, -z);
            case WEST -> new BlockPos(z, y, -x);
            // Up and down are rejected, so callers must pass a horizontal facing.
            default -> throw new IllegalArgumentException("Horizontal forge facing required");
        };
    }

    private static List<Cell> read() {
        try (InputStream stream = AshenForgeLayout.class.getResourceAsStream(
                "/assets/fritzsrpg/forge/assembly_layout.json")) {
            if (stream == null) throw new IllegalStateException("Missing native Ashen Forge layout");
            JsonObject root = JsonParser.parseReader(
                    new InputStreamReader(stream, StandardCharsets.UTF_8)).getAsJsonObject();
            List<Cell> cells = new ArrayList<>();
            Set<BlockPos> seen = new HashSet<>();
            for (JsonElement element : root.getAsJsonArray("cells")) {
                JsonObject object = element.getAsJsonObject();
                int dx = object.get("dx").getAsInt();
                int dy = object.get("dy").getAsInt();
                int dz = object.get("dz").getAsInt();
                int part = object.get("part").getAsInt();
                // Offsets must fit the 7 by DEPTH by HEIGHT box that clear scans, and no two cells
                // may share one.
                if (dx < -3 || dx > 3 || dy < 0 || dy >= HEIGHT || dz < 0 || dz >= DEPTH
                        || !seen.add(new BlockPos(dx, dy, dz))) {
                    throw new IllegalStateException("Invalid or duplicate forge cell");
                }
                Map<Direction, VoxelShape> shapes = new EnumMap<>(Direction.class);
                for (Direction facing : Direction.Plane.HORIZONTAL) {
                    VoxelShape shape = Shapes.empty();
                    for (JsonElement boxElement : object.getAsJsonArray("collision")) {
                        JsonArray from = boxElement.getAsJsonObject().getAsJsonArray("from");
                        JsonArray to = boxElement.getAsJsonObject().getAsJsonArray("to");
                        double x0 = from.get(0).getAsDouble();
                        double y0 = from.get(1).getAsDouble();
                        double z0 = from.get(2).getAsDouble();
                        double x1 = to.get(0).getAsDouble();
                        double y1 = to.get(1).getAsDouble();
                        double z1 = to.get(2).getAsDouble();
                        // Boxes are in pixel units from 0 to 16 and must be non-empty, so every
                        // rotated box stays inside its block.
                        if (x0 < 0 || y0 < 0 || z0 < 0 || x1 > 16 || y1 > 16 || z1 > 16
                                || x0 >= x1 || y0 >= y1 || z0 >= z1) {
                            throw new IllegalStateException("Forge collision escapes its native cell");
                        }
                        switch (facing) {
                            case NORTH -> {
                            }
                            // Quarter turn matching rotate: box (0,0,0) to (4,16,8) becomes x
                            // 8..16, z 0..4.
                            case EAST -> {
                                double old = x0;
                                x0 = 16 - z1;
                                z1 = x1;
                                x1 = 16 - z0;
                                z0 = old;
                            }
                            // Half turn mirrors x and z about the block centre: the same box
                            // becomes x 12..16, z 8..16.
                            case SOUTH -> {
                                double oldX = x0;
                                x0 = 16 - x1;
                                x1 = 16 - oldX;
                                double oldZ = z0;
                                z0 = 16 - z1;
                                z1 = 16 - oldZ;
                            }
                            // Opposite quarter turn: the same box becomes x 0..8, z 12..16.
                            case WEST -> {
                                double old = x0;
                                x0 = z0;
                                z0 = 16 - x1;
                                x1 = z1;
                                z1 = 16 - old;
                            }
                            default -> {
                            }
                        }
                        shape = Shapes.or(shape, Block.box(x0, y0, z0, x1, y1, z1));
                    }
                    // A cell with an empty collision array gets an empty shape.
                    shapes.put(facing, shape.optimize());
                }
                // light_level is optional, defaults to 0 and must fit the 0..15 block light range.
                int lightLevel = object.has("light_level")
                        ? object.get("light_level").getAsInt() : 0;
                if (lightLevel < 0 || lightLevel > 15) {
                    throw new IllegalStateException("Invalid forge light level");
                }
                cells.add(new Cell(dx, dy, dz, part, lightLevel, Map.copyOf(shapes)));
            }
            // Exactly one cell with part -1 must sit at the origin; this cell is the root, which
            // PARTS leaves out.
            long anchors = cells.stream().filter(cell ->
                    cell.part == -1 && cell.dx == 0 && cell.dy == 0 && cell.dz == 0).count();
            if (anchors != 1) throw new IllegalStateException("Forge needs one front-center anchor");
            int[] parts = cells.stream().filter(cell -> cell.part >= 0)
                    .mapToInt(Cell::part).sorted().toArray();
            // Sorted indices must equal their positions, which rules out gaps and duplicates:
            // 0,1,1 fails at index 2.
            for (int index = 0; index < parts.length; index++) {
                if (parts[index] != index) {
                    throw new IllegalStateException("Non-contiguous forge parts");
                }
            }
            return List.copyOf(cells);
        } catch (Exception exception) {
            // Every failure, including missing or mistyped fields, is rethrown as one
            // IllegalStateException.
            throw new IllegalStateException("Invalid Ashen Forge native export", exception);
        }
    }

    private AshenForgeLayout() {}
}
