// Stand-in for the game's 1.16 entity predicates, written for this project.
package net.minecraft.util;

import java.util.function.Predicate;

import net.minecraft.entity.Entity;

public final class EntityPredicates {
    /** Entities the given one may push: other pushable entities. */
    public static Predicate<Entity> func_200823_a(Entity pusher) {
        return e -> e != pusher && e.isPushable();
    }

    private EntityPredicates() {
    }
}
