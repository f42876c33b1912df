// Stand-in for Minecraft's RandomSource: only what fritzsrpg calls.
package net.minecraft.util;

import java.util.Random;

public interface RandomSource {
    /** Seeded from one fixed sequence, so a run of the same inputs replays the same. */
    static RandomSource create() { return new JavaRandom(new Random(JavaRandom.SEEDS.nextLong())); }

    int nextInt(int bound);

    boolean nextBoolean();

    float nextFloat();

    double nextDouble();

    double nextGaussian();

    final class JavaRandom implements RandomSource {
        /**
         * Minecraft's create() seeds unpredictably; here every run draws alike.
         */
        static final Random SEEDS = new Random(0L);
        private final Random random;

        JavaRandom(Random random) { this.random = random; }

        @Override public int nextInt(int bound) { return random.nextInt(bound); }
        @Override public boolean nextBoolean() { return random.nextBoolean(); }
        @Override public float nextFloat() { return random.nextFloat(); }
        @Override public double nextDouble() { return random.nextDouble(); }
        @Override public double nextGaussian() { return random.nextGaussian(); }
    }
}
