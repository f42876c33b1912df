/*
 * Draws a copy of the local player, scaled to a given height, inside a GUI rectangle beside a
 * floor line and a ruler marked from one to four blocks. render keeps one PreviewPlayer per
 * LocalPlayer instance and copies its skin, model parts and main arm on each call. It rebuilds the
 * scale modifier only when the height differs from the last one shown. The mannequin faces the
 * viewer with its head following the mouse and is drawn inside a scissor. clear drops the cache so
 * the next render starts fresh.
 */
package com.alrotro.fritzsrpg.race.client;

import com.alrotro.fritzsrpg.race.PlayerStature;
import com.alrotro.fritzsrpg.race.RaceEffects;

import java.util.EnumSet;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.player.RemotePlayer;
import net.minecraft.client.resources.PlayerSkin;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.PlayerModelPart;
import net.minecraft.world.scores.PlayerTeam;
import net.minecraft.world.scores.Scoreboard;
import net.minecraft.world.scores.Team;
import net.neoforged.fml.ModList;

import org.joml.Quaternionf;
import org.joml.Vector3f;

import yesman.epicfight.client.world.capabilites.entitypatch.player.AbstractClientPlayerPatch;
import yesman.epicfight.world.capabilities.EpicFightCapabilities;
import yesman.epicfight.world.capabilities.entitypatch.player.PlayerPatch;

final class RacePlayerPreview {
    private PreviewPlayer mannequin;
    private LocalPlayer source;
    /**
     * NaN means no height has been applied yet, so the next render rebuilds the scale for any real
     * height.
     */
    private double shownHeight = Double.NaN;

    boolean render(
            Minecraft minecraft, GuiGraphics graphics, double heightBlocks, int left, int top,
            int right, int bottom, int mouseX, int mouseY
    ) {
        LocalPlayer player = minecraft.player;
        if (player == null || minecraft.level == null || right <= left || bottom <= top) {
            clear();
            return false;
        }

        if (mannequin == null || source != player) {
            source = player;
            mannequin = new PreviewPlayer(player);
            shownHeight = Double.NaN;
        }
        mannequin.copyAppearance(player);

        if (Double.compare(shownHeight, heightBlocks) != 0) {
            AttributeInstance scale = mannequin.getAttribute(Attributes.SCALE);
            if (scale != null) {
                // Removing first makes height changes replace the modifier instead of stacking it.
                // ADD_MULTIPLIED_TOTAL with scale minus one multiplies the final value: a scale of
                // 0.8 gives -0.2 and a total of 0.8 times, and a scale of exactly 1 adds nothing.
                scale.removeModifier(RaceEffects.DWARF_SCALE_ID);
                double modifier = PlayerStature.scaleForHeight(heightBlocks) - 1.0D;
                if (modifier != 0.0D) {
                    scale.addTransientModifier(new AttributeModifier(
                            RaceEffects.DWARF_SCALE_ID,
                            modifier,
                            AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL
                    ));
                }
            }
            mannequin.refreshDimensions();
            shownHeight = heightBlocks;
        }

        float frameHeight = 4.32F;
        float frameWidth = 2.7F;
        float plateWidth = right - left - 28;
        float plateHeight = bottom - top - 10;
        // cameraScale is pixels per block, fitted so a frame 2.7 blocks wide and 4.32 tall fills
        // the plate after its margins, and never drops below 1. For example, a 120 by 200 pixel
        // rectangle gives a 92 by 190 plate, so min(190 / 4.32, 92 / 2.7) is about 34.1.
        float cameraScale = Math.max(1.0F, Math.min(plateHeight / frameHeight, plateWidth / frameWidth));
        // The extra 12 shifts the centre 6 pixels right, clear of the ruler drawn at the left
        // edge.
        float centerX = (left + right + 12) / 2.0F;
        float feetY = bottom - 3.0F;
        // The head turns 0.08 degrees per pixel of mouse offset, up to 10 degrees either way; the
        // pitch below uses 0.04 per pixel, up to 5 degrees.
        float headYaw = Mth.clamp((centerX - mouseX) * 0.08F, -10.0F, 10.0F);
        mannequin.yBodyRot = 180.0F;
        // Each previous-tick value equals the current one, so interpolation between them yields
        // exactly this pose.
        mannequin.yBodyRotO = mannequin.yBodyRot;
        mannequin.setYRot(180.0F);
        mannequin.yRotO = mannequin.getYRot();
        mannequin.yHeadRot = 180.0F + headYaw;
        mannequin.yHeadRotO = mannequin.yHeadRot;
        mannequin.setXRot(Mth.clamp((mouseY - (top + bottom) / 2.0F) * 0.04F, -5.0F, 5.0F));
        mannequin.xRotO = mannequin.getXRot();
        // Keeping the Epic Fight calls in a nested class means its types are resolved only when
        // that mod is loaded.
        if (ModList.get().isLoaded("epicfight")) {
            EpicFightPreview.syncBodyRotation(mannequin);
        }

        graphics.enableScissor(left, top, right, bottom);
        try {
            // The ruler uses the same cameraScale as the model, so each mark sits one block of
            // model height above the floor.
            int floorY = Math.round(feetY);
            graphics.fill(left + 13, floorY, right - 5, floorY + 1, 0x80694B2B);
            graphics.fill(left + 12, Math.round(feetY - 4.0F * cameraScale), left + 13, floorY, 0x50694B2B);
            for (int block = 1; block <= 4; block++) {
                int markY = Math.round(feetY - block * cameraScale);
                graphics.fill(left + 12, markY, right - 5, markY + 1, 0x20694B2B);
                graphics.fill(left + 10, markY, left + 16, markY + 1, 0x80694B2B);
                graphics.drawString(minecraft.font, Integer.toString(block), left + 2, markY - 4, 0xFF756047, false);
            }

            InventoryScreen.renderEntityInInventory(
                    graphics,
                    centerX,
                    feetY,
                    cameraScale,
                    new Vector3f(),
                    new Quaternionf().rotateZ((float) Math.PI),
                    new Quaternionf(),
                    mannequin
            );
        } finally {
            // This runs even if rendering throws, so the scissor never stays on for the rest of
            // the GUI.
            graphics.disableScissor();
        }
        return true;
    }

