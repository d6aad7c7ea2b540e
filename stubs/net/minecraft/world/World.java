// Stand-in for the game's world of the 1.12 and 1.16 generations, written for this project: one link of the
// level chain (Level <- World <- ServerLevel/ClientLevel), so that one level object serves every generation.
package net.minecraft.world;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

public class World extends Level {
    protected World(ResourceKey<Level> dimension, boolean clientSide) {
        super(dimension, clientSide);
    }

    public net.minecraft.entity.Entity func_73045_a(int id) {
        return getEntity(id) instanceof net.minecraft.entity.Entity e ? e : null;
    }

    public boolean func_217376_c(net.minecraft.world.entity.Entity entity) {
        return addFreshEntity(entity);
    }

    public void func_184148_a(net.minecraft.entity.player.PlayerEntity except, double x, double y, double z,
            net.minecraft.util.SoundEvent sound, net.minecraft.util.SoundCategory category, float volume, float pitch) {
        playSound(except, x, y, z, sound, category.source(), volume, pitch);
    }
}
