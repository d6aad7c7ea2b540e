// Stand-in for the game's client, written for this project: the integrated client the host runs, with its
// level and local player; each tick posts the client tick events on the game bus. Its resources, render
// buffers and frames (with their render stage events) are the render part's.
package net.minecraft.client;

import java.util.Map;

import com.mojang.blaze3d.pipeline.RenderPipeline;
import com.mojang.blaze3d.pipeline.RenderTarget;
import com.mojang.blaze3d.pipeline.TextureTarget;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;

import com.mojang.blaze3d.platform.Window;

import net.minecraft.client.entity.player.ClientPlayerEntity;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.render.pip.PictureInPictureRenderer;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.RenderBuffers;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.client.world.ClientWorld;
import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.ResourceManagerReloadListener;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.client.event.AddClientReloadListenersEvent;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterGuiLayersEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.event.RegisterPictureInPictureRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterRenderPipelinesEvent;
import net.neoforged.neoforge.client.event.RenderFrameEvent;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;
import net.neoforged.neoforge.common.NeoForge;

public class Minecraft {
    private static Minecraft instance;
    public ClientLevel level;
    public LocalPlayer player;
    // resources, buffers and frames
    public final Gui gui = new Gui();
    public final GameRenderer gameRenderer = new GameRenderer();
    public final net.minecraft.client.particle.ParticleEngine particleEngine = new net.minecraft.client.particle.ParticleEngine();
    public Screen screen;
    private final ResourceManager resourceManager = new ResourceManager(Minecraft.class.getClassLoader(), "assets");
    private final TextureManager textureManager = new TextureManager();
    private final RenderBuffers renderBuffers = new RenderBuffers();
    private final RenderTarget mainRenderTarget = new TextureTarget("Main", 854, 480, true);
    private Map<Identifier, ResourceManagerReloadListener> reloadListeners = Map.of();
    public Map<Class<?>, PictureInPictureRenderer<?>> pictureInPictureRenderers = Map.of();
    public Map<net.neoforged.neoforge.client.model.standalone.StandaloneModelKey<?>, net.neoforged.neoforge.client.model.standalone.UnbakedStandaloneModel<?>> standaloneModels = Map.of();

    public Minecraft() {
        instance = this;
    }

    // the entity the view follows (the player unless another is set)
    private net.minecraft.world.entity.Entity cameraEntity;

    public net.minecraft.world.entity.Entity getCameraEntity() {
        return cameraEntity != null ? cameraEntity : player;
    }

    public void setCameraEntity(net.minecraft.world.entity.Entity entity) {
        cameraEntity = entity;
    }

    public net.minecraft.entity.Entity func_175606_aa() {
        return getCameraEntity() instanceof net.minecraft.entity.Entity e ? e : null;
    }

    // the client's sounds
    private final net.minecraft.client.audio.SoundHandler soundHandler = new net.minecraft.client.audio.SoundHandler();

    public net.minecraft.client.audio.SoundHandler func_147118_V() {
        return soundHandler;
    }

    public static Minecraft getInstance() {
        return instance;
    }

