// Stand-in for Minecraft's Player: only what fritzsrpg calls.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.stats.Stat;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ProjectileWeaponItem;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

import io.redspace.ironsspellbooks.api.registry.AttributeRegistry;
import yesman.epicfight.registry.entries.EpicFightAttributes;

public class Player extends LivingEntity {
    private static final Set<String> ARROW_IDS = Set.of("arrow", "tipped_arrow", "spectral_arrow");
    private final GameProfile gameProfile;
    private final Inventory inventory = new Inventory(this);
    private final Abilities abilities = new Abilities();
    private final ItemCooldowns cooldowns = new ItemCooldowns();
    private final FoodData foodData = new FoodData();
    private HumanoidArm mainArm = HumanoidArm.RIGHT;
    public AbstractContainerMenu containerMenu;
    /** Experience points gathered (from kills). */
    public int totalExperience;
    protected int containerCounter;
    public double xCloakO;
    public double yCloakO;
    public double zCloakO;
    public double xCloak;
    public double yCloak;
    public double zCloak;

    public Player(Level level, BlockPos pos, float yRot, GameProfile gameProfile) {
        super(EntityType.PLAYER, level);
        this.gameProfile = gameProfile;
        setUUID(gameProfile.getId());
        moveTo(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5, yRot, 0.0F);
    }

    public static AttributeSupplier.Builder createAttributes() {
        AttributeSupplier.Builder builder = LivingEntity.createLivingAttributes()
                .add(Attributes.ATTACK_DAMAGE, 1.0)
                .add(Attributes.MOVEMENT_SPEED, 0.1)
                .add(Attributes.ATTACK_SPEED);
        // Epic Fight and Iron's give every player their attributes (EntityAttributeModificationEvent in those mods).
        for (Holder<Attribute> attribute : List.of(EpicFightAttributes.MAX_STAMINA, EpicFightAttributes.STAMINA_REGEN,
                EpicFightAttributes.STUN_ARMOR, EpicFightAttributes.IMPACT, EpicFightAttributes.ARMOR_NEGATION,
                AttributeRegistry.MAX_MANA, AttributeRegistry.MANA_REGEN, AttributeRegistry.COOLDOWN_REDUCTION,
                AttributeRegistry.SPELL_POWER, AttributeRegistry.SPELL_RESIST, AttributeRegistry.CAST_TIME_REDUCTION,
                AttributeRegistry.CASTING_MOVESPEED, AttributeRegistry.FIRE_MAGIC_RESIST, AttributeRegistry.ICE_MAGIC_RESIST,
                AttributeRegistry.FIRE_SPELL_POWER, AttributeRegistry.ICE_SPELL_POWER, AttributeRegistry.HOLY_SPELL_POWER,
                AttributeRegistry.ENDER_SPELL_POWER, AttributeRegistry.NATURE_SPELL_POWER, AttributeRegistry.ELDRITCH_SPELL_POWER)) {
            builder.add(attribute);
        }
        return builder;
    }

    public void giveExperiencePoints(int amount) {
        totalExperience += amount;
    }

    public GameProfile getGameProfile() {
        return gameProfile;
    }

    @Override
    public String getScoreboardName() {
        return gameProfile.getName();
    }

    @Override
    public Component getName() {
        return Component.literal(gameProfile.getName());
    }

    /**
     * A melee hit as a player attack: the ATTACK_DAMAGE attribute with the main-hand item's modifiers
     * (those not already applied), then food exhaustion on a hit.
     */
    public void attack(Entity target) {
        // Far less than Minecraft's attack: there is no attack-strength scaling, critical hit,
        // sweep, knockback, enchantment bonus or AttackEntityEvent.
        if (target == this || !target.isAlive()) {
            return;
        }
        AttributeInstance damage = getAttribute(Attributes.ATTACK_DAMAGE);
        List<AttributeModifier> held = new ArrayList<>();
        for (ItemAttributeModifiers.Entry entry : getMainHandItem().getAttributeModifiers().modifiers()) {
            if (entry.attribute().value() == Attributes.ATTACK_DAMAGE.value() && entry.slot().test(EquipmentSlot.MAINHAND)
                    && !damage.hasModifier(entry.modifier().id())) {
                damage.addTransientModifier(entry.modifier());
                held.add(entry.modifier());
            }
        }
        float amount = (float) damage.getValue();
        held.forEach(damage::removeModifier);
        if (amount > 0.0F && target.hurt(damageSources().playerAttack(this), amount)) {
            setLastHurtMob(target);
            causeFoodExhaustion(0.1F);
        }
    }

    public Inventory getInventory() {
        return inventory;
    }

    public Abilities getAbilities() {
        return abilities;
    }

    public ItemCooldowns getCooldowns() {
        return cooldowns;
    }

    /** Ammo for a projectile weapon: a held arrow first, then the first arrow in the inventory. */
    public ItemStack getProjectile(ItemStack weapon) {
        // Only the three vanilla arrow items count here; Minecraft asks the weapon which ammo it
        // supports, so a crossbow also takes fireworks.
        if (!(weapon.getItem() instanceof ProjectileWeaponItem)) {
            return ItemStack.EMPTY;
        }
        for (ItemStack held : List.of(getOffhandItem(), getMainHandItem())) {
            if (isArrow(held)) {
                return held;
            }
        }
        for (ItemStack stack : inventory.items) {
            if (isArrow(stack)) {
                return stack;
            }
        }
        return isCreative() ? BuiltInRegistries.ITEM.getOptional(ResourceLocation.withDefaultNamespace("arrow"))
                .map(ItemStack::new).orElse(ItemStack.EMPTY) : ItemStack.EMPTY;
    }

