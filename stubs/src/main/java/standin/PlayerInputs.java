// The stand-in game's typed inputs for the player (slot, swap, sneak, look, use, useon, attack, break) and
// for sessions (relog, respawn, dimension), and Dev's save file, which stands in for Minecraft's player data.
package standin;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.authlib.GameProfile;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.common.util.TriState;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.level.BlockEvent;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

final class PlayerInputs {
    private PlayerInputs() {}

    static void register(Game game) {
        game.inputs.put("slot", args -> slot(game, args));
        game.inputs.put("swap", args -> swap(game));
        game.inputs.put("sneak", args -> sneak(game, args));
        game.inputs.put("look", args -> look(game, args));
        game.inputs.put("use", args -> use(game, args));
        game.inputs.put("useon", args -> useOn(game, args));
        game.inputs.put("attack", args -> attack(game, args));
        game.inputs.put("break", args -> breakBlock(game, args));
        game.inputs.put("pick", args -> pick(game, args));
        game.inputs.put("relog", args -> relog(game, args));
        game.inputs.put("respawn", args -> respawn(game));
        game.inputs.put("dimension", args -> dimension(game, args));
    }

    // ---- the player ----

    private static void slot(Game game, String[] args) {
        int slot = Integer.parseInt(arg(args, 0, "slot <0-8>"));
        if (slot < 0 || slot > 8) throw new IllegalArgumentException("slot must be 0-8");
        game.player.getInventory().selected = slot;
        System.out.println("slot " + slot + ": " + game.player.getMainHandItem());
    }

    private static void swap(Game game) {
        ServerPlayer player = game.player;
        ItemStack main = player.getMainHandItem();
        // No event is posted before the hands trade stacks, unlike NeoForge's swap-hands key,
        // which first posts a cancellable LivingSwapItemsEvent.Hands. A listener that cancels or
        // changes the swap has no effect here.
        player.setItemSlot(EquipmentSlot.MAINHAND, player.getOffhandItem());
        player.setItemSlot(EquipmentSlot.OFFHAND, main);
        System.out.println("main hand: " + player.getMainHandItem() + ", off hand: " + player.getOffhandItem());
    }

    private static void sneak(Game game, String[] args) {
        String mode = arg(args, 0, "sneak on|off");
        if (!mode.equals("on") && !mode.equals("off")) throw new IllegalArgumentException("usage: sneak on|off");
        game.player.setShiftKeyDown(mode.equals("on"));
        System.out.println("sneaking: " + game.player.isShiftKeyDown());
    }

    private static void look(Game game, String[] args) {
        Vec3 target;
        if (args.length == 3) {
            target = new Vec3(Double.parseDouble(args[0]), Double.parseDouble(args[1]), Double.parseDouble(args[2]));
        } else if (args.length == 1) {
            target = WorldInputs.entityById(game, args[0]).getEyePosition();
        } else {
            throw new IllegalArgumentException("usage: look <x> <y> <z> | look <entity>");
        }
        ServerPlayer player = game.player;
        Vec3 eye = player.getEyePosition();
        double dx = target.x - eye.x;
        double dy = target.y - eye.y;
        double dz = target.z - eye.z;
        float yaw = (float) (Math.toDegrees(Math.atan2(dz, dx)) - 90.0);
        float pitch = (float) -Math.toDegrees(Math.atan2(dy, Math.sqrt(dx * dx + dz * dz)));
        player.setYRot(yaw);
        player.setXRot(pitch);
        player.setYHeadRot(yaw);
        player.yBodyRot = yaw;
        System.out.printf("looking at %.2f %.2f %.2f: yaw %.1f, pitch %.1f%n", target.x, target.y, target.z,
                player.getYRot(), player.getXRot());
    }

