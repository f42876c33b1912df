/*
 * Places, grows, checks and tears down a multiblock forge: one controller block at a root position
 * plus part blocks laid out by AshenForgeLayout and rotated to the controller's facing. Placement
 * first runs clear over the whole bounding box. Then reserve writes every part as unassembled and
 * schedules ticks. The controller's tick marks one layer assembled per step until its stage
 * reaches 6, after which ready holds. Parts find their controller by subtracting their rotated
 * offset, and removing a cell tears down the rest. A shared set of roots being changed stops
 * teardown from re-entering while parts are placed or removed.
 */
package com.alrotro.fritzsrpg.forge;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.level.BlockEvent;

import org.jetbrains.annotations.Nullable;

public final class AshenForgeAssembly {
    /**
     * Identifies a forge by world and root; callers build it from root.immutable(), so a
     * later-mutated position cannot change a set entry.
     */
    private record Key(Level level, BlockPos pos) {}
    // Forge roots whose cells are being placed or removed right now; guards against re-entrant teardown.
    private static final Set<Key> CHANGING = new HashSet<>();

    /**
     * The forge faces back toward the player and the clicked position becomes the root; rootExists
     * is false because the controller is not placed yet, so the root must also be empty.
     */
    public static boolean canPlace(BlockPlaceContext context) {
        return clear(context.getLevel(), context.getClickedPos(),
                context.getHorizontalDirection().getOpposite(), context.getPlayer(),
                context.getItemInHand(), false);
    }

    /**
     * Checks every position of the rotated 7 by DEPTH by HEIGHT box, not only the layout cells,
     * then tests each cell's collision shape against entities, returning false on the first
     * failure. rootExists lets the root itself hold a block, for the re-check after the controller
     * is placed.
     */
    public static boolean clear(
            Level level, BlockPos root, Direction facing, @Nullable Player player, ItemStack stack,
            boolean rootExists) {
        for (int y = 0; y < AshenForgeLayout.HEIGHT; y++) {
            for (int z = 0; z < AshenForgeLayout.DEPTH; z++) {
                for (int x = -3; x <= 3; x++) {
                    BlockPos pos = root.offset(AshenForgeLayout.rotate(x, y, z, facing));
                    // Unloaded, out-of-height or out-of-border positions fail outright instead of
                    // counting as empty.
                    if (level.isOutsideBuildHeight(pos) || !level.hasChunkAt(pos)
                            || !level.getWorldBorder().isWithinBounds(pos)) return false;
                    if (!rootExists || !pos.equals(root)) {
                        if (!level.getBlockState(pos).isAir()
                                || !level.getFluidState(pos).isEmpty()) return false;
                    }
                    // Permission checks run only when a player is given; reserve passes null and
                    // skips them.
                    if (player != null && (!level.mayInteract(player, pos)
                            || !player.mayUseItemAt(pos, Direction.UP, stack))) return false;
                    // The bottom layer needs a sturdy top face beneath every position across the
                    // full footprint.
                    if (y == 0 && !level.getBlockState(pos.below())
                            .isFaceSturdy(level, pos.below(), Direction.UP)) return false;
                }
            }
        }
        for (AshenForgeLayout.Cell cell : AshenForgeLayout.CELLS) {
            BlockPos position = cell.position(root, facing);
            // Shapes are in cell-local coordinates, so each box is moved to the cell's world
            // position before the query; a cell with an empty shape checks nothing.
            for (AABB bounds : cell.shape(facing).toAabbs()) {
                // Spectators and dead entities never block; living entities block even when
                // blocksBuilding is false.
                if (!level.getEntities((Entity) null, bounds.move(position), entity ->
                        !entity.isSpectator() && entity.isAlive()
                                && (entity.blocksBuilding || entity instanceof LivingEntity))
                        .isEmpty()) return false;
            }
        }
        return true;
    }

    /**
     * Runs after the controller is already at root, so clear is re-run with rootExists true. On
     * the client it returns true and places nothing.
     */
    public static boolean reserve(Level level, BlockPos root, Direction facing) {
        if (level.isClientSide) return true;
        if (!clear(level, root, facing, null, ItemStack.EMPTY, true)) return false;
        Key key = new Key(level, root.immutable());
        // While the root is marked as changing, any teardown for it returns early, so writing
        // parts cannot trigger one.
        CHANGING.add(key);
        try {
            for (AshenForgeLayout.Cell cell : AshenForgeLayout.PARTS) {
                BlockPos position = cell.position(root, facing);
                // Parts start unassembled; the controller's tick marks them assembled layer by
                // layer.
                if (!level.setBlock(
                        position,
                        AshenForgeRegistry.PART.get().defaultBlockState()
                                .setValue(AshenForgePartBlock.FACING, facing)
                                .setValue(AshenForgePartBlock.PART, cell.part())
                                .setValue(AshenForgePartBlock.ASSEMBLED, false),
                        Block.UPDATE_ALL)) {
                    // A refused setBlock rolls back every part placed so far, plus the controller.
                    disassembleCells(level, root, facing);
                    return false;
                }
                // Each part re-checks its controller every 100 ticks through partTick.
                level.scheduleTick(position, AshenForgeRegistry.PART.get(), 100);
            }
            level.scheduleTick(root, AshenForgeRegistry.BLOCK.get(), 5);
            return true;
        } finally { CHANGING.remove(key); }
    }

