/*
 * Supplies the item model for the first-sorcery mystic code through a custom Forge loader that
 * answers four model names with one shared model instance. Baking wraps the JSON model loaded from
 * the mahoutsukai domain in a baked model with fixed perspective transforms. That baked model's
 * override handler re-resolves the model for each stack: it reads the item's slot and, while the
 * stack is in use, its pull property. It passes them as the keys slot and specialRender to
 * retexture and bakes the result. The static MODEL field is reassigned by each constructor, so
 * getTextures and bake use the most recently loaded JSON model.
 */
package pelbelia.mahoutsukai.items.firstsorcerymysticcode;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;

import java.util.Collection;
import java.util.List;
import java.util.function.Function;

import javax.annotation.Nullable;
import javax.vecmath.Matrix4f;
import javax.vecmath.Vector3f;

import net.minecraft.block.state.IBlockState;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.renderer.block.model.IBakedModel;
import net.minecraft.client.renderer.block.model.ItemCameraTransforms;
import net.minecraft.client.renderer.block.model.ItemOverrideList;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.renderer.vertex.VertexFormat;
import net.minecraft.client.resources.IResourceManager;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.item.IItemPropertyGetter;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.World;
import net.minecraftforge.client.model.ICustomModelLoader;
import net.minecraftforge.client.model.IModel;
import net.minecraftforge.client.model.ModelLoaderRegistry;
import net.minecraftforge.client.model.PerspectiveMapWrapper;
import net.minecraftforge.client.model.SimpleModelState;
import net.minecraftforge.common.model.IModelState;
import net.minecraftforge.common.model.TRSRTransformation;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

import org.apache.commons.lang3.tuple.Pair;

@SideOnly(Side.CLIENT)
public class MysticCodeFirstSorceryModel implements IModel{
    /**
     * Built once in the static block and returned by the loader for all four accepted names.
     */
    public static IModel MCMODEL;
    /**
     * Overwritten by every constructor call, including those made from retexture during rendering;
     * if loading fails it keeps its old value, or null.
     */
    public static IModel MODEL;

    static {
        MCMODEL = new MysticCodeFirstSorceryModel(false,"item/mystic_code_first_sorcery");
    }

    public boolean specialRender;
    public MysticCodeFirstSorceryModel(boolean sr, String path){
        try {
            // A null or empty path falls back to the base item model; paths keep the item/ prefix,
            // which the loader below does not accept, so this lookup is not routed back to this
            // class.
            String s = "item/mystic_code_first_sorcery";
            if (path != null && !path.equals("")){
                s = path;
            }
            MODEL = ModelLoaderRegistry.getModel(new ResourceLocation("mahoutsukai", s));
        }
        catch (Exception e) {
            System.out.println(e.toString());
        }
        specialRender = sr;

    }

    @Override
    public IModel retexture(ImmutableMap<String, String> textures) {
        // specialRender depends on whether this key holds a non-empty string, not on its text, and
        // is also written to this instance before the new one is built.
        if (textures.containsKey("specialRender") && !textures.get("specialRender").equals("")) {
            specialRender = true;
        } else {
            specialRender = false;
        }
        String path = "item/mystic_code_first_sorcery";
        // Slots 1 and 2 select their own model, 0 selects the _3 model, and a missing or other
        // value keeps the base model; the handler always sends 1, 2 or 0.
        if (textures.containsKey("slot")){
            String slot = textures.get("slot");
            if (slot.equals("1")) {
                path = "item/mystic_code_first_sorcery_1";
            } else if (slot.equals("2")) {
                path = "item/mystic_code_first_sorcery_2";
            } else if (slot.equals("0")){//default
                path = "item/mystic_code_first_sorcery_3";
            }
        }

        // Constructing the new model loads its JSON and so replaces MODEL.
        return new MysticCodeFirstSorceryModel(specialRender,path);
    }

    @Override
    public Collection<ResourceLocation> getTextures() {
        // Reads the shared MODEL, not a per-instance copy.
        return MODEL.getTextures();
    }

    @Override
    public IBakedModel bake(IModelState state, VertexFormat format, Function<ResourceLocation, TextureAtlasSprite> bakedTextureGetter) {
        // Bakes whatever MODEL currently holds, then wraps it with this model as parent so the
        // override handler can retexture from it.
        IBakedModel baked = MODEL.bake(state, format, bakedTextureGetter);

        return new BakedMysticCodeFirstSorceryModel(baked,specialRender,this,format);
    }