    private static boolean isArrow(ItemStack stack) {
        if (stack.isEmpty()) {
            return false;
        }
        ResourceLocation id = BuiltInRegistries.ITEM.getKey(stack.getItem());
        return id.getNamespace().equals("minecraft") && ARROW_IDS.contains(id.getPath());
    }

    public void causeFoodExhaustion(float exhaustion) {
        if (!abilities.invulnerable && !level().isClientSide) {
            foodData.addExhaustion(exhaustion);
        }
    }

    public boolean isCreative() {
        return abilities.instabuild;
    }

    public boolean mayBuild() {
        return abilities.mayBuild;
    }

    /**
     * Ignores the position, face and stack; Minecraft also lets an item allowed by adventure-mode
     * placement rules be used when building is off.
     */
    public boolean mayUseItemAt(BlockPos pos, Direction face, ItemStack stack) {
        return abilities.mayBuild;
    }

    public boolean hasCorrectToolForDrops(BlockState state) {
        return !state.requiresCorrectToolForDrops() || getMainHandItem().getItem().isCorrectToolForDrops(getMainHandItem(), state);
    }

    /** How fast this player mines the block: bare hands (1), then what PlayerEvent.BreakSpeed listeners make of it. */
    public float getDigSpeed(BlockState state, BlockPos pos) {
        // Starts from 1 in this stub, whereas Minecraft first applies the held tool's speed,
        // Efficiency, Haste, Mining Fatigue, underwater and airborne factors before posting
        // BreakSpeed.
        return NeoForge.EVENT_BUS.post(new PlayerEvent.BreakSpeed(this, state, 1.0F, pos)).getNewSpeed();
    }

    @Override
    public boolean isInvulnerableTo(DamageSource source) {
        return super.isInvulnerableTo(source)
                || abilities.invulnerable && !source.is(DamageTypeTags.BYPASSES_INVULNERABILITY);
    }

    /** Shown to the player: printed, action bar lines marked as such. */
    public void displayClientMessage(Component message, boolean actionBar) {
        // Printed to standard output in this stub, whereas Minecraft's player shows the message in
        // chat or on the action bar.
        System.out.println((actionBar ? "[action bar] " : "[message] ") + message.getString());
    }

    /**
     * Empty in this stub; Minecraft's server player sends this sound to its own client.
     */
    public void playNotifySound(SoundEvent sound, SoundSource source, float volume, float pitch) {
    }

    public void awardStat(Stat<?> stat) {
    }

    public void openMenu(MenuProvider provider) {
        containerCounter = containerCounter % 100 + 1;
        containerMenu = provider.createMenu(containerCounter, inventory, this);
    }

    public ItemEntity drop(ItemStack stack, boolean includeThrowerName) {
        if (stack.isEmpty()) {
            return null;
        }
        // Unlike Minecraft, the drop gets no random spread, no pickup delay and no thrower,
        // whatever includeThrowerName says.
        ItemEntity item = new ItemEntity(level(), getX(), getEyeY() - 0.3, getZ(), stack);
        item.setDeltaMovement(getLookAngle().scale(0.3));
        level().addFreshEntity(item);
        return item;
    }

    public HumanoidArm getMainArm() {
        return mainArm;
    }

    public void setMainArm(HumanoidArm mainArm) {
        this.mainArm = mainArm;
    }

    public boolean isModelPartShown(PlayerModelPart part) {
        // Always true here, whereas Minecraft reads each part from the player's skin-customisation
        // settings.
        return true;
    }

    @Override
    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return switch (slot.getType()) {
            case HAND -> slot == EquipmentSlot.MAINHAND ? inventory.getSelected() : inventory.offhand.get(0);
            case HUMANOID_ARMOR -> inventory.armor.get(slot.getIndex());
            default -> ItemStack.EMPTY;
        };
    }

    @Override
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        switch (slot.getType()) {
            case HAND -> {
                if (slot == EquipmentSlot.MAINHAND) {
                    inventory.items.set(inventory.selected, stack);
                } else {
                    inventory.offhand.set(0, stack);
                }
            }
            case HUMANOID_ARMOR -> inventory.armor.set(slot.getIndex(), stack);
            default -> {
            }
        }
    }

    public Iterable<ItemStack> getArmorSlots() {
        return inventory.armor;
    }

    /** Wrapped in PlayerTickEvent.Pre and PlayerTickEvent.Post. */
    @Override
    public void tick() {
        NeoForge.EVENT_BUS.post(new PlayerTickEvent.Pre(this));
        super.tick();
        // The food data is never ticked here, unlike Minecraft, so hunger only changes through
        // exhaustion.
        inventory.tick();
        cooldowns.tick();
        NeoForge.EVENT_BUS.post(new PlayerTickEvent.Post(this));
    }

    /** Players are moved by their client, so the server does not simulate their motion. */
    @Override
    public void travel(Vec3 motion) {
    }
}