    /**
     * A controller is its own root; a part looks up its cell by part index, which works because
     * PARTS is sorted with indices from 0 and no gaps. Example: a part at (10,64,10) whose offset
     * is (1,2,3) gives root (9,62,7). Returns null if the root chunk is unloaded, or if the root
     * is not a controller with the same facing.
     */
    public static @Nullable BlockPos controller(Level level, BlockPos pos, BlockState state) {
        if (state.is(AshenForgeRegistry.BLOCK.get())) return pos.immutable();
        if (!state.is(AshenForgeRegistry.PART.get())) return null;
        AshenForgeLayout.Cell cell = AshenForgeLayout.PARTS.get(
                state.getValue(AshenForgePartBlock.PART));
        Direction facing = state.getValue(AshenForgePartBlock.FACING);
        BlockPos root = pos.subtract(cell.offset(facing));
        if (!level.hasChunkAt(root)) return null;
        BlockState owner = level.getBlockState(root);
        return owner.is(AshenForgeRegistry.BLOCK.get())
                && owner.getValue(AshenForgeBlock.FACING) == facing ? root : null;
    }

    /**
     * True only at stage 6 with every part present, matching and flagged ASSEMBLED; complete runs
     * first, so the ASSEMBLED lookup only sees part blocks.
     */
    public static boolean ready(Level level, BlockPos root) {
        BlockState state = level.getBlockState(root);
        if (!state.is(AshenForgeRegistry.BLOCK.get())
                || state.getValue(AshenForgeBlock.STAGE) != 6
                || !complete(level, root, state.getValue(AshenForgeBlock.FACING))) return false;
        for (AshenForgeLayout.Cell cell : AshenForgeLayout.PARTS) {
            if (!level.getBlockState(cell.position(root, state.getValue(AshenForgeBlock.FACING)))
                    .getValue(AshenForgePartBlock.ASSEMBLED)) return false;
        }
        return true;
    }

    /**
     * An unloaded cell counts as incomplete.
     */
    public static boolean complete(Level level, BlockPos root, Direction facing) {
        for (AshenForgeLayout.Cell cell : AshenForgeLayout.PARTS) {
            BlockPos position = cell.position(root, facing);
            if (!level.hasChunkAt(position)
                    || !matches(level.getBlockState(position), cell, facing)) return false;
        }
        return true;
    }

    /**
     * The player is in reach within 8 blocks (64 squared) of the centre of any cell, not just the
     * controller.
     */
    public static boolean inReach(Level level, BlockPos root, Player player) {
        BlockState state = level.getBlockState(root);
        if (!state.is(AshenForgeRegistry.BLOCK.get())) return false;
        for (AshenForgeLayout.Cell cell : AshenForgeLayout.CELLS) {
            BlockPos position = cell.position(root, state.getValue(AshenForgeBlock.FACING));
            if (player.distanceToSqr(
                    position.getX() + 0.5, position.getY() + 0.5, position.getZ() + 0.5) <= 64.0
            ) return true;
        }
        return false;
    }

    /**
     * A cell matches only the part block with that cell's index and the same facing, so parts of a
     * neighbouring forge do not count.
     */
    private static boolean matches(
            BlockState state, AshenForgeLayout.Cell cell, Direction facing) {
        return state.is(AshenForgeRegistry.PART.get())
                && state.getValue(AshenForgePartBlock.PART) == cell.part()
                && state.getValue(AshenForgePartBlock.FACING) == facing;
    }

    public static void tick(ServerLevel level, BlockPos root, BlockState state) {
        Direction facing = state.getValue(AshenForgeBlock.FACING);
        for (AshenForgeLayout.Cell cell : AshenForgeLayout.CELLS) {
            // If any cell's chunk is unloaded, the check is postponed 20 ticks instead of treating
            // missing parts as broken.
            if (!level.hasChunkAt(cell.position(root, facing))) {
                level.scheduleTick(root, state.getBlock(), 20);
                return;
            }
        }
        // A missing or changed part breaks the whole forge and drops the controller item.
        if (!complete(level, root, facing)) {
            disassemble(level, root, facing, true);
            return;
        }
        int stage = state.getValue(AshenForgeBlock.STAGE);
        if (stage < 6) {
            // Each stage assembles one layer of the structure, bottom to top.
            for (AshenForgeLayout.Cell cell : AshenForgeLayout.PARTS) {
                // Stage 0 assembles dy 0, and so on up to stage 5 for dy 5, the top layer of a
                // HEIGHT of 6.
                if (cell.dy() == stage) {
                    BlockPos position = cell.position(root, facing);
                    level.setBlock(position,
                            level.getBlockState(position).setValue(
                                    AshenForgePartBlock.ASSEMBLED, true), Block.UPDATE_ALL);
                    level.sendParticles(ParticleTypes.ELECTRIC_SPARK,
                            position.getX() + 0.5, position.getY() + 0.5,
                            position.getZ() + 0.5, 3, 0.35, 0.25, 0.35, 0.015);
                }
            }
            // stage was read before this write, so the sound and the delay below use the old
            // value.
            level.setBlock(root, state.setValue(AshenForgeBlock.STAGE, stage + 1), Block.UPDATE_ALL);
            // Pitch rises per stage, from 0.65 at stage 0 to 1.10 at stage 5, where the anvil
            // sound marks the last layer.
            level.playSound(null, root,
                    stage == 5
                            ? SoundEvents.ANVIL_USE : SoundEvents.STONE_PLACE,
                    SoundSource.BLOCKS, 0.75F, 0.65F + stage * 0.09F);
        }
        // Old stages 0 to 4 continue after 5 ticks; from old stage 5 on, the finished forge is
        // re-checked every 40 ticks.
        level.scheduleTick(root, state.getBlock(),
                stage < 5 ? 5 : 40);
    }

