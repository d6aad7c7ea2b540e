package pelbelia.mahoutsukai;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import java.nio.file.Path;

import net.minecraftforge.common.config.Config;
import net.minecraftforge.common.config.ConfigManager;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.client.event.RegisterRenderPipelinesEvent;

import pelbelia.mahoutsukai.client.ClientHandler;
import pelbelia.mahoutsukai.render.shader.ModShaders;
import pelbelia.mahoutsukai.dataattachments.DataAttachments;
import pelbelia.mahoutsukai.config.MTConfig;
import pelbelia.mahoutsukai.handlers.ServerHandler;
import pelbelia.mahoutsukai.integration.GameStagesLoadedProxy;
import pelbelia.mahoutsukai.integration.GameStagesProxy;
import pelbelia.mahoutsukai.networking.MahouPackets;
import pelbelia.mahoutsukai.proxy.ClientProxy;
import pelbelia.mahoutsukai.proxy.CommonProxy;
import pelbelia.mahoutsukai.tickets.ModTickets;

/**
 * The main class: the loader constructs it with the mod bus. It registers the mod's registries and
 * listeners, and holds the shared static state the other classes read.
 */
@Mod(MahouTsukaiMod.MODID)
public class MahouTsukaiMod {
    public static final String MODID = "mahoutsukai";
    public static final Logger logger = LogManager.getLogger(MODID);
    public static MahouTsukaiMod instance;
    public static CommonProxy proxy;
    public static GameStagesProxy gamestages = new GameStagesProxy();
    /** Set when a shader pack is active; the mod's own shaders then stay off. */
    public static boolean shaders_on = false;

    public MahouTsukaiMod(IEventBus modBus) {
        instance = this;
        proxy = FMLEnvironment.dist.isClient() ? new ClientProxy() : new CommonProxy();

        Path configDir = FMLPaths.CONFIGDIR.get();
        MTConfig.load(configDir);
        ConfigManager.configDir = configDir;
        ConfigManager.register(MahouTsukaiServerConfig.class);
        ConfigManager.register(MahouTsukaiConfig.class);
        ConfigManager.sync(MODID, Config.Type.INSTANCE);
        MahouTsukaiConfig.updateFromServer();

        ModTickets.TICKET_TYPES.register(modBus);
        pelbelia.mahoutsukai.entity.ModEntities.ENTITY_TYPES.register(modBus);
        new net.minecraftforge.eventbus.api.IEventBus(modBus).register(new pelbelia.mahoutsukai.sounds.ModSounds());
        DataAttachments.ATTACHMENT_TYPES.register(modBus);
        MahouPackets.register(modBus);
        modBus.addListener(FMLCommonSetupEvent.class, e -> chooseProxies());
        pelbelia.mahoutsukai.datacomponents.DataComponents.COMPONENTS.register(modBus);
        pelbelia.mahoutsukai.item.ModItems.ITEMS.register(modBus);
        modBus.addListener(net.neoforged.neoforge.registries.RegisterEvent.class, e -> { if (e.getRegistry() == net.minecraftforge.registries.ForgeRegistries.POTIONS) pelbelia.mahoutsukai.potion.ModEffects.register(net.minecraftforge.registries.ForgeRegistries.POTIONS); }); // effects
        NeoForge.EVENT_BUS.addListener(pelbelia.mahoutsukai.item.GrowSwordItem::adjustAttributeModifiers);
        NeoForge.EVENT_BUS.addListener(pelbelia.mahoutsukai.item.GrowSwordItem::anvilNoRepair);

        NeoForge.EVENT_BUS.addListener(ServerHandler::serverTick);
        if (FMLEnvironment.dist.isClient()) {
            NeoForge.EVENT_BUS.addListener(ClientHandler::clientTick);
            modBus.addListener(Keybinds::register);
            modBus.addListener(RegisterRenderPipelinesEvent.class, ModShaders::registerShaders); // render
        }
    }

    /** The integration proxies, chosen in common setup by whether their mods are loaded (as ServerHandlerModEventBus.commonStartup does). */
    public static void chooseProxies() {
        gamestages = ModList.get().isLoaded("gamestages") ? new GameStagesLoadedProxy() : new GameStagesProxy();
    }
}
