// The stand-in game's typed inputs for the world, entities and ticks (tick, entities, inspect, block) and
// the vanilla commands that drive them (/give, /summon, /kill, /damage, /effect, /tp, /setblock,
// /gamemode, /op, /deop, /team add|join|leave).
package standin;

import com.google.gson.JsonElement;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.serialization.Codec;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.StringJoiner;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.FireBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.scores.PlayerTeam;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

import io.redspace.ironsspellbooks.api.magic.MagicData;
import yesman.epicfight.api.animation.AnimationPlayer;
import yesman.epicfight.api.animation.LivingMotions;
import yesman.epicfight.world.capabilities.EpicFightCapabilities;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;
import yesman.epicfight.world.capabilities.entitypatch.player.ServerPlayerPatch;

final class WorldInputs {
    private static final AABB EVERYWHERE = new AABB(-3.0E7, -4096.0, -3.0E7, 3.0E7, 4096.0, 3.0E7);

    private WorldInputs() {
    }

    static void register(Game game) {
        game.inputs.put("tick", args -> tick(game, args));
        game.inputs.put("entities", args -> entities(game));
        game.inputs.put("inspect", args -> inspect(game, args));
        game.inputs.put("block", args -> block(game, args));
        registerCommands(game);
    }

    // ---- typed inputs ----

    private static void tick(Game game, String[] args) {
        int count = args.length == 0 ? 1 : Integer.parseInt(args[0]);
        if (count < 0) throw new IllegalArgumentException("tick count must not be negative: " + count);
        for (int i = 0; i < count; i++) game.tickOnce();
        System.out.println("ticked " + count + ", game time " + game.server.overworld().getGameTime());
    }

    private static void entities(Game game) {
        for (ServerLevel level : game.server.getAllLevels()) {
            for (Entity entity : level.getEntities(null, EVERYWHERE)) {
                StringBuilder line = new StringBuilder();
                line.append(entity.getId()).append(' ').append(typeId(entity)).append(' ').append(position(entity));
                if (level != game.server.overworld()) line.append(" in ").append(level.dimension().location());
                if (entity instanceof LivingEntity living) line.append(" health ").append(health(living));
                if (entity instanceof Player player) line.append(" (").append(player.getGameProfile().getName()).append(')');
                System.out.println(line);
            }
        }
    }

