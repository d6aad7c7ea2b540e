// Stand-in for the Mixin launch of NeoForge's loader, written for this project: before the game's classes
// load, it starts the Mixin library (the real package) with the mods' configurations, and defines each class
// the mixins target, transformed, in the class loader that loads the game from the class path.
package net.neoforged.fml.loading.mixin;

import java.io.IOException;
import java.lang.invoke.MethodHandles;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.neoforged.fml.loading.FMLEnvironment;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.FieldNode;
import org.objectweb.asm.tree.MethodNode;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.Config;
import org.spongepowered.asm.service.MixinService;

public final class MixinLaunch {
    private static boolean started;

    public static synchronized void start(String... configs) {
        if (started) return;
        started = true;
        System.setProperty("mixin.service", MixinLaunchService.class.getName());
        MixinBootstrap.init();
        MixinEnvironment.getDefaultEnvironment().setSide(FMLEnvironment.dist.isClient() ? MixinEnvironment.Side.CLIENT : MixinEnvironment.Side.SERVER);
        for (String config : configs) Mixins.addConfiguration(config);
        Set<Config> added = new HashSet<>(Mixins.getConfigs());
        try {
            Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
            gotoPhase.setAccessible(true);
            gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
            gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
            MixinLaunchService service = (MixinLaunchService) MixinService.getService();
            // The first class handed to the transformer makes it select and prepare the configurations.
            String self = MixinLaunch.class.getName();
            MixinLaunchService.transformer.transformClassBytes(self, self, service.classBytes(self));
            Set<String> targets = new HashSet<>();
            for (Config config : added) {
                for (String target : config.getConfig().getTargets()) targets.add(target.replace('/', '.'));
            }
            List<String> ordered = new ArrayList<>(targets);
            // a target is defined before the targets that extend it, which would load it untransformed
            ordered.sort(java.util.Comparator.comparingInt(target -> supers(service, target).size()));
            for (String target : ordered) {
                define(target, MixinLaunchService.transformer.transformClassBytes(target, target, service.classBytes(target)), targets, service);
            }
        } catch (ReflectiveOperationException | IOException e) {
            throw new IllegalStateException("Mixin launch failed", e);
        }
    }

    /** The classes the class extends. */
    private static List<String> supers(MixinLaunchService service, String name) {
        List<String> supers = new ArrayList<>();
        try {
            for (String sup = new ClassReader(service.classBytes(name)).getSuperName(); sup != null; sup = new ClassReader(service.classBytes(sup)).getSuperName()) {
                supers.add(sup.replace('/', '.'));
            }
        } catch (ClassNotFoundException | IOException e) {
            // a class the loader cannot read ends the chain
        }
        return supers;
    }

    /** Defines the class beside another class of its package that no mixin targets nor extends a target (one its members name). */
    private static void define(String name, byte[] bytes, Set<String> targets, MixinLaunchService service) throws ReflectiveOperationException {
        ClassNode node = new ClassNode();
        new ClassReader(bytes).accept(node, ClassReader.SKIP_CODE);
        List<Type> named = new ArrayList<>();
        for (FieldNode field : node.fields) named.add(Type.getType(field.desc));
        for (MethodNode method : node.methods) {
            named.addAll(List.of(Type.getArgumentTypes(method.desc)));
            named.add(Type.getReturnType(method.desc));
        }
        String pkg = name.substring(0, name.lastIndexOf('.') + 1);
        for (Type type : named) {
            String other = type.getSort() == Type.OBJECT ? type.getClassName() : "";
            if (other.equals(name) || !other.startsWith(pkg) || other.indexOf('.', pkg.length()) >= 0 || targets.contains(other)
                    || supers(service, other).stream().anyMatch(targets::contains)) continue;
            Class<?> anchor = Class.forName(other, false, MixinLaunch.class.getClassLoader());
            try {
                MethodHandles.privateLookupIn(anchor, MethodHandles.lookup()).defineClass(bytes);
            } catch (LinkageError e) {
                throw new IllegalStateException(name + " was loaded before the Mixin launch", e);
            }
            return;
        }
        throw new IllegalStateException("No class of the package of " + name + " to define it beside");
    }
}
