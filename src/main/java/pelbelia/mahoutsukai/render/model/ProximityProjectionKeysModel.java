/*
 * Builds an item model that merges three transformed copies of another baked key model into one
 * fixed quad list. The loader returns a stateless geometry, and its bake method looks up the model
 * at redkeymodel, moves and rotates its quads three ways and wraps them in a baked model. That
 * baked model carries the baking context, bakery and model state to its override handler. The
 * handler uses them to call bake again whenever the item model is resolved, so the key model must
 * already be baked and reachable through the lookup before this geometry is baked.
 */
package pelbelia.mahoutsukai.render.model;

import com.google.common.collect.ImmutableList;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.mojang.datafixers.util.Pair;
import com.mojang.math.Quaternion;
import com.mojang.math.Transformation;
import com.mojang.math.Vector3f;

import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Function;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.renderer.block.model.ItemOverrides;
import net.minecraft.client.renderer.block.model.ItemTransforms;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.client.resources.model.Material;
import net.minecraft.client.resources.model.ModelBakery;
import net.minecraft.client.resources.model.ModelState;
import net.minecraft.client.resources.model.UnbakedModel;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.client.model.IQuadTransformer;
import net.minecraftforge.client.model.data.ModelData;
import net.minecraftforge.client.model.geometry.IGeometryBakingContext;
import net.minecraftforge.client.model.geometry.IGeometryLoader;
import net.minecraftforge.client.model.geometry.IUnbakedGeometry;

import org.jetbrains.annotations.Nullable;

public class ProximityProjectionKeysModel implements IUnbakedGeometry<ProximityProjectionKeysModel>
{
    /**
     * Material name used only for the particle sprite; bake passes its string form to the
     * context's material lookup.
     */
    public static ResourceLocation redkey = new ResourceLocation("mahoutsukai", "items/red_key_64");
    /**
     * Location of the baked model whose quads are copied; bake reads it at bake time rather than
     * declaring it as a dependency.
     */
    public static ResourceLocation redkeymodel = new ResourceLocation("mahoutsukai", "item/proximity_projection_key");

    /**
     * The single constant's read ignores the JSON entirely, because the geometry has no settings
     * to parse.
     */
    public enum Loader implements
            IGeometryLoader<ProximityProjectionKeysModel>
    {
        WEAPON_PROJECTILE_BOW;

        @Override
        public ProximityProjectionKeysModel read(JsonObject jsonObject, JsonDeserializationContext deserializationContext) throws JsonParseException
        {
            return new ProximityProjectionKeysModel();
        }
    }
    @Override
    public BakedModel bake(IGeometryBakingContext owner, ModelBakery bakery, Function<Material, TextureAtlasSprite> spriteGetter, ModelState modelState, ItemOverrides overrides, ResourceLocation modelLocation)
    {
        // Each value divided by 16 gives block units: tx/16 and tz/16 give the x offset of -0.5
        // and the y offset of +0.5, and distance/16 gives a z spacing of 0.13125.
        float tx = 8f, tz = 8f;
        float distance = 2.1f;
        // three copies of the key model, offset along z
        Transformation transform1 = new Transformation(new Vector3f(-tx/ 16, tz / 16, 0.0f), new Quaternion(new Vector3f(0f, 0f, 1f), -90f, true), new Vector3f(1.33f, 1.33f, 1.33f), null);
        // All three transforms share a -90 degree turn about the z axis (the true flag marks the
        // angle as degrees) and a uniform 1.33 scale. They differ only in z: 0, +0.13125 and
        // -0.13125.
        Transformation transform2 = new Transformation(new Vector3f(-tx/ 16, tz / 16, 0.0f + distance/16f), new Quaternion(new Vector3f(0f, 0f, 1f), -90f, true), new Vector3f(1.33f, 1.33f, 1.33f), null);
        Transformation transform3 = new Transformation(new Vector3f(-tx/ 16, tz / 16, 0.0f - distance/16f), new Quaternion(new Vector3f(0f, 0f, 1f), -90f, true), new Vector3f(1.33f, 1.33f, 1.33f), null);
        // blockCenterToCorner makes the rotation and scale pivot on the block centre rather than
        // the origin; without it the scaled copies would drift off the item.
        transform1 = transform1.blockCenterToCorner();
        transform2 = transform2.blockCenterToCorner();
        transform3 = transform3.blockCenterToCorner();
        // The same model is fetched three times, and each copy is transformed independently below.
        BakedModel akey1 = Minecraft.m_91087_().m_91304_().getModel(redkeymodel);
        BakedModel akey2 = Minecraft.m_91087_().m_91304_().getModel(redkeymodel);
        BakedModel akey3 = Minecraft.m_91087_().m_91304_().getModel(redkeymodel);
        ImmutableList.Builder<BakedQuad> quadBuilder = ImmutableList.builder();
        // If any lookup is null the quad list stays empty, but bake still goes on to build a
        // model.
        if(akey1 != null && akey2 != null && akey3 != null){
            IQuadTransformer qt1 = IQuadTransformer.applying(transform1);
            IQuadTransformer qt2 = IQuadTransformer.applying(transform2);
            IQuadTransformer qt3 = IQuadTransformer.applying(transform3);
            // A null state and side request the model's general, unculled quads, and each call
            // passes the same seed of 42, so all three copies get an identical quad selection.
            quadBuilder.addAll(qt1.process(akey1.getQuads(null, null, RandomSource.m_216335_(42L), ModelData.EMPTY, null)));
            quadBuilder.addAll(qt2.process(akey2.getQuads(null, null, RandomSource.m_216335_(42L), ModelData.EMPTY, null)));
            quadBuilder.addAll(qt3.process(akey3.getQuads(null, null, RandomSource.m_216335_(42L), ModelData.EMPTY, null)));
        }
        // Display transforms are taken from the first key model. The overrides argument is not
        // passed on, because the constructor always makes its own handler.
        return new BakedProximityProjectionKeysModel(bakery, owner, this, quadBuilder.build(), spriteGetter.apply(owner.getMaterial(redkey.toString())), akey1.m_7442_(), modelState);
    }

