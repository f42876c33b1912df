// Stand-in for Minecraft's EndCrystalRenderer: only what fritzsrpg calls.
package net.minecraft.client.renderer.entity;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.boss.enderdragon.EndCrystal;

/**
 * Culls by box only; Minecraft always draws crystals with beam targets.
 */
public class EndCrystalRenderer extends EntityRenderer<EndCrystal> {
    private static final ResourceLocation TEXTURE = ResourceLocation.withDefaultNamespace("textures/entity/end_crystal/end_crystal.png");

    public EndCrystalRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.shadowRadius = 0.5F;
    }

    @Override
    public ResourceLocation getTextureLocation(EndCrystal entity) {
        return TEXTURE;
    }
}