    void clear() {
        mannequin = null;
        source = null;
        shownHeight = Double.NaN;
    }

    private static final class EpicFightPreview {
        /**
         * Copies the body yaw into the patch's current and previous model rotations so it matches
         * the vanilla pose; a mannequin without a patch is left alone.
         */
        private static void syncBodyRotation(PreviewPlayer mannequin) {
            PlayerPatch<?> patch = EpicFightCapabilities.getPlayerPatch(mannequin);
            if (patch == null) {
                return;
            }

            float bodyYaw = mannequin.yBodyRot;
            patch.setModelYRot(bodyYaw, false);
            patch.setYRotO(bodyYaw);
            if (patch instanceof AbstractClientPlayerPatch<?> clientPatch) {
                clientPatch.modelYRotO2 = bodyYaw;
            }
        }
    }

    /**
     * Uses the local player's level and profile, but returns its own copied skin, model parts and
     * team instead of the real player's.
     */
    private static final class PreviewPlayer extends RemotePlayer {
        private PlayerSkin skin;
        private final EnumSet<PlayerModelPart> visibleParts = EnumSet.noneOf(PlayerModelPart.class);
        private final PlayerTeam portraitTeam = new PlayerTeam(new Scoreboard(), "race_portrait");

        private PreviewPlayer(LocalPlayer player) {
            super(player.clientLevel, player.getGameProfile());
            // The previous and cape positions match the current position, so the cape and
            // interpolation start from rest.
            double x = getX();
            xCloak = x;
            xCloakO = x;
            xOld = x;
            xo = x;

            double y = getY();
            yCloak = y;
            yCloakO = y;
            yOld = y;
            yo = y;

            double z = getZ();
            zCloak = z;
            zCloakO = z;
            zOld = z;
            zo = z;
            // A team on a private scoreboard with name tags set to NEVER keeps a name from being
            // drawn over the preview.
            portraitTeam.setNameTagVisibility(Team.Visibility.NEVER);
            copyAppearance(player);
        }

        private void copyAppearance(LocalPlayer player) {
            skin = player.getSkin();
            visibleParts.clear();
            // The set is rebuilt on each call, so parts the player turns off also disappear here.
            for (PlayerModelPart part : PlayerModelPart.values()) {
                if (player.isModelPartShown(part)) {
                    visibleParts.add(part);
                }
            }
            setMainArm(player.getMainArm());
        }

        @Override
        public PlayerSkin getSkin() {
            return skin;
        }

        @Override
        public boolean isModelPartShown(PlayerModelPart part) {
            return visibleParts.contains(part);
        }

        @Override
        public boolean isSpectator() {
            return false;
        }

        @Override
        public PlayerTeam getTeam() {
            return portraitTeam;
        }
    }
}
