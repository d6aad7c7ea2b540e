/*
 * Publishes this mod's magic-circle crafting to JEI as three recipe types: circle recipes, scroll
 * recipes and weapon recipes. Custom circle ingredients are built from the static maps in
 * MahoujinRecipeRegistrar. registerRecipes walks the same maps, routing each catalyst set to a
 * circle recipe, a scroll recipe or both according to needsCloth, then appends fixed weapon pairs
 * and special recipes. Both registerIngredients and registerRecipes call
 * ensureMahoujinRecipesInitialized, so each works whichever of the two runs first. Entity
 * ingredients are not listed in a catalog; they are built only inside the special recipes that
 * need them.
 */
package pelbelia.mahoutsukai.integration.jei;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Predicate;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.ingredients.IIngredientType;
import mezz.jei.api.recipe.types.IRecipeType;
import mezz.jei.api.registration.IModIngredientRegistration;
import mezz.jei.api.registration.IRecipeCatalystRegistration;
import mezz.jei.api.registration.IRecipeCategoryRegistration;
import mezz.jei.api.registration.IRecipeRegistration;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import pelbelia.mahoutsukai.MahouTsukaiMod;
import pelbelia.mahoutsukai.block.BlockBase;
import pelbelia.mahoutsukai.block.ModBlocks;
import pelbelia.mahoutsukai.block.spells.MahoujinRecipeRegistrar;
import pelbelia.mahoutsukai.block.spells.SingleUseMahoujinBlockTileEntity;
import pelbelia.mahoutsukai.config.MTConfig;
import pelbelia.mahoutsukai.effects.projection.ClarentEffect;
import pelbelia.mahoutsukai.effects.projection.PowerConsolidationSpellEffect;
import pelbelia.mahoutsukai.item.ModItems;
import pelbelia.mahoutsukai.tile.MahoujinTileEntity;
import pelbelia.mahoutsukai.tile.ScrollGiver;
import pelbelia.mahoutsukai.util.UnorderedList;
import pelbelia.mahoutsukai.util.Utils;

@JeiPlugin
public class MahouJeiPlugin implements IModPlugin {
    /**
     * Each lambda is the ingredient type's single method and returns the ingredient class that JEI
     * uses to key the type.
     */
    public static final IIngredientType<MahoujinJeiIngredient> MAHOUJIN_INGREDIENT = () -> MahoujinJeiIngredient.class;
    public static final IIngredientType<EntityJeiIngredient> ENTITY_INGREDIENT = () -> EntityJeiIngredient.class;

    /**
     * This recipe type links three places: the circle list in registerRecipes, the circle category
     * and the circle-block crafting station.
     */
    public static final IRecipeType<MahouCircleJeiRecipe> MAHOUJIN_RECIPES = IRecipeType.create(
            "mahoutsukai",
            "mahoujin",
            MahouCircleJeiRecipe.class
    );
    public static final IRecipeType<MahouScrollJeiRecipe> SCROLL_RECIPES = IRecipeType.create(
            "mahoutsukai",
            "scrolls",
            MahouScrollJeiRecipe.class
    );
    public static final IRecipeType<MahouWeaponJeiRecipe> WEAPON_RECIPES = IRecipeType.create(
            "mahoutsukai",
            "weapons",
            MahouWeaponJeiRecipe.class
    );

    /**
     * JEI uses this id to tell this plugin apart from other plugins.
     */
    @Override
    public Identifier getPluginUid() {
        return Identifier.fromNamespaceAndPath("mahoutsukai", "mahou_jei");
    }

    @Override
    public void registerIngredients(IModIngredientRegistration registration) {
        // The catalog below reads MahoujinRecipeRegistrar.recipes. If that map were still empty,
        // the power consolidation lookup in the catalog would find no block.
        ensureMahoujinRecipesInitialized();
        registration.register(
                MAHOUJIN_INGREDIENT,
                createMahoujinIngredientCatalog(),
                new MahoujinJeiIngredientHelper(MAHOUJIN_INGREDIENT),
                new MahoujinJeiIngredientRenderer(),
                MahoujinJeiIngredient.CODEC
        );
        // The entity catalog is an empty list. Entity ingredients exist only as inputs inside the
        // Morgan, Clarent and Emrys recipes.
        registration.register(
                ENTITY_INGREDIENT,
                createEntityIngredientCatalog(),
                new EntityJeiIngredientHelper(ENTITY_INGREDIENT),
                new EntityJeiIngredientRenderer(),
                EntityJeiIngredient.CODEC
        );
    }