    private static void inspect(Game game, String[] args) {
        if (args.length != 1) throw new IllegalArgumentException("usage: inspect <entity id>|me");
        Entity entity = args[0].equals("me") ? game.player : entityById(game, args[0]);
        System.out.println("entity " + entity.getId() + " " + typeId(entity) + " \"" + entity.getName().getString() + "\""
                + (entity.isRemoved() ? " (removed)" : ""));
        System.out.println("  position " + position(entity) + " in " + entity.level().dimension().location()
                + String.format(Locale.ROOT, ", rotation %.1f %.1f", entity.getYRot(), entity.getXRot()));
        System.out.println(String.format(Locale.ROOT, "  size %.2f x %.2f", entity.getBbWidth(), entity.getBbHeight()));
        if (entity instanceof ServerPlayer player) {
            System.out.println("  game mode " + player.gameMode.getGameModeForPlayer().getName()
                    + ", permission level " + player.getPermissionLevel() + ", selected slot " + player.getInventory().selected);
            ServerPlayerPatch patch = EpicFightCapabilities.getServerPlayerPatch(player);
            System.out.println("  stamina " + number(patch.getStamina()) + "/" + number(patch.getMaxStamina())
                    + ", mana " + number(MagicData.getPlayerMagicData(player).getMana()) + ", experience " + player.totalExperience);
        }
        if (entity instanceof LivingEntity living) {
            System.out.println("  health " + health(living)
                    + (living.getAbsorptionAmount() > 0.0F ? ", absorption " + number(living.getAbsorptionAmount()) : "")
                    + (living.getRemainingFireTicks() > 0 ? ", on fire " + living.getRemainingFireTicks() + " ticks" : ""));
            for (AttributeInstance instance : attributes(living)) {
                System.out.println("  attribute " + instance.getAttribute().value().getDescriptionId() + " = "
                        + number(instance.getValue()) + " (base " + number(instance.getBaseValue()) + ")");
                for (AttributeModifier modifier : instance.getModifiers()) {
                    boolean permanent = instance.getPermanentModifiers().contains(modifier);
                    System.out.println("    modifier " + modifier.id() + " " + number(modifier.amount()) + " "
                            + modifier.operation().name().toLowerCase(Locale.ROOT) + (permanent ? "" : " (transient)"));
                }
            }
            for (MobEffectInstance effect : living.getActiveEffects()) {
                System.out.println("  effect " + BuiltInRegistries.MOB_EFFECT.getKey(effect.getEffect().value())
                        + " amplifier " + effect.getAmplifier() + ", "
                        + (effect.isInfiniteDuration() ? "infinite" : effect.getDuration() + " ticks left"));
            }
            for (EquipmentSlot slot : EquipmentSlot.values()) {
                ItemStack stack = living.getItemBySlot(slot);
                if (!stack.isEmpty()) System.out.println("  " + slot.name().toLowerCase(Locale.ROOT) + " " + stack(stack));
            }
        }
        if (entity instanceof Player player) {
            List<ItemStack> items = player.getInventory().items;
            for (int slot = 0; slot < items.size(); slot++) {
                if (!items.get(slot).isEmpty()) System.out.println("  inventory " + slot + " " + stack(items.get(slot)));
            }
            if (!CurioSlots.spellbook(player).isEmpty()) System.out.println("  curio spellbook " + stack(CurioSlots.spellbook(player)));
        }
        if (entity instanceof ItemEntity item) System.out.println("  item " + stack(item.getItem()));
        if (entity instanceof ServerPlayer player) {
            for (ServerBossEvent bar : ServerBossEvent.shownTo(player)) {
                System.out.println("  boss bar \"" + bar.getName().getString() + "\" progress " + number(bar.getProgress()));
            }
        } else if (EpicFightCapabilities.getEntityPatch(entity, LivingEntityPatch.class) instanceof LivingEntityPatch<?> patch) {
            AnimationPlayer playing = patch.getAnimator().getPlayerFor(null);
            var idle = patch.getAnimator().getLivingAnimation(LivingMotions.IDLE, null);
            System.out.println("  epic fight patch idle " + (idle == null ? "none" : idle.registryName()) + ", playing "
                    + playing.getAnimation().registryName() + " at " + number(playing.getElapsedTime()) + " s"
                    + (patch.getEntityState().inaction() ? ", inaction" : ""));
        }
        if (entity instanceof LivingEntity living && MagicData.getPlayerMagicData(living).isCasting()) {
            MagicData magic = MagicData.getPlayerMagicData(living);
            System.out.println("  casting " + magic.getCastingSpell() + " level " + magic.getCastingSpellLevel()
                    + ", " + magic.getCastDurationRemaining() + " ticks left");
        }
        if (!entity.getTags().isEmpty()) System.out.println("  tags " + String.join(" ", entity.getTags()));
        if (!entity.getPersistentData().isEmpty()) System.out.println("  persistent data " + entity.getPersistentData());
        for (AttachmentType<?> type : entity.attachmentTypes()) {
            System.out.println("  attachment " + NeoForgeRegistries.ATTACHMENT_TYPES.getKey(type) + " = " + attachment(entity, type));
        }
    }

