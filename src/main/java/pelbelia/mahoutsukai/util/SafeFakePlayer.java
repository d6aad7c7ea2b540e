/*
 * Creates a `FakePlayer` whose network handler is a `FakePlayNetHandler` for the world's server.
 * It reports its position as a `Vec3d` built from three coordinate getters.
 */
package pelbelia.mahoutsukai.util;

import com.mojang.authlib.GameProfile;

import net.minecraft.util.math.Vec3d;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.common.util.FakePlayer;

public class SafeFakePlayer extends FakePlayer {

    public SafeFakePlayer(ServerWorld world, GameProfile name) {
        super(world, name);
        this.field_71135_a = new FakePlayNetHandler(world.func_73046_m(), this);
    }

    @Override
    public Vec3d func_174791_d() {
        return new Vec3d(this.func_226277_ct_(), this.func_226278_cu_(), this.func_226281_cx_());
    }
}