    @Override
    public void registerCategories(IRecipeCategoryRegistration registration) {
        IGuiHelper gui = registration.getJeiHelpers().getGuiHelper();

        // Each category icon is drawn from an item: the circle block, the boundary alarm scroll or
        // the ripper.
        registration.addRecipeCategories(
                new MahouCircleJeiCategory(gui.createDrawableItemLike(ModBlocks.mahoujinBlockItem)),
                new MahouScrollJeiCategory(gui.createDrawableItemLike(ModItems.boundaryAlarmScroll.get())),
                new MahouWeaponJeiCategory(gui.createDrawableItemLike(ModItems.theripper.get()))
        );
    }

    @Override
    public void registerRecipeCatalysts(IRecipeCatalystRegistration registration) {
        // The circle block is the station for both circle and scroll recipes. Weapon recipes
        // instead show the boundary alarm scroll as their station.
        registration.addCraftingStation(MAHOUJIN_RECIPES, ModBlocks.mahoujinBlockItem);
        registration.addCraftingStation(SCROLL_RECIPES, ModBlocks.mahoujinBlockItem);
        registration.addCraftingStation(WEAPON_RECIPES, ModItems.boundaryAlarmScroll.get());
    }

    @Override
    public void registerRecipes(IRecipeRegistration registration) {
        ensureMahoujinRecipesInitialized();

        List<MahouCircleJeiRecipe> mahoujinRecipes = new ArrayList<>();
        List<MahouScrollJeiRecipe> scrollRecipes = new ArrayList<>();
        List<MahouWeaponJeiRecipe> weaponRecipes = new ArrayList<>();

        // The two checks below cover three cases. If a catalyst set has no needsCloth entry, it
        // gives only a circle recipe. An entry of true gives only a scroll recipe. An entry of
        // false gives both a scroll recipe and a circle recipe.
        for (Map.Entry<UnorderedList, BlockBase> entry : MahoujinRecipeRegistrar.recipes.entrySet()) {
            UnorderedList catalysts = entry.getKey();
            BlockBase block = entry.getValue();

            if (MahoujinRecipeRegistrar.needsCloth.containsKey(catalysts)) {
                createScrollRecipe(catalysts, block).ifPresent(scrollRecipes::add);
            }
            if (!MahoujinRecipeRegistrar.needsCloth.getOrDefault(catalysts, false)) {
                mahoujinRecipes.add(createMahoujinRecipe(catalysts, block));
            }
        }

        // Each call pairs a scroll with the weapon it turns into, giving one weapon recipe.
        addWeaponRecipe(weaponRecipes, ModItems.presenceConcealmentScroll, ModItems.theripper);
        addWeaponRecipe(weaponRecipes, ModItems.treasuryProjectionScroll, ModItems.treasuryProjectionGauntlet);
        addWeaponRecipe(weaponRecipes, ModItems.spatialDisorientationScroll, ModItems.spatialStaff);
        addWeaponRecipe(weaponRecipes, ModItems.explosionStaffScroll, ModItems.explosionStaff);
        addWeaponRecipe(weaponRecipes, ModItems.proximityProjectionScroll, ModItems.proximityProjectionKeys);
        addWeaponRecipe(weaponRecipes, ModItems.probabilityAlterScroll, ModItems.ruleBreaker);
        addWeaponRecipe(weaponRecipes, ModItems.weaponShooterScroll, ModItems.weaponShooterBow);

        // Caliburn, Morgan and Clarent are left out when they have no valid inputs. Replica and
        // Emrys have fixed inputs and are always added.
        createCaliburnRecipe().ifPresent(scrollRecipes::add);
        createMorganRecipe().ifPresent(scrollRecipes::add);
        scrollRecipes.add(createReplicaRecipe());
        createClarentRecipe().ifPresent(scrollRecipes::add);
        scrollRecipes.add(createEmrysRecipe());

        registration.addRecipes(MAHOUJIN_RECIPES, mahoujinRecipes);
        registration.addRecipes(SCROLL_RECIPES, scrollRecipes);
        registration.addRecipes(WEAPON_RECIPES, weaponRecipes);
    }