    private static void block(Game game, String[] args) {
        if (args.length != 3) throw new IllegalArgumentException("usage: block <x> <y> <z>");
        BlockPos pos = PlayerInputs.blockPos(args);
        Level level = game.player.level();
        BlockState state = level.getBlockState(pos);
        StringJoiner properties = new StringJoiner(",", "[", "]").setEmptyValue("");
        state.getValues().forEach((property, value) -> properties.add(property.getName() + "=" + valueName(property, value)));
        System.out.println("block " + pos.getX() + " " + pos.getY() + " " + pos.getZ() + ": "
                + BuiltInRegistries.BLOCK.getKey(state.getBlock()) + properties);
        System.out.println("  air " + state.isAir() + ", light emission " + state.getLightEmission()
                + ", destroy time " + number(state.getDestroySpeed(level, pos))
                + ", occludes " + state.canOcclude() + ", needs correct tool " + state.requiresCorrectToolForDrops()
                + ", top face sturdy " + state.isFaceSturdy(level, pos, net.minecraft.core.Direction.UP));
        FireBlock fire = (FireBlock) Blocks.FIRE;
        System.out.println("  description " + state.getBlock().getDescriptionId() + ", ignite odds " + fire.getIgniteOdds(state)
                + ", burn odds " + fire.getBurnOdds(state));
        Player client = net.minecraft.client.Minecraft.getInstance().player;
        System.out.println("  Dev's break speed " + number(game.player.getDigSpeed(state, pos))
                + (client == null ? "" : " (client " + number(client.getDigSpeed(state, pos)) + ")"));
    }

    // ---- vanilla commands ----