    public enum LoaderMysticCodeFirstSorcery implements ICustomModelLoader
    {
        INSTANCE;
        @Override
        public boolean accepts(ResourceLocation modelLocation)
        {
            // Matches only the mahoutsukai namespace and these four exact names, so paths carrying
            // a prefix are not taken.
            return  modelLocation.func_110624_b().equals("mahoutsukai") && (modelLocation.func_110623_a().equals("mystic_code_first_sorcery") ||
                    modelLocation.func_110623_a().equals("mystic_code_first_sorcery_1") ||
                    modelLocation.func_110623_a().equals("mystic_code_first_sorcery_2") ||
                    modelLocation.func_110623_a().equals("mystic_code_first_sorcery_3"));
        }
        @Override
        public IModel loadModel(ResourceLocation modelLocation) {
            // Every accepted name gets the same shared instance; the slot-specific JSON is chosen
            // later through retexture.
            return MysticCodeFirstSorceryModel.MCMODEL;
        }

        @Override
        public void func_110549_a(IResourceManager resourceManager)
        {
        }
    }
    private static final class MysticCodeFirstSorceryOverrideHandler extends ItemOverrideList
    {
        public static final MysticCodeFirstSorceryOverrideHandler INSTANCE = new MysticCodeFirstSorceryOverrideHandler();
        private MysticCodeFirstSorceryOverrideHandler()
        {
            // Starts with no override rules, since handleItemState below replaces the whole model
            // instead.
            super(ImmutableList.of());
        }
        @Override
        public IBakedModel handleItemState(IBakedModel originalModel, ItemStack stack, @Nullable World world, @Nullable EntityLivingBase entity)
        {
            float pull = 0.0f;
            int slot = 0;
            // The cast assumes the original model is the baked type below, which hands out this
            // handler; any other model type would throw ClassCastException.
            BakedMysticCodeFirstSorceryModel model = (BakedMysticCodeFirstSorceryModel)originalModel;
            ImmutableMap.Builder<String, String> builder = ImmutableMap.builder();
            // Defaults of pull 0 and slot 0 apply for a null stack, another item or no entity,
            // giving specialRender off and slot 0, which retexture maps to the _3 model.
            if (stack != null){
                if (stack.func_77973_b() instanceof MysticCodeFirstSorcerery){
                    MysticCodeFirstSorcerery mc = (MysticCodeFirstSorcerery)stack.func_77973_b();
                    if (entity != null){
                        // pull is read only while the entity's active stack equals this stack, so
                        // a stack that is merely held keeps pull 0.
                        if (entity.func_184607_cu().equals(stack)){
                            IItemPropertyGetter getter = mc.func_185045_a(new ResourceLocation("pull"));
                            if (getter != null){
                                pull = getter.func_185085_a(stack, world, entity);
                            }
                        }
                    }
                    slot = mc.getSlot(stack);
                }
            }
            // Any positive pull turns specialRender on; the empty string turns it off because
            // retexture tests for a non-empty value.
            if (pull > 0){
                builder.put("specialRender", "true");
            }else{
                builder.put("specialRender", "");
            }
            if (slot == 1){
                builder.put("slot","1");
            }else if (slot == 2){
                builder.put("slot","2");
            }else{
                builder.put("slot","0");
            }
            // Retexturing builds a new model and loads its JSON on every call, then bakes it
            // below, so nothing is cached between calls.
            IModel parent = model.parent.retexture(builder.build());

            Function<ResourceLocation, TextureAtlasSprite> textureGetter =
                    new Function<ResourceLocation, TextureAtlasSprite>()
                    {
                        @Override
                        public TextureAtlasSprite apply(ResourceLocation location)
                        {
                            // Sprites are looked up by the location's string form in the game's
                            // texture map.
                            return Minecraft.func_71410_x().func_147117_R().func_110572_b(location.toString());
                        }
                    };
            // Reuses the original's transforms and vertex format so the swapped model lines up
            // with the one it replaces.
            IBakedModel bakedModel = parent
                    .bake(new SimpleModelState(model.transforms), model.format, textureGetter);
            return bakedModel;
        }
    }

