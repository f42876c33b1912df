/*
 * Registers the server command /fritzrace for viewing, setting and resetting a player's race. Bare
 * /fritzrace and /fritzrace info report the caller's own race, while info on another player, set
 * and reset need permission level 2. Each handler reads or changes race data through RaceService,
 * replies to the command source and returns an int result for the command.
 */
package com.alrotro.fritzsrpg.race;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

@EventBusSubscriber(modid = "fritzsrpg", bus = EventBusSubscriber.Bus.GAME)
public final class RaceCommands {
    private RaceCommands() {
    }

    @SubscribeEvent
    public static void registerCommands(RegisterCommandsEvent event) {
        register(event.getDispatcher());
    }

    private static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // Tree: /fritzrace, /fritzrace info [target], /fritzrace set <target> <race>, /fritzrace
        // reset <target>. The self forms use getPlayerOrException, so a console or command block
        // source fails there instead of reaching showInfo.
        dispatcher.register(Commands.literal("fritzrace")
                .executes(context -> showInfo(context.getSource(), context.getSource().getPlayerOrException()))
                .then(Commands.literal("info")
                        .executes(context -> showInfo(context.getSource(), context.getSource().getPlayerOrException()))
                        .then(Commands.argument("target", EntityArgument.player())
                                .requires(source -> source.hasPermission(2))
                                .executes(context -> showInfo(context.getSource(),
                                        EntityArgument.getPlayer(context, "target")))))
                .then(Commands.literal("set")
                        .requires(source -> source.hasPermission(2))
                        .then(Commands.argument("target", EntityArgument.player())
                                .then(Commands.argument("race", StringArgumentType.word())
                                        .suggests((context, builder) -> SharedSuggestionProvider.suggest(
                                                PlayerRace.selectableValues().stream().map(PlayerRace::serializedName), builder))
                                        .executes(context -> setRace(context.getSource(),
                                                EntityArgument.getPlayer(context, "target"),
                                                StringArgumentType.getString(context, "race"))))))
                .then(Commands.literal("reset")
                        .requires(source -> source.hasPermission(2))
                        .then(Commands.argument("target", EntityArgument.player())
                                .executes(context -> reset(context.getSource(),
                                        EntityArgument.getPlayer(context, "target"))))));
    }

    /**
     * The command result is the race's network id, so a player without a race gives 0.
     */
    private static int showInfo(CommandSourceStack source, ServerPlayer target) {
        PlayerRace race = RaceService.get(target).race();
        // The false argument keeps this reply from being broadcast to other operators.
        source.sendSuccess(() -> Component.literal(target.getGameProfile().getName()
                + ": race=" + race.serializedName()), false);
        return race.networkId();
    }

    private static int setRace(CommandSourceStack source, ServerPlayer target, String value) {
        // Case is ignored, and filtering on selectable rejects "unselected" with the same failure
        // as an unknown name.
        PlayerRace race = PlayerRace.bySerializedName(value).filter(PlayerRace::selectable).orElse(null);
        if (race == null) {
            source.sendFailure(Component.literal("Unknown race: " + value));
            return 0;
        }
        RaceService.setRace(target, race, true);
        // The true argument broadcasts the change to other operators and the log, unlike the info
        // reply.
        source.sendSuccess(() -> Component.literal("Set " + target.getGameProfile().getName()
                + " to race " + race.serializedName() + "."), true);
        return race.networkId();
    }

    private static int reset(CommandSourceStack source, ServerPlayer target) {
        RaceService.reset(target);
        source.sendSuccess(() -> Component.literal("Reset the race selection for "
                + target.getGameProfile().getName() + "."), true);
        // Always returns 1, whatever race the player had before.
        return 1;
    }
}