    private static void registerCommands(Game game) {
        var dispatcher = game.commands;
        // The game's /give always takes its targets first. This one also takes a bare item for the
        // sender. Its count has no upper limit, where the game refuses more than a hundred full
        // stacks of an item.
        dispatcher.register(Commands.literal("give").requires(source -> source.hasPermission(2))
                .then(Commands.argument("item", ITEM)
                        .executes(context -> give(context, context.getSource().getPlayerOrException(), 1))
                        .then(Commands.argument("count", IntegerArgumentType.integer(1))
                                .executes(context -> give(context, context.getSource().getPlayerOrException(),
                                        IntegerArgumentType.getInteger(context, "count")))))
                .then(Commands.argument("target", TARGET)
                        .then(Commands.argument("item", ITEM)
                                .executes(context -> give(context, player(game, context, "target"), 1))
                                .then(Commands.argument("count", IntegerArgumentType.integer(1))
                                        .executes(context -> give(context, player(game, context, "target"),
                                                IntegerArgumentType.getInteger(context, "count")))))));
        dispatcher.register(Commands.literal("summon").requires(source -> source.hasPermission(2))
                .then(Commands.argument("entity", ENTITY_TYPE)
                        .executes(context -> {
                            Entity at = context.getSource().getEntity();
                            return summon(context, at.getX(), at.getY(), at.getZ());
                        })
                        .then(Commands.argument("x", DOUBLE).then(Commands.argument("y", DOUBLE).then(Commands.argument("z", DOUBLE)
                                .executes(context -> summon(context, context.getArgument("x", Double.class),
                                        context.getArgument("y", Double.class), context.getArgument("z", Double.class))))))));
        dispatcher.register(Commands.literal("kill").requires(source -> source.hasPermission(2))
                .executes(context -> kill(context, context.getSource().getEntity()))
                .then(Commands.argument("target", TARGET).executes(context -> kill(context, entity(game, context, "target")))));
        // The game's /damage also takes at <location> and by <entity> from <cause>, and rejects a
        // negative amount. Here any number that FLOAT parses is applied.
        dispatcher.register(Commands.literal("damage").requires(source -> source.hasPermission(2))
                .then(Commands.argument("target", TARGET).then(Commands.argument("amount", FLOAT)
                        .executes(context -> damage(game, context, DamageTypes.GENERIC, null))
                        .then(Commands.literal("by").then(Commands.argument("by", TARGET)
                                .executes(context -> damage(game, context, DamageTypes.GENERIC, entity(game, context, "by")))))
                        .then(Commands.argument("type", DAMAGE_TYPE)
                                .executes(context -> damage(game, context, damageType(context), null))
                                .then(Commands.literal("by").then(Commands.argument("by", TARGET)
                                        .executes(context -> damage(game, context, damageType(context),
                                                entity(game, context, "by")))))))));
        dispatcher.register(Commands.literal("effect").requires(source -> source.hasPermission(2))
                .then(Commands.literal("give").then(Commands.argument("target", TARGET).then(Commands.argument("effect", EFFECT)
                        .executes(context -> effect(game, context, 30 * 20, 0))
                        .then(Commands.literal("infinite")
                                .executes(context -> effect(game, context, MobEffectInstance.INFINITE_DURATION, 0))
                                .then(Commands.argument("amplifier", IntegerArgumentType.integer(0, 255))
                                        .executes(context -> effect(game, context, MobEffectInstance.INFINITE_DURATION,
                                                IntegerArgumentType.getInteger(context, "amplifier")))))
                        .then(Commands.argument("seconds", IntegerArgumentType.integer(1, 1000000))
                                .executes(context -> effect(game, context, IntegerArgumentType.getInteger(context, "seconds") * 20, 0))
                                .then(Commands.argument("amplifier", IntegerArgumentType.integer(0, 255))
                                        .executes(context -> effect(game, context, IntegerArgumentType.getInteger(context, "seconds") * 20,
                                                IntegerArgumentType.getInteger(context, "amplifier")))))))));
        // Only the coordinate form of the game's /tp is here, and it moves the sender. Targets,
        // relative coordinates and rotations are not taken.
        dispatcher.register(Commands.literal("tp").requires(source -> source.hasPermission(2))
                .then(Commands.argument("x", DOUBLE).then(Commands.argument("y", DOUBLE).then(Commands.argument("z", DOUBLE)
                        .executes(context -> {
                            Entity entity = context.getSource().getEntity();
                            if (entity == null) throw new CommandSyntaxException("An entity is required to run this command here");
                            double x = context.getArgument("x", Double.class);
                            double y = context.getArgument("y", Double.class);
                            double z = context.getArgument("z", Double.class);
                            entity.teleportTo(x, y, z);
                            context.getSource().sendSuccess(() -> Component.literal("Teleported " + entity.getName().getString()
                                    + " to " + number(x) + ", " + number(y) + ", " + number(z)), true);
                            return 1;
                        })))));
        // The game's /setblock also takes destroy, keep or replace, block entity data and relative
        // coordinates. This one always replaces and takes plain integers only.
        dispatcher.register(Commands.literal("setblock").requires(source -> source.hasPermission(2))
                .then(Commands.argument("x", IntegerArgumentType.integer()).then(Commands.argument("y", IntegerArgumentType.integer())
                        .then(Commands.argument("z", IntegerArgumentType.integer()).then(Commands.argument("block", BLOCK_STATE)
                                .executes(context -> setBlock(context)))))));
        LiteralArgumentBuilder<CommandSourceStack> gamemode = Commands.literal("gamemode").requires(source -> source.hasPermission(2));
        for (GameType type : GameType.values()) {
            gamemode.then(Commands.literal(type.getName()).executes(context -> {
                ServerPlayer player = context.getSource().getPlayerOrException();
                if (!player.setGameMode(type)) return 0;
                // The game's /gamemode also takes a target, and its message names the mode by its
                // translated name. This one always acts on the sender and prints the mode's id.
                context.getSource().sendSuccess(() -> Component.literal("Set own game mode to " + type.getName()), true);
                return 1;
            }));
        }
        dispatcher.register(gamemode);
        dispatcher.register(Commands.literal("curios").requires(source -> source.hasPermission(2))
                .then(Commands.literal("replace").then(Commands.literal("spellbook").then(Commands.literal("0")
                        .then(Commands.argument("target", TARGET).then(Commands.literal("with").then(Commands.argument("item", ITEM)
                                .executes(context -> {
                                    ServerPlayer player = player(game, context, "target");
                                    ItemStack stack = new ItemStack(context.getArgument("item", Item.class));
                                    CurioSlots.equipSpellbook(player, stack);
                                    context.getSource().sendSuccess(() -> Component.literal("Replaced slot spellbook 0 of "
                                            + player.getGameProfile().getName() + " with " + stack), true);
                                    return 1;
                                }))))))));
        dispatcher.register(Commands.literal("team").requires(source -> source.hasPermission(2))
                .then(Commands.literal("add").then(Commands.argument("team", TEAM).executes(context -> {
                    String name = context.getArgument("team", String.class);
                    if (game.server.getScoreboard().getPlayerTeam(name) != null) throw new CommandSyntaxException("A team already exists by that name");
                    game.server.getScoreboard().addPlayerTeam(name);
                    context.getSource().sendSuccess(() -> Component.literal("Created team " + name), true);
                    return 1;
                })))
                .then(Commands.literal("join").then(Commands.argument("team", TEAM).then(Commands.argument("member", TARGET)
                        .executes(context -> {
                            String name = context.getArgument("team", String.class);
                            PlayerTeam team = game.server.getScoreboard().getPlayerTeam(name);
                            if (team == null) throw new CommandSyntaxException("Unknown team '" + name + "'");
                            Entity member = entity(game, context, "member");
                            game.server.getScoreboard().addPlayerToTeam(member.getScoreboardName(), team);
                            context.getSource().sendSuccess(() -> Component.literal("Added " + member.getName().getString() + " to team " + name), true);
                            return 1;
                        }))))
                .then(Commands.literal("leave").then(Commands.argument("member", TARGET).executes(context -> {
                    Entity member = entity(game, context, "member");
                    game.server.getScoreboard().removePlayerFromTeam(member.getScoreboardName());
                    context.getSource().sendSuccess(() -> Component.literal("Removed " + member.getName().getString() + " from any team"), true);
                    return 1;
                }))));
        // As in single player, the host's own player may op and deop even without the permission.
        dispatcher.register(Commands.literal("worldborder").requires(source -> source.hasPermission(2))
                .then(Commands.literal("center").then(Commands.argument("x", DOUBLE).then(Commands.argument("z", DOUBLE).executes(context -> {
                    double x = context.getArgument("x", Double.class);
                    double z = context.getArgument("z", Double.class);
                    game.player.level().getWorldBorder().setCenter(x, z);
                    context.getSource().sendSuccess(() -> Component.literal("Set the center of the world border to " + number(x) + ", " + number(z)), true);
                    return 0;
                }))))
                .then(Commands.literal("set").then(Commands.argument("distance", DOUBLE).executes(context -> {
                    double size = context.getArgument("distance", Double.class);
                    // The game checks the size first: at least 1 block, not above its maximum, and
                    // not the current size. It also takes an optional time. Here any number is
                    // applied at once.
                    game.player.level().getWorldBorder().setSize(size);
                    context.getSource().sendSuccess(() -> Component.literal("Set the world border to " + number(size) + " block(s) wide"), true);
                    return (int) size;
                }))));
        // The game's op and deop take game profiles, so they can name offline players. Here the
        // target must be an online player found by TARGET.
        dispatcher.register(Commands.literal("op").requires(source -> source.hasPermission(3) || source.getEntity() == game.player)
                .then(Commands.argument("target", TARGET).executes(context -> permission(game, context, 4))));
        dispatcher.register(Commands.literal("deop").requires(source -> source.hasPermission(3) || source.getEntity() == game.player)
                .then(Commands.argument("target", TARGET).executes(context -> permission(game, context, 0))));
    }

