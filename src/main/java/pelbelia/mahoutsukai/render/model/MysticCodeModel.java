/*
 * Provides a client-side item model whose geometry and a boolean flag follow the held stack.
 * LoaderMysticCode answers four mahoutsukai locations with the single MCMODEL. Baking that model
 * wraps it in BakedMysticCodeModel, which applies fixed camera transforms and routes item-state
 * resolution to MysticCodeOverrideHandler. The handler reads the stack's slot and pull value,
 * encodes them as strings for retexture on the wrapper's parent, and bakes the newly loaded model.
 * Each constructor call loads through ModelLoaderRegistry and writes the static MODEL.
 */
package pelbelia.mahoutsukai.render.model;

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
import net.minecraft.client.renderer.block.model.ItemCameraTransforms.TransformType;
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

import pelbelia.mahoutsukai.items.mysticcode.MysticCode;

@SideOnly(Side.CLIENT)
public class MysticCodeModel implements IModel
{
	/**
	 * Starts from the constructor argument, is reassigned by retexture, and ends up in the baked
	 * wrapper, whose func_188618_c returns it.
	 */
	public boolean specialRender;
	/**
	 * Built during class initialisation, so its constructor fills MODEL first; every location the
	 * loader accepts receives this same object.
	 */
	public static IModel MCMODEL = new MysticCodeModel(false,"item/mystic_code");
	/**
	 * Shared by every instance. Each constructor call replaces it, and each instance keeps the
	 * value it saw for its own getTextures and bake.
	 */
	public static IModel MODEL;
	/**
	 * Copied from MODEL after the load attempt. If the load throws, it takes the model stored by
	 * the previous constructor call, or null if none ran.
	 */
	private IModel loadedModel;

	public MysticCodeModel(boolean specialRender, String path)
	{
		try {
			String modelName = "";
			// Null and empty paths both fall back to item/mystic_code; retexture always supplies a
			// non-empty path.
			if(path != null && !path.equals("")) {
				modelName = path;
			} else {
				modelName = "item/mystic_code";
			}
			// Stores the load result straight into the shared static, which the next line copies
			// into this instance.
			MODEL = ModelLoaderRegistry.getModel(new ResourceLocation("mahoutsukai", modelName));
		} catch (Exception e) {System.out.println(e.toString()); }
		this.loadedModel = MODEL;
		this.specialRender = specialRender;
	}
	@Override
	public IModel retexture(ImmutableMap<String, String> textures) {
		// Any non-empty specialRender value turns the flag on, and a missing key or empty string
		// turns it off. The field of this instance is overwritten too, not only the new model's.
		if(textures.containsKey("specialRender") && !textures.get("specialRender").equals(""))
		{
			specialRender = true;
		}
		else
		{
			specialRender = false;
		}
		String path = "item/mystic_code";
		// The mapping is shifted by one: "0" selects _1, "1" selects _2 and "2" selects _3, while
		// an unknown value or a missing key keeps item/mystic_code.
		if(textures.containsKey("slot")) {
			String slot = textures.get("slot");
			if(slot.equals("1"))
				path = "item/mystic_code_2";
			else if(slot.equals("2"))
				path = "item/mystic_code_3";
			else if(slot.equals("0"))
				path = "item/mystic_code_1";
		}
		// Constructing here triggers a fresh model load every time the override handler resolves
		// an item.
		return new MysticCodeModel(specialRender,path);
	}

	public Collection<ResourceLocation> getTextures() {
		// Uses this instance's loadedModel rather than whatever MODEL holds now.
		return loadedModel.getTextures();
	}


	@Override
	public IBakedModel bake(IModelState state, VertexFormat format, Function<ResourceLocation, TextureAtlasSprite> bakedTextureGetter)
	{
		// Bakes the inner model first, then wraps it with the transforms, the flag, this model as
		// parent for later retexturing, and the format reused when rebaking.
		IBakedModel baked = loadedModel.bake(state, format, bakedTextureGetter);
		return new BakedMysticCodeModel(baked, specialRender,this,format);
	}

