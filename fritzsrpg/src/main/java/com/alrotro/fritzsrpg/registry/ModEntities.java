/*
 * Registers the mod's entity types with NeoForge's deferred entity-type register under the
 * "fritzsrpg" namespace, and maps between boss kinds and their registered types. Each field holds
 * a supplier whose builder lambda runs only when the registry event fires, so get() is usable only
 * after registration. The five boss types share one entity class and differ only in size and the
 * BossKind baked into their factory. bossType and bossKind convert between the two directions.
 */
package com.alrotro.fritzsrpg.registry;

import com.alrotro.fritzsrpg.entity.DurnanEntity;
import com.alrotro.fritzsrpg.entity.VaelornEntity;
import com.alrotro.fritzsrpg.entity.boss.BlackCrownBossEntity;
import com.alrotro.fritzsrpg.entity.boss.BossBoltEntity;
import com.alrotro.fritzsrpg.entity.boss.BossKind;
import com.alrotro.fritzsrpg.entity.boss.DominionCrystalEntity;
import com.alrotro.fritzsrpg.entity.boss.HuntressArrowEntity;
import com.alrotro.fritzsrpg.entity.boss.StarGuardianEntity;

import java.util.function.Supplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModEntities {

    /**
     * The register's namespace must match the "fritzsrpg:" prefix passed to every build() call, so
     * each type's path is written twice and both copies have to change together.
     */
    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES =
            DeferredRegister.create(Registries.ENTITY_TYPE, "fritzsrpg");

    /**
     * Durnan's hitbox is 1.65 wide and 2.85 tall, with eyes at 2.35. fireImmune stops fire and
     * lava damage. The tracking range is in chunks, and updateInterval(1) sends position updates
     * every tick.
     */
    public static final Supplier<EntityType<DurnanEntity>> DURNAN = ENTITY_TYPES.register(
            "durnan",
            () -> EntityType.Builder.of(DurnanEntity::new, MobCategory.MONSTER)
                    .sized(1.65F, 2.85F)
                    .eyeHeight(2.35F)
                    .fireImmune()
                    .clientTrackingRange(12)
                    .updateInterval(1)
                    .build("fritzsrpg:durnan"));

    /**
     * The registry path is "gilded_revenant", not the class name, and the matching spawn egg in
     * ModItems uses the same path. Unlike Durnan, this type is not fire immune.
     */
    public static final Supplier<EntityType<VaelornEntity>> VAELORN = ENTITY_TYPES.register(
            "gilded_revenant",
            () -> EntityType.Builder.of(VaelornEntity::new, MobCategory.MONSTER)
                    .sized(1.55F, 3.05F)
                    .eyeHeight(2.765625F)
                    .clientTrackingRange(12)
                    .updateInterval(1)
                    .build("fritzsrpg:gilded_revenant"));

    /**
     * Arguments are width, height and eye height, in that order, and go straight into sized and
     * eyeHeight in the boss helper.
     */
    public static final Supplier<EntityType<BlackCrownBossEntity>> ALDREN = boss(BossKind.ALDREN,
            1.15F, 3.05F, 2.79375F);
    public static final Supplier<EntityType<BlackCrownBossEntity>> ELOWEN = boss(BossKind.ELOWEN,
            0.80F, 2.85F, 2.5066407F);
    public static final Supplier<EntityType<BlackCrownBossEntity>> MAELOR = boss(BossKind.MAELOR,
            0.85F, 2.90F, 2.55F);
    public static final Supplier<EntityType<BlackCrownBossEntity>> VEYRA = boss(BossKind.VEYRA,
            0.80F, 2.85F, 2.5087144F);
    public static final Supplier<EntityType<BlackCrownBossEntity>> XARATHOS = boss(BossKind.XARATHOS,
            1.50F, 3.70F, 3.1121094F);

    /**
     * MISC keeps projectiles out of the monster spawn category. The explicit type witness lets the
     * generic builder infer the entity type from the constructor reference.
     */
    public static final Supplier<EntityType<BossBoltEntity>> BOSS_BOLT = ENTITY_TYPES.register(
            "crown_bolt",
            () -> EntityType.Builder.<BossBoltEntity>of(BossBoltEntity::new, MobCategory.MISC)
                    .sized(0.25F, 0.25F)
                    .clientTrackingRange(8)
                    .updateInterval(1)
                    .build("fritzsrpg:crown_bolt"));

    /**
     * The 2.0 by 2.0 box is the same width and height, so the hitbox is a cube. Like the bolt it
     * is MISC, but it is fire immune.
     */
    public static final Supplier<EntityType<DominionCrystalEntity>> DOMINION_CRYSTAL = ENTITY_TYPES
            .register("dominion_crystal",
                    () -> EntityType.Builder.<DominionCrystalEntity>of(DominionCrystalEntity::new,
                                    MobCategory.MISC).sized(2.0F, 2.0F).fireImmune()
                            .clientTrackingRange(12).updateInterval(1)
                            .build("fritzsrpg:dominion_crystal"));

    /**
     * A small 0.4 by 0.8 monster, so it counts in the MONSTER category, unlike the crystal and
     * projectiles.
     */
    public static final Supplier<EntityType<StarGuardianEntity>> STAR_GUARDIAN = ENTITY_TYPES
            .register("star_guardian",
                    () -> EntityType.Builder.<StarGuardianEntity>of(StarGuardianEntity::new,
                                    MobCategory.MONSTER).sized(0.4F, 0.8F).fireImmune()
                            .clientTrackingRange(12).updateInterval(1)
                            .build("fritzsrpg:star_guardian"));

    public static final Supplier<EntityType<HuntressArrowEntity>> HUNTRESS_ARROW = ENTITY_TYPES
            .register("huntress_arrow",
                    () -> EntityType.Builder.<HuntressArrowEntity>of(HuntressArrowEntity::new,
                                    MobCategory.MISC).sized(0.5F, 0.5F).clientTrackingRange(12)
                            .updateInterval(1).build("fritzsrpg:huntress_arrow"));

    /**
     * The factory lambda captures kind, so every entity created from the returned type gets that
     * same BossKind. kind.id serves as both the registry path and the build id suffix. The
     * tracking range of 16 chunks is the widest here, so bosses stay visible to clients farther
     * away than other entities.
     */
    private static Supplier<EntityType<BlackCrownBossEntity>> boss(BossKind kind, float width,
                                                                   float height, float eyeHeight) {
        return ENTITY_TYPES.register(kind.id,
                () -> EntityType.Builder.<BlackCrownBossEntity>of(
                                (type, level) -> new BlackCrownBossEntity(type, level, kind),
                                MobCategory.MONSTER)
                        .sized(width, height).eyeHeight(eyeHeight).clientTrackingRange(16)
                        .updateInterval(1).build("fritzsrpg:" + kind.id));
    }

    /**
     * The switch expression over the enum has no default, so adding a BossKind constant without a
     * case here fails to compile. Each case calls get(), so this works only after registration.
     */
    public static EntityType<BlackCrownBossEntity> bossType(BossKind kind) {
        return switch (kind) {
            case ALDREN -> ALDREN.get();
            case ELOWEN -> ELOWEN.get();
            case MAELOR -> MAELOR.get();
            case VEYRA -> VEYRA.get();
            case XARATHOS -> XARATHOS.get();
        };
    }

    /**
     * Does a linear scan with identity comparison against each boss type. For example,
     * ELOWEN.get() misses on ALDREN and returns ELOWEN on the second pass. Any non-boss type, such
     * as DURNAN or the projectiles, falls through to null, so callers must check for it.
     */
    public static BossKind bossKind(EntityType<?> type) {
        for (BossKind kind : BossKind.values()) {
            if (type == bossType(kind)) {
                return kind;
            }
        }
        return null;
    }

    private ModEntities() {
    }
}
