// Stand-in for the game's 1.16 entity render dispatcher, written for this project: renderers by entity type;
// each frame it draws the client level's entities their renderers accept, at their interpolated positions
// relative to the camera, at full brightness. An entity drawn on request (renderEntityStatic) is also kept
// with where (camera-relative) and how it was drawn. Each renderer is drawn through both its forms: the older
// render hook, then the newest render state, extracted and submitted (flushed into the buffers at the end). As in
// the game, an entity of a registered type with no renderer fails the frame.
package net.minecraft.client.renderer.entity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.mojang.blaze3d.matrix.MatrixStack;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Camera;
import net.minecraft.client.renderer.IRenderTypeBuffer;
import net.minecraft.client.renderer.culling.ClippingHelper;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class EntityRendererManager {
    public static final EntityRendererManager INSTANCE = new RenderManager(); // made as the 1.12 render manager, its most derived link
    private final Map<EntityType<?>, EntityRenderer<?, ?>> renderers = new HashMap<>();

    public record Drawn(Entity entity, double x, double y, double z, float yaw, int light) {
    }

    public final List<Drawn> drawn = new ArrayList<>();

    public void register(EntityType<?> type, EntityRenderer<?, ?> renderer) {
        renderers.put(type, renderer);
    }

    /** The game's own types: the stand-in draws none of them (their renderers draw nothing). */
    protected EntityRendererManager() {
        EntityRendererProvider.Context context = new EntityRendererProvider.Context(this);
        for (EntityType<?> type : List.of(EntityType.ITEM, EntityType.FALLING_BLOCK, EntityType.TNT, EntityType.AREA_EFFECT_CLOUD, EntityType.LIGHTNING_BOLT,
                net.minecraft.entity.EntityType.field_200728_aG)) {
            renderers.put(type, new NoopRenderer<>(context));
        }
    }

    /**
     * The renderer of an entity; like the game, a registered type with none is an error, not skipped. A type no
     * registry names (made only by a test) is no game type: nothing draws it.
     */
    @SuppressWarnings("unchecked")
    private EntityRenderer<Entity, EntityRenderState> rendererOf(Entity e) {
        if (e instanceof net.minecraft.client.entity.player.AbstractClientPlayerEntity) return (EntityRenderer<Entity, EntityRenderState>) func_78713_a(e);
        if (renderers.get(e.getType()) instanceof EntityRenderer<?, ?> found) return (EntityRenderer<Entity, EntityRenderState>) found;
        if (net.minecraft.core.registries.BuiltInRegistries.ENTITY_TYPE.getKey(e.getType()) != null) throw new IllegalStateException("No renderer registered for " + e.getType() + " (" + e.getClass().getName() + ")");
        return null;
    }

    public void func_229084_a_(Entity entity, double x, double y, double z, float yaw, float partialTicks, MatrixStack matrix, IRenderTypeBuffer buffers, int light) {
        drawn.add(new Drawn(entity, x, y, z, yaw, light));
        EntityRenderer<Entity, EntityRenderState> renderer = rendererOf(entity);
        if (renderer == null) return;
        matrix.pushPose();
        matrix.translate(x, y, z);
        renderer.render(entity, yaw, partialTicks, matrix, buffers, light);
        matrix.popPose();
    }

    public void renderAll(Level level, Camera camera, float partialTicks, IRenderTypeBuffer.Impl buffers) {
        Vec3 eye = camera.position();
        ClippingHelper frustum = new ClippingHelper(eye);
        CameraRenderState cameraState = new CameraRenderState();
        cameraState.pos = eye;
        net.minecraft.client.renderer.SubmitNodeStorage storage = new net.minecraft.client.renderer.SubmitNodeStorage();
        for (Entity e : List.copyOf(level.getAllEntities())) {
            if (e instanceof net.minecraft.client.entity.player.AbstractClientPlayerEntity && e == net.minecraft.client.Minecraft.getInstance().getCameraEntity()) continue; // the viewing player is not drawn
            EntityRenderer<Entity, EntityRenderState> renderer = rendererOf(e);
            if (renderer == null || !renderer.func_225626_a_(e, frustum, eye.x, eye.y, eye.z)) continue;
            if (this instanceof RenderManager old && old.preLiving(e, partialTicks, eye)) continue; // the 1.12 render events
            MatrixStack matrix = new MatrixStack();
            matrix.translate(e.xo + (e.getX() - e.xo) * partialTicks - eye.x, e.yo + (e.getY() - e.yo) * partialTicks - eye.y,
                    e.zo + (e.getZ() - e.zo) * partialTicks - eye.z);
            renderer.render(e, e.getYRot(), partialTicks, matrix, buffers, 0xF000F0);
            EntityRenderState state = renderer.createRenderState();
            renderer.extractRenderState(e, state, partialTicks);
            modify(renderer, e, state);
            PoseStack poses = new PoseStack();
            poses.translate(state.x - eye.x, state.y - eye.y, state.z - eye.z);
            renderer.submit(state, poses, storage, cameraState);
            if (this instanceof RenderManager old) old.postLiving(e);
        }
        storage.flush(buffers);
    }

    // the renderer of an entity; a player's is the player renderer, which no entity type names
    private PlayerRenderer playerRenderer;

    public Map<String, PlayerRenderer> getSkinMap() { // the player renderers by skin (the stand-in's players wear one)
        if (playerRenderer == null) playerRenderer = new PlayerRenderer(this);
        return Map.of("default", playerRenderer);
    }

    public EntityRenderer<?, ?> func_78713_a(Entity entity) {
        if (!(entity instanceof net.minecraft.client.entity.player.AbstractClientPlayerEntity)) return renderers.get(entity.getType());
        if (playerRenderer == null) playerRenderer = new PlayerRenderer(this);
        return playerRenderer;
    }

    // render state modifiers by renderer type, applied once a renderer of that type has filled a state
    private record Modifier(Class<?> rendererType, java.util.function.BiConsumer<?, ?> modifier) {
    }

    private final List<Modifier> modifiers = new ArrayList<>();

    public void addModifier(Class<?> rendererType, java.util.function.BiConsumer<?, ?> modifier) {
        modifiers.add(new Modifier(rendererType, modifier));
    }

    @SuppressWarnings("unchecked")
    private void modify(EntityRenderer<?, ?> renderer, Entity entity, EntityRenderState state) {
        for (Modifier m : modifiers) {
            if (m.rendererType.isInstance(renderer)) ((java.util.function.BiConsumer<Entity, EntityRenderState>) m.modifier).accept(entity, state);
        }
    }
}
