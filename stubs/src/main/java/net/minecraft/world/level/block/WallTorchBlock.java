// Stand-in for Minecraft's WallTorchBlock: only what fritzsrpg calls.
package net.minecraft.world.level.block;

import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.world.level.block.state.BlockBehaviour;

public class WallTorchBlock extends Block {
    protected final SimpleParticleType flameParticle;

    public WallTorchBlock(SimpleParticleType flameParticle, BlockBehaviour.Properties properties) {
        super(properties);
        this.flameParticle = flameParticle;
    }
}