    /**
     * The recipe id keeps only the block's path. For example, block mahoutsukai:foo gives recipe
     * id mahoutsukai:mahoujin/foo.
     */
    private static MahouCircleJeiRecipe createMahoujinRecipe(UnorderedList catalysts, BlockBase block) {
        Identifier blockId = BuiltInRegistries.BLOCK.getKey(block);
        return new MahouCircleJeiRecipe(
                Identifier.fromNamespaceAndPath("mahoutsukai", "mahoujin/" + blockId.getPath()),
                catalystStacks(catalysts),
                MahoujinJeiIngredient.create(blockId, catalysts, false)
        );
    }

    /**
     * Only single-use circle blocks whose tile implements ScrollGiver can show which scroll they
     * produce. Any other block is logged and returns empty, so that catalyst set gets no scroll
     * recipe.
     */
    private static Optional<ScrollFromMahoujinJeiRecipe> createScrollRecipe(UnorderedList catalysts, BlockBase block) {
        if (!(block instanceof SingleUseMahoujinBlockTileEntity<?> singleUse)) {
            MahouTsukaiMod.logger.warn("JEI skipped scroll recipe for {} because it is not a single-use Mahoujin", BuiltInRegistries.BLOCK.getKey(block));
            return Optional.empty();
        }

        // The tile is created at BlockPos.ZERO with a null level. It is only asked for its item
        // and is never placed in a world.
        MahoujinTileEntity tile = (MahoujinTileEntity) singleUse.createTileEntity(BlockPos.ZERO, block.defaultBlockState(), null);
        if (!(tile instanceof ScrollGiver scrollGiver)) {
            MahouTsukaiMod.logger.warn("JEI skipped scroll recipe for {} because its tile does not implement ScrollGiver", BuiltInRegistries.BLOCK.getKey(block));
            return Optional.empty();
        }

        ItemStack scroll = scrollGiver.getItemToGive();
        Identifier blockId = BuiltInRegistries.BLOCK.getKey(block);
        Identifier scrollId = BuiltInRegistries.ITEM.getKey(scroll.getItem());
        // The recipe id comes from the scroll item's path, not the block's. The circle ingredient
        // here is created with true, unlike the false used for circle recipes.
        return Optional.of(new ScrollFromMahoujinJeiRecipe(
                Identifier.fromNamespaceAndPath("mahoutsukai", "scrolls/" + scrollId.getPath()),
                catalystStacks(catalysts),
                MahoujinJeiIngredient.create(blockId, catalysts, true),
                scroll
        ));
    }

    /**
     * Both holders are resolved when the recipe is built. Each input and output is a single-item
     * stack.
     */
    private static void addWeaponRecipe(List<MahouWeaponJeiRecipe> target, Holder<Item> scroll, Holder<Item> weapon) {
        var weaponId = BuiltInRegistries.ITEM.getKey(weapon.value());
        target.add(new MahouWeaponJeiRecipe(
                Identifier.fromNamespaceAndPath("mahoutsukai", "weapons/" + weaponId.getPath()),
                new ItemStack(scroll.value()),
                new ItemStack(weapon.value())
        ));
    }

    /**
     * Candidate swords are every item in the SWORDS tag that PowerConsolidationSpellEffect allows
     * in the client's current level. If none pass, no Caliburn recipe is made.
     */
    private static Optional<CaliburnJeiRecipe> createCaliburnRecipe() {
        List<ItemStack> swords = itemsFromTag(ItemTags.SWORDS, stack -> PowerConsolidationSpellEffect.isItemAllowed(stack, Minecraft.getInstance().level));
        if (swords.isEmpty()) {
            return Optional.empty();
        }

        // Diamond, diamond, emerald is the power consolidation circle's catalyst set. The catalog
        // builds the same set, so the circle shown here matches a listed ingredient.
        UnorderedList catalysts = MahoujinRecipeRegistrar.makeRecipe(
                MahoujinRecipeRegistrar.POWDERED_DIAMOND,
                MahoujinRecipeRegistrar.POWDERED_DIAMOND,
                MahoujinRecipeRegistrar.POWDERED_EMERALD
        );
        BlockBase block = MahoujinRecipeRegistrar.recipes.get(catalysts);
        return Optional.of(new CaliburnJeiRecipe(
                id("special/caliburn"),
                swords,
                MahoujinJeiIngredient.create(BuiltInRegistries.BLOCK.getKey(block), catalysts, false),
                new ItemStack(Items.ENCHANTED_BOOK),
                new ItemStack(ModItems.caliburn.get())
        ));
    }

