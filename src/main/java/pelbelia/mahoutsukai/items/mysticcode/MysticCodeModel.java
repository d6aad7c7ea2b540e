/*
 * Supplies the mystic code item's model through a custom loader and picks a model variant for each
 * stack at render time. The loader answers four mahoutsukai locations with one shared model.
 * Baking wraps the loaded model in BakedMysticCodeModel, which passes quads through, adds fixed
 * per-view transforms and can hand drawing to a built-in renderer. Its override handler reads the
 * stack's pull property and slot and encodes them as strings in a retexture map. retexture turns
 * that map into a new MysticCodeModel for the matching variant path, and the handler bakes it on
 * the spot.
 */
package pelbelia.mahoutsukai.items.mysticcode;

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
public class MysticCodeModel implements IModel {
    /**
     * Shared instance that the loader returns for every accepted location; it is built with the
     * default path and special rendering off.
     */
    public static IModel MCMODEL = new MysticCodeModel(false,"item/mystic_code");
    public static IModel MODEL;
    private IModel model;
    public boolean specialRender;
    /**
     * Loads the named model from the mahoutsukai namespace; a null or empty path means
     * item/mystic_code. If loading throws, the error is printed and model takes whatever MODEL
     * last held, which is null when nothing has loaded yet.
     */
    public MysticCodeModel(boolean sr, String path) {
        try {
            String s;
            if(path == null || path.equals("")) {
                s = "item/mystic_code";

            } else {
                s = path;
            }
            // MODEL is static, so every construction replaces it for all instances; getTextures
            // and bake read the model this instance loaded.
            MODEL = ModelLoaderRegistry.getModel(new ResourceLocation("mahoutsukai", s));
        } catch (Exception e) {
            System.out.println(e.toString());
        }
        model = MODEL;
        specialRender = sr;
    }

    @Override
    public IModel retexture(ImmutableMap<String, String> textures) {
        // Only two keys are read: a non-empty specialRender value turns special rendering on, and
        // slot picks the variant. This also sets this instance's own flag before the new model is
        // built.
        if(textures.containsKey("specialRender") && !((String)textures.get("specialRender")).equals("")) {
            specialRender = true;
        } else {
            specialRender = false;
        }
        String path = "item/mystic_code";
        // Slots 0, 1 and 2 map to mystic_code_1, _2 and _3; a missing or unknown value keeps
        // item/mystic_code.
        if(textures.containsKey("slot")) {
           String slot = textures.get("slot");
           if(slot.equals("1")) {
                path = "item/mystic_code_2";
            } else if(slot.equals("2")) {
                path = "item/mystic_code_3";
            } else if(slot.equals("0")) {
                path = "item/mystic_code_1";
            }
        }
        return new MysticCodeModel(specialRender,path);
    }

    @Override
    public Collection<ResourceLocation> getTextures() {
        return model.getTextures();
    }

    @Override
    public IBakedModel bake(IModelState state, VertexFormat format, Function<ResourceLocation, TextureAtlasSprite> bakedTextureGetter) {
        // Keeps this model as parent so the override handler can retexture it later.
        IBakedModel baked = model.bake(state, format, bakedTextureGetter);
        return new BakedMysticCodeModel(baked,specialRender,this,format);
    }



    /**
     * Accepts only the mahoutsukai namespace with path mystic_code or mystic_code_1 to _3. It
     * returns MCMODEL for all of them, so retexture picks the variant, not the location.
     */
    public enum LoaderMysticCode implements ICustomModelLoader {
        INSTANCE;

        public boolean accepts(ResourceLocation modelLocation) {
            return modelLocation.func_110624_b().equals("mahoutsukai")
                    && (modelLocation.func_110623_a().equals("mystic_code")
                    || modelLocation.func_110623_a().equals("mystic_code_1")
                    || modelLocation.func_110623_a().equals("mystic_code_2")
                    || modelLocation.func_110623_a().equals("mystic_code_3"));
        }

        public IModel loadModel(ResourceLocation modelLocation) {
            return MCMODEL;
        }

        /**
         * Nothing is cached here, so a resource reload needs no work.
         */
        public void func_110549_a(IResourceManager resourceManager) {}
    }

    /**
     * Has no fixed overrides; handleItemState builds and bakes a fresh model on each call.
     */
    private static final class MysticCodeOverrideHandler extends ItemOverrideList {
        public static final MysticCodeOverrideHandler INSTANCE = new MysticCodeOverrideHandler();
        private MysticCodeOverrideHandler()
        {
            super(ImmutableList.of());
        }


