/*
 * Holds one block position and one block state, and converts them to and from a CompoundNBT. write
 * adds only the parts that are non-null, so a fresh instance gives an empty compound. read fills a
 * field only when its keys are present and otherwise leaves that field's current value untouched.
 */
package pelbelia.mahoutsukai.entity.butterfly;

import net.minecraft.block.BlockState;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.nbt.NBTUtil;
import net.minecraft.util.math.BlockPos;

public class SerializableBlockBreak {
	public BlockPos loc;
	public BlockState state;


	public SerializableBlockBreak(){

	}

	public CompoundNBT write() {
		CompoundNBT ret = new CompoundNBT();
		if (loc != null) {
			ret.func_74768_a("locx", loc.func_177958_n());
			ret.func_74768_a("locy", loc.func_177956_o());
			ret.func_74768_a("locz", loc.func_177952_p());
		}

		if (state != null) {
			ret.func_218657_a("state", NBTUtil.func_190009_a(state));
		}
		return ret;
	}

	public void read(CompoundNBT nbt) {
		if (nbt.func_74764_b("locx") && nbt.func_74764_b("locy") && nbt.func_74764_b("locz")) {
			loc = new BlockPos(nbt.func_74762_e("locx"), nbt.func_74762_e("locy"), nbt.func_74762_e("locz"));
		}
		if (nbt.func_74764_b("state")) {
			state = NBTUtil.func_190008_d(nbt.func_74775_l("state"));
		}
	}
}