    private static int give(CommandContext<CommandSourceStack> context, ServerPlayer player, int count) {
        Item item = context.getArgument("item", Item.class);
        ItemStack stack = new ItemStack(item, count);
        ItemStack given = stack.copy();
        // Any overflow is only dropped here. The game's /give also lets the player pick the
        // dropped rest up at once, and plays the pickup sound when everything fit.
        if (!player.getInventory().add(stack)) player.drop(stack, false);
        context.getSource().sendSuccess(() -> Component.literal("Gave " + count + " " + BuiltInRegistries.ITEM.getKey(given.getItem())
                + " to " + player.getGameProfile().getName()), true);
        return count;
    }

    private static int summon(CommandContext<CommandSourceStack> context, double x, double y, double z) throws CommandSyntaxException {
        EntityType<?> type = context.getArgument("entity", EntityType.class);
        Entity at = context.getSource().getEntity();
        if (at == null) throw new CommandSyntaxException("An entity is required to run this command here");
        // Unlike the game's /summon, no spawn setup is run for mobs, no entity data argument is
        // taken, and coordinates have no relative forms.
        Entity entity = type.create(at.level());
        if (entity == null) throw new CommandSyntaxException("Unable to summon entity");
        entity.moveTo(x, y, z, entity.getYRot(), entity.getXRot());
        at.level().addFreshEntity(entity);
        context.getSource().sendSuccess(() -> Component.literal("Summoned new " + typeId(entity) + " with id " + entity.getId()), true);
        // The game's /summon returns 1 on success; this one returns the new entity's id.
        return entity.getId();
    }

