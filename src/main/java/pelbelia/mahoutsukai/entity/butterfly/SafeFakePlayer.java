package pelbelia.mahoutsukai.entity.butterfly;

import com.mojang.authlib.GameProfile;

import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.common.util.FakePlayer;

// provide custom 'getPositionVector()'
public class SafeFakePlayer extends FakePlayer {


	public SafeFakePlayer(ServerWorld world, GameProfile name) {
		super(world, name);
		// Must come after super(). It replaces whatever the parent constructor stored in this
		// field with a handler bound to the world's server and this player.
		this.field_71135_a = new FakePlayNetHandler(world.func_73046_m(), this);
	}

	@Override
	public Vector3d func_213303_ch() {
	      // Builds a fresh vector from the three accessors on every call, so callers never share
	      // an instance.
	      return new Vector3d(this.func_226277_ct_(), this.func_226278_cu_(), this.func_226281_cx_());
	}

	/** The fake player's own stored mana, which circuits charge from instead of nothing. */
	public int getMana() {
		return pelbelia.mahoutsukai.util.Utils.getPlayerMahou(this).getStoredMana();
	}
}
