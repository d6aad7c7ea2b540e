/*
 * Renders a bow item whose look depends on how far it is drawn and on the ammo it holds. A custom
 * loader hands out one shared, empty model. The override handler runs for each rendered stack and
 * reads the pull value and the ammo stack. It passes bow texture, projectile sprite, serialized
 * ammo NBT and a pull state as string keys to retexture, then bakes a fresh model on the spot. The
 * bake step layers the bow sprite's quads and, when a pull state is set, the ammo item's quads,
 * shifted and turned 90 degrees.
 */
package pelbelia.mahoutsukai.items.spells.projection.WeaponProjectile;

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
import net.minecraft.init.Items;
import net.minecraft.item.IItemPropertyGetter;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.JsonToNBT;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.World;
import net.minecraftforge.client.model.ICustomModelLoader;
import net.minecraftforge.client.model.IModel;
import net.minecraftforge.client.model.ItemLayerModel;
import net.minecraftforge.client.model.ModelLoader;
import net.minecraftforge.client.model.ModelLoaderRegistry;
import net.minecraftforge.client.model.ModelStateComposition;
import net.minecraftforge.client.model.PerspectiveMapWrapper;
import net.minecraftforge.client.model.SimpleModelState;
import net.minecraftforge.common.model.IModelState;
import net.minecraftforge.common.model.TRSRTransformation;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

import org.apache.commons.lang3.tuple.Pair;

@SideOnly(Side.CLIENT)
public class WeaponProjectileBowModel implements IModel {
    /**
     * Shared instance with every field null and pulling at -1; baking it yields no quads, so what
     * is drawn comes only from the override handler's retextured copies.
     */
    public static final IModel MODEL = new WeaponProjectileBowModel();


    private final ResourceLocation bowTexture;
    private final ResourceLocation projectileTexture;
    private final String ammo;
    /**
     * Pull state from -1 to 2; any negative value means the ammo is not drawn.
     */
    private final int pulling;

    public WeaponProjectileBowModel()
    {
        this.bowTexture = null;
        this.projectileTexture = null;
        this.ammo = null;
        this.pulling = -1;
    }

    public WeaponProjectileBowModel(ResourceLocation bow, ResourceLocation projectile, String ammo, int pull)
    {
        this.bowTexture = bow;
        this.projectileTexture = projectile;
        this.ammo = ammo;
        this.pulling = pull;
    }

    // builds a new model from the bow texture, projectile texture, ammo NBT and pull state in the map
    @Override
    public IModel retexture(ImmutableMap<String, String> textures)
    {
        ResourceLocation bow = this.bowTexture;
        ResourceLocation projectile = this.projectileTexture;
        String ammo = this.ammo;
        // Starts at -1 rather than this.pulling, so a map without "pull" always gives a model with
        // no ammo layer.
        int p = -1;

        if(textures.containsKey("bow"))
        {
            bow = new ResourceLocation(textures.get("bow"));
        }
        if(textures.containsKey("projectile"))
        {
            projectile = new ResourceLocation(textures.get("projectile"));
        }
        if(textures.containsKey("ammo"))
        {
             ammo = textures.get("ammo");
        }
        if(textures.containsKey("pull"))
        {
           // Integer.parseInt throws NumberFormatException on a non-numeric value; the override
           // handler only ever passes -1, 0, 1 or 2.
           p = Integer.parseInt(textures.get("pull"));
        }
        return new WeaponProjectileBowModel(bow, projectile, ammo,p);
    }

    /**
     * Lists the four bow frames so they are stitched into the atlas, where the texture getter in
     * handleItemState looks them up by name.
     */
    @Override
    public Collection<ResourceLocation> getTextures() {
        ImmutableList.Builder<ResourceLocation> builder = ImmutableList.builder();

        builder.add(new ResourceLocation("mahoutsukai","items/weapon_projectile_bow_standby"));
        builder.add(new ResourceLocation("mahoutsukai","items/weapon_projectile_bow_pulling_0"));
        builder.add(new ResourceLocation("mahoutsukai","items/weapon_projectile_bow_pulling_1"));
        builder.add(new ResourceLocation("mahoutsukai","items/weapon_projectile_bow_pulling_2"));

        Collection<ResourceLocation> textures = builder.build();

        return textures;
    }