    /**
     * Holds the merged quads together with the context, bakery and model state that the handler
     * needs to bake again.
     */
    private static final class BakedProximityProjectionKeysModel implements BakedModel{
        private final IGeometryBakingContext owner;
        private final ProximityProjectionKeysModel parent;
        private final ItemTransforms transforms;
        private final TextureAtlasSprite particle;
        private final ModelState originalTransform;
        private final ImmutableList<BakedQuad> quads;
        private final ItemOverrides overrides;

        BakedProximityProjectionKeysModel(ModelBakery bakery, IGeometryBakingContext owner, ProximityProjectionKeysModel parent, ImmutableList<BakedQuad> quads, TextureAtlasSprite particle, ItemTransforms transforms, ModelState originalTransform){
            // Every baked instance gets a new handler bound to the bakery it was baked with.
            this.overrides = new ProximityProjectionKeysOverrideHandler(bakery);;
            this.owner = owner;
            this.parent = parent;
            this.originalTransform = originalTransform;
            this.transforms = transforms;
            this.particle = particle;
            this.quads = quads;
        }
        @Override
        public List<BakedQuad> m_213637_(@Nullable BlockState state, @Nullable Direction side, RandomSource random) {
            return quads;
        }

        /**
         * This and the next three flags all return false, independent of the quads.
         */
        @Override
        public boolean m_7541_()
        {
            return false;
        }

        @Override
        public boolean m_7539_()
        {
            return false;
        }

        @Override
        public boolean m_7547_()
        {
            return false;
        }

        @Override
        public boolean m_7521_() {
            return false;
        }

        @Override
        public TextureAtlasSprite m_6160_()
        {
            return particle;
        }

        @Override
        public ItemTransforms m_7442_() { return transforms; }

        @Override
        public ItemOverrides m_7343_() {
            return overrides;
        }

    }

    private static final class ProximityProjectionKeysOverrideHandler extends ItemOverrides {
        private final ModelBakery bakery;

        private ProximityProjectionKeysOverrideHandler(ModelBakery bakery){
            this.bakery = bakery;
        }



        // rebakes the model each time it is resolved for an item stack
        @Nullable
        public BakedModel m_173464_(BakedModel originalModel, ItemStack stack, @Nullable ClientLevel world, @Nullable LivingEntity entity, int seed)
        {
            // The cast requires that originalModel is the baked model this handler belongs to; any
            // other BakedModel throws ClassCastException.
            BakedProximityProjectionKeysModel model = (BakedProximityProjectionKeysModel) originalModel;
            ProximityProjectionKeysModel parent = new ProximityProjectionKeysModel();
            // Each resolution repeats the key lookup and the three quad transforms, producing a
            // new baked model that has its own new handler. The stack, world, entity and seed are
            // never read, so the result is the same for every stack.
            BakedModel bakedModel = parent.bake(model.owner, bakery, Material::m_119204_, model.originalTransform, model.m_7343_(), new ResourceLocation("mahoutsukai:proximity_projection_keys"));
            return bakedModel;
        }

    }

    @Override
    public Collection<Material> getMaterials(IGeometryBakingContext context, Function<ResourceLocation, UnbakedModel> modelGetter, Set<Pair<String, String>> missingTextureErrors)
    {
        HashSet<Material> set = new HashSet<>();
        return set;
    }
}