	public enum LoaderMysticCode implements ICustomModelLoader
	{
		INSTANCE;

		@Override
		public boolean accepts(ResourceLocation modelLocation)
		{
			// Requires the mahoutsukai namespace and exactly one of these four names, compared
			// with case-sensitive equals.
			return modelLocation.func_110624_b().equals("mahoutsukai") &&
					(modelLocation.func_110623_a().equals("mystic_code")
					|| modelLocation.func_110623_a().equals("mystic_code_1")
					|| modelLocation.func_110623_a().equals("mystic_code_2")
					|| modelLocation.func_110623_a().equals("mystic_code_3"));
		}

		@Override
		public IModel loadModel(ResourceLocation modelLocation)
		{
			// All accepted locations share MCMODEL; the variant is picked later by the override
			// handler.
			return MCMODEL;
		}

		@Override
		public void func_110549_a(IResourceManager resourceManager)
		{

		}
	}

	/**
	 * Declared non-static, so every wrapper holds a reference to its outer MysticCodeModel.
	 */
	public class BakedMysticCodeModel implements IBakedModel
	{
		protected IModel parent;
		protected IBakedModel baked;
		protected final ImmutableMap<TransformType,
				TRSRTransformation> transforms;
		protected boolean specialRender;
		VertexFormat format;

		// baked: the baked model to wrap around
		public BakedMysticCodeModel(IBakedModel baked, boolean specialRender, IModel parent, VertexFormat format)
		{
			this.baked = baked;
			// Transforms come from the fixed table below, not from the wrapped model's display
			// settings.
			transforms = itemTransforms();
			this.specialRender = specialRender;
			this.parent = parent;
			this.format = format;
		}

		@Override
		public List<BakedQuad> func_188616_a(@Nullable IBlockState state, @Nullable EnumFacing side, long rand)
		{
			// Passes the arguments through to the wrapped model unchanged; the wrapper adds no
			// quads.
			return baked.func_188616_a(state, side, rand);
		}

		@Override
		public Pair<? extends IBakedModel, Matrix4f> handlePerspective(ItemCameraTransforms.TransformType cameraTransformType) {
			// Uses the wrapper's own transforms map for the requested camera type.
			return PerspectiveMapWrapper.handlePerspective(this, transforms, cameraTransformType);
		}


		// Handle item perspectives
		protected ImmutableMap<TransformType, TRSRTransformation>
		itemTransforms()
		{
			ImmutableMap.Builder<TransformType, TRSRTransformation>
					builder = ImmutableMap.builder();

			// A Y offset of 2 pixels becomes 0.125 blocks through get, and the model is drawn at
			// half size.
			builder.put(TransformType.GROUND,   get(0f, 2, 0f, 0f, 0f, 0f, 0.5f));
			builder.put(TransformType.HEAD,	   get(0f, 13, 7f, 0f, 180f, 0f, 1f));

			builder.put(TransformType.FIXED,	   get(0f, 0, 0f, 0f, 180f, 0f, 1f));

			builder.put(TransformType.GUI,		get(0f, 0, 0f, 35f, 135f, 30f, 1f));

			// Position for 3rd person modes
			builder.put(TransformType.THIRD_PERSON_RIGHT_HAND,  get(0, -2, 4f, 0f, 0f, 0f, 1.1f));
			// Both third-person hands share identical values, with no mirroring between them.
			builder.put(TransformType.THIRD_PERSON_LEFT_HAND,   get(0, -2, 4f, 0f, 0f, 0f, 1.1f));

			// Position for 1st person modes
			builder.put(TransformType.FIRST_PERSON_RIGHT_HAND,  get(-1.43f, 2.7f, 1.13f, 30f, -6f, 0f, 0.88f));
			builder.put(TransformType.FIRST_PERSON_LEFT_HAND,   get(-1.43f, 2.7f, 1.13f, 30f, -6f, 0f, 0.88f));

			return builder.build();
		}