    /**
     * Wraps an already baked model: quads come from it unchanged, while camera transforms, the
     * specialRender flag and the override handler come from here.
     */
    public class BakedMysticCodeFirstSorceryModel implements IBakedModel
    {
        /**
         * Model to retexture from in the override handler; bake passes the unbaked model that
         * created this wrapper.
         */
        protected IModel parent;
        protected IBakedModel baked;
        protected final ImmutableMap<ItemCameraTransforms.TransformType, TRSRTransformation> transforms;
        protected boolean specialRender;
        VertexFormat format;

        public BakedMysticCodeFirstSorceryModel(IBakedModel b, boolean sr, IModel p, VertexFormat f)
        {
            baked = b;
            // Each wrapper builds its own copy of the fixed transform table.
            transforms = itemTransforms();
            specialRender = sr;
            parent = p;
            format = f;
        }
        @Override
        public List<BakedQuad> func_188616_a(@Nullable IBlockState state, @Nullable EnumFacing side, long rand) {
            return baked.func_188616_a(state, side, rand);
        }

        @Override//handles the transforms of the model
        public Pair<? extends IBakedModel, Matrix4f> handlePerspective(ItemCameraTransforms.TransformType cameraTransformType)
        {
            return PerspectiveMapWrapper.handlePerspective(this, transforms, cameraTransformType);
        }

        protected ImmutableMap<ItemCameraTransforms.TransformType, TRSRTransformation> itemTransforms()
        {
            ImmutableMap.Builder<ItemCameraTransforms.TransformType, TRSRTransformation> builder = ImmutableMap.builder();
            // Eight camera types get a fixed transform in pixels and degrees; GROUND, for example,
            // lifts by 2/16 = 0.125 block and halves the size.
            builder.put(ItemCameraTransforms.TransformType.GROUND, get(0, 2, 0, 0, 0, 0, 0.5f));
            builder.put(ItemCameraTransforms.TransformType.HEAD, get(0, 13, 7, 0, 180, 0, 1));
            builder.put(ItemCameraTransforms.TransformType.FIXED, get(0, 0, 0, 0, 180, 0, 1));
            builder.put(ItemCameraTransforms.TransformType.GUI, get(0, 0, 0, 35, 135, 30, 1));
            builder.put(ItemCameraTransforms.TransformType.THIRD_PERSON_RIGHT_HAND, get(0, -2, 4, 0, 0, 0, 1.1f));
            builder.put(ItemCameraTransforms.TransformType.THIRD_PERSON_LEFT_HAND, get(0, -2, 4, 0, 0, 0, 1.1f));
            builder.put(ItemCameraTransforms.TransformType.FIRST_PERSON_RIGHT_HAND, get(-1.43f, 2.7f, 1.13f, 30, -6, 0, 0.88f));
            builder.put(ItemCameraTransforms.TransformType.FIRST_PERSON_LEFT_HAND, get(-1.43f, 2.7f, 1.13f, 30, -6, 0, 0.88f));
            return builder.build();
        }

        /**
         * Translation is given in pixels and divided by 16 into blocks, rotation is Euler degrees
         * and scale is uniform, and blockCenterToCorner makes the result apply about the block
         * centre; HEAD's ty of 13 becomes 0.8125.
         */
        protected TRSRTransformation get(float tx, float ty, float tz, float ax, float ay, float az, float s)
        {
            return TRSRTransformation.blockCenterToCorner(new TRSRTransformation(
                    new Vector3f(tx / 16, ty / 16, tz / 16),
                    TRSRTransformation.quatFromXYZDegrees(new Vector3f(ax, ay, az)),
                    new Vector3f(s, s, s),
                    null));
        }

        @Override
        public boolean func_177555_b() {
            return false;
        }

        @Override
        public boolean func_177556_c() {
            return true;
        }

        @Override
        public boolean func_188618_c() {
            // True only when the handler saw a pull above zero for the stack.
            return specialRender;
        }

        @Override
        public TextureAtlasSprite func_177554_e() {
            return null;
        }

        @Override
        public ItemOverrideList func_188617_f() {
            // Every baked instance shares this one handler, which swaps in a freshly baked model
            // per stack.
            return MysticCodeFirstSorceryOverrideHandler.INSTANCE;
        }

    }
}
