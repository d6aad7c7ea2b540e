/*
 * Sets up the mod when the loader constructs it with the mod bus. It loads and syncs the configs,
 * attaches the deferred registers, and adds listeners to two buses: the mod bus for registration,
 * setup, payload and client-resource events, and NeoForge.EVENT_BUS for gameplay, ticks and
 * rendering. Listeners only receive events posted after they are added, so the constructor must
 * finish before RegisterEvent and the setup events are posted, as ExampleHost does. The client
 * listeners are added only on a client dist. Static fields carry state shared with the rest of the
 * mod, and chooseProxies swaps the integration proxies.
 */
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
import net.minecraftforge.registries.ForgeRegistries;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.registries.RegisterEvent;
import net.neoforged.neoforge.client.event.AddClientReloadListenersEvent;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterGuiLayersEvent;
import net.neoforged.neoforge.client.event.RegisterPictureInPictureRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterRenderPipelinesEvent;
import net.neoforged.neoforge.client.event.RenderFrameEvent;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;
import net.neoforged.neoforge.event.AddServerReloadListenersEvent;
import net.neoforged.neoforge.event.OnDatapackSyncEvent;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.minecraft.resources.Identifier;

import pelbelia.mahoutsukai.block.ModBlocks;
import pelbelia.mahoutsukai.client.ClientHandler;
import pelbelia.mahoutsukai.commands.MahouCircle;
import pelbelia.mahoutsukai.networking.DoneMentalPacket;
import pelbelia.mahoutsukai.networking.KeyPressPacket;
import pelbelia.mahoutsukai.networking.MahoujinProjectorUpdatePacket;
import pelbelia.mahoutsukai.render.ProjectorRenderer;
import pelbelia.mahoutsukai.render.gui.MahouGui;
import pelbelia.mahoutsukai.render.circle.*;
import pelbelia.mahoutsukai.render.particle.ModParticles;
import pelbelia.mahoutsukai.render.shader.ModShaders;
import pelbelia.mahoutsukai.dataattachments.DataAttachments;
import pelbelia.mahoutsukai.config.MTConfig;
import pelbelia.mahoutsukai.handlers.ServerHandler;
import pelbelia.mahoutsukai.integration.GameStagesLoadedProxy;
import pelbelia.mahoutsukai.integration.GameStagesProxy;
import pelbelia.mahoutsukai.integration.JoustingProxy;
import pelbelia.mahoutsukai.networking.MahouPackets;
import pelbelia.mahoutsukai.proxy.ClientProxy;
import pelbelia.mahoutsukai.proxy.CommonProxy;
import pelbelia.mahoutsukai.tickets.ModTickets;
import pelbelia.mahoutsukai.tile.ModTileEntities;

/**
 * The main class: the loader constructs it with the mod bus. It registers the mod's registries and
 * listeners, and holds the shared static state the other classes read.
 */
@Mod(MahouTsukaiMod.MODID)
public class MahouTsukaiMod {
    public static final String MODID = "mahoutsukai";
    /**
     * One shared log4j logger named by the mod id; the host also uses it to announce that the mod
     * has started.
     */
    public static final Logger logger = LogManager.getLogger(MODID);
    /**
     * Assigned at the start of the constructor, so code outside can reach the single constructed
     * mod object. The mystic code gui handler is registered under it.
     */
    public static MahouTsukaiMod instance;
    /**
     * Chosen in the constructor from the physical side; null until the loader constructs the mod.
     */
    public static CommonProxy proxy;
    /**
     * Starts as the base proxy so it is never null before chooseProxies runs; chooseProxies
     * replaces it with GameStagesLoadedProxy when the gamestages mod is loaded.
     */
    public static GameStagesProxy gamestages = new GameStagesProxy();
    /** The base proxy; chooseProxies puts JoustingLoadedProxy in its place when the jousting mod is loaded. */
    public static JoustingProxy jousting = new JoustingProxy();
    /** Set when a shader pack is active; the mod's own shaders then stay off. */
    public static boolean shaders_on = false;