    @Override
    public IBakedModel bake(IModelState state, VertexFormat format, Function<ResourceLocation, TextureAtlasSprite> bakedTextureGetter) {

        ImmutableList.Builder<BakedQuad> builder = ImmutableList.builder();
        // The bow layer is skipped when no bow texture is set, as in the shared MODEL.
        if (this.bowTexture != null) {
            ImmutableList.Builder<ResourceLocation> texBuilder = ImmutableList.builder();
            texBuilder.add(this.bowTexture);
            ImmutableList<ResourceLocation> textures = texBuilder.build();
            IBakedModel model = new ItemLayerModel(textures).bake(state, format, bakedTextureGetter);
            // ItemLayerModel quads are all reported for a null side, so this one call collects the
            // whole layer.
            builder.addAll(model.func_188616_a(null,null,0L));
        }
        // Both an ammo string and a pull state of 0 or more are needed; the standby state (-1)
        // leaves the bow empty.
        if(this.ammo != null && this.pulling >=0) {
            IBakedModel modelP;

            // The offset shrinks as the bow is drawn: pulling 0 gives 3, 1 gives 2 and 2 gives 1.
            // Any other value keeps 0.
            float tx = 0, tz = 0;
            if(pulling == 0)
            {
                tx = 3;
                tz = 3;
            }
            else if(pulling == 1)
            {
                tx = 2;
                tz = 2;
            }
            else if(pulling == 2)
            {
                tx = 1;
                tz = 1;
            }
            // Offsets are in pixels, divided by 16 into block units. For pulling 0 the translation
            // is (-0.1875, 0.1875, 0). The ammo is turned 90 degrees about Z and scaled by 1.01,
            // all about the block centre.
            TRSRTransformation transform = TRSRTransformation.blockCenterToCorner(new TRSRTransformation(
                    new Vector3f(-tx/16, tz/16, 0),
                    TRSRTransformation.quatFromXYZDegrees(new Vector3f(0, 0, 90)),
                    new Vector3f(1.01f,1.01f,1.01f),
                    null
            ));
            try {
                // Rebuilds the ammo stack from the NBT text that handleItemState wrote with
                // func_77955_b; malformed text throws and lands in the outer catch.
                ItemStack ammostack = new ItemStack(JsonToNBT.func_180713_a(this.ammo));
                ResourceLocation pt = this.projectileTexture;
                // Location of the ammo item's inventory model variant, tried first for the
                // projectile quads.
                ResourceLocation mpt = ModelLoader.getInventoryVariant(ammostack.func_77973_b().getRegistryName().toString());

                // When no projectile sprite was passed in, the particle sprite of the
                // Items.field_151040_l model is used instead.
                if(pt == null) {
                    IBakedModel bm = Minecraft.func_71410_x().func_175599_af().func_184393_a(new ItemStack(Items.field_151040_l), null, null);
                    TextureAtlasSprite stackIcon = bm.func_177554_e();
                    pt = new ResourceLocation(stackIcon.func_94215_i());
                }
                IBakedModel ammoModel = Minecraft.func_71410_x().func_175599_af().func_184393_a(ammostack, null, null);
                try {
                    // The ammo transform is composed with the incoming state, so the ammo follows
                    // the same base state as the bow layer.
                    modelP = ModelLoaderRegistry.getModel(mpt).bake(
                            new ModelStateComposition(state, transform),
                            format,
                            bakedTextureGetter);
                } catch (Exception e) {
                    // If the ammo model can't be loaded and the sprite name is
                    // "minecraft:missingno", the Items.field_151040_l model is baked in its place.
                    if (pt.toString().equals("minecraft:missingno")) {
                        Minecraft.func_71410_x().func_175599_af().func_184393_a(new ItemStack(Items.field_151040_l), null, null);
                        mpt = ModelLoader.getInventoryVariant(Items.field_151040_l.getRegistryName().toString());
                        modelP = ModelLoaderRegistry.getModel(mpt).bake(
                                new ModelStateComposition(state, transform),
                                format,
                                bakedTextureGetter);
                    } else {
                        // Otherwise a flat layer is built from the projectile sprite, keeping the
                        // override list of the ammo's rendered model.
                        modelP = new ItemLayerModel(ImmutableList.of(pt), ammoModel.func_188617_f()).bake(
                                new ModelStateComposition(state, transform),
                                format,
                                bakedTextureGetter);
                    }
                }
                builder.addAll(modelP.func_188616_a(null,null,0L));
            }
            catch (Exception e)
            {
                // Any failure in the ammo step is only printed; the bow quads gathered so far are
                // still returned.
                e.printStackTrace();
            }
        }
        // Passing this as parent lets the override handler retexture from the current model.
        return new BakedWeaponProjectileBowModel(this, builder.build(), format);
    }
    /**
     * Takes over only the location with namespace "mahoutsukai" and path "weapon_projectile_bow"
     * and gives back the shared MODEL for it.
     */
    public enum LoaderWeaponProjectileBow implements ICustomModelLoader
    {
        INSTANCE;
        public boolean accepts(ResourceLocation modelLocation) {
            return modelLocation.func_110624_b().equals("mahoutsukai") && modelLocation.func_110623_a().equals("weapon_projectile_bow");
        }