    /** Right-click with the held item (main hand, then off hand), then hold it the given ticks and let go. */
    private static void use(Game game, String[] args) {
        int ticks = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        ServerPlayer player = game.player;
        InteractionResult result = InteractionResult.PASS;
        for (InteractionHand hand : InteractionHand.values()) {
            ItemStack stack = player.getItemInHand(hand);
            if (stack.isEmpty()) continue;
            if (player.getCooldowns().isOnCooldown(stack.getItem())) {
                System.out.println("use: " + stack + " is on cooldown");
                return;
            }
            InteractionResultHolder<ItemStack> holder = stack.getItem().use(player.level(), player, hand);
            if (holder.getObject() != stack) player.setItemInHand(hand, holder.getObject());
            result = holder.getResult();
            if (result.consumesAction() || result == InteractionResult.FAIL) break;
        }
        System.out.println("use: " + result + (player.isUsingItem() ? ", using " + player.getUseItem() : ""));
        if (!player.isUsingItem()) return;
        for (int i = 0; i < ticks; i++) game.tickOnce();
        if (player.isUsingItem()) {
            int left = player.getUseItemRemainingTicks();
            player.releaseUsingItem();
            System.out.println("released after " + ticks + " ticks, " + left + " left");
        } else {
            System.out.println("stopped using before " + ticks + " ticks");
        }
    }

