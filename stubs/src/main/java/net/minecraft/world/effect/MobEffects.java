// Stand-in for Minecraft's MobEffects: only what fritzsrpg calls.
package net.minecraft.world.effect;

import net.minecraft.core.Holder;

public class MobEffects {
    public static final Holder<MobEffect> MOVEMENT_SPEED = register(MobEffectCategory.BENEFICIAL, 0x33EBFF);
    public static final Holder<MobEffect> MOVEMENT_SLOWDOWN = register(MobEffectCategory.HARMFUL, 0x8BAFE0);
    public static final Holder<MobEffect> DAMAGE_RESISTANCE = register(MobEffectCategory.BENEFICIAL, 0x9146F0);
    public static final Holder<MobEffect> FIRE_RESISTANCE = register(MobEffectCategory.BENEFICIAL, 0xFF9900);
    public static final Holder<MobEffect> REGENERATION = register(MobEffectCategory.BENEFICIAL, 0xCD5CAB);
    public static final Holder<MobEffect> ABSORPTION = register(MobEffectCategory.BENEFICIAL, 0x2552A5);
    public static final Holder<MobEffect> INVISIBILITY = register(MobEffectCategory.BENEFICIAL, 0xF6F6F6);
    public static final Holder<MobEffect> NIGHT_VISION = register(MobEffectCategory.BENEFICIAL, 0xC2FF66);
    public static final Holder<MobEffect> WEAKNESS = register(MobEffectCategory.HARMFUL, 0x484D48);
    public static final Holder<MobEffect> POISON = register(MobEffectCategory.HARMFUL, 0x87A363);
    public static final Holder<MobEffect> BLINDNESS = register(MobEffectCategory.HARMFUL, 0x1F1F23);
    public static final Holder<MobEffect> DARKNESS = register(MobEffectCategory.HARMFUL, 0x292721);
    public static final Holder<MobEffect> GLOWING = register(MobEffectCategory.NEUTRAL, 0x94A061);

    private static Holder<MobEffect> register(MobEffectCategory category, int color) {
        return Holder.direct(new MobEffect(category, color));
    }
}
