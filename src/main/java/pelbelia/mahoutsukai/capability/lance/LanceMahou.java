/*
 * Keeps a lance's attack damage and weight as floats in a MAHOUTSUKAI_LANCE compound inside the
 * stack's tag; tag() finds or creates that compound, and each getter and setter goes through it.
 */
package pelbelia.mahoutsukai.capability.lance;

import net.minecraft.item.ItemStack;
import net.minecraft.nbt.CompoundNBT;

/**
 * The lance state of a stack seen as its capability: kept in the stack's tag, so it travels with the stack.
 */
public class LanceMahou implements ILanceMahou {
    private static final String TAG_LANCE = "MAHOUTSUKAI_LANCE";
    private static final String TAG_ATTACK = "MAHOUTSUKAI_ATTACK_DAMAGE";
    private static final String TAG_WEIGHT = "MAHOUTSUKAI_WEIGHT";

    private final ItemStack stack;

    public LanceMahou(ItemStack stack) {
        this.stack = stack;
    }

    /**
     * The first call on a stack without the compound creates it with attack 3 and weight 1, so
     * even a plain read writes these defaults into the stack.
     */
    private CompoundNBT tag() {
        CompoundNBT root = stack.func_196082_o();
        if (!root.func_74764_b(TAG_LANCE)) {
            CompoundNBT lance = new CompoundNBT();
            lance.func_74776_a(TAG_ATTACK, 3f);
            lance.func_74776_a(TAG_WEIGHT, 1f);
            root.func_218657_a(TAG_LANCE, lance);
        }
        return (CompoundNBT) root.func_74781_a(TAG_LANCE);
    }

    @Override
    public float getAttackDamage() {
        return tag().func_74760_g(TAG_ATTACK);
    }

    @Override
    public void setAttackDamage(float damage) {
        // The setters write straight into the compound tag() returns, with no separate store step.
        tag().func_74776_a(TAG_ATTACK, damage);
    }

    @Override
    public float getWeight() {
        return tag().func_74760_g(TAG_WEIGHT);
    }

    @Override
    public void setWeight(float weight) {
        tag().func_74776_a(TAG_WEIGHT, weight);
    }
}
