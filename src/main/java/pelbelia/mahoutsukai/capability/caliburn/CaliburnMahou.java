package pelbelia.mahoutsukai.capability.caliburn;

import net.minecraft.world.item.ItemStack;

import pelbelia.mahoutsukai.datacomponents.sword.SwordMahou;
import pelbelia.mahoutsukai.util.Utils;

/**
 * The grown-sword state of a stack seen as the sword's capability: changes are written back to the stack.
 */
public class CaliburnMahou implements ICaliburnMahou {
    private final ItemStack stack;

    public CaliburnMahou(ItemStack stack) {
        this.stack = stack;
    }

    @Override
    public void setAttackDamage(float damage) {
        SwordMahou mahou = Utils.getSwordMahou(stack);
        mahou.setAttackDamage(damage);
        Utils.setSwordMahou(stack, mahou);
    }
}
