/*
 * Builds the baked item model for the projection bow. bake gathers the quads of one bow-stage
 * model and, when ammo is given as a tag string, adds the quads of that ammo item, moved and
 * turned into place. The loader yields an empty base model whose baked form carries an override
 * handler. On each lookup, that handler reads the entity's pull value and the bow's ammo, picks
 * one of four stage textures and bakes a fresh model with them. The fresh model reuses the owner
 * configuration and transform state kept on the current baked model.
 */
package pelbelia.mahoutsukai.render.model;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;
import com.mojang.datafixers.util.Pair;
import com.mojang.math.Quaternion;
import com.mojang.math.Transformation;
import com.mojang.math.Vector3f;

import java.util.Collection;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.function.Function;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.renderer.block.model.ItemOverrides;
import net.minecraft.client.renderer.block.model.ItemTransforms;
import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.client.renderer.item.ItemPropertyFunction;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.client.resources.model.Material;
import net.minecraft.client.resources.model.ModelBakery;
import net.minecraft.client.resources.model.ModelState;
import net.minecraft.client.resources.model.UnbakedModel;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.TagParser;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.client.model.BakedItemModel;
import net.minecraftforge.client.model.CompositeModelState;
import net.minecraftforge.client.model.ForgeModelBakery;
import net.minecraftforge.client.model.IModelConfiguration;
import net.minecraftforge.client.model.IModelLoader;
import net.minecraftforge.client.model.ItemLayerModel;
import net.minecraftforge.client.model.PerspectiveMapWrapper;
import net.minecraftforge.client.model.QuadTransformer;
import net.minecraftforge.client.model.SimpleModelState;
import net.minecraftforge.client.model.geometry.IModelGeometry;
import net.minecraftforge.client.model.geometry.IModelGeometryPart;

import pelbelia.mahoutsukai.items.spells.projection.WeaponProjectile.WeaponProjectileBow;
import pelbelia.mahoutsukai.util.Utils;

public class WeaponProjectileBowModel implements IModelGeometry<WeaponProjectileBowModel> {


    /**
     * Locations for the standby stage and the three pulling stages; the override handler builds
     * the same four paths from string pieces.
     */
    public static ResourceLocation standby = new ResourceLocation("mahoutsukai","item/weapon_projectile_bow_standby");
    public static ResourceLocation pulling0 = new ResourceLocation("mahoutsukai","item/weapon_projectile_bow_pulling_0");
    public static ResourceLocation pulling1 = new ResourceLocation("mahoutsukai","item/weapon_projectile_bow_pulling_1");
    public static ResourceLocation pulling2 = new ResourceLocation("mahoutsukai","item/weapon_projectile_bow_pulling_2");

    private final ResourceLocation bowTexture;
    private final ResourceLocation projectileTexture;
    /**
     * Ammo item as a tag string, parsed in bake; when null or empty, no ammo quads are added.
     */
    private final String ammo;
    /**
     * Draw stage 0 to 2, which chooses the ammo offset, or -1 for standby; a negative value skips
     * the ammo transform.
     */
    private final int pulling;

    public WeaponProjectileBowModel(ResourceLocation bt, ResourceLocation pt, String ammo, int pull)
    {

        this.bowTexture = bt;
        this.projectileTexture = pt;
        this.ammo = ammo;
        this.pulling = pull;
    }
    @Override
    public Collection<? extends IModelGeometryPart> getParts() {
        return null;
    }

    @Override
    public Optional<? extends IModelGeometryPart> getPart(String name) {
        return Optional.empty();
    }

