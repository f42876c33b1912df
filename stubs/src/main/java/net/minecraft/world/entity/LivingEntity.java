// Stand-in for Minecraft's LivingEntity: only what fritzsrpg calls.
package net.minecraft.world.entity;

import java.util.Collection;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.living.LivingHealEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.entity.living.MobEffectEvent;

public class LivingEntity extends Entity {
    private final AttributeMap attributes;
    private final Map<Holder<MobEffect>, MobEffectInstance> activeEffects = new LinkedHashMap<>();
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    /** The stacks whose attribute modifiers are applied now, by slot. */
    private final Map<EquipmentSlot, ItemStack> appliedEquipment = new EnumMap<>(EquipmentSlot.class);
    private float health;
    private float absorptionAmount;
    // Ticks left of the window after a hit; while above 10, only damage beyond lastHurt counts.
    public int invulnerableTime;
    private float lastHurt;
    protected boolean dead;
    public int deathTime;
    public int hurtTime;
    public float yBodyRot;
    public float yBodyRotO;
    public float yHeadRot;
    public float yHeadRotO;
    private LivingEntity lastHurtByMob;
    private int lastHurtByMobTimestamp;
    private Entity lastHurtMob;
    private ItemStack useItem = ItemStack.EMPTY;
    private int useItemRemaining;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        this.attributes = new AttributeMap(DefaultAttributes.getSupplier(type));
        this.health = getMaxHealth();
        this.blocksBuilding = true;
        this.yHeadRot = getYRot();
        this.yBodyRot = getYRot();
    }

    public static AttributeSupplier.Builder createLivingAttributes() {
        return AttributeSupplier.builder()
                .add(Attributes.MAX_HEALTH)
                .add(Attributes.KNOCKBACK_RESISTANCE)
                .add(Attributes.MOVEMENT_SPEED)
                .add(Attributes.ARMOR)
                .add(Attributes.ARMOR_TOUGHNESS)
                .add(Attributes.SCALE)
                .add(Attributes.SAFE_FALL_DISTANCE)
                .add(Attributes.JUMP_STRENGTH)
                .add(Attributes.BURNING_TIME);
    }

    // Attributes

    public AttributeMap getAttributes() {
        return attributes;
    }

    public AttributeInstance getAttribute(Holder<Attribute> attribute) {
        return attributes.getInstance(attribute);
    }

    public double getAttributeValue(Holder<Attribute> attribute) {
        return attributes.getValue(attribute);
    }

    public float getScale() {
        return attributes.hasAttribute(Attributes.SCALE) ? (float) getAttributeValue(Attributes.SCALE) : 1.0F;
    }

    // Health and damage

    public float getHealth() {
        return health;
    }

    public void setHealth(float health) {
        this.health = Math.max(0.0F, Math.min(getMaxHealth(), health));
    }

    public float getMaxHealth() {
        return (float) getAttributeValue(Attributes.MAX_HEALTH);
    }

    /** Posts LivingHealEvent, which may cancel the heal or change its amount. */
    public void heal(float amount) {
        LivingHealEvent event = NeoForge.EVENT_BUS.post(new LivingHealEvent(this, amount));
        if (!event.isCanceled() && event.getAmount() > 0.0F && getHealth() > 0.0F) {
            setHealth(getHealth() + event.getAmount());
        }
    }

    public boolean isDeadOrDying() {
        return getHealth() <= 0.0F;
    }

    @Override
    public boolean isAlive() {
        return !isRemoved() && getHealth() > 0.0F;
    }

    @Override
    public boolean isPickable() {
        return !isRemoved();
    }

    /**
     * Posts LivingIncomingDamageEvent (cancel or change the amount), then LivingDamageEvent.Pre (change the
     * damage that reaches health) and LivingDamageEvent.Post.
     */
    @Override
    public boolean hurt(DamageSource source, float amount) {
        // Unlike Minecraft, this stub applies no knockback from the attacker, wears down no armour
        // or shield, and skips enchantment protection.
        if (isInvulnerableTo(source) || level().isClientSide || isDeadOrDying()) {
            return false;
        }
        if (source.is(DamageTypeTags.IS_FIRE) && hasEffect(MobEffects.FIRE_RESISTANCE)) {
            return false;
        }
        if (amount > 0.0F && isDamageSourceBlocked(source)) {
            return false;
        }
        // Minecraft lets sources in the bypasses_cooldown tag through the window; this stub tests
        // bypasses_invulnerability instead.
        boolean inWindow = invulnerableTime > 10 && !source.is(DamageTypeTags.BYPASSES_INVULNERABILITY);
        if (inWindow && amount <= lastHurt) {
            return false;
        }
        LivingIncomingDamageEvent incoming = NeoForge.EVENT_BUS.post(
                new LivingIncomingDamageEvent(this, source, inWindow ? amount - lastHurt : amount));
        if (incoming.isCanceled()) {
            return false;
        }
        lastHurt = amount;
        if (!inWindow) {
            invulnerableTime = 20;
        }
        float incomingAmount = incoming.getAmount();
        if (source.getEntity() instanceof LivingEntity attacker) {
            setLastHurtByMob(attacker);
        }
        float armoured = reduceByArmour(source, incomingAmount);
        float reduced = source.is(DamageTypeTags.BYPASSES_RESISTANCE) ? armoured : reduceByResistance(armoured);
        float soaked = Math.min(absorptionAmount, reduced);
        absorptionAmount -= soaked;
        float damage = NeoForge.EVENT_BUS.post(new LivingDamageEvent.Pre(this, source, reduced - soaked)).getNewDamage();
        if (damage > 0.0F) {
            setHealth(getHealth() - damage);
        }
        NeoForge.EVENT_BUS.post(new LivingDamageEvent.Post(this, source, incomingAmount, damage));
        hurtTime = 10;
        hurtMarked = true;
        SoundEvent sound = isDeadOrDying() ? getDeathSound() : getHurtSound(source);
        if (sound != null) {
            playSound(sound, 1.0F, 1.0F);
        }
        if (isDeadOrDying()) {
            die(source);
        }
        return true;
    }

    // Armour points cut damage (less so against big hits), at most by 80%; magic and kill damage go through.
    private float reduceByArmour(DamageSource source, float damage) {
        // Minecraft skips armour for any source in the bypasses_armor damage type tag; this stub
        // skips it only for magic, indirect magic and bypasses_invulnerability sources.
        if (!attributes.hasAttribute(Attributes.ARMOR) || source.is(DamageTypes.MAGIC) || source.is(DamageTypes.INDIRECT_MAGIC)
                || source.is(DamageTypeTags.BYPASSES_INVULNERABILITY)) {
            return damage;
        }
        float armour = (float) getAttributeValue(Attributes.ARMOR);
        float toughness = attributes.hasAttribute(Attributes.ARMOR_TOUGHNESS) ? (float) getAttributeValue(Attributes.ARMOR_TOUGHNESS) : 0.0F;
        float points = Math.min(20.0F, Math.max(armour / 5.0F, armour - damage / (2.0F + toughness / 4.0F)));
        return damage * (1.0F - points / 25.0F);
    }

    // Resistance cuts 20% per level.
    private float reduceByResistance(float damage) {
        MobEffectInstance resistance = getEffect(MobEffects.DAMAGE_RESISTANCE);
        if (resistance == null || damage <= 0.0F) {
            return damage;
        }
        return Math.max(0.0F, damage * (1.0F - 0.2F * (resistance.getAmplifier() + 1)));
    }

    public float getAbsorptionAmount() {
        return absorptionAmount;
    }

    public void setAbsorptionAmount(float amount) {
        this.absorptionAmount = Math.max(0.0F, amount);
    }

    /** Posts LivingDeathEvent; a cancelled event keeps the entity from dying. */
    public void die(DamageSource source) {
        if (isRemoved() || dead || NeoForge.EVENT_BUS.post(new LivingDeathEvent(this, source)).isCanceled()) {
            return;
        }
        dead = true;
        if (level() instanceof ServerLevel serverLevel) {
            dropAllDeathLoot(serverLevel, source);
        }
    }

    protected void dropAllDeathLoot(ServerLevel level, DamageSource source) {
    }

    protected void tickDeath() {
        deathTime++;
        if (deathTime >= 20 && !level().isClientSide && !isRemoved()) {
            remove(RemovalReason.KILLED);
        }
    }

    protected SoundEvent getHurtSound(DamageSource source) {
        return null;
    }

    protected SoundEvent getDeathSound() {
        return null;
    }

    /** Pushes this entity away from the point that lies in direction (x, z) from it. */
    public void knockback(double strength, double x, double z) {
        if (attributes.hasAttribute(Attributes.KNOCKBACK_RESISTANCE)) {
            strength *= 1.0 - getAttributeValue(Attributes.KNOCKBACK_RESISTANCE);
        }
        // In Minecraft a near-zero direction is replaced by a small random one and the push still
        // happens, and NeoForge posts LivingKnockBackEvent first; this stub posts nothing and
        // returns.
        if (strength <= 0.0 || x * x + z * z < 1.0E-5) {
            return;
        }
        hasImpulse = true;
        Vec3 old = getDeltaMovement();
        Vec3 push = new Vec3(x, 0.0, z).normalize().scale(strength);
        setDeltaMovement(old.x / 2.0 - push.x, onGround() ? Math.min(0.4, old.y / 2.0 + strength) : old.y,
                old.z / 2.0 - push.z);
    }

    public LivingEntity getLastHurtByMob() {
        return lastHurtByMob;
    }

    public int getLastHurtByMobTimestamp() {
        return lastHurtByMobTimestamp;
    }

    public void setLastHurtByMob(LivingEntity attacker) {
        this.lastHurtByMob = attacker;
        this.lastHurtByMobTimestamp = tickCount;
    }

    public void setLastHurtMob(Entity target) {
        this.lastHurtMob = target;
    }

    public LivingEntity getKillCredit() {
        return lastHurtByMob;
    }

    @Override
    public boolean canFreeze() {
        return !isSpectator() && super.canFreeze();
    }

    public boolean hasLineOfSight(Entity other) {
        if (other.level() != level() || distanceToSqr(other) > 128.0 * 128.0) {
            return false;
        }
        ClipContext context = new ClipContext(getEyePosition(), other.getEyePosition(), ClipContext.Block.COLLIDER,
                ClipContext.Fluid.NONE, this);
        return level().clip(context).getType() == HitResult.Type.MISS;
    }

    // Effects

    public boolean addEffect(MobEffectInstance effect) {
        return addEffect(effect, null);
    }

    /** MobEffectEvent.Applicable listeners may refuse the effect. */
    public boolean addEffect(MobEffectInstance effect, Entity source) {
        // NeoForge also posts MobEffectEvent.Added before adding or updating the effect; this stub
        // posts only Applicable.
        if (!NeoForge.EVENT_BUS.post(new MobEffectEvent.Applicable(this, effect, source)).getApplicationResult(true)) {
            return false;
        }
        MobEffectInstance existing = activeEffects.get(effect.getEffect());
        if (existing == null) {
            MobEffectInstance added = new MobEffectInstance(effect);
            activeEffects.put(effect.getEffect(), added);
            onEffectStarted(added);
            return true;
        }
        if (!existing.update(effect)) {
            return false;
        }
        onEffectStarted(existing);
        return true;
    }

    private static final ResourceLocation SPEED_MODIFIER = ResourceLocation.withDefaultNamespace("effect.speed");
    private static final ResourceLocation SLOWNESS_MODIFIER = ResourceLocation.withDefaultNamespace("effect.slowness");

    // Sets up what an effect holds while active (speed modifiers, absorption); called again when it is strengthened.
    private void onEffectStarted(MobEffectInstance effect) {
        int level = effect.getAmplifier() + 1;
        if (effect.is(MobEffects.MOVEMENT_SPEED)) {
            setSpeedModifier(SPEED_MODIFIER, 0.2 * level);
        } else if (effect.is(MobEffects.MOVEMENT_SLOWDOWN)) {
            setSpeedModifier(SLOWNESS_MODIFIER, -0.15 * level);
        } else if (effect.is(MobEffects.ABSORPTION)) {
            absorptionAmount = Math.max(absorptionAmount, 4.0F * level);
        }
    }

    private void onEffectEnded(MobEffectInstance effect) {
        if (effect.is(MobEffects.MOVEMENT_SPEED)) {
            setSpeedModifier(SPEED_MODIFIER, 0.0);
        } else if (effect.is(MobEffects.MOVEMENT_SLOWDOWN)) {
            setSpeedModifier(SLOWNESS_MODIFIER, 0.0);
        } else if (effect.is(MobEffects.ABSORPTION)) {
            absorptionAmount = Math.max(0.0F, absorptionAmount - 4.0F * (effect.getAmplifier() + 1));
        }
    }

    // Replaces the transient movement speed modifier with the given id (0 removes it).
    private void setSpeedModifier(ResourceLocation id, double amount) {
        AttributeInstance speed = attributes.hasAttribute(Attributes.MOVEMENT_SPEED) ? getAttribute(Attributes.MOVEMENT_SPEED) : null;
        if (speed == null) {
            return;
        }
        speed.removeModifier(id);
        if (amount != 0.0) {
            speed.addTransientModifier(new AttributeModifier(id, amount, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL));
        }
    }

    // One tick of the active effects: poison and regeneration work, then durations count down.
    private void tickEffects() {
        for (MobEffectInstance effect : List.copyOf(activeEffects.values())) {
            int clock = effect.isInfiniteDuration() ? tickCount : effect.getDuration();
            if (effect.is(MobEffects.POISON) && clock % Math.max(1, 25 >> effect.getAmplifier()) == 0 && getHealth() > 1.0F) {
                hurt(damageSources().magic(), Math.min(1.0F, getHealth() - 1.0F));
            } else if (effect.is(MobEffects.REGENERATION) && clock % Math.max(1, 50 >> effect.getAmplifier()) == 0
                    && getHealth() < getMaxHealth()) {
                heal(1.0F);
            }
            // NeoForge posts a cancellable MobEffectEvent.Expired before removing a run-out
            // effect; this stub removes it without that event.
            if (!effect.tick() && activeEffects.remove(effect.getEffect(), effect)) {
                onEffectEnded(effect);
            }
        }
    }

    public boolean hasEffect(Holder<MobEffect> effect) {
        return activeEffects.containsKey(effect);
    }

    public MobEffectInstance getEffect(Holder<MobEffect> effect) {
        return activeEffects.get(effect);
    }

    public boolean removeEffect(Holder<MobEffect> effect) {
        // NeoForge posts a cancellable MobEffectEvent.Remove first; this stub removes without it.
        MobEffectInstance removed = activeEffects.remove(effect);
        if (removed != null) {
            onEffectEnded(removed);
        }
        return removed != null;
    }

    public Collection<MobEffectInstance> getActiveEffects() {
        return activeEffects.values();
    }

    // Equipment and item use

    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return equipment.getOrDefault(slot, ItemStack.EMPTY);
    }

    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        equipment.put(slot, stack);
    }

    public static EquipmentSlot getSlotForHand(InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND;
    }

    public ItemStack getMainHandItem() {
        return getItemBySlot(EquipmentSlot.MAINHAND);
    }

    public ItemStack getOffhandItem() {
        return getItemBySlot(EquipmentSlot.OFFHAND);
    }

    public ItemStack getItemInHand(InteractionHand hand) {
        return getItemBySlot(getSlotForHand(hand));
    }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        setItemSlot(getSlotForHand(hand), stack);
    }

    /** A worn or held stack's attribute modifiers apply while it is in its slot: a changed slot drops the old stack's and adds the new one's. */
    private void updateEquipmentModifiers() {
        // NeoForge posts LivingEquipmentChangeEvent for each changed slot; this stub changes the
        // modifiers without it.
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            ItemStack applied = appliedEquipment.getOrDefault(slot, ItemStack.EMPTY);
            ItemStack now = getItemBySlot(slot);
            if (ItemStack.matches(applied, now)) continue;
            for (ItemAttributeModifiers.Entry entry : applied.getAttributeModifiers().modifiers()) {
                AttributeInstance instance = getAttribute(entry.attribute());
                if (instance != null && entry.slot().test(slot)) instance.removeModifier(entry.modifier().id());
            }
            for (ItemAttributeModifiers.Entry entry : now.getAttributeModifiers().modifiers()) {
                AttributeInstance instance = getAttribute(entry.attribute());
                if (instance != null && entry.slot().test(slot)) {
                    instance.removeModifier(entry.modifier().id());
                    instance.addTransientModifier(entry.modifier());
                }
            }
            appliedEquipment.put(slot, now.copy());
        }
    }

    public void startUsingItem(InteractionHand hand) {
        ItemStack stack = getItemInHand(hand);
        if (!stack.isEmpty() && !isUsingItem()) {
            useItem = stack;
            useItemRemaining = stack.getUseDuration(this);
        }
    }

    public int getUseItemRemainingTicks() {
        return useItemRemaining;
    }

    /** Lets go of the item in use: the item's releaseUsing gets the ticks that were left. */
    public void releaseUsingItem() {
        if (isUsingItem()) {
            ItemStack stack = useItem;
            stack.getItem().releaseUsing(stack, level(), this, useItemRemaining);
            stopUsingItem();
        }
    }

    /** One tick of holding the item in use; stops when its use time runs out or it left the hand. */
    protected void updatingUsingItem() {
        if (!isUsingItem()) {
            return;
        }
        // Running out only stops use here; Minecraft calls the item's onUseTick each tick and,
        // when time runs out, its finishUsingItem, putting the result in the hand.
        if (useItem != getMainHandItem() && useItem != getOffhandItem() || --useItemRemaining <= 0) {
            stopUsingItem();
        }
    }

    /** A shield (an item used with the BLOCK animation) raised for at least 5 ticks. */
    public boolean isBlocking() {
        return isUsingItem() && getUseItem().getUseAnimation() == UseAnim.BLOCK
                && getUseItem().getUseDuration(this) - getUseItemRemainingTicks() >= 5;
    }

    /** A raised shield takes hits whose source is in front. */
    private boolean isDamageSourceBlocked(DamageSource source) {
        Vec3 from = source.getSourcePosition();
        // Minecraft also lets sources in the bypasses_shield tag, and piercing arrows, past a
        // raised shield; this stub checks neither.
        if (!isBlocking() || from == null) return false;
        Vec3 toMe = from.vectorTo(position());
        return new Vec3(toMe.x, 0.0, toMe.z).normalize().dot(getLookAngle()) < 0.0;
    }

    public boolean isUsingItem() {
        return !useItem.isEmpty();
    }

    public ItemStack getUseItem() {
        return useItem;
    }

    public void stopUsingItem() {
        useItem = ItemStack.EMPTY;
        useItemRemaining = 0;
    }

    // Rotation

    public float getYHeadRot() {
        return yHeadRot;
    }

    public void setYHeadRot(float yHeadRot) {
        this.yHeadRot = yHeadRot;
    }

    // Ticking

    @Override
    public void tick() {
        super.tick();
        updatingUsingItem();
        if (!isRemoved() && !isDeadOrDying()) {
            aiStep();
        }
    }

    @Override
    public void baseTick() {
        super.baseTick();
        yBodyRotO = yBodyRot;
        yHeadRotO = yHeadRot;
        if (hurtTime > 0) {
            hurtTime--;
        }
        if (invulnerableTime > 0) {
            invulnerableTime--;
        }
        if (!level().isClientSide) {
            tickEffects();
            updateEquipmentModifiers();
            // Burning hurts once a second while fire ticks remain.
            if (isOnFire() && getRemainingFireTicks() % 20 == 0) {
                hurt(new DamageSource(DamageTypes.ON_FIRE), 1.0F);
            }
        }
        if (isDeadOrDying()) {
            tickDeath();
        }
    }

    public void aiStep() {
        if (!level().isClientSide) {
            serverAiStep();
        }
        travel(getDeltaMovement());
    }

    protected void serverAiStep() {
    }

    @Override
    protected double getDefaultGravity() {
        // Fixed here; in Minecraft a living entity's default gravity is its GRAVITY attribute
        // value.
        return 0.08;
    }

    /** Applies the given motion, then gravity and drag. */
    public void travel(Vec3 motion) {
        move(MoverType.SELF, motion);
        // Minecraft reads the friction of the block underfoot; this stub always uses the ordinary
        // block's 0.546 on the ground.
        double drag = onGround() ? 0.546 : 0.91;
        setDeltaMovement(getDeltaMovement().x * drag, (getDeltaMovement().y - getGravity()) * 0.98,
                getDeltaMovement().z * drag);
    }
}