		// Builds a transform from translation in pixels, rotation in degrees and uniform scale
		protected TRSRTransformation get(float translateX, float translateY, float translateZ,
										 float angleX, float angleY, float angleZ, float scale)
		{
			// Pixels are divided by 16 to give block units, so 2.7 becomes about 0.169.
			// blockCenterToCorner then shifts the transform from a block-centre origin to a
			// block-corner origin.
			return TRSRTransformation.blockCenterToCorner(new TRSRTransformation(
					new Vector3f(translateX / 16, translateY / 16, translateZ / 16),
					TRSRTransformation.quatFromXYZDegrees(new Vector3f(angleX, angleY, angleZ)),
					new Vector3f(scale, scale, scale),
					null)
			);
		}

		@Override
		public boolean func_177555_b()
		{
			return false;
		}

		@Override
		public boolean func_177556_c()
		{
			return true;
		}

		@Override
		public boolean func_188618_c() {
			// Fixed for this baked instance; a change requires a rebake through the handler.
			return specialRender;
		}

		@Override
		public TextureAtlasSprite func_177554_e() {
			return null;
		}

		@Override
		public ItemOverrideList func_188617_f()
		{
			// One shared handler instance serves every wrapper.
			return MysticCodeOverrideHandler.INSTANCE;
		}
	}
	/**
	 * Passes an empty override list to the superclass because handleItemState selects the variant
	 * directly.
	 */
	private static final class MysticCodeOverrideHandler extends ItemOverrideList
	{
		public static final MysticCodeOverrideHandler INSTANCE = new MysticCodeOverrideHandler();

		private MysticCodeOverrideHandler()
		{
			super(ImmutableList.of());
		}

		@Override
		public IBakedModel handleItemState(IBakedModel originalModel, ItemStack stack, @Nullable World world, @Nullable EntityLivingBase entity) {
			float pull = 0;

			int slot = 0;
			// originalModel must be a BakedMysticCodeModel; anything else throws
			// ClassCastException here.
			BakedMysticCodeModel model = (BakedMysticCodeModel)originalModel;
			ImmutableMap.Builder<String, String> builder = ImmutableMap.builder();

			// For a null stack or another item, pull and slot stay 0, giving the _1 model with the
			// flag off.
			if (stack != null && stack.func_77973_b() instanceof MysticCode)
			{
				MysticCode mc = (MysticCode)stack.func_77973_b();

				// Pull is read only when the entity is non-null and its func_184607_cu() stack
				// equals this stack.
				if (entity != null && entity.func_184607_cu().equals(stack)) {
					IItemPropertyGetter getter = mc.func_185045_a(new ResourceLocation("pull"));
					if (getter != null) {
						// Doesn't need to be normalized since it's just used as a little on/off switch
						pull = getter.func_185085_a(stack, world, entity);
					}
				}
				// The slot is read regardless of the pull check.
				slot = mc.getSlot(stack);
			}
			// Any positive pull, e.g. 0.1, encodes as "true"; zero or negative encodes as the
			// empty string, which retexture treats as off.
			if(pull > 0) {
				builder.put("specialRender", "true");
			}else {
				builder.put("specialRender", "");
			}
			// Only slots 1 and 2 are kept, and every other integer collapses to "0".
			if(slot == 1) {
				builder.put("slot", "1");
			} else if(slot == 2){
				builder.put("slot", "2");
			} else {
				builder.put("slot", "0");
			}
			// Retexturing the outer model that baked this wrapper yields a newly constructed
			// MysticCodeModel for the chosen variant.
			IModel parent = model.parent.retexture(builder.build());
			Function<ResourceLocation, TextureAtlasSprite> textureGetter;
			textureGetter = new Function<ResourceLocation, TextureAtlasSprite>()
			{
				public TextureAtlasSprite apply(ResourceLocation location)
				{
					// Resolves each sprite through func_110572_b using the location's string form.
					return Minecraft.func_71410_x().func_147117_R().func_110572_b(location.toString());
				}
			};
			// Each call bakes anew with the previous wrapper's transforms and format, with no
			// caching. The returned wrapper again points to this handler.
			IBakedModel bakedModel = parent.bake(new SimpleModelState(model.transforms), model.format, textureGetter);

			return bakedModel;

		}
	}
}