    public static void partTick(ServerLevel level, BlockPos pos, BlockState state) {
        AshenForgeLayout.Cell cell = AshenForgeLayout.PARTS.get(
                state.getValue(AshenForgePartBlock.PART));
        BlockPos root = pos.subtract(cell.offset(state.getValue(AshenForgePartBlock.FACING)));
        // A part whose root chunk is unloaded keeps waiting; one whose controller is gone or faces
        // elsewhere removes itself as an orphan.
        if (!level.hasChunkAt(root) || controller(level, pos, state) != null) {
            level.scheduleTick(pos, state.getBlock(), 100);
        } else {
            level.removeBlock(pos, false);
        }
    }

    public static void removed(Level level, BlockPos pos, BlockState state) {
        // Skipped on the client and during block snapshot capture or restore.
        if (level.isClientSide || level.restoringBlockSnapshots
                || level.captureBlockSnapshots) return;
        BlockPos root = controller(level, pos, state);
        if (root != null) {
            // removedController is passed when the removed state is the controller itself, so
            // teardown proceeds even though root no longer holds it.
            teardown(level, root, state.getValue(AshenForgeBlock.FACING), true,
                    state.is(AshenForgeRegistry.BLOCK.get()));
        }
    }

    /**
     * Refuses if any cell is unloaded or the player may not interact with it. Posts a break event
     * for every cell except the clicked one, and a cancelled event stops the whole dismantle.
     */
    public static boolean canDismantle(
            Level level, BlockPos root, Direction facing, Player player, BlockPos clicked) {
        for (AshenForgeLayout.Cell cell : AshenForgeLayout.CELLS) {
            BlockPos position = cell.position(root, facing);
            if (!level.hasChunkAt(position) || !level.mayInteract(player, position)) return false;
            if (!position.equals(clicked)) {
                BlockEvent.BreakEvent event = new BlockEvent.BreakEvent(
                        level, position, level.getBlockState(position), player);
                if (NeoForge.EVENT_BUS.post(event).isCanceled()) return false;
            }
        }
        return true;
    }

    public static void disassemble(
            Level level, BlockPos root, Direction facing, boolean drop) {
        teardown(level, root, facing, drop, false);
    }

    private static void teardown(
            Level level, BlockPos root, Direction facing, boolean drop,
            boolean removedController) {
        if (level.isClientSide || level.restoringBlockSnapshots) return;
        BlockState owner = level.getBlockState(root);
        // Unless the controller was just removed, a controller with the given facing must still be
        // at root.
        if (!removedController && (!owner.is(AshenForgeRegistry.BLOCK.get())
                || owner.getValue(AshenForgeBlock.FACING) != facing)) return;
        Key key = new Key(level, root.immutable());
        // A nested call for a root already changing, such as one made while its parts are being
        // removed, returns at once.
        if (!CHANGING.add(key)) return;
        try {
            disassembleCells(level, root, facing);
            // One forge item drops at root, only when drop is set and the doBlockDrops game rule
            // is on.
            if (drop && level.getGameRules().getBoolean(GameRules.RULE_DOBLOCKDROPS)) {
                Block.popResource(level, root,
                        new ItemStack(AshenForgeRegistry.ITEM.get()));
            }
        } finally { CHANGING.remove(key); }
    }

    /**
     * Removes only loaded positions still holding this forge's matching part, leaving other blocks
     * alone, then the controller if one is present.
     */
    private static void disassembleCells(Level level, BlockPos root, Direction facing) {
        for (AshenForgeLayout.Cell cell : AshenForgeLayout.PARTS) {
            BlockPos position = cell.position(root, facing);
            if (level.hasChunkAt(position) && matches(level.getBlockState(position), cell, facing)) {
                level.removeBlock(position, false);
            }
        }
        if (level.getBlockState(root).is(AshenForgeRegistry.BLOCK.get())) {
            level.removeBlock(root, false);
        }
    }

    private AshenForgeAssembly() {}
}
