/*
 * Holds a block position, a block state and an item stack, and converts them to and from a
 * CompoundNBT. It uses the same locx, locy, locz and state keys as SerializableBlockBreak, plus a
 * stack entry. Each field is written only when non-null and read only when its keys exist. A
 * missing key therefore keeps the field's earlier value rather than clearing it.
 */
package pelbelia.mahoutsukai.entity.butterfly;

import net.minecraft.block.BlockState;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.nbt.NBTUtil;
import net.minecraft.util.math.BlockPos;

public class SerializableBlockPlace {

	public BlockPos loc;
	public BlockState state;
	public ItemStack stack;

	public SerializableBlockPlace(){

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

		if (stack != null) {
			CompoundNBT stackNBT = new CompoundNBT();
			ret.func_218657_a("stack", stack.func_77955_b(stackNBT));
		}
		return ret;
	}

	public void read(CompoundNBT nbt) {
		// All three coordinate keys must exist; if any one is absent, loc stays as it was.
		if (nbt.func_74764_b("locx") && nbt.func_74764_b("locy") && nbt.func_74764_b("locz")) {
			loc = new BlockPos(nbt.func_74762_e("locx"), nbt.func_74762_e("locy"), nbt.func_74762_e("locz"));
		}
		if (nbt.func_74764_b("state")) {
			state = NBTUtil.func_190008_d(nbt.func_74775_l("state"));
		}
		if (nbt.func_74764_b("stack")) {
			stack = ItemStack.func_199557_a(nbt.func_74775_l("stack"));
		}
	}
}