    /**
     * The entities come from the config whitelist. An empty or fully invalid whitelist means no
     * Morgan recipe.
     */
    private static Optional<MorganJeiRecipe> createMorganRecipe() {
        List<EntityJeiIngredient> entities = createMorganEntityIngredients();
        if (entities.isEmpty()) {
            return Optional.empty();
        }
        return Optional.of(new MorganJeiRecipe(
                id("special/morgan"),
                new ItemStack(ModItems.caliburn.get()),
                entities,
                new ItemStack(ModItems.morgan.get())
        ));
    }

    /**
     * The five inputs are fixed and are passed in this order.
     */
    private static ReplicaJeiRecipe createReplicaRecipe() {
        return new ReplicaJeiRecipe(
                id("special/replica"),
                List.of(
                        new ItemStack(ModItems.strengtheningScroll.get()),
                        new ItemStack(Items.SHIELD),
                        new ItemStack(ModItems.damageExchangeScroll.get()),
                        new ItemStack(ModItems.immunityExchangeScroll.get()),
                        new ItemStack(ModItems.deathCollectionEyesScroll.get())
                ),
                new ItemStack(ModItems.replica.get())
        );
    }

    /**
     * This filter is the opposite of Caliburn's: it keeps every sword that ClarentEffect does not
     * blacklist. With no such swords, no recipe is made.
     */
    private static Optional<ClarentJeiRecipe> createClarentRecipe() {
        List<ItemStack> swords = itemsFromTag(ItemTags.SWORDS, stack -> !ClarentEffect.blacklisted(stack, Minecraft.getInstance().level));
        if (swords.isEmpty()) {
            return Optional.empty();
        }

        return Optional.of(new ClarentJeiRecipe(
                id("special/clarent"),
                new ItemStack(ModItems.strengtheningScroll.get()),
                swords,
                dragonBreathIngredient(),
                new ItemStack(ModItems.clarent.get())
        ));
    }

    /**
     * A stick and a lightning strike, together with a strengthening scroll, produce the staff.
     */
    private static EmrysJeiRecipe createEmrysRecipe() {
        return new EmrysJeiRecipe(
                id("special/emrys"),
                new ItemStack(ModItems.strengtheningScroll.get()),
                new ItemStack(Items.STICK),
                lightningIngredient(),
                new ItemStack(ModItems.emrysStaff.get())
        );
    }

    /**
     * The map is keyed by ingredient id, which removes duplicates while keeping the registrar's
     * iteration order. Putting an id that already exists replaces its value but keeps its first
     * position.
     */
    private static List<MahoujinJeiIngredient> createMahoujinIngredientCatalog() {
        Map<Identifier, MahoujinJeiIngredient> catalog = new LinkedHashMap<>();
        for (Map.Entry<UnorderedList, BlockBase> entry : MahoujinRecipeRegistrar.recipes.entrySet()) {
            // Cloth-only circles are skipped, because they appear only as inputs to scroll
            // recipes.
            if (MahoujinRecipeRegistrar.needsCloth.getOrDefault(entry.getKey(), false)) {
                continue;
            }
            Identifier blockId = BuiltInRegistries.BLOCK.getKey(entry.getValue());
            MahoujinJeiIngredient ingredient = MahoujinJeiIngredient.create(blockId, entry.getKey(), false);
            catalog.put(ingredient.id(), ingredient);
        }

        // The power consolidation circle is always listed, since the Caliburn recipe uses it
        UnorderedList powerConsolidation = MahoujinRecipeRegistrar.makeRecipe(
                MahoujinRecipeRegistrar.POWDERED_DIAMOND,
                MahoujinRecipeRegistrar.POWDERED_DIAMOND,
                MahoujinRecipeRegistrar.POWDERED_EMERALD
        );
        // The power consolidation circle is looked up again and put last. This keeps it in the
        // catalog even if needsCloth excluded it above.
        BlockBase powerConsolidationBlock = MahoujinRecipeRegistrar.recipes.get(powerConsolidation);
        MahoujinJeiIngredient powerConsolidationIngredient = MahoujinJeiIngredient.create(
                BuiltInRegistries.BLOCK.getKey(powerConsolidationBlock),
                powerConsolidation,
                false
        );
        catalog.put(powerConsolidationIngredient.id(), powerConsolidationIngredient);

        // The result is an unmodifiable copy in insertion order.
        return List.copyOf(catalog.values());
    }

