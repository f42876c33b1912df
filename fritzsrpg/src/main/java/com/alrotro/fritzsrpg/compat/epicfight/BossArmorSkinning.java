/*
 * Supplies chest vertex weights for boss armor while a bake is running on the current thread.
 * duringBake sets a thread-local flag around a supplier. weightAt and middleWeights return null
 * when the flag is off; otherwise they build Epic Fight weight objects by reflection. Each weight
 * comes from linear interpolation over five fixed pairs of height and chest weight, and the
 * remainder goes to the other part.
 */
package com.alrotro.fritzsrpg.compat.epicfight;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

public final class BossArmorSkinning {
    /**
     * Holds null, true or false for each thread; only an explicit true counts as active.
     */
    private static final ThreadLocal<Boolean> ACTIVE = new ThreadLocal<>();

    private static final float[] HEIGHTS = {0.8541625F, 0.9895812F, 1.125F, 1.2604125F, 1.3958312F};
    private static final float[] CHEST_WEIGHTS = {0.23F, 0.254F, 0.5F, 0.744F, 0.77F};

    private BossArmorSkinning() {
    }

    public static <T> T duringBake(boolean bossArmor, Supplier<T> bake) {
        // Saving and restoring the previous value lets bakes nest. The finally block restores it
        // even if the bake throws.
        Boolean previous = ACTIVE.get();
        ACTIVE.set(bossArmor);
        try {
            return bake.get();
        } finally {
            if (previous == null) ACTIVE.remove();
            else ACTIVE.set(previous);
        }
    }

    public static boolean isActive() {
        return Boolean.TRUE.equals(ACTIVE.get());
    }

    /**
     * A height below the first entry gives 0 and one above the last gives 1. Anything else gives a
     * linear blend between the two surrounding entries. At 1.125 the loop stops at index 2 with
     * progress 1, so the result is 0.254 + 0.246 = 0.5.
     */
    public static float chestWeight(float heightInBlocks) {
        if (heightInBlocks < HEIGHTS[0]) return 0.0F;
        if (heightInBlocks > HEIGHTS[HEIGHTS.length - 1]) return 1.0F;
        for (int upper = 1; upper < HEIGHTS.length; upper++) {
            if (heightInBlocks <= HEIGHTS[upper]) {
                int lower = upper - 1;
                float progress = (heightInBlocks - HEIGHTS[lower]) / (HEIGHTS[upper] - HEIGHTS[lower]);
                return CHEST_WEIGHTS[lower] + progress * (CHEST_WEIGHTS[upper] - CHEST_WEIGHTS[lower]);
            }
        }
        return CHEST_WEIGHTS[CHEST_WEIGHTS.length - 1];
    }

    public static Object weightAt(float heightInBlocks) {
        return isActive() ? nativeWeight(heightInBlocks, chestWeight(heightInBlocks)) : null;
    }

    /**
     * Keeps only the table heights in the half-open range (minY, maxY], each paired with its table
     * weight, in ascending height order.
     */
    public static List<?> middleWeights(float minY, float maxY) {
        if (!isActive()) return null;
        List<Object> weights = new ArrayList<>(HEIGHTS.length);
        for (int i = 0; i < HEIGHTS.length; i++) {
            if (HEIGHTS[i] > minY && HEIGHTS[i] <= maxY) {
                weights.add(nativeWeight(HEIGHTS[i], CHEST_WEIGHTS[i]));
            }
        }
        return weights;
    }

    /**
     * The third argument is the complement of chest, so a chest weight of 0.5 gives 0.5 and 0.5.
     * Reflection failures are rethrown as an unchecked exception.
     */
    private static Object nativeWeight(float y, float chest) {
        try {
            return NativeWeight.CONSTRUCTOR.newInstance(y, chest, 1.0F - chest);
        } catch (InstantiationException | IllegalAccessException | InvocationTargetException exception) {
            throw new IllegalStateException("Cannot create Epic Fight boss armor chest weights", exception);
        }
    }

    /**
     * Resolves Epic Fight's vertex weight constructor reflectively, only when it is first needed.
     */
    private static final class NativeWeight {
        /**
         * If resolve throws, initialisation of this holder class fails, and every later use of it
         * fails as well.
         */
        private static final Constructor<?> CONSTRUCTOR = resolve();

        private static Constructor<?> resolve() {
            try {
                Class<?> type = Class.forName("yesman.epicfight.compat.geckolib.client.GeoModelTransformer$ChestPartTransformer$VertexWeight");
                Constructor<?> constructor = type.getDeclaredConstructor(float.class, float.class, float.class);
                constructor.setAccessible(true);
                return constructor;
            } catch (ReflectiveOperationException exception) {
                throw new IllegalStateException("Unsupported Epic Fight boss armor chest-weight contract", exception);
            }
        }
    }
}