    @Override
    public BakedModel bake(IModelConfiguration owner, ModelBakery bakery, Function<Material, TextureAtlasSprite> spriteGetter, ModelState modelTransform, ItemOverrides overrides, ResourceLocation modelLocation) {
        ImmutableList.Builder<BakedQuad> builder = ImmutableList.builder();

        //The item texture of the bow itself
        if (bowTexture != null) {
            // The bow's own quads come from the model already loaded at bowTexture, fetched with
            // the fixed seed 42 so repeated bakes give the same quads.
            BakedModel ibakedmodel = Minecraft.m_91087_().m_91304_().getModel(bowTexture);
            builder.addAll(ibakedmodel.getQuads(null, null, RandomSource.m_216335_(42L), null));
        }
        // Composes the incoming state with the quaternion (0,0,1,0), a 180 degree turn about the Z
        // axis. The composed state replaces modelTransform, so it is used for the perspective map,
        // the fallback ammo layer bake and the transform stored on the result.
        CompositeModelState ms = new CompositeModelState(modelTransform, new SimpleModelState(new Transformation(null, new Quaternion(0,0,1,0),null,null)));
        modelTransform = ms;
        Transformation transform = modelTransform.m_6189_();
        ModelState transformsFromModel = owner.getCombinedTransform();
        // Per-perspective transforms come from the owner's combined transform stacked on the
        // composed state when the owner has one, otherwise from the composed state alone.
        ImmutableMap<ItemTransforms.TransformType, Transformation> transformMap = transformsFromModel != null ? PerspectiveMapWrapper.getTransforms(new CompositeModelState(transformsFromModel, modelTransform)) : PerspectiveMapWrapper.getTransforms(modelTransform);

        // has to assume the base already has the root transform, but the ammo exists so add it there
        if (ammo != null && pulling >= 0) {
                float x = 0;
                float y = 0;
                // Earlier draw stages shift the ammo further: stage 0 uses 3 pixels, stage 1 uses
                // 2, stage 2 uses 1, and any other stage 0. For stage 0 the translation is (1 -
                // 3/16, 3/16, 0) = (0.8125, 0.1875, 0).
                if (pulling == 0) {
                    x = 3;
                    y = 3;
                } else if (pulling == 1) {
                    x = 2;
                    y = 2;
                } else if (pulling == 2) {
                    x = 1;
                    y = 1;
                }
                // Replaces the composed transform with one used only for the ammo: the offset
                // above, a 90 degree turn about Z and a 1.01 scale. blockCenterToCorner then moves
                // the pivot from the block center to its corner.
                transform = new Transformation(new Vector3f((-x/16)+1, y/16, 0), new Quaternion(new Vector3f(0,0,1),90f,true), new Vector3f(1.01f,1.01f,1.01f),null);
                transform = transform.blockCenterToCorner();
        }


        // The particle sprite resolves through the owner's texture lookup for the bow location;
        // with no bow texture it stays null.
        TextureAtlasSprite particleSprite = null;
        if (bowTexture != null) {
            particleSprite = spriteGetter.apply(owner.resolveTexture(bowTexture.toString()));
        }




        // if the data contains a stack we should make the ammo model

        try {
            // Any failure while parsing or baking the ammo is printed and skipped, so the bow
            // quads are still returned.
            if (ammo != null && !ammo.equals("")) {
                // The ammo string is read by TagParser into a tag, which is turned into the stack
                // whose model supplies the ammo quads.
                ItemStack ammostack = ItemStack.m_41712_(TagParser.m_129359_(ammo));
                ResourceLocation pt = projectileTexture;
                ResourceLocation mpt = ForgeModelBakery.getInventoryVariant(Utils.getRegistryName(ammostack.m_41720_()));
                // With no projectile texture given, the fallback is the particle sprite name of a
                // fixed item's model; the model fetched for the ammo's inventory variant is not
                // kept.
                if(pt == null) {
                    Minecraft.m_91087_().m_91304_().getModel(mpt);
                    BakedModel bm = Minecraft.m_91087_().m_91291_().m_174264_(new ItemStack(Items.f_42383_),null,null,0);
                    TextureAtlasSprite stackIcon = bm.m_6160_();
                    pt = stackIcon.m_118413_();
                }

                // bake the ammo as a model we add to this forge baked model

                // let forge bake the base item, then apply the inventory texture to it if it has no quads
                BakedModel ammoModel = Minecraft.m_91087_().m_91291_().m_174264_(ammostack, null, null, 0);
                try {
                    // An ammo model with no general quads is replaced by a flat single-layer model
                    // of texture pt, baked with the composed state. If that throws, the same bake
                    // is retried against the second atlas, and a second failure leaves the ammo
                    // model as it was.
                    if (ammoModel.m_213637_(null,null, RandomSource.m_216335_(42L)).size() <= 0) {
                        ammoModel = new ItemLayerModel(ImmutableList.of(new Material(TextureAtlas.f_118260_, pt)))
                                .bake(owner, bakery, spriteGetter, modelTransform, overrides, modelLocation);
                    }
                } catch (Exception e2) {
                    try {
                        if (ammoModel.m_213637_(null,null, RandomSource.m_216335_(42L)).size() <= 0) {
                            ammoModel = new ItemLayerModel(ImmutableList.of(new Material(TextureAtlas.f_118259_, pt)))
                                    .bake(owner, bakery, spriteGetter, modelTransform, overrides, modelLocation);
                        }
                    } catch (Exception ignored) {
                    }
                }

                // Only the ammo quads pass through the transform; the bow quads were added
                // untouched.
                QuadTransformer qt = new QuadTransformer(transform);
                builder.addAll(qt.processMany(ammoModel.getQuads(null, null, RandomSource.m_216335_(42L), null)));

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The untransformed flag is true only when the final transform, either the ammo transform
        // or the composed state, is the identity. A fresh empty map is passed as the cache.
        return new WeaponProjectileBowModel.BakedWeaponProjectileBowModel(bakery, owner, this, builder.build(), particleSprite, Maps.immutableEnumMap(transformMap), Maps.newHashMap(), transform.isIdentity(), modelTransform, owner.isSideLit());
    }

    @Override
    public Collection<Material> getTextures(IModelConfiguration owner, Function<ResourceLocation, UnbakedModel> modelGetter, Set<Pair<String, String>> missingTextureErrors) {
        Set<Material> texs = Sets.newHashSet();
        return texs;
    }
    /**
     * Supplies the model for JSON entries that use this loader. read ignores the JSON and returns
     * a model with no textures and no ammo, which bakes to an empty quad list whose override
     * handler builds the real model.
     */
    public enum Loader implements IModelLoader<WeaponProjectileBowModel> {
        INSTANCE;

        /**
         * The loader keeps no state, so this hook does nothing.
         */
        @Override
        public void m_6213_(ResourceManager resourceManager) {


        }

        @Override
        public WeaponProjectileBowModel read(JsonDeserializationContext deserializationContext, JsonObject modelContents) {
            return new WeaponProjectileBowModel(null,null,null,0);
        }
    }

    /**
     * Rebuilds the model on each stack lookup; the bakery is kept so those models can be baked.
     */
    private static final class WeaponProjectileBowOverrideHandler extends ItemOverrides {
        private final ModelBakery bakery;

        private WeaponProjectileBowOverrideHandler(ModelBakery bakery) {
            this.bakery = bakery;
        }


        @Override
        public BakedModel m_173464_(BakedModel originalModel, ItemStack stack, @Nullable ClientLevel world, @Nullable LivingEntity entity, int seed) {
            float pull = 0f;
            // The cast relies on this handler being created only inside
            // BakedWeaponProjectileBowModel.
            WeaponProjectileBowModel.BakedWeaponProjectileBowModel model = (WeaponProjectileBowModel.BakedWeaponProjectileBowModel)originalModel;
            String ammoLoc = "";
            String ammoNBT = "";
            // Draw and ammo are read only when the stack is a WeaponProjectileBow and the entity's
            // m_21211_ result equals this stack. Otherwise pull stays 0, and the standby model
            // with no ammo is built.
            if (stack != null && stack.m_41720_() instanceof WeaponProjectileBow && entity != null && entity.m_21211_().equals(stack)) {
                WeaponProjectileBow bow = ((WeaponProjectileBow) stack.m_41720_());

                ItemStack ammo = bow.getAmmoStack(stack);
                // Pull comes from the item's registered "pull" property, with the entity's
                // m_19879_ value as seed; with no such property it stays 0.
                ItemPropertyFunction getter = ItemProperties.m_117829_(bow, new ResourceLocation("pull"));
                if (getter != null) {
                    pull = getter.m_141951_(stack, world, entity,entity.m_19879_());
                }


                // Two strings are taken from a non-empty ammo stack. One is the name of its
                // model's particle sprite, used as the projectile texture. The other is its saved
                // tag, which bake parses back into a stack.
                if (ammo != null && !ammo.m_41619_()) {
                    BakedModel bm = Minecraft.m_91087_().m_91291_().m_174264_(ammo, null, null, entity.m_19879_() );
                    if (bm != null) {
                        TextureAtlasSprite stackIcon = bm.m_6160_();
                        if(stackIcon != null) {
                            ammoLoc = stackIcon.m_118413_().toString();
                        }
                    }

                    CompoundTag nbt = ammo.m_41739_(new CompoundTag());
                    if (nbt != null) {
                        ammoNBT = nbt.toString();
                    }
                }

            }
            int pullState = -1;
            String tex = ":item/weapon_projectile_bow_standby";
            // Pull maps to a stage: above 0 and under 0.7 gives 0, 0.7 up to 1.5 gives 1, 1.5 or
            // more gives 2, and 0 or less stays standby with -1. A pull of 1.0 selects stage 1 and
            // the pulling_1 texture, which bake offsets by 2 pixels.
            if(pull > 0 && pull < .7f) {
                pullState = 0;
                tex = ":item/weapon_projectile_bow_pulling_0";
            } else if (pull >= .7f && pull < 1.5f) {
                pullState = 1;
                tex = ":item/weapon_projectile_bow_pulling_1";
            }else if (pull >= 1.5f) {
                pullState = 2;
                tex = ":item/weapon_projectile_bow_pulling_2";
            }

            WeaponProjectileBowModel parent = new WeaponProjectileBowModel(new ResourceLocation("mahoutsukai" + tex), new ResourceLocation(ammoLoc), ammoNBT, pullState);

            // A new model is baked on every call. It reuses the owner, the stored transform and
            // the overrides of the current baked model, and uses the default texture getter.
            BakedModel bakedModel = parent.bake(model.owner, bakery, ForgeModelBakery.defaultTextureGetter(), model.originalTransform, model.m_7343_(), new ResourceLocation("mahoutsukai:weapon_projectile_bow"));

            return bakedModel;

        }


    }


    /**
     * Baked form holding the quads plus what the override handler needs to bake again: the owner
     * configuration and the transform state that bake passed in.
     */
    private static final class BakedWeaponProjectileBowModel extends BakedItemModel {
        private final IModelConfiguration owner;
        private final WeaponProjectileBowModel parent;
        private final Map<String, BakedModel> cache;
        private final ModelState originalTransform;
        private final boolean isSideLit;

        BakedWeaponProjectileBowModel(ModelBakery bakery,
                                      IModelConfiguration owner, WeaponProjectileBowModel parent,
                                      ImmutableList<BakedQuad> quads,
                                      TextureAtlasSprite particle,
                                      ImmutableMap<ItemTransforms.TransformType, Transformation> transforms,
                                      Map<String, BakedModel> cache, boolean untransformed,
                                      ModelState originalTransform, boolean isSideLit) {
            // Each baked model gets its own override handler bound to the same bakery.
            super(quads, particle, transforms, new WeaponProjectileBowModel.WeaponProjectileBowOverrideHandler(bakery), untransformed,isSideLit);
            this.owner = owner;
            this.parent = parent;
            this.cache = cache;
            this.originalTransform = originalTransform;
            this.isSideLit = isSideLit;

        }

    }
}
