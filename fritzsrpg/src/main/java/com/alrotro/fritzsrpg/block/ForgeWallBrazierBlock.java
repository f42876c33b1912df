/*
 * A wall-mounted torch block that keeps the standard wall torch placement and particle behaviour,
 * but reports the translation key passed to its constructor instead of the default one.
 */
package com.alrotro.fritzsrpg.block;

import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.world.level.block.WallTorchBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;

public final class ForgeWallBrazierBlock extends WallTorchBlock {
    private final String descriptionId;

    public ForgeWallBrazierBlock(final SimpleParticleType particle, final BlockBehaviour.Properties properties, final String descriptionId) {
        super(particle, properties);
        this.descriptionId = descriptionId;
    }

    @Override
    public String getDescriptionId() {
        return descriptionId;
    }
}