        @Override
        public IBakedModel handleItemState(IBakedModel originalModel, ItemStack stack, @Nullable World world, @Nullable EntityLivingBase entity) {
            float pull = 0;
            int slot = 0;
            BakedMysticCodeModel model = (BakedMysticCodeModel) originalModel;
            ImmutableMap.Builder<String, String> builder = ImmutableMap.builder();
            // pull is read only while the entity's active item equals this stack, so an item that
            // is not in use keeps pull at 0.
            if(stack != null && stack.func_77973_b() instanceof MysticCode) {
                MysticCode mc = (MysticCode) stack.func_77973_b();
                if(entity != null && entity.func_184607_cu().equals(stack)) {
                    IItemPropertyGetter getter = mc.func_185045_a(new ResourceLocation("pull"));
                    if (getter != null) {
                        pull = getter.func_185085_a(stack, world, entity);
                    }
                }
                slot = mc.getSlot(stack);
            }
            // The map holds strings: any positive pull sends "true", and otherwise the empty
            // string turns special rendering off.
            if(pull > 0) {
                builder.put("specialRender", "true");
            } else {
                builder.put("specialRender","");
            }
            // Slots 1 and 2 pass through; any other slot, such as 5 or the 0 of a non-mystic-code
            // stack, becomes 0 and selects mystic_code_1.
            if(slot == 1) {
                builder.put("slot","1");
            } else if(slot == 2) {
                builder.put("slot","2");
            } else {
                builder.put("slot","0");
            }
            IModel parent = model.parent.retexture(builder.build());
            Function<ResourceLocation, TextureAtlasSprite> textureGetter;
            // Sprites are looked up in the block texture atlas by their location string.
            textureGetter = new Function<ResourceLocation, TextureAtlasSprite>()
            {
                public TextureAtlasSprite apply(ResourceLocation location)
                {
                    return Minecraft.func_71410_x().func_147117_R().func_110572_b(location.toString());
                }
            };

            // Bakes with the transforms and vertex format of the model being replaced, so the new
            // variant is placed the same way.
            IBakedModel bakedModel = parent.bake(new SimpleModelState(model.transforms), model.format, textureGetter);
            return bakedModel;
        }
    }
    /**
     * Quads come from the wrapped baked model, while the transforms, the override list and the
     * built-in-render flag belong to this wrapper.
     */
    public class BakedMysticCodeModel implements IBakedModel
    {
        protected IModel parent;
        protected IBakedModel baked;
        protected final ImmutableMap<ItemCameraTransforms.TransformType, TRSRTransformation> transforms;
        protected boolean specialRender;
        VertexFormat format;
        public BakedMysticCodeModel(IBakedModel b, boolean sr, IModel p, VertexFormat f)
        {
            baked = b;
            transforms = itemTransforms();
            specialRender = sr;
            parent = p;
            format = f;
        }

        @Override
        public List<BakedQuad> func_188616_a(@Nullable IBlockState state, @Nullable EnumFacing side, long rand) {
            return baked.func_188616_a(state, side, rand);
        }

        /**
         * No ambient occlusion, and the model is drawn as 3D in GUIs.
         */
        @Override
        public boolean func_177555_b() {
            return false;
        }

        @Override
        public boolean func_177556_c() {
            return true;
        }

        /**
         * When set, the item is drawn by a built-in renderer instead of from these quads; the
         * handler sets it while pull is positive.
         */
        @Override
        public boolean func_188618_c() {
            return specialRender;
        }

        @Override
        public TextureAtlasSprite func_177554_e() {
            return null;
        }

        @Override
        public ItemOverrideList func_188617_f() {
            return MysticCodeOverrideHandler.INSTANCE;
        }

        /**
         * Returns this model together with the matrix from the transform map for the current view.
         */
        @Override
        public Pair<? extends IBakedModel, Matrix4f> handlePerspective(ItemCameraTransforms.TransformType cameraTransformType) {
            return PerspectiveMapWrapper.handlePerspective(this, transforms, cameraTransformType);
        }

        /**
         * Per-view placement in pixel units and degrees: on the ground the model sits 2 pixels up
         * at half size, and both first-person hands share one pose scaled to 0.88.
         */
        protected ImmutableMap<ItemCameraTransforms.TransformType, TRSRTransformation> itemTransforms() {
            ImmutableMap.Builder<ItemCameraTransforms.TransformType, TRSRTransformation> builder = ImmutableMap.builder();
            builder.put(ItemCameraTransforms.TransformType.GROUND, get(0f, 2f, 0f, 0f, 0f, 0f, 0.5f));
            builder.put(ItemCameraTransforms.TransformType.HEAD, get(0f, 13f, 7f, 0f, 180f, 0f, 1f));
            builder.put(ItemCameraTransforms.TransformType.FIXED, get(0f, 0f, 0f, 0f, 180f, 0f, 1.0f));
            builder.put(ItemCameraTransforms.TransformType.GUI, get(0f, 0f, 0f, 35f, 135f, 30f, 1f));
            builder.put(ItemCameraTransforms.TransformType.THIRD_PERSON_RIGHT_HAND, get(0f, -2f, 4f, 0f, 0f, 0f, 1.1f));
            builder.put(ItemCameraTransforms.TransformType.THIRD_PERSON_LEFT_HAND, get(0f, -2f, 4f, 0f, 0f, 0f, 1.1f));
            builder.put(ItemCameraTransforms.TransformType.FIRST_PERSON_RIGHT_HAND, get(-1.43f, 2.7f, 1.13f, 30f, -6f, 0f, 0.88f));
            builder.put(ItemCameraTransforms.TransformType.FIRST_PERSON_LEFT_HAND, get(-1.43f, 2.7f, 1.13f, 30f, -6f, 0f, 0.88f));
            return builder.build();
        }

        /**
         * Translations are in sixteenths of a block, so ty = 2 becomes 0.125; the angles are XYZ
         * degrees and s is a uniform scale. blockCenterToCorner turns a transform about the block
         * centre into corner-based coordinates.
         */
        protected TRSRTransformation get(float tx, float ty, float tz, float ax, float ay, float az, float s) {
            return TRSRTransformation.blockCenterToCorner(new TRSRTransformation(new Vector3f(tx / 16, ty / 16, tz / 16), TRSRTransformation.quatFromXYZDegrees(new Vector3f(ax, ay, az)), new Vector3f(s, s, s), null));
        }
    }
}
