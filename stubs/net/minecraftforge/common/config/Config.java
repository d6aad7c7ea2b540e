// Stand-in for Forge 1.12 (net.minecraftforge.common.config), written for this project.
package net.minecraftforge.common.config;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks a class whose public static fields, and the fields of its section objects, are the entries of a config file. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Config {
    String modid();

    /** File name without extension; the mod id when empty. */
    String name() default "";

    enum Type { INSTANCE }

    /** A field that is no entry of the file. */
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.FIELD)
    @interface Ignore {}
}
