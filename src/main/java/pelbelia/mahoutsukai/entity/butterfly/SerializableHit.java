/*
 * Bundles the data for one hit into a CompoundNBT and back. That data covers main and off-hand
 * stacks, a knockback vector and strength, an initial position, a list of effect instances, a fire
 * value, a cooled value, and yaw and pitch. Object fields are written only when non-null, but the
 * five primitive fields are always written and always read, so write followed by read gives them
 * back.
 */
package pelbelia.mahoutsukai.entity.butterfly;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.item.ItemStack;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.potion.EffectInstance;
import net.minecraft.util.math.vector.Vector3d;

public class SerializableHit {
	public ItemStack stack;
	public ItemStack offstack;
	public Vector3d knockback;
	public Vector3d initialPosition;
	public List<EffectInstance> effects;
	public float knockbackStrength;
	public int fire;
	public float cooled;
	public float rotyaw;
	public float rotpit;

	public SerializableHit(){

	}

	public CompoundNBT write() {
		CompoundNBT ret = new CompoundNBT();
		if (stack != null) {
			CompoundNBT stackNBT = new CompoundNBT();
			ret.func_218657_a("stack", stack.func_77955_b(stackNBT));
		}
		if (offstack != null) {
			CompoundNBT stackNBT = new CompoundNBT();
			ret.func_218657_a("offstack", offstack.func_77955_b(stackNBT));
		}
		if (knockback != null) {
			ret.func_74780_a("kx", knockback.func_82615_a());
			ret.func_74780_a("ky", knockback.func_82617_b());
			ret.func_74780_a("kz", knockback.func_82616_c());
		}
		if (initialPosition != null) {
			ret.func_74780_a("ipx", initialPosition.func_82615_a());
			ret.func_74780_a("ipy", initialPosition.func_82617_b());
			ret.func_74780_a("ipz", initialPosition.func_82616_c());
		}
		if (effects != null) {
			// Each effect is stored under "effect" plus its list index, so a list of two becomes
			// effect0 and effect1.
			for (int i = 0; i < effects.size(); i++) {
				EffectInstance e = effects.get(i);
				ret.func_218657_a("effect" + i, e.func_82719_a(new CompoundNBT()));
			}
		}
		ret.func_74776_a("knockstrength", knockbackStrength);
		ret.func_74776_a("cooled", cooled);
		ret.func_74776_a("rotyaw", rotyaw);
		ret.func_74776_a("rotpit", rotpit);
		ret.func_74768_a("fire", fire);
		return ret;
	}

	public void read(CompoundNBT nbt) {
		if (nbt.func_74764_b("stack")) {
			stack = ItemStack.func_199557_a(nbt.func_74775_l("stack"));
		}
		if (nbt.func_74764_b("offstack")) {
			offstack = ItemStack.func_199557_a(nbt.func_74775_l("offstack"));
		}
		// knockback, and initialPosition below, are set only when all three of their component
		// keys exist.
		if (nbt.func_74764_b("kx") && nbt.func_74764_b("ky") && nbt.func_74764_b("kz")) {
			knockback = new Vector3d(nbt.func_74769_h("kx"), nbt.func_74769_h("ky"), nbt.func_74769_h("kz"));
		}
		if (nbt.func_74764_b("ipx") && nbt.func_74764_b("ipy") && nbt.func_74764_b("ipz")) {
			initialPosition = new Vector3d(nbt.func_74769_h("ipx"), nbt.func_74769_h("ipy"), nbt.func_74769_h("ipz"));
		}
		// Unlike the other object fields, effects is replaced by a new list on every read, even
		// when no effect keys exist. The loop stops at the first missing index, so with only
		// effect0 and effect2 stored, just one effect is loaded.
		effects = new ArrayList<>();
		int i = 0;
		while (nbt.func_74764_b("effect" + i)) {
			EffectInstance effect = EffectInstance.func_82722_b(nbt.func_74775_l("effect" + i));
			effects.add(effect);
			i++;
		}
		// These five reads have no presence check, unlike every field read above them.
		knockbackStrength = nbt.func_74760_g("knockstrength");
		cooled = nbt.func_74760_g("cooled");
		rotyaw = nbt.func_74760_g("rotyaw");
		rotpit = nbt.func_74760_g("rotpit");
		fire = nbt.func_74762_e("fire");
	}
}
