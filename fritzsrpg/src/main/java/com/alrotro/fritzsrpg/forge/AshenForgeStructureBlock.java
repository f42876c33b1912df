/*
 * Base block for every piece of the ashen forge multiblock. Rotation and mirroring carry the
 * horizontal FACING along with the block. Right-clicking any piece finds the controller position
 * through AshenForgeAssembly.controller, then either shows that assembly is still in progress or
 * opens an AshenForgeMenu bound to that controller. A player breaking a piece goes through
 * AshenForgeAssembly so the structure is dismantled as a whole. Explosions are ignored, and
 * onRemove tells the assembly whenever a piece turns into a different block.
 */
package com.alrotro.fritzsrpg.forge;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.common.util.TriState;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

public abstract class AshenForgeStructureBlock extends HorizontalDirectionalBlock {
    protected AshenForgeStructureBlock(BlockBehaviour.Properties properties) { super(properties); }

    @Override
    protected BlockState rotate(BlockState state, Rotation rotation) { return state.setValue(FACING, rotation.rotate(state.getValue(FACING))); }

    @Override
    protected BlockState mirror(BlockState state, Mirror mirror) { return state.rotate(mirror.getRotation(state.getValue(FACING))); }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        // All checks and the menu run on the server; the client only receives the sided success
        // result at the end.
        if (!level.isClientSide) {
            BlockPos root = AshenForgeAssembly.controller(level, pos, state);
            if (root == null) return InteractionResult.FAIL;
            if (!level.mayInteract(player, root)) return InteractionResult.FAIL;
            // When a non-controller piece is clicked, a right-click event is posted as if the
            // controller itself were clicked. The hit is recentred on the controller but keeps the
            // clicked face and inside flag, so listeners guarding that position can veto the use.
            if (!root.equals(pos)) {
                var event = NeoForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(player, InteractionHand.MAIN_HAND, root, new BlockHitResult(Vec3.atCenterOf(root), hit.getDirection(), root, hit.isInside())));
                if (event.isCanceled() || event.getUseBlock() == TriState.FALSE) return InteractionResult.FAIL;
            }
            // The true flag puts the assembling text on the action bar instead of chat.
            if (!AshenForgeAssembly.ready(level, root)) player.displayClientMessage(Component.translatable("block.fritzsrpg.ashen_forge.assembling"), true);
            else player.openMenu(new SimpleMenuProvider((id, inventory, owner) -> new AshenForgeMenu(id, inventory, ContainerLevelAccess.create(level, root)), Component.translatable("container.fritzsrpg.ashen_forge")));
        }
        return InteractionResult.sidedSuccess(level.isClientSide);
    }

    @Override
    public ItemStack getCloneItemStack(BlockState state, HitResult target, LevelReader level, BlockPos pos, Player player) { return new ItemStack(AshenForgeRegistry.ITEM.get()); }

    @Override
    public boolean onDestroyedByPlayer(BlockState state, Level level, BlockPos pos, Player player, boolean willHarvest, FluidState fluid) {
        // The client only predicts the break by placing the fluid's block; the server decides what
        // really happens.
        if (level.isClientSide) return level.setBlock(pos, fluid.createLegacyBlock(), Block.UPDATE_ALL_IMMEDIATE);
        if (state.is(AshenForgeRegistry.PART.get())) {
            // Don't break a part while the chunk holding its controller is unloaded.
            BlockPos offset = AshenForgeLayout.PARTS.get(state.getValue(AshenForgePartBlock.PART)).offset(state.getValue(FACING));
            if (!level.hasChunkAt(pos.subtract(offset))) return false;
        }
        BlockPos root = AshenForgeAssembly.controller(level, pos, state);
        if (root != null) {
            // A refused dismantle returns false, so nothing is broken. Drops are requested only
            // for a non-creative player who would harvest with the correct tool; a creative player
            // gets none even with the right tool.
            if (!AshenForgeAssembly.canDismantle(level, root, state.getValue(FACING), player, pos)) return false;
            AshenForgeAssembly.disassemble(level, root, state.getValue(FACING), !player.isCreative() && willHarvest && player.hasCorrectToolForDrops(state));
        } else level.removeBlock(pos, false);
        return true;
    }

    // Explosions leave the forge intact.
    @Override public void onBlockExploded(BlockState state, Level level, BlockPos pos, Explosion explosion) { }

    @Override
    protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState next, boolean moved) {
        // Comparing blocks rather than states skips plain state changes such as a FACING update,
        // so the assembly only hears of real removals or replacements.
        if (!state.is(next.getBlock())) AshenForgeAssembly.removed(level, pos, state);
        super.onRemove(state, level, pos, next, moved);
    }
}