    /** Right-click on a block: the block first (unless sneaking with something in hand), then the held item. */
    private static void useOn(Game game, String[] args) {
        if (args.length != 3 && args.length != 4) throw new IllegalArgumentException("usage: useon <x> <y> <z> [face]");
        BlockPos pos = blockPos(args);
        Direction face = args.length == 4 ? Direction.byName(args[3]) : Direction.UP;
        if (face == null) throw new IllegalArgumentException("unknown face: " + args[3]);
        ServerPlayer player = game.player;
        Level level = player.level();
        Vec3 click = Vec3.atCenterOf(pos).add(face.getStepX() * 0.5, face.getStepY() * 0.5, face.getStepZ() * 0.5);
        BlockHitResult hit = new BlockHitResult(click, face, pos, false);
        boolean skipBlock = player.isShiftKeyDown() && (!player.getMainHandItem().isEmpty() || !player.getOffhandItem().isEmpty());
        for (InteractionHand hand : InteractionHand.values()) {
            PlayerInteractEvent.RightClickBlock event = NeoForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(player, hand, pos, hit));
            if (event.isCanceled()) {
                System.out.println("useon: cancelled");
                return;
            }
            if (hand == InteractionHand.MAIN_HAND && !skipBlock && event.getUseBlock() != TriState.FALSE) {
                // Only useWithoutItem is called here. Minecraft first calls the block state's
                // useItemOn with the held stack and falls back to useWithoutItem only when that
                // passes to the default interaction. Blocks that react to what is held, such as a
                // cauldron filled from a bucket, don't react here.
                InteractionResult result = level.getBlockState(pos).useWithoutItem(level, player, hit);
                if (result.consumesAction() || result == InteractionResult.FAIL) {
                    System.out.println("useon: block " + result);
                    return;
                }
            }
            ItemStack stack = player.getItemInHand(hand);
            if (!stack.isEmpty() && event.getUseItem() != TriState.FALSE && !player.getCooldowns().isOnCooldown(stack.getItem())) {
                String held = stack.toString();
                InteractionResult result = stack.getItem().useOn(new UseOnContext(player, hand, hit));
                if (result.consumesAction() || result == InteractionResult.FAIL) {
                    System.out.println("useon: " + held + " " + result);
                    return;
                }
            }
        }
        System.out.println("useon: PASS");
    }

    private static void attack(Game game, String[] args) {
        Entity target = WorldInputs.entityById(game, arg(args, 0, "attack <entity>"));
        game.player.attack(target);
        System.out.println("attack " + target.getName().getString() + " (" + target.getId() + ")" + describeHealth(target)
                + (target.isAlive() ? "" : ", dead"));
    }

    /** An instant break (blocks with negative destroy time stay for survival players): BreakEvent (cancellable), the block's onDestroyedByPlayer, and drops for survival players. */
    private static void breakBlock(Game game, String[] args) throws IOException {
        if (args.length != 3) throw new IllegalArgumentException("usage: break <x> <y> <z>");
        BlockPos pos = blockPos(args);
        ServerPlayer player = game.player;
        Level level = player.level();
        BlockState state = level.getBlockState(pos);
        if (state.isAir()) throw new IllegalArgumentException("no block at " + pos.getX() + " " + pos.getY() + " " + pos.getZ());
        if (!player.isCreative() && state.getDestroySpeed(level, pos) < 0) {
            System.out.println("break: " + state.getBlock() + " can't be broken");
            return;
        }
        if (NeoForge.EVENT_BUS.post(new BlockEvent.BreakEvent(level, pos, state, player)).isCanceled()) {
            System.out.println("break: cancelled");
            return;
        }
        boolean harvest = !player.isCreative() && (!state.requiresCorrectToolForDrops() || player.hasCorrectToolForDrops(state));
        if (!state.getBlock().onDestroyedByPlayer(state, level, pos, player, harvest, level.getFluidState(pos))) {
            System.out.println("break: " + state.getBlock() + " stays");
            return;
        }
        // The block's loot table: vanilla's are built in and drop the block itself; a mod's ship as
        // data/<namespace>/loot_table/blocks/<path>.json, read by loot, and a block without one drops nothing.
        ResourceLocation id = BuiltInRegistries.BLOCK.getKey(state.getBlock());
        Item item = state.getBlock().asItem();
        // Vanilla blocks here drop one of their own item when harvested, unlike Minecraft, where
        // their loot tables decide: stone drops cobblestone, and glass drops nothing without silk
        // touch.
        List<ItemStack> drops = !harvest ? List.of() : !id.getNamespace().equals("minecraft") ? loot(id, state, level.getRandom())
                : item == null ? List.of() : List.of(new ItemStack(item));
        // The held tool takes no durability damage and no experience is dropped here. In
        // Minecraft, breaking a block calls the tool's mineBlock, which wears it down, and ores
        // drop experience.
        StringBuilder dropped = new StringBuilder();
        for (ItemStack stack : drops) {
            Block.popResource(level, pos, stack);
            dropped.append(dropped.isEmpty() ? ", dropped " : ", ").append(stack);
        }
        System.out.println("break: " + state.getBlock() + " broken" + dropped);
    }

    /**
     * A mod block's drops by its loot table, read as far as the mod's tables go: each pool's rolls of its
     * minecraft:item entries, set_count, and the block_state_property and random_chance (by the level's
     * randomness) conditions of a pool, entry or function.
     */
    private static List<ItemStack> loot(ResourceLocation id, BlockState state, RandomSource random) throws IOException {
        List<ItemStack> drops = new ArrayList<>();
        try (InputStream table = PlayerInputs.class.getClassLoader().getResourceAsStream("data/" + id.getNamespace() + "/loot_table/blocks/" + id.getPath() + ".json")) {
            if (table == null) return drops;
            for (JsonElement pool : JsonParser.parseReader(new InputStreamReader(table, StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonArray("pools")) {
                if (!holds(pool, state, random)) continue;
                // rolls is read as a plain integer. Minecraft also accepts a number provider
                // object, such as a uniform range, which getAsInt cannot read.
                for (int roll = 0; roll < pool.getAsJsonObject().get("rolls").getAsInt(); roll++) {
                    for (JsonElement entry : list(pool, "entries")) {
                        if (!holds(entry, state, random)) continue;
                        ItemStack stack = new ItemStack(BuiltInRegistries.ITEM.get(ResourceLocation.parse(entry.getAsJsonObject().get("name").getAsString())));
                        for (JsonElement function : list(entry, "functions")) {
                            // Functions other than set_count are skipped silently here. Minecraft
                            // applies every function in the table, such as explosion_decay or
                            // apply_bonus.
                            if (function.getAsJsonObject().get("function").getAsString().equals("minecraft:set_count") && holds(function, state, random)) {
                                stack.setCount(function.getAsJsonObject().get("count").getAsInt());
                            }
                        }
                        drops.add(stack);
                    }
                }
            }
        }
        return drops;
    }

    /** Whether all of a loot pool's, entry's or function's conditions hold for the broken block. */
    private static boolean holds(JsonElement owner, BlockState state, RandomSource random) {
        for (JsonElement element : list(owner, "conditions")) {
            JsonObject condition = element.getAsJsonObject();
            boolean holds = switch (condition.get("condition").getAsString()) {
                case "minecraft:block_state_property" -> BuiltInRegistries.BLOCK.getKey(state.getBlock()).toString().equals(condition.get("block").getAsString())
                        && condition.getAsJsonObject("properties").entrySet().stream().allMatch(expected -> {
                            Property<?> property = state.getBlock().getStateDefinition().getProperty(expected.getKey());
                            return property != null && property.getValue(expected.getValue().getAsString()).equals(Optional.of(state.getValues().get(property)));
                        });
                case "minecraft:random_chance" -> random.nextFloat() < condition.get("chance").getAsFloat();
                // Any other condition throws here. Minecraft supports more, such as match_tool and
                // survives_explosion, which many block tables use.
                default -> throw new IllegalArgumentException("unknown loot condition: " + condition.get("condition").getAsString());
            };
            if (!holds) return false;
        }
        return true;
    }

    private static JsonArray list(JsonElement owner, String key) {
        return owner.getAsJsonObject().has(key) ? owner.getAsJsonObject().getAsJsonArray(key) : new JsonArray();
    }

    /** Pick-block (middle click): selects the hotbar slot holding the block's pick stack, or in creative puts it in the selected slot. */
    private static void pick(Game game, String[] args) {
        if (args.length != 3) throw new IllegalArgumentException("usage: pick <x> <y> <z>");
        BlockPos pos = blockPos(args);
        ServerPlayer player = game.player;
        BlockState state = player.level().getBlockState(pos);
        if (state.isAir()) throw new IllegalArgumentException("no block at " + pos.getX() + " " + pos.getY() + " " + pos.getZ());
        ItemStack picked = state.getBlock().getCloneItemStack(state, new BlockHitResult(Vec3.atCenterOf(pos), Direction.UP, pos, false), player.level(), pos, player);
        for (int slot = 0; slot < 9; slot++) {
            if (ItemStack.isSameItem(player.getInventory().getItem(slot), picked)) player.getInventory().selected = slot;
        }
        if (!ItemStack.isSameItem(player.getMainHandItem(), picked) && player.isCreative()) player.setItemSlot(EquipmentSlot.MAINHAND, picked);
        System.out.println("pick: " + picked + (ItemStack.isSameItem(player.getMainHandItem(), picked) ? ", in hand" : ""));
    }

    // ---- sessions ----

    /** "relog unsaved" logs out without saving (as a crash would), so the login reads the save file as it is. */
    private static void relog(Game game, String[] args) throws IOException {
        boolean unsaved = args.length == 1 && args[0].equals("unsaved");
        if (args.length > 1 || args.length == 1 && !unsaved) throw new IllegalArgumentException("usage: relog [unsaved]");
        ServerPlayer old = game.player;
        Path file = saveFile(game);
        logOut(game, !unsaved);
        logIn(game, old.getPermissionLevel());
        System.out.println("relog: " + (unsaved ? "logged in again from " + file : "saved to " + file + " and logged in again"));
    }

    private static void respawn(Game game) {
        ServerPlayer old = game.player;
        if (old.isAlive()) {
            old.hurt(new DamageSource(DamageTypes.GENERIC_KILL), Float.MAX_VALUE);
            if (old.isAlive()) {
                System.out.println("respawn: Dev did not die");
                return;
            }
        }
        old.serverLevel().removePlayerImmediately(old, Entity.RemovalReason.DISCARDED);
        // Dev always comes back in the overworld at the position a new ServerPlayer starts with.
        // Minecraft respawns the player at a set bed or respawn anchor when there is one.
        ServerLevel level = game.server.overworld();
        ServerPlayer player = new ServerPlayer(game.server, level, old.getGameProfile());
        player.setPermissionLevel(old.getPermissionLevel());
        player.copyAttachmentsFrom(old, true);
        NeoForge.EVENT_BUS.post(new PlayerEvent.Clone(player, old, true));
        level.addFreshEntity(player);
        game.player = player;
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(player, false));
        ClientInputs.join(game);
        System.out.println("respawn: Dev respawned in " + level.dimension().location() + describeHealth(player));
    }

    private static void dimension(Game game, String[] args) {
        ResourceKey<Level> key = ResourceKey.create(Registries.DIMENSION, ResourceLocation.parse(arg(args, 0, "dimension <id>")));
        ServerLevel to = game.server.getLevel(key);
        if (to == null) throw new IllegalArgumentException("unknown dimension: " + args[0]);
        ServerPlayer player = game.player;
        ServerLevel from = player.serverLevel();
        if (from == to) throw new IllegalArgumentException("Dev is already in " + args[0]);
        // Dev keeps the same coordinates, and no travel event is posted first. In Minecraft, a
        // dimension change places the player by the destination's portal or spawn rules, and
        // NeoForge first posts EntityTravelToDimensionEvent, which can cancel the move.
        from.removePlayerImmediately(player, Entity.RemovalReason.CHANGED_DIMENSION);
        player.unsetRemoved();
        player.setLevel(to);
        to.addFreshEntity(player);
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerChangedDimensionEvent(player, from.dimension(), to.dimension()));
        ClientInputs.join(game);
        System.out.println("dimension: Dev moved from " + from.dimension().location() + " to " + to.dimension().location());
    }

    // ---- Dev's save file ----

    static Path saveFile(Game game) {
        return game.runFolder.resolve("players").resolve("Dev.json");
    }

    /** Logs Dev out, saved to the run folder's players/Dev.json first unless he leaves unsaved (as in a crash). */
    static void logOut(Game game, boolean save) throws IOException {
        ServerPlayer player = game.player;
        if (save) {
            Path file = saveFile(game);
            Files.createDirectories(file.getParent());
            Files.writeString(file, new GsonBuilder().setPrettyPrinting().create().toJson(save(player)), StandardCharsets.UTF_8);
        }
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
        player.serverLevel().removePlayerImmediately(player, Entity.RemovalReason.UNLOADED_WITH_PLAYER);
    }

    /** Logs Dev in: read from the run folder's save (players/Dev.json) when there is one, with that permission level. */
    static void logIn(Game game, int permissionLevel) throws IOException {
        game.player = loadPlayer(game);
        game.player.setPermissionLevel(permissionLevel);
        // The client has joined by the time the server's login handlers run, so what they send reaches it.
        ClientInputs.join(game);
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(game.player));
    }

    /** A new Dev, read from the save file when there is one, added to its level. */
    private static ServerPlayer loadPlayer(Game game) throws IOException {
        GameProfile profile = new GameProfile(UUID.nameUUIDFromBytes("Dev".getBytes(StandardCharsets.UTF_8)), "Dev");
        Path file = saveFile(game);
        JsonObject json = Files.exists(file) ? JsonParser.parseString(Files.readString(file, StandardCharsets.UTF_8)).getAsJsonObject() : null;
        ServerLevel level = game.server.overworld();
        if (json != null && json.has("dimension")) {
            ServerLevel saved = game.server.getLevel(ResourceKey.create(Registries.DIMENSION, ResourceLocation.parse(json.get("dimension").getAsString())));
            if (saved != null) level = saved;
        }
        ServerPlayer player = new ServerPlayer(game.server, level, profile);
        if (json != null) load(player, json);
        level.addFreshEntity(player);
        return player;
    }

    /**
     * Only the fields written below survive a relog. Minecraft's player data also holds
     * experience, hunger, the ender chest and the game mode, which a relog here does not keep.
     */
    private static JsonObject save(ServerPlayer player) {
        JsonObject json = new JsonObject();
        json.addProperty("name", player.getGameProfile().getName());
        json.addProperty("dimension", player.level().dimension().location().toString());
        json.add("pos", array(player.getX(), player.getY(), player.getZ()));
        json.add("rotation", array(player.getYRot(), player.getXRot()));
        json.addProperty("health", player.getHealth());
        json.addProperty("selectedSlot", player.getInventory().selected);
        JsonArray inventory = new JsonArray();
        for (int slot = 0; slot < player.getInventory().getContainerSize(); slot++) {
            ItemStack stack = player.getInventory().getItem(slot);
            if (stack.isEmpty()) continue;
            JsonObject entry = ItemStack.OPTIONAL_CODEC.encode(stack).getAsJsonObject();
            entry.addProperty("slot", slot);
            inventory.add(entry);
        }
        json.add("inventory", inventory);
        JsonArray attributes = new JsonArray();
        for (AttributeInstance instance : player.getAttributes().getInstances()) {
            JsonObject entry = new JsonObject();
            // Attributes are keyed by their description id here, and attribute() matches on it
            // when loading. Minecraft's player data keys them by registry name.
            entry.addProperty("id", instance.getAttribute().value().getDescriptionId());
            entry.addProperty("base", instance.getBaseValue());
            JsonArray modifiers = new JsonArray();
            for (AttributeModifier modifier : instance.getPermanentModifiers()) {
                JsonObject saved = new JsonObject();
                saved.addProperty("id", modifier.id().toString());
                saved.addProperty("amount", modifier.amount());
                saved.addProperty("operation", modifier.operation().name().toLowerCase());
                modifiers.add(saved);
            }
            entry.add("modifiers", modifiers);
            attributes.add(entry);
        }
        json.add("attributes", attributes);
        JsonArray effects = new JsonArray();
        for (MobEffectInstance effect : player.getActiveEffects()) {
            JsonObject entry = new JsonObject();
            entry.addProperty("id", BuiltInRegistries.MOB_EFFECT.getKey(effect.getEffect().value()).toString());
            // Only the id, duration and amplifier are kept. Minecraft also saves an effect's
            // ambient, particle and icon flags, so a relog here restores them as
            // MobEffectInstance's defaults.
            entry.addProperty("duration", effect.getDuration());
            entry.addProperty("amplifier", effect.getAmplifier());
            effects.add(entry);
        }
        json.add("effects", effects);
        JsonArray tags = new JsonArray();
        player.getTags().forEach(tags::add);
        json.add("tags", tags);
        json.add("persistentData", CompoundTag.CODEC.encode(player.getPersistentData()));
        JsonObject attachments = new JsonObject();
        for (AttachmentType<?> type : player.attachmentTypes()) {
            ResourceLocation id = NeoForgeRegistries.ATTACHMENT_TYPES.getKey(type);
            if (type.serializer() != null && id != null) attachments.add(id.toString(), encode(type, player));
        }
        json.add("attachments", attachments);
        return json;
    }

    private static <T> JsonElement encode(AttachmentType<T> type, ServerPlayer player) {
        return type.serializer().encode(player.getData(type));
    }

    private static void load(ServerPlayer player, JsonObject json) {
        if (json.has("pos")) {
            JsonArray pos = json.getAsJsonArray("pos");
            JsonArray rotation = json.has("rotation") ? json.getAsJsonArray("rotation") : array(0.0, 0.0);
            player.moveTo(pos.get(0).getAsDouble(), pos.get(1).getAsDouble(), pos.get(2).getAsDouble(),
                    rotation.get(0).getAsFloat(), rotation.get(1).getAsFloat());
            player.setYHeadRot(player.getYRot());
        }
        if (json.has("selectedSlot")) player.getInventory().selected = json.get("selectedSlot").getAsInt();
        if (json.has("inventory")) {
            for (JsonElement element : json.getAsJsonArray("inventory")) {
                JsonObject entry = element.getAsJsonObject();
                player.getInventory().setItem(entry.get("slot").getAsInt(), ItemStack.OPTIONAL_CODEC.decode(entry));
            }
        }
        if (json.has("attributes")) {
            for (JsonElement element : json.getAsJsonArray("attributes")) {
                JsonObject entry = element.getAsJsonObject();
                AttributeInstance instance = attribute(player, entry.get("id").getAsString());
                if (instance == null) continue;
                if (entry.has("base")) instance.setBaseValue(entry.get("base").getAsDouble());
                if (!entry.has("modifiers")) continue;
                for (JsonElement saved : entry.getAsJsonArray("modifiers")) {
                    JsonObject modifier = saved.getAsJsonObject();
                    ResourceLocation id = ResourceLocation.parse(modifier.get("id").getAsString());
                    instance.removeModifier(id);
                    instance.addPermanentModifier(new AttributeModifier(id, modifier.get("amount").getAsDouble(),
                            AttributeModifier.Operation.valueOf(modifier.get("operation").getAsString().toUpperCase())));
                }
            }
        }
        if (json.has("effects")) {
            for (JsonElement element : json.getAsJsonArray("effects")) {
                JsonObject entry = element.getAsJsonObject();
                BuiltInRegistries.MOB_EFFECT.getHolder(ResourceLocation.parse(entry.get("id").getAsString())).ifPresent(effect ->
                        player.addEffect(new MobEffectInstance(effect, entry.get("duration").getAsInt(), entry.get("amplifier").getAsInt())));
            }
        }
        if (json.has("tags")) json.getAsJsonArray("tags").forEach(tag -> player.addTag(tag.getAsString()));
        if (json.has("persistentData")) player.getPersistentData().merge(CompoundTag.CODEC.decode(json.get("persistentData")));
        if (json.has("attachments")) {
            for (Map.Entry<String, JsonElement> entry : json.getAsJsonObject("attachments").entrySet()) {
                AttachmentType<?> type = NeoForgeRegistries.ATTACHMENT_TYPES.get(ResourceLocation.parse(entry.getKey()));
                if (type == null || type.serializer() == null) {
                    System.out.println("warning: unknown attachment in save: " + entry.getKey());
                    continue;
                }
                decode(type, player, entry.getValue());
            }
        }
        player.setHealth(json.has("health") ? json.get("health").getAsFloat() : player.getMaxHealth());
    }

    private static <T> void decode(AttachmentType<T> type, ServerPlayer player, JsonElement json) {
        player.setData(type, type.serializer().decode(json));
    }

    /** The player's instance of the attribute with this description id, among those players carry. */
    private static AttributeInstance attribute(ServerPlayer player, String id) {
        for (AttributeInstance prototype : DefaultAttributes.getSupplier(EntityType.PLAYER).instances()) {
            if (prototype.getAttribute().value().getDescriptionId().equals(id)) return player.getAttribute(prototype.getAttribute());
        }
        return null;
    }

    // ---- helpers ----

    private static String arg(String[] args, int index, String usage) {
        if (args.length <= index) throw new IllegalArgumentException("usage: " + usage);
        return args[index];
    }

    static BlockPos blockPos(String[] args) {
        return new BlockPos(Integer.parseInt(args[0]), Integer.parseInt(args[1]), Integer.parseInt(args[2]));
    }

    private static JsonArray array(double... values) {
        JsonArray array = new JsonArray();
        for (double value : values) array.add(value);
        return array;
    }

    private static String describeHealth(Entity entity) {
        return entity instanceof net.minecraft.world.entity.LivingEntity living
                ? String.format(", health %.1f/%.1f", living.getHealth(), living.getMaxHealth()) : "";
    }
}
