/*
 * Registers a fixed set of item models as standalone quad collections, then draws them for item
 * renderers. Each ModelKeyPair builds its key once, and registerModel both hands that key to the
 * registration event and records it in a map by identifier. The ItemStack-style render overload
 * uses that map to find the baked model by identifier and writes its quads straight into a buffer.
 * The QuadCollection overloads take an already fetched collection and either submit it as custom
 * geometry or rebuild its quads for a foil item submission. Bright drawing fixes the light value,
 * and it switches to the full-bright render type only while that shader pipeline is enabled.
 */
package pelbelia.mahoutsukai.render;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.QuadInstance;

import java.util.ArrayList;

import net.minecraft.client.renderer.Sheets;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.item.ItemStackRenderState;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.resources.model.geometry.BakedQuad;
import net.minecraft.client.resources.model.geometry.QuadCollection;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemDisplayContext;
import net.neoforged.neoforge.client.event.ModelEvent;
import net.neoforged.neoforge.client.model.standalone.SimpleUnbakedStandaloneModel;
import net.neoforged.neoforge.client.model.standalone.StandaloneModelKey;

import pelbelia.mahoutsukai.render.shader.ModShaders;

public class RenderBaseItem {
    /**
     * Render type for bright drawing. The render methods pick it only when bright is requested and
     * ModShaders reports the full-bright quad pipeline as enabled; otherwise they fall back to the
     * plain translucent item sheet.
     */
    private static final RenderType FULL_BRIGHT_ITEM = MahouWrappedRenderTypes.wrapFullBright(Sheets.translucentItemSheet(), "mahoutsukai_fullbright_item");

    /**
     * Ties a model identifier to the standalone key built from it, so registration and lookup
     * share one key instance.
     */
    public static class ModelKeyPair {
        public StandaloneModelKey<QuadCollection> key;
        public Identifier id;

        public ModelKeyPair(Identifier id) {
            this.id = id;
            this.key = getMRL(id);
        }
    }

    /**
     * Models this class can draw; a pair is only reachable through the identifier-based render
     * overload after registerOtherModels has passed it to registerModel.
     */
    public static ModelKeyPair
            standby       = new ModelKeyPair(Identifier.fromNamespaceAndPath("mahoutsukai", "item/weapon_projectile_bow_standby")),
            pulling0      = new ModelKeyPair(Identifier.fromNamespaceAndPath("mahoutsukai", "item/weapon_projectile_bow_pulling_0")),
            pulling1      = new ModelKeyPair(Identifier.fromNamespaceAndPath("mahoutsukai", "item/weapon_projectile_bow_pulling_1")),
            pulling2      = new ModelKeyPair(Identifier.fromNamespaceAndPath("mahoutsukai", "item/weapon_projectile_bow_pulling_2")),
            caliburn      = new ModelKeyPair(Identifier.fromNamespaceAndPath("mahoutsukai", "item/caliburn_model")),
            redkeymodel   = new ModelKeyPair(Identifier.fromNamespaceAndPath("mahoutsukai", "item/proximity_projection_key")),
            treasuryGauntlet = new ModelKeyPair(Identifier.fromNamespaceAndPath("mahoutsukai", "item/treasury_projection_gauntlet_model")),
            morgan        = new ModelKeyPair(Identifier.fromNamespaceAndPath("mahoutsukai", "item/morgan_model")),
            clarent       = new ModelKeyPair(Identifier.fromNamespaceAndPath("mahoutsukai", "item/clarent_model")),
            clarentBlocking = new ModelKeyPair(Identifier.fromNamespaceAndPath("mahoutsukai", "item/clarent_blocking2_model")),
            mysticCode    = new ModelKeyPair(Identifier.fromNamespaceAndPath("mahoutsukai", "item/mystic_code_model")),
            mysticCode1   = new ModelKeyPair(Identifier.fromNamespaceAndPath("mahoutsukai", "item/mystic_code_1")),
            mysticCode2   = new ModelKeyPair(Identifier.fromNamespaceAndPath("mahoutsukai", "item/mystic_code_2")),
            mysticCode3   = new ModelKeyPair(Identifier.fromNamespaceAndPath("mahoutsukai", "item/mystic_code_3")),
            mysticCodeIster   = new ModelKeyPair(Identifier.fromNamespaceAndPath("mahoutsukai", "item/mystic_code_ister")),
            mysticCodeFirstSorcery = new ModelKeyPair(Identifier.fromNamespaceAndPath("mahoutsukai", "item/mystic_code_first_sorcery_model")),
            mysticCodeFirstSorcery1   = new ModelKeyPair(Identifier.fromNamespaceAndPath("mahoutsukai", "item/mystic_code_first_sorcery_1")),
            mysticCodeFirstSorcery2   = new ModelKeyPair(Identifier.fromNamespaceAndPath("mahoutsukai", "item/mystic_code_first_sorcery_2")),
            mysticCodeFirstSorcery3   = new ModelKeyPair(Identifier.fromNamespaceAndPath("mahoutsukai", "item/mystic_code_first_sorcery_3")),
            mysticCodeFirstSorceryIster   = new ModelKeyPair(Identifier.fromNamespaceAndPath("mahoutsukai", "item/mystic_code_first_sorcery_ister")),
            staff         = new ModelKeyPair(Identifier.fromNamespaceAndPath("mahoutsukai", "item/staff_emrys_model")),
            rhongomyniad  = new ModelKeyPair(Identifier.fromNamespaceAndPath("mahoutsukai", "item/rhongomyniad_model")),
            replica       = new ModelKeyPair(Identifier.fromNamespaceAndPath("mahoutsukai", "item/replica_model")),
            replicaBlocking = new ModelKeyPair(Identifier.fromNamespaceAndPath("mahoutsukai", "item/replica_blocking_model")),
            rule_breaker  = new ModelKeyPair(Identifier.fromNamespaceAndPath("mahoutsukai", "item/rule_breaker_model")),
            spatial_staff = new ModelKeyPair(Identifier.fromNamespaceAndPath("mahoutsukai", "item/spatial_disorientation_staff_model")),
            mystic_staff  = new ModelKeyPair(Identifier.fromNamespaceAndPath("mahoutsukai", "item/mystic_staff_model"));

