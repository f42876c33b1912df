/*
 * Eight-slot spell book that adds maximum mana and spell power and fills its own spell container.
 * initializeSpellContainer runs from inventoryTick and before each use. A fresh stack gets three
 * preset spells, and an existing container that requires equipping is rewritten so it no longer
 * does. Right-clicking casts Magic Missile at level 3 from the hand holding the book, while
 * sneaking runs reveal instead, which makes enemies in a 32-block box glow.
 */
package com.alrotro.fritzsrpg.item;

import io.redspace.ironsspellbooks.api.registry.AttributeRegistry;
import io.redspace.ironsspellbooks.api.registry.SpellRegistry;
import io.redspace.ironsspellbooks.api.spells.CastSource;
import io.redspace.ironsspellbooks.api.spells.ISpellContainer;
import io.redspace.ironsspellbooks.api.spells.ISpellContainerMutable;
import io.redspace.ironsspellbooks.capabilities.magic.SpellContainer;
import io.redspace.ironsspellbooks.item.SpellBook;
import io.redspace.ironsspellbooks.item.weapons.AttributeContainer;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import top.theillusivec4.curios.api.SlotContext;

public final class CodexOfTheLastStarItem extends SpellBook {
    public CodexOfTheLastStarItem(Properties properties) {
        super(8, properties);
        // Adds a flat 150 maximum mana and an extra 0.15 times base spell power, so a base of 1.0
        // becomes 1.15.
        withSpellbookAttributes(
                new AttributeContainer(AttributeRegistry.MAX_MANA, 150, AttributeModifier.Operation.ADD_VALUE),
                new AttributeContainer(AttributeRegistry.SPELL_POWER, 0.15, AttributeModifier.Operation.ADD_MULTIPLIED_BASE));
    }

    @Override
    public void initializeSpellContainer(ItemStack stack) {
        if (stack == null) return;
        // An existing container is kept and only its equip requirement is cleared. Slot count,
        // wheel flag, improved flag and a clone of its spells are copied.
        if (ISpellContainer.isSpellContainer(stack)) {
            var existing = ISpellContainer.get(stack);
            if (existing.mustEquip()) ISpellContainer.set(stack, new SpellContainer(existing.getMaxSpellCount(), existing.isSpellWheel(), false, existing.isImproved(), existing.getAllSpells().clone()));
            return;
        }
        // Fresh stacks get an eight-slot wheel container with no equip requirement, then Magic
        // Missile at level 3, Starfall at 2 and Shield at 2.
        ISpellContainerMutable spells = ISpellContainer.create(8, true, false).mutableCopy();
        spells.addSpell(SpellRegistry.MAGIC_MISSILE_SPELL.get(), 3, true);
        spells.addSpell(SpellRegistry.STARFALL_SPELL.get(), 2, true);
        spells.addSpell(SpellRegistry.SHIELD_SPELL.get(), 2, true);
        ISpellContainer.set(stack, spells.toImmutable());
    }

    /**
     * Right-click never equips the book, which leaves right-click to the use method below.
     */
    @Override public boolean canEquipFromUse(SlotContext context, ItemStack stack) { return false; }

    @Override
    public void inventoryTick(ItemStack stack, Level level, Entity entity, int slot, boolean selected) {
        super.inventoryTick(stack, level, entity, slot, selected);
        // Runs only on the server, so each tick the book spends in an inventory normalises the
        // stack there.
        if (!level.isClientSide()) initializeSpellContainer(stack);
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        if (player instanceof ServerPlayer serverPlayer) {
            initializeSpellContainer(stack);
            if (player.isShiftKeyDown()) reveal(serverPlayer);
            else SpellRegistry.MAGIC_MISSILE_SPELL.get().attemptInitiateCast(stack, 3, level, player, CastSource.SPELLBOOK, true, hand == InteractionHand.MAIN_HAND ? "mainhand" : "offhand");
        }
        return InteractionResultHolder.sidedSuccess(stack, level.isClientSide());
    }

    public void reveal(ServerPlayer player) {
        // Nothing happens when activation of last_star_reveal with 300 is refused.
        if (!RelicPowers.activate(player, "last_star_reveal", 300)) return;
        player.addEffect(new MobEffectInstance(MobEffects.NIGHT_VISION, 600));
        player.addEffect(new MobEffectInstance(MobEffects.DAMAGE_RESISTANCE, 100, 0));
        for (LivingEntity target : player.level().getEntitiesOfClass(LivingEntity.class, player.getBoundingBox().inflate(32), e -> RelicPowers.enemy(player, e))) {
            target.addEffect(new MobEffectInstance(MobEffects.GLOWING, 300));
        }
        RelicPowers.ring(player.serverLevel(), player.position(), 6, ParticleTypes.ENCHANT);
        RelicPowers.sound(player, SoundEvents.ENCHANTMENT_TABLE_USE, 0.8f);
    }
}
