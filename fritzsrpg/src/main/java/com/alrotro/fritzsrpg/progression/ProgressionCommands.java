/*
 * Registers the /fritzlevel command tree on the game event bus and routes each subcommand to a
 * helper. Each helper reads or changes a player's progression, mostly through ProgressionService,
 * and then reports to the command source. The bare command and info show the caller's own data,
 * while naming another player or using any changing subcommand needs permission level 2. The reset
 * helper writes the attachment directly and reapplies effects itself.
 */
package com.alrotro.fritzsrpg.progression;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.alrotro.fritzsrpg.registry.ModAttachments;

import java.util.Arrays;
import java.util.stream.Collectors;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

@EventBusSubscriber(modid = "fritzsrpg", bus = EventBusSubscriber.Bus.GAME)
public final class ProgressionCommands {
    private ProgressionCommands() {
    }

    @SubscribeEvent
    public static void registerCommands(RegisterCommandsEvent event) {
        register(event.getDispatcher());
    }

    /**
     * Argument ranges bound the input before any helper runs: addxp accepts 1 to 1,000,000,
     * setlevel 1 to MAX_LEVEL, and addpoints 1 to 120.
     */
    private static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // Without a target, getPlayerOrException makes the command fail when the source is not a
        // player, such as the server console.
        dispatcher.register(Commands.literal("fritzlevel")
                .executes(context -> showInfo(context.getSource(), context.getSource().getPlayerOrException()))
                .then(Commands.literal("info")
                        .executes(context -> showInfo(context.getSource(), context.getSource().getPlayerOrException()))
                        .then(Commands.argument("target", EntityArgument.player())
                                .requires(source -> source.hasPermission(2))
                                .executes(context -> showInfo(context.getSource(), EntityArgument.getPlayer(context, "target")))))
                .then(Commands.literal("addxp").requires(source -> source.hasPermission(2))
                        .then(Commands.argument("target", EntityArgument.player())
                                .then(Commands.argument("amount", IntegerArgumentType.integer(1, 1_000_000))
                                        .executes(context -> addXp(context.getSource(),
                                                EntityArgument.getPlayer(context, "target"),
                                                IntegerArgumentType.getInteger(context, "amount"))))))
                .then(Commands.literal("setlevel").requires(source -> source.hasPermission(2))
                        .then(Commands.argument("target", EntityArgument.player())
                                .then(Commands.argument("level", IntegerArgumentType.integer(1, PlayerProgression.MAX_LEVEL))
                                        .executes(context -> setLevel(context.getSource(),
                                                EntityArgument.getPlayer(context, "target"),
                                                IntegerArgumentType.getInteger(context, "level"))))))
                .then(Commands.literal("addpoints").requires(source -> source.hasPermission(2))
                        .then(Commands.argument("target", EntityArgument.player())
                                .then(Commands.argument("amount", IntegerArgumentType.integer(1, 120))
                                        .executes(context -> addPoints(context.getSource(),
                                                EntityArgument.getPlayer(context, "target"),
                                                IntegerArgumentType.getInteger(context, "amount"))))))
                .then(Commands.literal("reset").requires(source -> source.hasPermission(2))
                        .then(Commands.argument("target", EntityArgument.player())
                                .executes(context -> reset(context.getSource(), EntityArgument.getPlayer(context, "target")))))
                .then(Commands.literal("respec").requires(source -> source.hasPermission(2))
                        .then(Commands.argument("target", EntityArgument.player())
                                .executes(context -> {
                                    var target = EntityArgument.getPlayer(context, "target");
                                    // Clears ranks through the service while level and experience
                                    // stay, unlike reset, which restores the whole initial record.
                                    ProgressionService.resetAttributes(target);
                                    // Passing true also broadcasts the message to other operators,
                                    // as the other changing subcommands do.
                                    context.getSource().sendSuccess(() -> Component.literal("Skill tree reset; level and XP preserved."), true);
                                    return 1;
                                }))));
    }

    private static int showInfo(CommandSourceStack source, ServerPlayer target) {
        PlayerProgression data = ProgressionService.get(target);
        // At MAX_LEVEL experience is always 0, so MAX is shown; otherwise the text reads, for
        // example, 50/135 at level 2.
        String xp = data.level() >= PlayerProgression.MAX_LEVEL ? "MAX"
                : data.experience() + "/" + PlayerProgression.xpToNextLevel(data.level());
        String ranks = Arrays.stream(ProgressionAttribute.values())
                .map(attribute -> attribute.serializedName() + "=" + data.rank(attribute))
                .collect(Collectors.joining(", "));
        // Passing false keeps these read-only lines private to the caller.
        source.sendSuccess(() -> Component.literal(target.getGameProfile().getName()
                + ": level=" + data.level() + ", xp=" + xp
                + ", free=" + data.freePoints() + ", bonus=" + data.bonusPoints()), false);
        source.sendSuccess(() -> Component.literal("Attributes: " + ranks), false);
        String skills = Arrays.stream(ProgressionSkill.values())
                .map(skill -> skill.serializedName() + "=" + data.rank(skill))
                .collect(Collectors.joining(", "));
        source.sendSuccess(() -> Component.literal("Skills: " + skills), false);
        // The player's level becomes the command's result value.
        return data.level();
    }

    private static int addXp(CommandSourceStack source, ServerPlayer target, int amount) {
        // The levels gained become the command result, and the record is read back after the
        // service call so the message shows the new level.
        int levels = ProgressionService.addExperience(target, amount);
        PlayerProgression data = ProgressionService.get(target);
        source.sendSuccess(() -> Component.literal("Added " + amount + " XP to " + target.getGameProfile().getName()
                + " (level " + data.level() + ", +" + levels + " levels)."), true);
        return levels;
    }

    private static int setLevel(CommandSourceStack source, ServerPlayer target, int level) {
        ProgressionService.setLevel(target, level);
        // The level is read back rather than echoed, so the message shows what was stored.
        source.sendSuccess(() -> Component.literal("Set " + target.getGameProfile().getName()
                + " to progression level " + ProgressionService.get(target).level() + "."), true);
        return level;
    }

    private static int addPoints(CommandSourceStack source, ServerPlayer target, int amount) {
        int before = ProgressionService.get(target).bonusPoints();
        ProgressionService.addBonusPoints(target, amount);
        // Measured as a before and after difference because PlayerProgression clamps bonus points
        // to 200. Starting from 190, adding 30 can store at most 200, so the command reports and
        // returns 20.
        int added = ProgressionService.get(target).bonusPoints() - before;
        source.sendSuccess(() -> Component.literal("Added " + added + " bonus progression points to "
                + target.getGameProfile().getName() + "."), true);
        return added;
    }

    private static int reset(CommandSourceStack source, ServerPlayer target) {
        // Writes a fresh initial record straight to the attachment, which also zeroes the respec
        // count, the claimed flag and the regeneration time, then reapplies effects for that same
        // state.
        target.setData(ModAttachments.PLAYER_PROGRESSION, PlayerProgression.initial());
        ProgressionEffects.apply(target, PlayerProgression.initial());
        source.sendSuccess(() -> Component.literal("Reset all progression for " + target.getGameProfile().getName() + "."), true);
        return 1;
    }
}