    /**
     * The key's name is supplied lazily by a method reference to the identifier's debug file name,
     * so no name string is stored here.
     */
    public static StandaloneModelKey<QuadCollection> getMRL(Identifier rl) {
        return new StandaloneModelKey<>(rl::toDebugFileName);
    }

    /**
     * Registers an unbaked quad-collection model under the pair's key. It also stores identifier
     * to key in the lookup map; without that entry, the identifier-based render finds no key and
     * silently draws nothing.
     */
    public static void registerModel(ModelEvent.RegisterStandalone event, ModelKeyPair pair) {
        SimpleUnbakedStandaloneModel<QuadCollection> model =
                SimpleUnbakedStandaloneModel.quadCollection(pair.id);
        event.register(pair.key, model);
        registered.put(pair.id, pair.key);
    }

    /**
     * Filled during standalone model registration and read on every identifier-based render;
     * registering the same identifier again replaces the earlier key.
     */
    private static final java.util.Map<Identifier, StandaloneModelKey<QuadCollection>> registered = new java.util.HashMap<>();

    /**
     * Must run inside the standalone registration event, before any identifier-based render; the
     * order of the calls below does not matter.
     */
    public static void registerOtherModels(ModelEvent.RegisterStandalone event) {
        registerModel(event, standby);
        registerModel(event, pulling0);
        registerModel(event, pulling1);
        registerModel(event, pulling2);
        registerModel(event, redkeymodel);
        registerModel(event, treasuryGauntlet);
        registerModel(event, caliburn);
        registerModel(event, morgan);
        registerModel(event, clarent);
        registerModel(event, clarentBlocking);
        registerModel(event, mysticCode);
        registerModel(event, mysticCode1);
        registerModel(event, mysticCode2);
        registerModel(event, mysticCode3);
        registerModel(event, mysticCodeIster);
        registerModel(event, mysticCodeFirstSorcery);
        registerModel(event, mysticCodeFirstSorcery1);
        registerModel(event, mysticCodeFirstSorcery2);
        registerModel(event, mysticCodeFirstSorcery3);
        registerModel(event, mysticCodeFirstSorceryIster);
        registerModel(event, staff);
        registerModel(event, rhongomyniad);
        registerModel(event, replica);
        registerModel(event, replicaBlocking);
        registerModel(event, rule_breaker);
        registerModel(event, spatial_staff);
        registerModel(event, mystic_staff);
    }

    /**
     * The 1.16 form the item stack renderers call: the standalone model registered under location
     * (registerOtherModels) drawn into the buffer, at full brightness when bright.
     */
    public static void render(net.minecraft.item.ItemStack stack, PoseStack matrix, net.minecraft.client.renderer.IRenderTypeBuffer buffer,
                              int light, int overlay, Identifier location) {
        render(stack, matrix, buffer, light, overlay, location, false);
    }

