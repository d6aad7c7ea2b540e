// Stand-in for JEI's plugin loader and runtime, written for this project: it finds the @JeiPlugin classes of a
// package on the class path, calls their register methods in JEI's order and keeps what they registered.
package mezz.jei.library.startup;

import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.stream.Stream;

import com.mojang.serialization.Codec;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.gui.builder.IRecipeSlotBuilder;
import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.helpers.IJeiHelpers;
import mezz.jei.api.ingredients.IIngredientHelper;
import mezz.jei.api.ingredients.IIngredientRenderer;
import mezz.jei.api.ingredients.IIngredientType;
import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.api.recipe.category.IRecipeCategory;
import mezz.jei.api.recipe.types.IRecipeType;
import mezz.jei.api.registration.IModIngredientRegistration;
import mezz.jei.api.registration.IRecipeCatalystRegistration;
import mezz.jei.api.registration.IRecipeCategoryRegistration;
import mezz.jei.api.registration.IRecipeRegistration;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.ClassNode;

public final class JeiStarter implements IModIngredientRegistration, IRecipeCategoryRegistration, IRecipeCatalystRegistration,
        IRecipeRegistration, IJeiHelpers, IGuiHelper {
    public record IngredientList<V>(IIngredientType<V> type, List<V> all, IIngredientHelper<V> helper, IIngredientRenderer<V> renderer, Codec<V> codec) {
    }

    public record ItemDrawable(ItemStack stack) implements IDrawable {
        @Override
        public int getWidth() {
            return 16;
        }

        @Override
        public int getHeight() {
            return 16;
        }
    }

    public record Slot(RecipeIngredientRole role, int x, int y, List<Object> ingredients) {
    }

    public final Map<IIngredientType<?>, IngredientList<?>> ingredients = new LinkedHashMap<>();
    public final Map<Identifier, IRecipeCategory<?>> categories = new LinkedHashMap<>();
    public final Map<Identifier, List<ItemStack>> catalysts = new LinkedHashMap<>();
    public final Map<Identifier, List<Object>> recipes = new LinkedHashMap<>();

    /** Constructs each @JeiPlugin class under the package; the class files are read first, so no other class loads. */
    public static List<IModPlugin> findPlugins(String packageName) {
        ClassLoader loader = JeiStarter.class.getClassLoader();
        TreeSet<String> names = new TreeSet<>();
        List<IModPlugin> plugins = new ArrayList<>();
        try {
            for (URL root : Collections.list(loader.getResources(packageName.replace('.', '/')))) {
                // Roots inside jar files are skipped, so plugins packed in a jar are not found;
                // JEI on Forge and NeoForge finds them through the mod loader's annotation scan of
                // every mod file.
                if (!"file".equals(root.getProtocol())) continue;
                try (Stream<Path> files = Files.walk(Path.of(root.toURI()))) {
                    for (Path file : files.filter(f -> f.toString().endsWith(".class")).toList()) {
                        ClassNode node = new ClassNode();
                        new ClassReader(Files.readAllBytes(file)).accept(node, ClassReader.SKIP_CODE);
                        if (node.visibleAnnotations != null && node.visibleAnnotations.stream().anyMatch(a -> a.desc.equals("Lmezz/jei/api/JeiPlugin;"))) {
                            names.add(node.name.replace('/', '.'));
                        }
                    }
                }
            }
            for (String name : names) plugins.add((IModPlugin) Class.forName(name, true, loader).getDeclaredConstructor().newInstance());
        } catch (Exception e) {
            // One failing plugin aborts discovery of all of them, whereas JEI logs a plugin it
            // cannot load and goes on with the rest.
            throw new IllegalStateException("JEI plugin discovery failed", e);
        }
        return plugins;
    }

    public static JeiStarter start(List<IModPlugin> plugins) {
        JeiStarter jei = new JeiStarter();
        // Only these four plugin stages run; JEI also calls other plugin hooks such as
        // registerItemSubtypes, registerGuiHandlers and onRuntimeAvailable.
        plugins.forEach(p -> p.registerIngredients(jei));
        plugins.forEach(p -> p.registerCategories(jei));
        plugins.forEach(p -> p.registerRecipeCatalysts(jei));
        plugins.forEach(p -> p.registerRecipes(jei));
        return jei;
    }

    /** The list keeps the first of each uid, as copies. */
    @Override
    public <V> void register(IIngredientType<V> type, Collection<V> all, IIngredientHelper<V> helper, IIngredientRenderer<V> renderer, Codec<V> codec) {
        if (ingredients.containsKey(type)) throw new IllegalArgumentException("ingredient type registered twice: " + type.getIngredientClass());
        Map<Object, V> unique = new LinkedHashMap<>();
        for (V ingredient : all) unique.putIfAbsent(helper.getUid(ingredient), helper.copyIngredient(ingredient));
        ingredients.put(type, new IngredientList<>(type, List.copyOf(unique.values()), helper, renderer, codec));
    }

    @Override
    public IJeiHelpers getJeiHelpers() {
        return this;
    }

    @Override
    public void addRecipeCategories(IRecipeCategory<?>... added) {
        for (IRecipeCategory<?> category : added) {
            if (categories.putIfAbsent(category.getRecipeType().getUid(), category) != null) {
                throw new IllegalArgumentException("recipe category registered twice: " + category.getRecipeType().getUid());
            }
        }
    }

    @Override
    public void addCraftingStation(IRecipeType<?> type, ItemLike... stations) {
        category(type);
        for (ItemLike station : stations) catalysts.computeIfAbsent(type.getUid(), id -> new ArrayList<>()).add(new ItemStack(station));
    }

    @Override
    public <T> void addRecipes(IRecipeType<T> type, List<T> added) {
        category(type);
        for (T recipe : added) {
            if (!type.getRecipeClass().isInstance(recipe)) throw new IllegalArgumentException(recipe + " is no " + type.getRecipeClass());
            recipes.computeIfAbsent(type.getUid(), id -> new ArrayList<>()).add(recipe);
        }
    }

    @SuppressWarnings("unchecked")
    private <T> IRecipeCategory<T> category(IRecipeType<T> type) {
        IRecipeCategory<?> category = categories.get(type.getUid());
        if (category == null) throw new IllegalStateException("no recipe category for " + type.getUid());
        return (IRecipeCategory<T>) category;
    }

    /** The recipe laid out by its category, as JEI shows it. */
    public <T> List<Slot> layout(IRecipeType<T> type, T recipe) {
        List<Slot> slots = new ArrayList<>();
        category(type).setRecipe((role, x, y) -> {
            Slot slot = new Slot(role, x, y, new ArrayList<>());
            slots.add(slot);
            return new IRecipeSlotBuilder() {
                @Override
                public IRecipeSlotBuilder add(ItemStack stack) {
                    slot.ingredients().add(stack);
                    return this;
                }

                @Override
                public IRecipeSlotBuilder addItemStacks(List<ItemStack> stacks) {
                    slot.ingredients().addAll(stacks);
                    return this;
                }

                @Override
                public <I> IRecipeSlotBuilder add(IIngredientType<I> ingredientType, I ingredient) {
                    slot.ingredients().add(ingredient);
                    return this;
                }

                @Override
                public <I> IRecipeSlotBuilder addIngredients(IIngredientType<I> ingredientType, List<I> added) {
                    slot.ingredients().addAll(added);
                    return this;
                }
            };
        }, recipe);
        return slots;
    }

    @Override
    public IGuiHelper getGuiHelper() {
        return this;
    }

    @Override
    public IDrawable createDrawableItemLike(ItemLike item) {
        return new ItemDrawable(new ItemStack(item));
    }
}