    public void tick() {
        net.minecraft.network.Connection.receive(this);
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Pre());
        for (Runnable task; (task = tasks.poll()) != null; ) task.run();
        if (level != null && getCameraEntity() != null) pickCrosshair(1F); // the tick's clicks act on what the crosshair is on now
        if (screen != null) screen.tick();
        if (screen == null && player != null && player.isUsingItem() && !options.keyUse.isDown()) { // the use key let go: the item in use is released on both sides
            net.minecraft.network.Connection.sendToServer(player, io.netty.buffer.Unpooled.EMPTY_BUFFER, (data, sender) -> sender.releaseUsingItem());
            player.releaseUsingItem();
        }
        if (level != null) level.tick();
        if (level != null) particleEngine.tick();
        soundHandler.tick();
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
    }

    // resources, buffers and frames
    public ResourceManager func_195551_G() {
        return resourceManager;
    }

    public ResourceManager getResourceManager() {
        return resourceManager;
    }

    private final net.minecraft.client.resources.model.ModelManager modelManager = new net.minecraft.client.resources.model.ModelManager();

    public net.minecraft.client.resources.model.ModelManager getModelManager() {
        return modelManager;
    }

    // the 1.16 item renderer
    private final net.minecraft.client.renderer.ItemRenderer itemRenderer = new net.minecraft.client.renderer.ItemRenderer();

    public net.minecraft.client.renderer.ItemRenderer func_175599_af() {
        return itemRenderer;
    }

    public TextureManager func_110434_K() {
        return textureManager;
    }

    /** The first-person hands: for each hand a hand render event is posted; unless it is cancelled, the held stack is
     * drawn there by the item renderer. The stand-in has no swing or equip animation, so both are 0. */
    private void renderHands() {
        if (!(player instanceof ClientPlayerEntity p)) return;
        if (!handDrawn) return; // a cancelled 1.12 hand event hides both hands
        for (net.minecraft.util.Hand hand : net.minecraft.util.Hand.values()) {
            boolean left = hand == net.minecraft.util.Hand.OFF_HAND;
            net.minecraft.item.ItemStack stack = left ? p.func_184592_cb() : p.func_184614_ca();
            com.mojang.blaze3d.matrix.MatrixStack matrix = new com.mojang.blaze3d.matrix.MatrixStack();
            if (NeoForge.EVENT_BUS.post(new net.minecraftforge.client.event.RenderHandEvent(hand, matrix, renderBuffers.func_228487_b_(), 0xF000F0, 0, 0, stack)).isCanceled()
                    || stack.func_190926_b()) continue;
            itemRenderer.func_229111_a_(stack, left ? net.minecraft.client.renderer.model.ItemCameraTransforms.TransformType.FIRST_PERSON_LEFT_HAND
                    : net.minecraft.client.renderer.model.ItemCameraTransforms.TransformType.FIRST_PERSON_RIGHT_HAND, left, matrix,
                    renderBuffers.func_228487_b_(), 0xF000F0, net.minecraft.client.renderer.texture.OverlayTexture.NO_OVERLAY, itemRenderer.func_184393_a(stack, null, null));
        }
    }

    public TextureManager getTextureManager() {
        return textureManager;
    }

    public RenderBuffers func_228019_au_() {
        return renderBuffers;
    }

    public RenderBuffers renderBuffers() {
        return renderBuffers;
    }

    public RenderTarget getMainRenderTarget() {
        return mainRenderTarget;
    }

    /** Client start: pipelines and gui renderers are registered, reload listeners gathered, resources loaded. */
    public void loadResources(IEventBus modBus) {
        for (RenderPipeline pipeline : modBus.post(new RegisterRenderPipelinesEvent()).getPipelines()) {
            RenderSystem.getDevice().precompilePipeline(pipeline);
        }
        pictureInPictureRenderers = modBus.post(new RegisterPictureInPictureRenderersEvent(renderBuffers.bufferSource())).getRenderers();
        modBus.post(new net.neoforged.neoforge.client.event.RegisterParticleProvidersEvent(particleEngine));
        modBus.post(new net.neoforged.neoforge.client.event.EntityRenderersEvent.RegisterRenderers());
        modBus.post(new net.neoforged.neoforge.client.event.EntityRenderersEvent.AddLayers());
        modBus.post(new net.neoforged.neoforge.client.renderstate.RegisterRenderStateModifiersEvent());
        standaloneModels = modBus.post(new net.neoforged.neoforge.client.event.ModelEvent.RegisterStandalone()).getModels();
        reloadListeners = modBus.post(new AddClientReloadListenersEvent()).getListeners();
        reloadResources();
    }

    public void reloadResources() {
        modelManager.bake(resourceManager, standaloneModels);
        reloadListeners.values().forEach(listener -> listener.onResourceManagerReload(resourceManager));
        resourceManager.legacyListeners.forEach(listener -> listener.func_195410_a(resourceManager));
    }

    /** One frame: the level's render stages from the player's eyes, then the end of the frame. */
    public void renderFrame(float partialTick) {
        long now = System.nanoTime();
        deltaTracker.partialTick = partialTick;
        deltaTracker.realtimeDeltaTicks = lastFrame == 0 ? 1.0F : (now - lastFrame) / 50_000_000.0F;
        lastFrame = now;
        if (level != null && player != null) {
            gameRenderer.getMainCamera().setup(getCameraEntity(), partialTick);
            setupFog(partialTick); // the 1.12 fog events
            net.minecraft.client.renderer.entity.EntityRendererManager.INSTANCE.renderAll(level, gameRenderer.getMainCamera(), partialTick, renderBuffers.func_228487_b_());
            net.minecraft.client.renderer.blockentity.BlockEntityRenderDispatcher.INSTANCE.renderAll(level, gameRenderer.getMainCamera(), partialTick, renderBuffers.bufferSource());
            net.minecraft.client.renderer.tileentity.TileEntityRendererDispatcher.field_147556_a.renderAll(level, gameRenderer.getMainCamera(), partialTick, renderBuffers.func_228487_b_());
            particleEngine.render(gameRenderer.getMainCamera(), partialTick, renderBuffers.bufferSource());
            renderHand(partialTick); // the 1.12 hand and overlay events
            renderHands();
            NeoForge.EVENT_BUS.post(new RenderLevelStageEvent.AfterParticles(new PoseStack(), partialTick));
            pickCrosshair(partialTick);
            NeoForge.EVENT_BUS.post(new RenderLevelStageEvent.AfterTranslucentBlocks(new PoseStack(), partialTick));
            NeoForge.EVENT_BUS.post(new net.minecraftforge.client.event.RenderWorldLastEvent(new com.mojang.blaze3d.matrix.MatrixStack(), partialTick));
            renderBuffers.bufferSource().endBatch();
        }
        hud = new net.minecraft.client.gui.GuiGraphicsExtractor(pictureInPictureRenderers);
        if (level != null && player != null) gui.render(hud, deltaTracker);
        if (screen != null) screen.extractRenderState(hud, (int) mouseHandler.xpos(), (int) mouseHandler.ypos(), partialTick);
        NeoForge.EVENT_BUS.post(new RenderFrameEvent.Post());
    }

    public void disconnect() {
        NeoForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut());
        level = null;
        player = null;
        particleEngine.particles().clear();
    }

    /** The graphics setting "fabulous" (1.16), off unless chosen. */
    public boolean fabulousGraphics;

    public static boolean func_238218_y_() {
        return instance.fabulousGraphics;
    }

    // options, input, font, window and the open screen; the 1.12/1.16 names of the level, player
    // and screen are copies of the newer fields, refreshed whenever old code fetches the client
    public final GameSettings field_71474_y = new GameSettings();
    public final net.minecraft.client.particle.ParticleEngine field_71452_i = particleEngine; // the particle manager under its 1.12 name
    public final Options options = field_71474_y;
    public final Font font = new FontRenderer();
    public final KeyboardHandler keyboardHandler = new KeyboardHandler(this);
    public final MouseHandler mouseHandler = new MouseHandler(this);
    private final MainWindow window = new MainWindow();
    public ClientWorld field_71441_e;
    public ClientPlayerEntity field_71439_g;
    public Screen field_71462_r;
    /**
     * What the crosshair is on: the nearest entity (other than the viewer) whose box the line of sight crosses within
     * the range, unless a block stands before it; else the block picked.
     */
    private void pickCrosshair(float partialTick) {
        hitResult = pick(4.5, partialTick);
        field_71476_x = hitResult instanceof net.minecraft.util.math.RayTraceResult r ? r : null;
    }

    private net.minecraft.world.phys.HitResult pick(double range, float partialTick) {
        net.minecraft.world.entity.Entity viewer = getCameraEntity();
        net.minecraft.world.phys.HitResult block = viewer.pick(range, partialTick, false);
        net.minecraft.world.phys.Vec3 eye = viewer.getEyePosition(partialTick), look = viewer.getViewVector(partialTick);
        net.minecraft.world.phys.Vec3 end = eye.add(look.x * range, look.y * range, look.z * range);
        double nearest = block.getType() == net.minecraft.world.phys.HitResult.Type.MISS ? range * range : block.getLocation().distanceToSqr(eye);
        net.minecraft.world.phys.HitResult hit = block;
        for (net.minecraft.world.entity.Entity e : level.getAllEntities()) {
            if (e == viewer || e == player || e.isRemoved()) continue;
            var at = e.getBoundingBox().clip(eye, end);
            if (at.isPresent() && at.get().distanceToSqr(eye) < nearest) {
                nearest = at.get().distanceToSqr(eye);
                hit = new net.minecraft.util.math.EntityRayTraceResult(e, at.get());
            }
        }
        return hit;
    }

    /** What the crosshair is on, picked each frame; the frame's timing; the HUD and open screen drawn in the last frame. */
    public net.minecraft.world.phys.HitResult hitResult;
    public final GameRenderer field_71460_t = gameRenderer;
    private final DeltaTracker.Timer deltaTracker = new DeltaTracker.Timer();
    private long lastFrame;
    public net.minecraft.client.gui.GuiGraphicsExtractor hud;

    // work queued for the client's next tick, the view entity under its 1.16 name, the entity renderer
    private final java.util.Queue<Runnable> tasks = new java.util.concurrent.ConcurrentLinkedQueue<>();

    public void execute(Runnable task) {
        tasks.add(task);
    }

    public void func_175607_a(net.minecraft.world.entity.Entity entity) {
        setCameraEntity(entity);
    }

    public net.minecraft.client.renderer.entity.RenderManager func_175598_ae() { // the 1.12 render manager, which the dispatcher is made as
        return (net.minecraft.client.renderer.entity.RenderManager) net.minecraft.client.renderer.entity.EntityRendererManager.INSTANCE;
    }

    public DeltaTracker getDeltaTracker() {
        return deltaTracker;
    }

    public static Minecraft func_71410_x() {
        instance.field_71441_e = instance.level instanceof ClientWorld world ? world : null;
        instance.field_71439_g = instance.player instanceof ClientPlayerEntity player ? player : null;
        instance.field_71462_r = instance.screen;
        return instance;
    }

    public Window getWindow() {
        return window;
    }

    public MainWindow func_228018_at_() {
        return window;
    }

    /** Closes the open screen and opens the given one (null: back to the game), sized to the window. */
    public void setScreen(Screen next) {
        if (screen != null) screen.removed();
        if (next != null) KeyMapping.releaseAll(); // an open screen takes the keys, so held mappings let go
        screen = next;
        field_71462_r = next;
        if (next != null) next.init(this, window.getGuiScaledWidth(), window.getGuiScaledHeight());
    }

    public void func_147108_a(Screen next) {
        setScreen(next);
    }

    /** Client start: the mods register their key mappings and HUD layers. */
    public void registerClientExtensions(IEventBus modBus) {
        modBus.post(new RegisterKeyMappingsEvent(options));
        modBus.post(new RegisterGuiLayersEvent(gui.layers));
    }


    /** The block atlas (1.12); the mods add their sprites to it as it is made (the texture stitch event). */
    private final net.minecraft.client.renderer.texture.TextureMap textureMap = new net.minecraft.client.renderer.texture.TextureMap();
    {
        net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(new net.minecraftforge.client.event.TextureStitchEvent.Pre(textureMap));
    }

    public net.minecraft.client.renderer.texture.TextureMap func_147117_R() {
        return textureMap;
    }

    public final net.minecraft.profiler.Profiler field_71424_I = new net.minecraft.profiler.Profiler();
    public net.minecraft.util.math.RayTraceResult field_71476_x; // the hit result under its 1.12 name, set with it

    /** addScheduledTask: run on the client's next tick. */
    public void func_152344_a(Runnable task) {
        execute(task);
    }

    /** The fog of the frame: its colour as the 1.12 fog colour event leaves it; start and end are GL state. */
    public final float[] fogColor = new float[3];
    public boolean handDrawn, blockOverlayDrawn;

    private void setupFog(float partialTick) {
        net.minecraft.entity.Entity view = func_175606_aa();
        if (view == null) return;
        var colors = new net.minecraftforge.client.event.EntityViewRenderEvent.FogColors(view, partialTick, 0.75F, 0.85F, 1.0F);
        NeoForge.EVENT_BUS.post(colors);
        fogColor[0] = colors.getRed();
        fogColor[1] = colors.getGreen();
        fogColor[2] = colors.getBlue();
        float farPlane = 128F;
        net.minecraft.client.renderer.GlStateManager.func_179102_b(farPlane * 0.75F);
        net.minecraft.client.renderer.GlStateManager.func_179153_c(farPlane);
        NeoForge.EVENT_BUS.post(new net.minecraftforge.client.event.EntityViewRenderEvent.RenderFogEvent(view, partialTick, 0, farPlane));
    }

    /** The first-person hands (1.12: once a frame), unless a mod cancels them, and over them the overlay of the block the eyes are in. */
    private void renderHand(float partialTick) {
        handDrawn = !net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(new net.minecraftforge.client.event.RenderHandEvent(partialTick));
        blockOverlayDrawn = handDrawn && player instanceof net.minecraft.entity.player.EntityPlayer p
                && !level.getBlockState(net.minecraft.core.BlockPos.containing(p.getEyePosition(partialTick))).isAir()
                && !net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(new net.minecraftforge.client.event.RenderBlockOverlayEvent(p));
    }

    // the texture manager under its 1.12 name
    public final TextureManager field_71446_o = textureManager;
}
