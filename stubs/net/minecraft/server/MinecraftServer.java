// Stand-in for the game's server, written for this project: holds its levels and players and runs ticks,
// posting the tick events on the game bus. At start it loads its data through the reload listeners and
// builds its commands (the render part's); console lines run as commands of the console source.
package net.minecraft.server;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.permissions.PermissionSet;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;
import net.minecraft.world.server.ServerWorld;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.OnDatapackSyncEvent;
import net.neoforged.neoforge.event.tick.LevelTickEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

public class MinecraftServer {
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final PlayerList playerList = new net.minecraft.server.management.PlayerList(this); // the 1.16 list, which is also this one
    private int tickCount;
    // data, commands and the console
    private final ResourceManager resourceManager = new ResourceManager(MinecraftServer.class.getClassLoader(), "data");
    private final ReloadableResources resources = new ReloadableResources(resourceManager, new ReloadableServerResources());
    private final Commands commands;

    public record ReloadableResources(ResourceManager resourceManager, ReloadableServerResources managers) {
    }
    private final Services services = new Services();

    public MinecraftServer() {
        levels.put(Level.OVERWORLD, new ServerWorld(this, Level.OVERWORLD));
        // a level for each dimension the data declares (data/<namespace>/dimension/<path>.json)
        for (var entry : resourceManager.listResources("dimension", id -> id.getPath().endsWith(".json")).entrySet()) {
            net.minecraft.resources.Identifier file = entry.getKey();
            String path = file.getPath().substring("dimension/".length(), file.getPath().length() - ".json".length());
            ResourceKey<Level> key = ResourceKey.create(net.minecraft.core.registries.Registries.DIMENSION, net.minecraft.resources.Identifier.fromNamespaceAndPath(file.getNamespace(), path));
            ServerWorld level = new ServerWorld(this, key);
            level.setFlatLayers(flatLayers(entry.getValue()));
            levels.putIfAbsent(key, level);
        }
        resources.managers().reload(resourceManager);
        commands = new Commands();
    }

    /** The ground of a flat generator ("generator": {"type": "minecraft:flat", "settings": {"layers": [{"block", "height"}]}}), bottom first. */
    private static java.util.List<net.minecraft.world.level.block.state.BlockState> flatLayers(net.minecraft.server.packs.resources.Resource file) {
        java.util.List<net.minecraft.world.level.block.state.BlockState> layers = new java.util.ArrayList<>();
        try (java.io.Reader reader = file.openAsReader()) {
            com.google.gson.JsonObject generator = com.google.gson.JsonParser.parseReader(reader).getAsJsonObject().getAsJsonObject("generator");
            if (generator == null || !"minecraft:flat".equals(generator.get("type").getAsString())) return layers;
            net.minecraft.world.level.block.Blocks.AIR.getClass(); // loads the game's blocks into the block registry
            for (com.google.gson.JsonElement layer : generator.getAsJsonObject("settings").getAsJsonArray("layers")) {
                net.minecraft.world.level.block.Block block = net.minecraft.core.registries.BuiltInRegistries.BLOCK.getValue(net.minecraft.resources.Identifier.parse(layer.getAsJsonObject().get("block").getAsString()));
                for (int i = 0; i < layer.getAsJsonObject().get("height").getAsInt(); i++) layers.add(block.defaultBlockState());
            }
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
        return layers;
    }

    // data, commands and the console
    public ReloadableResources getServerResources() {
        return resources;
    }

    /** Loads the data again and sends it to every player, as /reload does. */
    public void reloadResources() {
        resources.managers().reload(resourceManager);
        NeoForge.EVENT_BUS.post(new OnDatapackSyncEvent(playerList, null));
    }

    public Commands getCommands() {
        return commands;
    }

    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(message -> System.out.println(message.getString()), net.minecraft.world.phys.Vec3.ZERO, overworld(), PermissionSet.ALL_PERMISSIONS, this, null);
    }

    public ServerLevel overworld() {
        return levels.get(Level.OVERWORLD);
    }

    public ServerLevel getLevel(ResourceKey<Level> key) {
        return levels.get(key);
    }

    public Iterable<ServerLevel> getAllLevels() {
        return levels.values();
    }

    public Services services() {
        return services;
    }

    public net.minecraft.server.management.PlayerList func_184103_al() {
        return (net.minecraft.server.management.PlayerList) playerList;
    }

    public PlayerList getPlayerList() {
        return playerList;
    }

    public int getTickCount() {
        return tickCount;
    }

    // tasks handed to the server thread run at the start of its next tick
    private final java.util.List<Runnable> tasks = new java.util.ArrayList<>();

    public void execute(Runnable task) {
        tasks.add(task);
    }

    public void tickServer() {
        java.util.List<Runnable> due = new java.util.ArrayList<>(tasks);
        tasks.clear();
        due.forEach(Runnable::run);
        net.minecraft.network.Connection.receive(this);
        net.minecraftforge.common.config.ConfigManager.checkFiles(); // the loader's watch over the config files
        NeoForge.EVENT_BUS.post(new ServerTickEvent.Pre(this));
        tickCount++;
        for (ServerLevel level : levels.values()) {
            NeoForge.EVENT_BUS.post(new LevelTickEvent.Pre(level));
            net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(new net.minecraftforge.event.TickEvent.WorldTickEvent(net.minecraftforge.event.TickEvent.Phase.START, level));
            level.tick();
            net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(new net.minecraftforge.event.TickEvent.WorldTickEvent(net.minecraftforge.event.TickEvent.Phase.END, level));
            NeoForge.EVENT_BUS.post(new LevelTickEvent.Post(level));
        }
        NeoForge.EVENT_BUS.post(new ServerTickEvent.Post(this));
    }
}