        public IModel loadModel(ResourceLocation modelLocation) {
            return WeaponProjectileBowModel.MODEL;
        }

        /**
         * The loader holds no state, so a resource reload has nothing to reset.
         */
        public void func_110549_a(IResourceManager resourceManager) {
        }
    }

    /**
     * Non-static inner class; parent keeps the unbaked model that handleItemState retextures, and
     * the transforms map serves perspective handling.
     */
    public class BakedWeaponProjectileBowModel implements IBakedModel {
        protected final ImmutableList<BakedQuad> quads;
        protected WeaponProjectileBowModel parent;
        protected final VertexFormat format;
        protected final ImmutableMap<ItemCameraTransforms.TransformType, TRSRTransformation> transforms;

        public BakedWeaponProjectileBowModel(WeaponProjectileBowModel p,

                                          ImmutableList<BakedQuad> q,
                                          VertexFormat f)
        {
            this.quads = q;
            this.parent = p;
            this.format = f;
            this.transforms = itemTransforms();
        }

        @Override
        public List<BakedQuad> func_188616_a(@Nullable IBlockState state, @Nullable EnumFacing side, long rand) {
            // Every quad is held as a general quad, so only a null side gets any; face queries get
            // an empty list.
            if(side == null) return quads;
            return ImmutableList.of();
        }

        public boolean func_177555_b()
        {
            return false;
        }

        public boolean func_177556_c()
        {
            return false;
        }

        public boolean func_188618_c()
        {
            return false;
        }

        // particle texture
        @Override
        public TextureAtlasSprite func_177554_e()
        {
            return null;
        }

        // item transform
        public Pair<? extends IBakedModel, Matrix4f> handlePerspective(ItemCameraTransforms.TransformType cameraTransformType)
        {
            // PerspectiveMapWrapper picks the matrix for the camera type from transforms; types
            // not in the map, such as GUI, get its default.
            return PerspectiveMapWrapper.handlePerspective(this, transforms, cameraTransformType);
        }

        /**
         * Per-view placement in pixels, degrees and uniform scale; e.g. GROUND lifts by 2 pixels
         * and halves the size.
         */
        protected ImmutableMap<ItemCameraTransforms.TransformType, TRSRTransformation> itemTransforms()
        {
            ImmutableMap.Builder<ItemCameraTransforms.TransformType, TRSRTransformation> builder = ImmutableMap.builder();
            builder.put(ItemCameraTransforms.TransformType.GROUND, get(0, 2, 0, 0, 0, 0, 0.5f));
            builder.put(ItemCameraTransforms.TransformType.HEAD, get(0, 13, 7, 0, 180, 0, 1));
            builder.put(ItemCameraTransforms.TransformType.FIXED, get(0, 0, 0, 0, 180, 0, 1));
            builder.put(ItemCameraTransforms.TransformType.THIRD_PERSON_RIGHT_HAND, get(0, 0, 0.5f, 0, -90, 55, 0.85f));
            builder.put(ItemCameraTransforms.TransformType.THIRD_PERSON_LEFT_HAND, get(0, 0, 0.5f, 0, 90, -55, 0.85f));
            builder.put(ItemCameraTransforms.TransformType.FIRST_PERSON_RIGHT_HAND, get(1.13f, 3.2f, 1.13f, 0, -90, 25, 0.68f));
            builder.put(ItemCameraTransforms.TransformType.FIRST_PERSON_LEFT_HAND, get(1.13f, 3.2f, 1.13f, 0, 90, -25, 0.68f));

            return builder.build();
        }

        /**
         * Divides translations by 16 into block units and turns degrees into a quaternion. For
         * example, 1.13, 3.2, 1.13 becomes about (0.0706, 0.2, 0.0706).
         */
        protected TRSRTransformation get(float tx, float ty, float tz, float ax, float ay, float az, float s)
        {
            return TRSRTransformation.blockCenterToCorner(new TRSRTransformation(
                    new Vector3f(tx / 16, ty / 16, tz / 16),
                    TRSRTransformation.quatFromXYZDegrees(new Vector3f(ax, ay, az)),
                    new Vector3f(s, s, s),
                    null));
        }