    private static List<EntityJeiIngredient> createEntityIngredientCatalog() {
        return List.of();
    }

    /**
     * Each config string is parsed with tryParse. Strings that do not parse, or that name no
     * registered entity type, are dropped without a warning.
     */
    private static List<EntityJeiIngredient> createMorganEntityIngredients() {
        List<EntityJeiIngredient> entities = new ArrayList<>();
        for (String configuredId : MTConfig.MORGAN_TRANSFORM_ENTITY_WHITELIST) {
            Identifier entityId = Identifier.tryParse(configuredId);
            if (entityId != null && BuiltInRegistries.ENTITY_TYPE.containsKey(entityId)) {
                // The entity's namespace is folded into the path. For example, minecraft:pig
                // becomes mahoutsukai:entity/minecraft/pig.
                entities.add(new EntityJeiIngredient(
                        Identifier.fromNamespaceAndPath("mahoutsukai", "entity/" + entityId.getNamespace() + "/" + entityId.getPath()),
                        entityId,
                        EntityJeiIngredient.Kind.NORMAL
                ));
            }
        }
        return entities;
    }

    /**
     * Dragon breath has no entity type of its own, so the area effect cloud type is used and the
     * DRAGON_BREATH kind marks it.
     */
    private static EntityJeiIngredient dragonBreathIngredient() {
        return new EntityJeiIngredient(
                id("entity/dragon_breath"),
                BuiltInRegistries.ENTITY_TYPE.getKey(EntityType.AREA_EFFECT_CLOUD),
                EntityJeiIngredient.Kind.DRAGON_BREATH
        );
    }

    private static EntityJeiIngredient lightningIngredient() {
        return new EntityJeiIngredient(
                id("entity/lightning"),
                BuiltInRegistries.ENTITY_TYPE.getKey(EntityType.LIGHTNING_BOLT),
                EntityJeiIngredient.Kind.LIGHTNING
        );
    }

    /**
     * Stacks follow the list's stored order and keep repeated names. Diamond, diamond, emerald
     * therefore gives three one-item stacks.
     */
    private static List<ItemStack> catalystStacks(UnorderedList catalysts) {
        List<ItemStack> stacks = new ArrayList<>();
        for (String catalyst : catalysts.getOrder()) {
            Item item = MahoujinRecipeRegistrar.ingredients.get(catalyst);
            if (item == null) {
                // An unknown catalyst name throws, and the exception propagates out of whichever
                // registration method built the recipe.
                throw new IllegalStateException("Unknown Mahoujin catalyst: " + catalyst);
            }
            stacks.add(new ItemStack(item));
        }
        return stacks;
    }

    /**
     * Each tag member becomes a one-item stack and is kept only if the filter accepts it.
     */
    private static List<ItemStack> itemsFromTag(TagKey<Item> tag, Predicate<ItemStack> filter) {
        List<ItemStack> stacks = new ArrayList<>();
        for (Holder<Item> holder : Utils.getItemsFromTag(tag)) {
            ItemStack stack = new ItemStack(holder.value());
            if (filter.test(stack)) {
                stacks.add(stack);
            }
        }
        return stacks;
    }

    private static Identifier id(String path) {
        return Identifier.fromNamespaceAndPath("mahoutsukai", path);
    }

    /**
     * The registrar is initialized only while its recipe map is empty, so calling this twice runs
     * init at most once.
     */
    private static void ensureMahoujinRecipesInitialized() {
        if (MahoujinRecipeRegistrar.recipes.isEmpty()) {
            MahoujinRecipeRegistrar.init();
        }
    }
}
