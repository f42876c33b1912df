package com.alrotro.fritzsrpg.block;

import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.world.level.block.WallTorchBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;

/**
 * A wall-mounted torch variant whose translation key is fixed per instance instead of derived from
 * its registry name.
 */
public final class ForgeWallBrazierBlock extends WallTorchBlock {
    private final String descriptionId;

    public ForgeWallBrazierBlock(SimpleParticleType flame, BlockBehaviour.Properties properties, String descriptionId) {
        super(flame, properties);
        this.descriptionId = descriptionId;
    }

    @Override
    public String getDescriptionId() {
        // Returns the key passed at construction, so several wall braziers can share this class
        // yet each show its own name.
        return descriptionId;
    }
}
