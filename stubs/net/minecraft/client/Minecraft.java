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

import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.render.pip.PictureInPictureRenderer;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.RenderBuffers;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.ResourceManagerReloadListener;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.client.event.AddClientReloadListenersEvent;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterPictureInPictureRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterRenderPipelinesEvent;
import net.neoforged.neoforge.client.event.RenderFrameEvent;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;
import net.neoforged.neoforge.common.NeoForge;

public class Minecraft {
    private static Minecraft instance;
    public ClientLevel level;
    public LocalPlayer player;
    // render: resources, buffers and frames
    public final Gui gui = new Gui();
    public final GameRenderer gameRenderer = new GameRenderer();
    public Screen screen;
    public final net.minecraft.client.gui.Font font = new net.minecraft.client.gui.Font();
    private final ResourceManager resourceManager = new ResourceManager(Minecraft.class.getClassLoader(), "assets");
    private final TextureManager textureManager = new TextureManager();
    private final RenderBuffers renderBuffers = new RenderBuffers();
    private final RenderTarget mainRenderTarget = new TextureTarget("Main", 854, 480, true);
    private Map<Identifier, ResourceManagerReloadListener> reloadListeners = Map.of();
    public Map<Class<?>, PictureInPictureRenderer<?>> pictureInPictureRenderers = Map.of();
    // end render

    public Minecraft() {
        instance = this;
    }

    public static Minecraft getInstance() {
        return instance;
    }

    public void tick() {
        net.minecraft.network.Connection.receive(this);
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Pre());
        if (level != null) level.tick();
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
    }

    // render: resources, buffers and frames
    public ResourceManager getResourceManager() {
        return resourceManager;
    }

    public TextureManager getTextureManager() {
        return textureManager;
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
        reloadListeners = modBus.post(new AddClientReloadListenersEvent()).getListeners();
        reloadResources();
    }

    public void reloadResources() {
        reloadListeners.values().forEach(listener -> listener.onResourceManagerReload(resourceManager));
    }

    /** One frame: the level's render stages from the player's eyes, then the end of the frame. */
    public void renderFrame(float partialTick) {
        if (level != null && player != null) {
            gameRenderer.getMainCamera().setup(player, partialTick);
            NeoForge.EVENT_BUS.post(new RenderLevelStageEvent.AfterTranslucentBlocks(new PoseStack(), partialTick));
            renderBuffers.bufferSource().endBatch();
        }
        NeoForge.EVENT_BUS.post(new RenderFrameEvent.Post());
    }

    public void disconnect() {
        NeoForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut());
        level = null;
        player = null;
    }
    // end render
}