    private static int kill(CommandContext<CommandSourceStack> context, Entity entity) throws CommandSyntaxException {
        if (entity == null) throw new CommandSyntaxException("No entity was found");
        if (entity instanceof LivingEntity living) {
            living.hurt(new DamageSource(DamageTypes.GENERIC_KILL), Float.MAX_VALUE);
        } else {
            entity.kill();
        }
        context.getSource().sendSuccess(() -> Component.literal("Killed " + entity.getName().getString()), true);
        return 1;
    }

    private static int damage(Game game, CommandContext<CommandSourceStack> context, ResourceKey<DamageType> type, Entity by)
            throws CommandSyntaxException {
        Entity target = entity(game, context, "target");
        float amount = context.getArgument("amount", Float.class);
        DamageSource source = by == null ? new DamageSource(type) : new DamageSource(type, by);
        if (!target.hurt(source, amount)) {
            throw new CommandSyntaxException("Target is either invulnerable or has damage immunity");
        }
        context.getSource().sendSuccess(() -> Component.literal("Applied " + number(amount) + " damage to "
                + target.getName().getString()), true);
        return 1;
    }

    @SuppressWarnings("unchecked")
    private static ResourceKey<DamageType> damageType(CommandContext<CommandSourceStack> context) {
        return context.getArgument("type", ResourceKey.class);
    }

    @SuppressWarnings("unchecked")
    private static int effect(Game game, CommandContext<CommandSourceStack> context, int duration, int amplifier)
            throws CommandSyntaxException {
        Entity target = entity(game, context, "target");
        Holder<MobEffect> effect = context.getArgument("effect", Holder.class);
        if (!(target instanceof LivingEntity living)
                || !living.addEffect(new MobEffectInstance(effect, duration, amplifier), context.getSource().getEntity())) {
            throw new CommandSyntaxException("Unable to apply this effect (target is either immune to effects, or has something stronger)");
        }
        context.getSource().sendSuccess(() -> Component.literal("Applied effect " + BuiltInRegistries.MOB_EFFECT.getKey(effect.value())
                + " to " + target.getName().getString()), true);
        return 1;
    }

    private static int setBlock(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        BlockPos pos = new BlockPos(IntegerArgumentType.getInteger(context, "x"), IntegerArgumentType.getInteger(context, "y"),
                IntegerArgumentType.getInteger(context, "z"));
        BlockState state = context.getArgument("block", BlockState.class);
        Entity at = context.getSource().getEntity();
        if (at == null) throw new CommandSyntaxException("An entity is required to run this command here");
        if (!at.level().setBlock(pos, state, Block.UPDATE_ALL)) throw new CommandSyntaxException("Could not set the block");
        context.getSource().sendSuccess(() -> Component.literal("Changed the block at " + pos.getX() + ", " + pos.getY() + ", " + pos.getZ()), true);
        return 1;
    }

    private static int permission(Game game, CommandContext<CommandSourceStack> context, int level) throws CommandSyntaxException {
        ServerPlayer player = player(game, context, "target");
        if (player.getPermissionLevel() == level) {
            throw new CommandSyntaxException(level > 0 ? "Nothing changed. The player already is an operator"
                    : "Nothing changed. The player is not an operator");
        }
        player.setPermissionLevel(level);
        String name = player.getGameProfile().getName();
        context.getSource().sendSuccess(() -> Component.literal(level > 0 ? "Made " + name + " a server operator"
                : "Made " + name + " no longer a server operator"), true);
        return 1;
    }

    // ---- targets: a player's name, @s, or an entity id ----