        // item stack bound model
        @Override
        public ItemOverrideList func_188617_f() {
            return WeaponProjectileBowOverrideHandler.INSTANCE;
        }
    }
    /**
     * Stateless singleton with no static overrides; all variation comes from handleItemState.
     */
    private static final class WeaponProjectileBowOverrideHandler extends ItemOverrideList
    {
        public static final WeaponProjectileBowOverrideHandler INSTANCE = new WeaponProjectileBowOverrideHandler();

        private WeaponProjectileBowOverrideHandler()
        {
            super(ImmutableList.of());
        }

        @Override
        public IBakedModel handleItemState(IBakedModel originalModel, ItemStack stack, @Nullable World world, @Nullable EntityLivingBase entity)
        {
            float pull = 0f;
            // The cast assumes the handler is only reached through BakedWeaponProjectileBowModel,
            // whose override list returns it; any other model throws ClassCastException.
            BakedWeaponProjectileBowModel model = (BakedWeaponProjectileBowModel)originalModel;
            ImmutableMap.Builder<String, String> builder = ImmutableMap.builder();
            // Pull and ammo are read only while this stack equals the entity's func_184607_cu()
            // stack; otherwise pull stays 0 and the standby frame is used.
            if(stack !=null && stack.func_77973_b() instanceof WeaponProjectileBow && entity !=null && entity.func_184607_cu().equals(stack))
            {
                WeaponProjectileBow bow = (WeaponProjectileBow)stack.func_77973_b();
                ItemStack ammo = bow.getAmmoStack(stack);
                IItemPropertyGetter getter = bow.func_185045_a(new ResourceLocation("pull"));
                if(getter != null)
                    pull = getter.func_185085_a(stack, world, entity);
                if(ammo != null && !ammo.func_190926_b())
                {
                    IBakedModel bm = Minecraft.func_71410_x().func_175599_af().func_184393_a(ammo, null, null);

                    if(bm != null) {
                        TextureAtlasSprite stackIcon = bm.func_177554_e();
                        if (stackIcon != null) {
                            // The ammo model's particle sprite name becomes the projectile
                            // texture; a model without one leaves the key out, so bake falls back
                            // as its own pt null branch describes.
                            builder.put("projectile", stackIcon.func_94215_i());
                        }
                    }

                    // The ammo is serialized to NBT text here and parsed back inside bake, since
                    // retexture carries only strings.
                    NBTTagCompound nbt = ammo.func_77955_b(new NBTTagCompound());
                    if(nbt != null)
                    {
                        builder.put("ammo", nbt.toString());
                    }



                }
            }

            // Pull in (0, 0.7) gives state 0, [0.7, 1.5) gives 1, and 1.5 or more gives 2. Zero or
            // less keeps -1 and the standby frame. For example, 0.9 gives state 1, texture
            // pulling_1 and a 2-pixel ammo offset.
            int pullState = -1;
            String tex = ":items/weapon_projectile_bow_standby";

            if(pull > 0 && pull < 0.7f)
            {
                pullState = 0;
                tex = ":items/weapon_projectile_bow_pulling_0";
            }
            else if(pull >= 0.7f && pull < 1.5f)
            {
                pullState = 1;
                tex = ":items/weapon_projectile_bow_pulling_1";
            }
            else if(pull >= 1.5f)
            {
                pullState = 2;
                tex = ":items/weapon_projectile_bow_pulling_2";
            }

            builder.put("bow", "mahoutsukai" + tex);
            builder.put("pull", pullState + "");

            // Each key is put once at most, so ImmutableMap.Builder.build does not fail on
            // duplicates.
            IModel parent = model.parent.retexture(builder.build());
            Function<ResourceLocation, TextureAtlasSprite> textureGetter;
            textureGetter = new Function<ResourceLocation, TextureAtlasSprite>()
            {
                @Override
                public TextureAtlasSprite apply(ResourceLocation location)
                {
                    // Sprites are looked up by their full name in the stitched texture map; only
                    // textures stitched there, such as those in getTextures, resolve.
                    return Minecraft.func_71410_x().func_147117_R().func_110572_b(location.toString());
                }
            };

            // A new model is baked for every call, with the held transforms as model state and the
            // original vertex format.
            IBakedModel bakedModel = parent.bake(new SimpleModelState(model.transforms), model.format, textureGetter);
            return bakedModel;
        }
    }

}
