// The example host: it does the part of the game and its loader that starts the mod, and no more.
// It creates the mod bus, constructs the mod, posts the registration and setup events, starts a server
// with an overworld, joins a player (an operator, as in a world with cheats on) on an integrated client,
// runs ticks on both sides, and runs the lines typed on standard input as that player's commands.
package example;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.player.ClientPlayerEntity;
import net.minecraft.client.world.ClientWorld;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

import pelbelia.mahoutsukai.MahouTsukaiMod;

public final class ExampleHost {
    private static ExampleHost running;

    public final IEventBus modBus = BusBuilder.builder().build();
    public final MahouTsukaiMod mod;
    public final MinecraftServer server;
    public final Minecraft client;
    public final ServerPlayer player;

    private ExampleHost() {
        Main.launch(); // a no-op once the launcher has run it, as it must before this class is linked
        net.minecraft.server.Bootstrap.bootStrap(); // the game's blocks and items are registered before the mod is made
        // the loader acts for the mod while it is made and registers: a name given without a namespace is the mod's
        net.minecraftforge.registries.GameData.activeNamespace = MahouTsukaiMod.class.getAnnotation(net.neoforged.fml.common.Mod.class).value();
        mod = new MahouTsukaiMod(modBus);
        for (Registry<?> registry : BuiltInRegistries.all().toArray(new Registry<?>[0])) modBus.post(new RegisterEvent(registry));
        net.minecraftforge.registries.GameData.activeNamespace = "minecraft";
        modBus.post(new FMLCommonSetupEvent());
        modBus.post(new FMLClientSetupEvent());
        modBus.post(new RegisterPayloadHandlersEvent());

        server = new MinecraftServer();
        client = new Minecraft();
        client.registerClientExtensions(modBus);
        client.loadResources(modBus); // the client's pipelines, gui renderers and resource reload
        player = new ServerPlayerEntity(server.overworld());
        player.setPos(0.5, 64, 0.5);
        server.getPlayerList().placeNewPlayer(player, server.overworld());
        server.getPlayerList().op(player.getUUID());
        client.level = new ClientWorld(Level.OVERWORLD);
        client.player = new ClientPlayerEntity(client.level);
        client.player.setId(player.getId());
        client.player.setUUID(player.getUUID());
        client.player.setPos(player.getX(), player.getY(), player.getZ());
        client.level.addFreshEntity(client.player);
    }

    /** Starts the mod in the host once per process; later calls return the same host. */
    public static synchronized ExampleHost start() {
        if (running == null) running = new ExampleHost();
        return running;
    }

    /** One game tick on both sides: the server's, then the client's. */
    public void tick() {
        server.tickServer();
        client.tick();
    }

    public void runTicks(int count) {
        for (int i = 0; i < count; i++) tick();
    }

    public static void main(String[] args) throws Exception {
        start().run(System.in, System.out);
    }

    /** Runs each line read as the joined player's command and prints the chat the player receives, until end of input. */
    public void run(InputStream input, PrintStream out) throws InterruptedException {
        MahouTsukaiMod.logger.info("Mod started; type commands, end with EOF");
        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(input, StandardCharsets.UTF_8))) {
                for (String line; (line = in.readLine()) != null; ) lines.add(line);
            } catch (Exception ignored) {
            }
            lines.add("\u0000");
        });
        reader.setDaemon(true);
        reader.start();
        List<Component> sent = player.chat, shown = client.gui.getChat().messages;
        int sentRead = sent.size(), shownRead = shown.size();
        while (true) {
            String line = lines.poll(50, TimeUnit.MILLISECONDS);
            if (line != null && line.equals("\u0000")) break;
            if (line != null && !line.isBlank()) {
                out.println("> " + line);
                server.getCommands().performPrefixedCommand(player.createCommandSourceStack(), line);
            }
            tick();
            client.renderFrame(0F);
            for (; sentRead < sent.size(); sentRead++) out.println(sent.get(sentRead).getString());
            for (; shownRead < shown.size(); shownRead++) out.println(shown.get(shownRead).getString());
        }
        out.println("Stopped after " + server.getTickCount() + " server ticks");
    }
}