    /**
     * Draws every quad of the registered model with the current pose. Bright replaces the given
     * light with a fixed value. An unknown location, or a null model from the model manager, draws
     * nothing and raises no error.
     */
    public static void render(net.minecraft.item.ItemStack stack, PoseStack matrix, net.minecraft.client.renderer.IRenderTypeBuffer buffer,
                              int light, int overlay, Identifier location, boolean bright) {
        QuadInstance qi = new QuadInstance();
        qi.setLightCoords(bright ? 15728880 : light);
        qi.setOverlayCoords(overlay);
        // With the shader pipeline off, bright still fixes the light but uses the ordinary
        // translucent sheet.
        RenderType renderType = bright && ModShaders.isShaderEnabled(ModShaders.FULLBRIGHT_QUADS_PIPELINE) ? FULL_BRIGHT_ITEM : Sheets.translucentItemSheet();
        com.mojang.blaze3d.vertex.VertexConsumer out = buffer.getBuffer(renderType);
        StandaloneModelKey<QuadCollection> key = registered.get(location);
        QuadCollection model = key == null ? null : net.minecraft.client.Minecraft.getInstance().getModelManager().getStandaloneModel(key);
        if (model != null)
            for (BakedQuad quad : model.getAll())
                out.putBakedQuad(matrix.last(), quad, qi);
    }

    public static void render(QuadCollection collection,
                              PoseStack matrix,
                              SubmitNodeCollector submitNodeCollector,
                              RenderType type,
                              boolean bright){
        render(collection,matrix,submitNodeCollector, type, bright, false);
    }
    /**
     * An explicit type always wins over the bright-based choice. When not bright, the quad
     * instance light is left unset rather than taken from a parameter. With foil and a collection,
     * the quads are rebuilt and submitted as an item; otherwise they go out as custom geometry.
     */
    public static void render(QuadCollection collection,
                              PoseStack matrix,
                              SubmitNodeCollector submitNodeCollector,
                              RenderType type,
                              boolean bright,
                              boolean hasFoil){
        QuadInstance qi = new QuadInstance();
        if (bright)
            qi.setLightCoords(15728880);
        qi.setOverlayCoords(OverlayTexture.NO_OVERLAY);
        RenderType renderType = type != null ? type :
                (bright && ModShaders.isShaderEnabled(ModShaders.FULLBRIGHT_QUADS_PIPELINE) ? FULL_BRIGHT_ITEM : Sheets.translucentItemSheet());
        // A foil request with a null collection skips this branch and reaches the custom-geometry
        // path, which then draws nothing.
        if (hasFoil && collection != null) {
            ArrayList<BakedQuad> quads = new ArrayList<>();
            for (BakedQuad quad : collection.getAll()) {
                BakedQuad.MaterialInfo material = quad.materialInfo();
                // Copies every material field except the render type, which becomes the one chosen
                // above. Each rebuilt quad therefore keeps its sprite, tint index, shading and
                // emission but renders with that type.
                BakedQuad.MaterialInfo foilMaterial = new BakedQuad.MaterialInfo(
                        material.sprite(),
                        material.layer(),
                        renderType,
                        material.tintIndex(),
                        material.shade(),
                        material.lightEmission(),
                        material.ambientOcclusion());
                quads.add(new BakedQuad(
                        quad.position0(),
                        quad.position1(),
                        quad.position2(),
                        quad.position3(),
                        quad.packedUV0(),
                        quad.packedUV1(),
                        quad.packedUV2(),
                        quad.packedUV3(),
                        quad.direction(),
                        foilMaterial,
                        quad.bakedNormals(),
                        quad.bakedColors()));
            }
            // This path ignores the quad instance. Light is the fixed bright value or 0, the
            // overlay is none, and an empty tint array is passed; the return skips the
            // custom-geometry submission.
            submitNodeCollector.submitItem(
                    matrix,
                    ItemDisplayContext.NONE,
                    bright ? 15728880 : 0,
                    OverlayTexture.NO_OVERLAY,
                    0,
                    new int[0],
                    quads,
                    ItemStackRenderState.FoilType.STANDARD);
            return;
        }
        // The lambda runs later, when the collector draws. It captures the quad instance and
        // collection, and receives its pose from the collector.
        submitNodeCollector.submitCustomGeometry(
                matrix,
                renderType,
                (pose, buffer) -> {
                    if (collection == null) return;
                    for (BakedQuad renderQuad : collection.getAll()) {
                        buffer.putBakedQuad(pose, renderQuad, qi);
                    }
                }
        );
    }
}
