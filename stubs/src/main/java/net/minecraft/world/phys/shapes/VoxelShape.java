// Stand-in for Minecraft's VoxelShape: only what fritzsrpg calls.
package net.minecraft.world.phys.shapes;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.phys.AABB;

// A shape kept as a plain list of boxes in block-local coordinates (0..1).
public class VoxelShape {
    private final List<AABB> boxes;

    VoxelShape(List<AABB> boxes) { this.boxes = List.copyOf(boxes); }

    public List<AABB> toAabbs() { return boxes; }

    // Drops boxes fully contained in another box of the shape.
    public VoxelShape optimize() {
        // Touching boxes are not merged here, as Minecraft's optimize does.
        List<AABB> kept = new ArrayList<>();
        for (int i = 0; i < boxes.size(); i++) {
            AABB box = boxes.get(i);
            boolean covered = false;
            for (int j = 0; j < boxes.size() && !covered; j++) {
                AABB other = boxes.get(j);
                if (i != j && other.minX <= box.minX && other.minY <= box.minY && other.minZ <= box.minZ
                        && other.maxX >= box.maxX && other.maxY >= box.maxY && other.maxZ >= box.maxZ
                        && (!other.equals(box) || j < i)) covered = true;
            }
            if (!covered) kept.add(box);
        }
        return new VoxelShape(kept);
    }
}