    /**
     * Almost every line here only adds a listener or attaches a deferred register. The registering
     * happens later, when the bus posts the matching event, and RegisterEvent is posted once per
     * registry.
     */
    public MahouTsukaiMod(IEventBus modBus) {
        // Set first so anything reached from the rest of the constructor already sees the
        // instance.
        instance = this;
        // The launcher sets FMLEnvironment.dist to CLIENT before the host constructs the mod, so
        // the host gets ClientProxy; any other dist gets the common proxy.
        proxy = FMLEnvironment.dist.isClient() ? new ClientProxy() : new CommonProxy();

        Path configDir = FMLPaths.CONFIGDIR.get();
        // The mod's own config files are read from the loader's config directory before anything
        // below uses their values.
        MTConfig.load(configDir);
        // ConfigManager must know the directory before register and sync, which work with the
        // files there.
        ConfigManager.configDir = configDir;
        // The server class is registered along with the client one so that sync fills its fields
        // too, which updateFromServer reads below.
        ConfigManager.register(MahouTsukaiServerConfig.class);
        ConfigManager.register(MahouTsukaiConfig.class);
        // Loads the values of every class registered for this mod id into their static fields.
        ConfigManager.sync(MODID, Config.Type.INSTANCE);
        // Must follow sync: it copies the flattened server values into the server class's
        // Ignore-marked fields, then into the client's two ranges. If the server's clairvoyance
        // range is 40, MahouTsukaiConfig.CLAIRVOYANCE_RANGE becomes 40 instead of its default 30.
        MahouTsukaiConfig.updateFromServer();

        // Deferred registers are attached here; their entries are created when the bus posts the
        // matching registry's RegisterEvent.
        ModTickets.TICKET_TYPES.register(modBus);
        pelbelia.mahoutsukai.entity.ModEntities.ENTITY_TYPES.register(modBus);
        // ModSounds is registered through a bus object of the older package built from modBus.
        new net.minecraftforge.eventbus.api.IEventBus(modBus).register(new pelbelia.mahoutsukai.sounds.ModSounds());
        DataAttachments.ATTACHMENT_TYPES.register(modBus);
        MahouPackets.register(modBus);
        // The first of the four common-setup listeners; it picks the integration proxies by which
        // mods the ModList reports as loaded.
        modBus.addListener(FMLCommonSetupEvent.class, e -> chooseProxies());
        // Recipe, exchange and replica damage-type tables are set up at common setup. The host
        // posts that event after every RegisterEvent, so these run once registration has finished.
        modBus.addListener(FMLCommonSetupEvent.class, e -> pelbelia.mahoutsukai.block.spells.MahoujinRecipeRegistrar.init());
        modBus.addListener(FMLCommonSetupEvent.class, e -> pelbelia.mahoutsukai.tile.exchange.AlchemicalExchangeMahoujinTileEntity.init());
        modBus.addListener(FMLCommonSetupEvent.class, e -> pelbelia.mahoutsukai.item.replica.Replica.initVanillaDamageTypes());
        pelbelia.mahoutsukai.datacomponents.DataComponents.COMPONENTS.register(modBus);
        pelbelia.mahoutsukai.item.ModItems.ITEMS.register(modBus);
        // Every RegisterEvent reaches this listener, once per registry. The identity check lets
        // the effects register only during the potions registry's event.
        modBus.addListener(net.neoforged.neoforge.registries.RegisterEvent.class, e -> { if (e.getRegistry() == net.minecraftforge.registries.ForgeRegistries.POTIONS) pelbelia.mahoutsukai.potion.ModEffects.register(net.minecraftforge.registries.ForgeRegistries.POTIONS); });
        // The grow sword's attribute and anvil hooks are game-bus listeners whose event types come
        // from the method parameters.
        NeoForge.EVENT_BUS.addListener(pelbelia.mahoutsukai.item.GrowSwordItem::adjustAttributeModifiers);
        NeoForge.EVENT_BUS.addListener(pelbelia.mahoutsukai.item.GrowSwordItem::anvilNoRepair);
        modBus.addListener(RegisterEvent.class, e -> { if (e.getRegistry() == ForgeRegistries.BLOCKS) ModBlocks.register(ForgeRegistries.BLOCKS); });
        pelbelia.mahoutsukai.fluids.ModFluids.FLUIDS.register(new net.minecraftforge.eventbus.api.IEventBus(modBus));
        NeoForge.EVENT_BUS.addListener(net.minecraftforge.event.TickEvent.WorldTickEvent.class, pelbelia.mahoutsukai.fluids.MurkyWaterBlock::murkyUpdateTick);
        NeoForge.EVENT_BUS.addListener(net.minecraftforge.event.TickEvent.PlayerTickEvent.class, pelbelia.mahoutsukai.effects.mystic.SizedRhoAias::chargePreview); // the Rho Aias sizing preview
        // Each payload listener opens a registrar with version "1". This one lets clients send fog
        // projector updates to the server; they are decoded by the packet's STREAM_CODEC and
        // passed to handle.
        modBus.addListener(RegisterPayloadHandlersEvent.class, e -> e.registrar("1").playToServer(pelbelia.mahoutsukai.networking.FogProjectorUpdatePacket.TYPE, pelbelia.mahoutsukai.networking.FogProjectorUpdatePacket.STREAM_CODEC, pelbelia.mahoutsukai.networking.FogProjectorUpdatePacket::handle));
        // ModItems.init must run before ModItems.register, and the block items follow in the same
        // event. All three happen only when the event is the items registry's.
        modBus.addListener(RegisterEvent.class, e -> { if (e.getRegistry() == ForgeRegistries.ITEMS) { pelbelia.mahoutsukai.item.ModItems.init(); pelbelia.mahoutsukai.item.ModItems.register(ForgeRegistries.ITEMS); ModBlocks.registerItemBlocks(ForgeRegistries.ITEMS); } });
        // The tile entity types are created inside the event and then registered, so they exist
        // only from the tile entities registry's event onward.
        modBus.addListener(RegisterEvent.class, e -> { if (e.getRegistry() == ForgeRegistries.TILE_ENTITIES) { ModTileEntities.createTypes(); ModTileEntities.register(ForgeRegistries.TILE_ENTITIES); } });
        // Injection for the mystic code inventory provider. IMahou is registered next with its
        // storage and the Mahou factory, and MahouProvider is injected only after that
        // registration.
        net.minecraftforge.common.capabilities.CapabilityManager.INSTANCE.injectCapabilities(pelbelia.mahoutsukai.items.mysticcode.MysticCodeInventoryProvider.class);
        net.minecraftforge.common.capabilities.CapabilityManager.INSTANCE.register(pelbelia.mahoutsukai.mana.players.IMahou.class, new pelbelia.mahoutsukai.mana.players.MahouProvider.Storage(), pelbelia.mahoutsukai.dataattachments.mahou.Mahou::new);
        net.minecraftforge.common.capabilities.CapabilityManager.INSTANCE.injectCapabilities(pelbelia.mahoutsukai.mana.players.MahouProvider.class);
        net.minecraftforge.fml.common.network.NetworkRegistry.INSTANCE.registerGuiHandler(this, new pelbelia.mahoutsukai.items.mysticcode.MysticCodeInventoryGuiHandler());

        // ModEventsServer is registered as an object, so its subscribed methods are found on that
        // instance. Server ticking, these hooks and William's right click are added on both sides.
        NeoForge.EVENT_BUS.addListener(ServerHandler::serverTick);
        net.minecraftforge.common.MinecraftForge.EVENT_BUS.register(new pelbelia.mahoutsukai.handlers.ModEventsServer());
        NeoForge.EVENT_BUS.addListener(pelbelia.mahoutsukai.entity.WilliamEntity::williamRightClick);
        // the jousting proxy registers its lance with the items, so the proxies are chosen first; the planted lance's hooks
        modBus.addListener(RegisterEvent.class, e -> { if (e.getRegistry() == ForgeRegistries.ITEMS) { chooseProxies(); jousting.registerItems(ForgeRegistries.ITEMS); } });
        NeoForge.EVENT_BUS.addListener(net.minecraftforge.event.entity.living.LivingHurtEvent.class, pelbelia.mahoutsukai.entity.mahoujin.RhongomyniadEntity::rhongomyniadLivingHurt);
        NeoForge.EVENT_BUS.addListener(net.minecraftforge.event.entity.player.PlayerInteractEvent.EntityInteract.class, pelbelia.mahoutsukai.entity.mahoujin.RhongomyniadEntity::rhongomyniadRightClick);
        // Player ticks fire in a START and an END phase. The phase check runs the insight eyes
        // update once per player per tick, after the player's own update.
        NeoForge.EVENT_BUS.addListener(net.minecraftforge.event.TickEvent.PlayerTickEvent.class, e -> { if (e.phase == net.minecraftforge.event.TickEvent.Phase.END) pelbelia.mahoutsukai.potion.InsightEyesPotion.insightEyesPlayerTick(e.player); });
        // the game time a piece of armour is put on, per slot (its projector circles are timed from it)
        NeoForge.EVENT_BUS.addListener(net.neoforged.neoforge.event.entity.living.LivingEquipmentChangeEvent.class, e -> {
            // Only main-hand changes are ignored, so offhand and armour slot changes are all
            // recorded.
            if (e.getSlot() == net.minecraft.world.entity.EquipmentSlot.MAINHAND) return;
            // The attachment's tag is copied before it is changed, so the stored value is replaced
            // through setData rather than edited in place.
            net.minecraft.nbt.CompoundTag times = ((net.minecraft.nbt.CompoundTag) e.getEntity().getData(pelbelia.mahoutsukai.dataattachments.DataAttachments.PROJECTOR_EQUIP_TIMES)).copy();
            // Keyed by the slot's name. Putting on a helmet at game time 1200 stores 1200 under
            // the head slot's name, overwriting any earlier time for that slot.
            times.putLong(e.getSlot().getName(), e.getEntity().level().getGameTime());
            e.getEntity().setData(pelbelia.mahoutsukai.dataattachments.DataAttachments.PROJECTOR_EQUIP_TIMES, times);
        });
        // circle command, payloads, projector catalog
        NeoForge.EVENT_BUS.addListener(RegisterCommandsEvent.class, e -> MahouCircle.register(e.getDispatcher()));
        // Three client-bound circle packets and the server-bound projector update share one
        // registrar of version "1". The projector update decodes with STREAM_CODEC and the other
        // three with CODEC.
        modBus.addListener(RegisterPayloadHandlersEvent.class, e -> e.registrar("1")
                .playToClient(CirclePreviewPacket.TYPE, CirclePreviewPacket.CODEC, CirclePreviewPacket::handle)
                .playToClient(CircleControlPacket.TYPE, CircleControlPacket.CODEC, CircleControlPacket::handle)
                .playToClient(ProjectorCatalogPacket.TYPE, ProjectorCatalogPacket.CODEC, ProjectorCatalogPacket::handle)
                .playToServer(MahoujinProjectorUpdatePacket.TYPE, MahoujinProjectorUpdatePacket.STREAM_CODEC, MahoujinProjectorUpdatePacket::handle));
        // The projector catalog is a server reload listener under ProjectorCatalog.KEY, so a
        // datapack reload rebuilds it.
        NeoForge.EVENT_BUS.addListener(AddServerReloadListenersEvent.class, e -> e.addListener(ProjectorCatalog.KEY, new ProjectorCatalog()));
        // On datapack sync each relevant player is sent the server's current catalog packet, so
        // clients receive it when they join and again after a reload.
        NeoForge.EVENT_BUS.addListener(OnDatapackSyncEvent.class, e -> e.getRelevantPlayers().forEach(
                p -> PacketDistributor.sendToPlayer(p, ProjectorCatalog.get(e.getPlayerList().getServer()).packet())));
        modBus.addListener(net.neoforged.neoforge.registries.RegisterEvent.class, e -> {
            // Unlike the listeners that compare against ForgeRegistries objects, this one matches
            // by registry key; ModParticles receives the whole event.
            if (e.getRegistryKey().equals(net.minecraft.core.registries.Registries.PARTICLE_TYPE)) ModParticles.registerParticles(e);
        });
        // Two more server-bound packets in a registrar of their own; both decode with
        // STREAM_CODEC.
        modBus.addListener(RegisterPayloadHandlersEvent.class, e -> e.registrar("1").playToServer(KeyPressPacket.TYPE, KeyPressPacket.STREAM_CODEC, KeyPressPacket::handle) // the draw key
                .playToServer(DoneMentalPacket.TYPE, DoneMentalPacket.STREAM_CODEC, DoneMentalPacket::handle)); // and the return from remote view
        // Everything below is added only on the client, so any other dist gets none of these
        // render, input, key or client tick hooks.
        if (FMLEnvironment.dist.isClient()) {
            NeoForge.EVENT_BUS.addListener(ClientHandler::clientTick);
            NeoForge.EVENT_BUS.addListener(ClientHandler::livingUpdate); // effects' sparks
            NeoForge.EVENT_BUS.addListener(ClientHandler::renderLevel); // the interesting block
            NeoForge.EVENT_BUS.addListener(ClientHandler::entityJoin); // remote view
            NeoForge.EVENT_BUS.addListener(ClientHandler::renderWorldLast);
            NeoForge.EVENT_BUS.addListener(ClientHandler::inputUpdate);
            NeoForge.EVENT_BUS.addListener(ClientHandler::interaction);
            // Key mappings go through the mod bus event that Keybinds.register handles.
            modBus.addListener(Keybinds::register);
            net.minecraftforge.common.MinecraftForge.EVENT_BUS.register(new pelbelia.mahoutsukai.handlers.StitchHandler()); // the 1.12 particles' sprites
            // the 1.12 client hooks with no newer twin (clairvoyance ghosts, black fire, murky fog, fay sight, possession)
            pelbelia.mahoutsukai.handlers.MahouEventHandlerClient hooks = new pelbelia.mahoutsukai.handlers.MahouEventHandlerClient();
            // All the method references below share one MahouEventHandlerClient instance, so any
            // state it keeps is shared between them.
            NeoForge.EVENT_BUS.addListener(net.minecraftforge.client.event.RenderWorldLastEvent.class, hooks::renderPrediction);
            NeoForge.EVENT_BUS.addListener(net.minecraftforge.client.event.RenderLivingEvent.Pre.class, hooks::renderEntityFire);
            NeoForge.EVENT_BUS.addListener(net.minecraftforge.client.event.RenderHandEvent.class, e -> { if (e.getHand() == null) hooks.renderOverlayFire(e); }); // the 1.12 form, once a frame
            // Priority NORMAL with receiveCanceled set to true, so the fog colour and fog handlers
            // still run when another listener has cancelled the event.
            NeoForge.EVENT_BUS.addListener(net.neoforged.bus.api.EventPriority.NORMAL, true, net.minecraftforge.client.event.EntityViewRenderEvent.FogColors.class, hooks::fogColorEvent);
            NeoForge.EVENT_BUS.addListener(net.neoforged.bus.api.EventPriority.NORMAL, true, net.minecraftforge.client.event.EntityViewRenderEvent.RenderFogEvent.class, hooks::renderFog);
            NeoForge.EVENT_BUS.addListener(net.minecraftforge.client.event.RenderBlockOverlayEvent.class, hooks::renderBlockOverlay);
            NeoForge.EVENT_BUS.addListener(net.minecraftforge.client.event.RenderWorldLastEvent.class, hooks::renderFae);
            NeoForge.EVENT_BUS.addListener(net.minecraftforge.client.event.InputUpdateEvent.class, hooks::inputUpdatePossess);
            // The same null-hand gate as the fire overlay, so the possession hand is drawn once a
            // frame as well.
            NeoForge.EVENT_BUS.addListener(net.minecraftforge.client.event.RenderHandEvent.class, e -> { if (e.getHand() == null) hooks.renderHandPossess(e); });
            NeoForge.EVENT_BUS.addListener(net.minecraftforge.client.event.RenderPlayerEvent.Pre.class, hooks::renderPlayerPrePossess);
            NeoForge.EVENT_BUS.addListener(net.minecraftforge.client.event.RenderPlayerEvent.Post.class, hooks::renderPlayerPostPossess);
            NeoForge.EVENT_BUS.addListener(net.minecraftforge.fml.common.gameevent.InputEvent.MouseInputEvent.class, hooks::keyBindPressed);
            NeoForge.EVENT_BUS.addListener(net.minecraftforge.event.entity.player.PlayerInteractEvent.RightClickBlock.class, hooks::rightClickEventBlockP);
            NeoForge.EVENT_BUS.addListener(net.minecraftforge.event.entity.player.PlayerInteractEvent.RightClickItem.class, hooks::rightClickEventItemP);
            NeoForge.EVENT_BUS.addListener(net.minecraftforge.event.entity.player.PlayerInteractEvent.RightClickEmpty.class, hooks::rightClickEventEmptyP);
            NeoForge.EVENT_BUS.addListener(net.minecraftforge.event.entity.player.PlayerInteractEvent.LeftClickBlock.class, hooks::leftClickEventBlockP);
            NeoForge.EVENT_BUS.addListener(net.minecraftforge.event.entity.player.PlayerInteractEvent.LeftClickEmpty.class, hooks::leftClickEventEmptyP);
            NeoForge.EVENT_BUS.addListener(net.minecraftforge.event.entity.player.AttackEntityEvent.class, hooks::attackFromPlayer);
            NeoForge.EVENT_BUS.addListener(net.minecraftforge.event.entity.player.ItemTooltipEvent.class, e -> pelbelia.mahoutsukai.render.gui.RenderStrengthening.strengthenTooltip(e.getItemStack(), e.getToolTip())); // the strengthened line (the 1.16 twin of the handler's strengthenToolTip)
            // Any key input event calls ManaClientEvents.keyPress, which receives no event
            // argument.
            NeoForge.EVENT_BUS.addListener(net.neoforged.neoforge.client.event.InputEvent.Key.class, e -> pelbelia.mahoutsukai.client.ManaClientEvents.keyPress()); // the mod's keys
            // Left clicks on empty air reach four listeners in all: the possession hook above,
            // these two and butterflyHit at the end.
            NeoForge.EVENT_BUS.addListener(net.minecraftforge.event.entity.player.PlayerInteractEvent.LeftClickEmpty.class, pelbelia.mahoutsukai.effects.projection.PowerConsolidationSpellEffect::caliburnLeftClickSpace); // the sweep
            NeoForge.EVENT_BUS.addListener(net.minecraftforge.event.entity.player.PlayerInteractEvent.LeftClickEmpty.class, e -> pelbelia.mahoutsukai.potion.BorrowedAuthorityPotion.borrowedAuthorityLeftClickSpace(e.getPlayer()));
            // The HUD layer is registered above all other layers, under MahouGui.ID.
            modBus.addListener(RegisterGuiLayersEvent.class, e -> e.registerAboveAll(MahouGui.ID, new MahouGui())); // the HUD
            modBus.addListener(RegisterRenderPipelinesEvent.class, ModShaders::registerShaders);
            // circle library, pipelines, previews and per-frame and per-tick hooks
            modBus.addListener(AddClientReloadListenersEvent.class, e -> e.addListener(Identifier.fromNamespaceAndPath(MODID, "magic_circles"), CircleResources.INSTANCE));
            // The circle shader's pipelines and the projector renderer's PIPELINE are added on the
            // same event as ModShaders' registrations.
            modBus.addListener(RegisterRenderPipelinesEvent.class, CircleShader::register);
            modBus.addListener(RegisterRenderPipelinesEvent.class, e -> e.registerPipeline(ProjectorRenderer.PIPELINE));
            modBus.addListener(RegisterPictureInPictureRenderersEvent.class, e -> e.register(PickerPreview.class, PickerPreview.Renderer::new));
            // Circle previews draw after translucent blocks, using the frame's partial tick.
            NeoForge.EVENT_BUS.addListener(RenderLevelStageEvent.AfterTranslucentBlocks.class, e -> CirclePreview.render(e.getPoseStack(), e.getPartialTick()));
            NeoForge.EVENT_BUS.addListener(RenderFrameEvent.Post.class, e -> {
                // After each frame the glow is composited first, and only then does the circle
                // shader's frame end.
                CircleGlow.composite();
                CircleShader.endFrame();
            });
            // Entity circle renderers advance once per client tick, after the tick's own work.
            NeoForge.EVENT_BUS.addListener(ClientTickEvent.Post.class, e -> EntityCircleRenderer.tickAll());
            // Previews are cleared on logout so none are carried into the next world.
            NeoForge.EVENT_BUS.addListener(ClientPlayerNetworkEvent.LoggingOut.class, e -> CirclePreview.clear());
            // block entity and entity renderers
            modBus.addListener(net.neoforged.fml.event.lifecycle.FMLClientSetupEvent.class, e -> {
                // These renderers are bound through the older registries at client setup. The host
                // posts that event after common setup, and so after every registry event.
                net.minecraftforge.fml.client.registry.ClientRegistry.bindTileEntityRenderer(pelbelia.mahoutsukai.tile.ModTileEntities.circuit, pelbelia.mahoutsukai.render.tile.ManaCircuitRenderer::new);
                net.minecraftforge.fml.client.registry.ClientRegistry.bindTileEntityRenderer(pelbelia.mahoutsukai.tile.ModTileEntities.circuitMagitech, pelbelia.mahoutsukai.render.tile.ManaCircuitMagitechRenderer::new);
                net.minecraftforge.fml.client.registry.RenderingRegistry.registerEntityRenderingHandler(pelbelia.mahoutsukai.entity.ModEntities.LIGHTNING_BOLT, pelbelia.mahoutsukai.render.entity.RenderMahouBolt::new);
                net.minecraftforge.fml.client.registry.RenderingRegistry.registerEntityRenderingHandler(pelbelia.mahoutsukai.entity.ModEntities.MORGAN_BALL, pelbelia.mahoutsukai.render.entity.RenderMorganBallEntity::new);
                net.minecraftforge.fml.client.registry.RenderingRegistry.registerEntityRenderingHandler(pelbelia.mahoutsukai.entity.ModEntities.MENTAL_DISPLACEMENT, pelbelia.mahoutsukai.render.entity.RenderMentalDisplacement::new);
                net.minecraftforge.fml.client.registry.RenderingRegistry.registerEntityRenderingHandler(pelbelia.mahoutsukai.entity.ModEntities.FALLEN_DOWN_BEAM, pelbelia.mahoutsukai.render.entity.RenderFallenDownBeamEntity::new);
                // EXPLOSION_MAHOUJIN is a holder; its get() runs inside the listener at client
                // setup, once registration is done.
                net.minecraftforge.fml.client.registry.RenderingRegistry.registerEntityRenderingHandler(pelbelia.mahoutsukai.entity.ModEntities.EXPLOSION_MAHOUJIN.get(), pelbelia.mahoutsukai.render.entity.RenderMysticStaffMahoujinEntity::new);
            });
            modBus.addListener(net.neoforged.neoforge.client.event.ModelEvent.RegisterStandalone.class, pelbelia.mahoutsukai.render.RenderBaseItem::registerOtherModels);
            modBus.addListener(net.neoforged.neoforge.client.event.EntityRenderersEvent.RegisterRenderers.class,
                    e -> e.registerEntityRenderer(pelbelia.mahoutsukai.entity.ModEntities.FALLEN_DOWN, pelbelia.mahoutsukai.render.entity.RenderFallenDownEntity::new));
            // the newest renderers (their drawing is in RenderHooks)
            modBus.addListener(net.neoforged.neoforge.client.event.EntityRenderersEvent.RegisterRenderers.class, e -> {
                e.registerEntityRenderer(pelbelia.mahoutsukai.entity.ModEntities.SPATIAL_DISORIENTATION, pelbelia.mahoutsukai.render.entity.RenderSpatialDisorientationMahoujinEntity::new);
                // REPLICA_TELEPORT is a holder resolved with get() when the renderers event is
                // posted; the other types are used as they stand.
                e.registerEntityRenderer(pelbelia.mahoutsukai.entity.ModEntities.REPLICA_TELEPORT.get(), pelbelia.mahoutsukai.render.entity.RenderReplicaTeleportEntity::new);
                e.registerEntityRenderer(pelbelia.mahoutsukai.entity.ModEntities.FAE, pelbelia.mahoutsukai.render.entity.RenderFaeEntity::new);
                e.registerEntityRenderer(pelbelia.mahoutsukai.entity.ModEntities.BEAM_MAHOUJIN, pelbelia.mahoutsukai.render.entity.RenderMysticStaffBeamMahoujinEntity::new);
            });
            // the types drawn by RenderHooks or by nothing get the game's no-op renderer; the gate chain its own
            modBus.addListener(net.neoforged.neoforge.client.event.EntityRenderersEvent.RegisterRenderers.class, e -> {
                // Six types get the no-op renderer, and the holders among them (BURST_BEAM,
                // WILLIAM) are resolved when the event is posted.
                e.registerEntityRenderer(pelbelia.mahoutsukai.entity.ModEntities.AUTHORITY, net.minecraft.client.renderer.entity.NoopRenderer::new);
                e.registerEntityRenderer(pelbelia.mahoutsukai.entity.ModEntities.BURST_BEAM.get(), net.minecraft.client.renderer.entity.NoopRenderer::new);
                e.registerEntityRenderer(pelbelia.mahoutsukai.entity.ModEntities.KODOKU, net.minecraft.client.renderer.entity.NoopRenderer::new);
                e.registerEntityRenderer(pelbelia.mahoutsukai.entity.ModEntities.RHONGOMYNIAD, net.minecraft.client.renderer.entity.NoopRenderer::new);
                e.registerEntityRenderer(pelbelia.mahoutsukai.entity.ModEntities.SMITE, net.minecraft.client.renderer.entity.NoopRenderer::new);
                e.registerEntityRenderer(pelbelia.mahoutsukai.entity.ModEntities.WILLIAM.get(), net.minecraft.client.renderer.entity.NoopRenderer::new);
            });
            modBus.addListener(net.neoforged.fml.event.lifecycle.FMLClientSetupEvent.class, e -> net.minecraftforge.fml.client.registry.RenderingRegistry
                    .registerEntityRenderingHandler(pelbelia.mahoutsukai.entity.ModEntities.GATE_CHAIN, pelbelia.mahoutsukai.render.entity.RenderGateChainEntity::new));
            // the familiar's renderer
            modBus.addListener(net.neoforged.neoforge.client.event.EntityRenderersEvent.RegisterRenderers.class,
                    e -> e.registerEntityRenderer(pelbelia.mahoutsukai.entity.ModEntities.FAMILIAR, pelbelia.mahoutsukai.render.entity.familiar.RenderFamiliarEntity::new));
            // RenderHooks draws its entities at the same stage as the circle previews, after
            // translucent blocks, with the frame's partial tick.
            NeoForge.EVENT_BUS.addListener(RenderLevelStageEvent.AfterTranslucentBlocks.class, e -> pelbelia.mahoutsukai.render.RenderHooks.renderEntities(e.getPoseStack(), e.getPartialTick()));
            // the weapon projectile's and the projector's renderers, the mystic code arm
            modBus.addListener(net.neoforged.fml.event.lifecycle.FMLClientSetupEvent.class, e -> {
                net.minecraftforge.fml.client.registry.RenderingRegistry.registerEntityRenderingHandler(pelbelia.mahoutsukai.entity.ModEntities.WEAPON_PROJECTILE, pelbelia.mahoutsukai.render.entity.RenderWeaponProjectile::new);
                net.minecraftforge.fml.client.registry.RenderingRegistry.registerEntityRenderingHandler(pelbelia.mahoutsukai.entity.ModEntities.GATE_WEAPON_PROJECTILE, pelbelia.mahoutsukai.render.entity.RenderWeaponProjectile::new);
            });
            // The projector block entity's renderer goes through the newer RegisterRenderers
            // event, unlike the older bindings above.
            modBus.addListener(net.neoforged.neoforge.client.event.EntityRenderersEvent.RegisterRenderers.class, e -> e.registerBlockEntityRenderer(pelbelia.mahoutsukai.tile.ModTileEntities.mahoujinProjector, pelbelia.mahoutsukai.render.tile.MahoujinProjectorRenderer::new));
            NeoForge.EVENT_BUS.addListener(net.minecraftforge.client.event.RenderHandEvent.class, pelbelia.mahoutsukai.client.MysticCodeClientEffect::renderHand);
            // The event type is inferred from the parameter of
            // ItemUseRenderBridge.registerRenderState.
            modBus.addListener(pelbelia.mahoutsukai.client.ItemUseRenderBridge::registerRenderState);
            // the Rho Aias, gun beam and Gandr renderers (drawn from RenderHooks)
            modBus.addListener(net.neoforged.neoforge.client.event.EntityRenderersEvent.RegisterRenderers.class, e -> {
                e.registerEntityRenderer(pelbelia.mahoutsukai.entity.ModEntities.RHO_AIAS.get(), pelbelia.mahoutsukai.render.entity.RenderRhoAiasMahoujinEntity::new);
                e.registerEntityRenderer(pelbelia.mahoutsukai.entity.ModEntities.GUN_BEAM.get(), pelbelia.mahoutsukai.render.entity.RenderGunBeamProjectile::new);
            });
            modBus.addListener(net.neoforged.fml.event.lifecycle.FMLClientSetupEvent.class, e -> net.minecraftforge.fml.client.registry.RenderingRegistry
                    .registerEntityRenderingHandler(pelbelia.mahoutsukai.entity.ModEntities.GANDR.get(), pelbelia.mahoutsukai.render.entity.RenderGandrEntity::new));
            // the staff's lightning (drawn from RenderHooks)
            modBus.addListener(net.neoforged.fml.event.lifecycle.FMLClientSetupEvent.class, e -> net.minecraftforge.fml.client.registry.RenderingRegistry.registerEntityRenderingHandler(pelbelia.mahoutsukai.entity.ModEntities.LIGHTNING, pelbelia.mahoutsukai.render.entity.RenderLightningEntity::new));
            // the circles placed as blocks (the 1.12 renderer, bound to the circle class and so to every circle)
            modBus.addListener(net.neoforged.fml.event.lifecycle.FMLClientSetupEvent.class, e -> net.minecraftforge.fml.client.registry.ClientRegistry
                    .bindTileEntitySpecialRenderer(pelbelia.mahoutsukai.tile.MahoujinTileEntity.class, new pelbelia.mahoutsukai.blocks.mahoujin.MahoujinRenderer()));
            // the invisible barrier's glow where it is struck
            modBus.addListener(net.neoforged.fml.event.lifecycle.FMLClientSetupEvent.class, e -> net.minecraftforge.fml.client.registry.ClientRegistry.bindTileEntityRenderer(pelbelia.mahoutsukai.tile.ModTileEntities.invisibleBarrier, pelbelia.mahoutsukai.render.tile.InvisibleBarrierBlockRenderer::new));
            // Clarent's arm pose over each player renderer's armour layer, once the client's renderers are made
            modBus.addListener(net.neoforged.neoforge.client.event.EntityRenderersEvent.AddLayers.class, e -> {
                // Walks the player renderers in the skin map. List.copyOf takes a snapshot of the
                // layers first, so whatever the call inside the loop does to the renderer cannot
                // disturb the walk, and only BipedArmorLayer entries are wrapped in a
                // ClarentBipedArmorLayer.
                for (net.minecraft.client.renderer.entity.PlayerRenderer r : net.minecraft.client.Minecraft.func_71410_x().func_175598_ae().getSkinMap().values()) {
                    java.util.List<?> layers = net.minecraftforge.fml.common.ObfuscationReflectionHelper.getPrivateValue(net.minecraft.client.renderer.entity.LivingRenderer.class, r, "field_177097_h");
                    for (Object layer : java.util.List.copyOf(layers))
                        if (layer instanceof net.minecraft.client.renderer.entity.layers.BipedArmorLayer<?, ?, ?> armor) r.func_177094_a(new pelbelia.mahoutsukai.render.model.ClarentBipedArmorLayer(armor));
                }
            });
            // the projector circles of each worn piece, collected into the living render state and drawn before the body
            modBus.addListener(net.neoforged.neoforge.client.renderstate.RegisterRenderStateModifiersEvent.class, pelbelia.mahoutsukai.render.enchant.RenderProjectorEnchant::registerProjectorRenderState);
            // The modifier registered above fills the living render state and this Pre listener
            // draws from it, so the two go together.
            NeoForge.EVENT_BUS.addListener(net.neoforged.neoforge.client.event.RenderLivingEvent.Pre.class, pelbelia.mahoutsukai.render.enchant.RenderProjectorEnchant::renderProjectorEnchantment);
            // particles
            modBus.addListener(net.neoforged.neoforge.client.event.RegisterParticleProvidersEvent.class, ModParticles::registerProviders);
            // Particle providers are registered on the mod bus; renderStatic draws after the
            // particle stage with the frame's partial tick.
            NeoForge.EVENT_BUS.addListener(RenderLevelStageEvent.AfterParticles.class, e -> ModParticles.renderStatic(e.getPoseStack(), e.getPartialTick()));
            // a foreseeing player's swing at nothing is told to the server; the insight overlay's counters step each tick
            NeoForge.EVENT_BUS.addListener(ClientTickEvent.Post.class, e -> pelbelia.mahoutsukai.render.overlay.RenderInsightOverlay.insightCounters());
            NeoForge.EVENT_BUS.addListener(net.minecraftforge.event.entity.player.PlayerInteractEvent.LeftClickEmpty.class, pelbelia.mahoutsukai.client.ButterflyClientEffect::butterflyHit);
        }
    }

    /** The integration proxies, chosen in common setup by whether their mods are loaded (as ServerHandlerModEventBus.commonStartup does). */
    public static void chooseProxies() {
        // Every call builds new proxy objects, even when the choice is unchanged. In the host the
        // items registry event calls this before common setup does, so the lance registers through
        // the jousting proxy already chosen for the loaded mods.
        gamestages = ModList.get().isLoaded("gamestages") ? new GameStagesLoadedProxy() : new GameStagesProxy();
        jousting = ModList.get().isLoaded("jousting") ? new pelbelia.mahoutsukai.integration.JoustingLoadedProxy() : new JoustingProxy();
    }
}