    private static Entity entity(Game game, CommandContext<CommandSourceStack> context, String argument) throws CommandSyntaxException {
        String target = context.getArgument(argument, String.class);
        Entity entity;
        if (target.equals("@s")) {
            entity = context.getSource().getEntity();
        } else if (Character.isDigit(target.charAt(0))) {
            entity = game.entity(parseId(target));
        } else {
            entity = context.getSource().findPlayerByName(target);
        }
        if (entity == null) throw new CommandSyntaxException("No entity was found: " + target);
        return entity;
    }

    private static ServerPlayer player(Game game, CommandContext<CommandSourceStack> context, String argument) throws CommandSyntaxException {
        if (entity(game, context, argument) instanceof ServerPlayer player) return player;
        throw new CommandSyntaxException("No player was found: " + context.getArgument(argument, String.class));
    }

    /** The entity with this id, for a typed input: an unknown id is an error. */
    static Entity entityById(Game game, String id) {
        Entity entity = game.entity(parseId(id));
        if (entity == null) throw new IllegalArgumentException("no entity with id " + id);
        return entity;
    }

    private static int parseId(String text) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException("not an entity id: " + text);
        }
    }

    // ---- argument types: one word each, checked when parsed ----

    private interface Parser<T> {
        T parse(String token);
    }

    private record Word<T>(String what, Parser<T> parser) implements ArgumentType<T> {
        @Override
        public T parse(StringReader reader) throws CommandSyntaxException {
            int start = reader.getCursor();
            while (reader.canRead() && reader.peek() != ' ') reader.skip();
            String token = reader.getString().substring(start, reader.getCursor());
            T value = null;
            try {
                value = parser.parse(token);
            } catch (RuntimeException e) {
                // reported below
            }
            if (value == null) {
                reader.setCursor(start);
                throw new CommandSyntaxException("Invalid " + what + ": " + token, reader.getString(), start);
            }
            return value;
        }
    }

    private static final Word<String> TARGET = new Word<>("target", token ->
            token.equals("@s") || token.matches("[0-9]+|[A-Za-z0-9_]{1,16}") ? token : null);
    private static final Word<String> TEAM = new Word<>("team name", token -> token.matches("[A-Za-z0-9_.+-]+") ? token : null);
    /**
     * Double.valueOf also accepts forms such as NaN, Infinity or 1e3, which the game's number and
     * coordinate arguments reject. The ~ and ^ relative forms are not accepted here.
     */
    private static final Word<Double> DOUBLE = new Word<>("number", Double::valueOf);
    private static final Word<Float> FLOAT = new Word<>("number", Float::valueOf);
    /**
     * The game's item argument also reads components in brackets. Here a bracket makes
     * ResourceLocation.parse throw, so the token is reported as an invalid item.
     */
    private static final Word<Item> ITEM = new Word<>("item", token ->
            BuiltInRegistries.ITEM.getOptional(ResourceLocation.parse(token)).orElse(null));
    private static final Word<EntityType<?>> ENTITY_TYPE = new Word<>("entity type", token ->
            BuiltInRegistries.ENTITY_TYPE.getOptional(ResourceLocation.parse(token)).orElse(null));
    /**
     * The game accepts any key in the damage type registry, including types added by data packs.
     * Here only keys held as public static fields of DamageTypes pass.
     */
    private static final Word<ResourceKey<DamageType>> DAMAGE_TYPE = new Word<>("damage type", token -> {
        ResourceKey<DamageType> key = ResourceKey.create(Registries.DAMAGE_TYPE, ResourceLocation.parse(token));
        return constants(DamageTypes.class, ResourceKey.class).contains(key) ? key : null;
    });
    private static final Word<Holder<MobEffect>> EFFECT = new Word<>("effect", token ->
            BuiltInRegistries.MOB_EFFECT.getOptional(ResourceLocation.parse(token)).map(BuiltInRegistries.MOB_EFFECT::wrapAsHolder).orElse(null));
    private static final Word<BlockState> BLOCK_STATE = new Word<>("block", WorldInputs::blockState);

    /** The public static fields of the given type held by a class (its keys). */
    private static <T> List<T> constants(Class<?> owner, Class<T> type) {
        List<T> values = new ArrayList<>();
        for (Field field : owner.getFields()) {
            if (!Modifier.isStatic(field.getModifiers()) || !type.isAssignableFrom(field.getType())) continue;
            try {
                values.add(type.cast(field.get(null)));
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        return values;
    }

    /** A block id with optional properties: minecraft:stone or fritzsrpg:some_block[facing=east,lit=true]. */
    static BlockState blockState(String token) {
        int open = token.indexOf('[');
        String id = open < 0 ? token : token.substring(0, open);
        Block block = BuiltInRegistries.BLOCK.getOptional(ResourceLocation.parse(id)).orElse(null);
        if (block == null) return null;
        BlockState state = block.defaultBlockState();
        if (open < 0) return state;
        if (!token.endsWith("]")) return null;
        String inside = token.substring(open + 1, token.length() - 1);
        if (inside.isEmpty()) return state;
        // Unlike the game's block state argument, a repeated property is not refused here: the
        // later value wins. A block entity data part in braces is not read either.
        for (String pair : inside.split(",")) {
            String[] parts = pair.split("=", 2);
            Property<?> property = block.getStateDefinition().getProperty(parts[0]);
            if (property == null || parts.length != 2) return null;
            state = withValue(state, property, parts[1]);
            if (state == null) return null;
        }
        return state;
    }

    private static <T extends Comparable<T>> BlockState withValue(BlockState state, Property<T> property, String text) {
        return property.getValue(text).map(value -> state.setValue(property, value)).orElse(null);
    }

    // ---- printing ----

    private static String typeId(Entity entity) {
        return String.valueOf(BuiltInRegistries.ENTITY_TYPE.getKey(entity.getType()));
    }

    private static String position(Entity entity) {
        return String.format(Locale.ROOT, "%.2f %.2f %.2f", entity.getX(), entity.getY(), entity.getZ());
    }

    private static String health(LivingEntity living) {
        return number(living.getHealth()) + "/" + number(living.getMaxHealth());
    }

    static String number(double value) {
        return value == Math.rint(value) && Math.abs(value) < 1.0E9 ? String.valueOf((long) value)
                : String.format(Locale.ROOT, "%.3f", value).replaceAll("\\.?0+$", "");
    }

    private static String stack(ItemStack stack) {
        return stack.getCount() + " " + BuiltInRegistries.ITEM.getKey(stack.getItem())
                + (stack.isDamaged() ? ", damage " + stack.getDamageValue() + "/" + stack.getMaxDamage() : "")
                + (stack.has(DataComponents.CUSTOM_DATA) ? ", custom data " + stack.get(DataComponents.CUSTOM_DATA) : "");
    }

    @SuppressWarnings("unchecked")
    private static <T extends Comparable<T>> String valueName(Property<T> property, Comparable<?> value) {
        return property.getName((T) value);
    }

    /** Every attribute the entity has: those of its type's supplier and any made since, once each. */
    private static List<AttributeInstance> attributes(LivingEntity living) {
        Map<Attribute, AttributeInstance> all = new LinkedHashMap<>();
        @SuppressWarnings("unchecked")
        EntityType<? extends LivingEntity> type = (EntityType<? extends LivingEntity>) living.getType();
        for (AttributeInstance prototype : DefaultAttributes.getSupplier(type).instances()) {
            AttributeInstance instance = living.getAttribute(prototype.getAttribute());
            if (instance != null) all.put(instance.getAttribute().value(), instance);
        }
        for (AttributeInstance instance : living.getAttributes().getInstances()) {
            all.putIfAbsent(instance.getAttribute().value(), instance);
        }
        return new ArrayList<>(all.values());
    }

    private static <T> String attachment(Entity entity, AttachmentType<T> type) {
        T value = entity.getExistingData(type).orElse(null);
        Codec<T> codec = type.serializer();
        if (value == null || codec == null) return String.valueOf(value);
        try {
            JsonElement json = codec.encode(value);
            return json.toString();
        } catch (RuntimeException e) {
            return value + " (codec failed: " + e.getMessage() + ")";
        }
    }
}
