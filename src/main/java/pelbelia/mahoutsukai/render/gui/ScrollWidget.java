/*
 * An ExtendedList with a helper that turns a mouse y into a row-aligned offset inside the list;
 * its func_230513_b_ override only calls super.
 */
package pelbelia.mahoutsukai.render.gui;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.widget.list.AbstractList;
import net.minecraft.client.gui.widget.list.ExtendedList;
import net.minecraft.util.math.MathHelper;

public class ScrollWidget extends ExtendedList {

    public ScrollWidget(Minecraft mcIn, int widthIn, int heightIn, int topIn, int bottomIn, int slotHeightIn) {
        super(mcIn, widthIn, heightIn, topIn, bottomIn, slotHeightIn);
    }

    public int getTopOfEntryAtPosition(double mx, double my) {
        // Example: my minus field_230672_i_ is 100, field_230677_n_ is 0 and the scroll value is
        // 0, so i1 = 96; with field_230669_c_ = 24, j1 stays 96. mx is not read.
        int i1 = MathHelper.func_76128_c(my - field_230672_i_) - field_230677_n_ + (int)this.func_230966_l_() - 4;
        // Java's % keeps the sign, so a negative i1 rounds toward zero, e.g. -10 gives 0.
        int j1 = i1 - i1 % field_230669_c_;
        return j1;
    }

    protected int func_230513_b_(AbstractList.AbstractListEntry entry) {
        return super.func_230513_b_(entry);
    }
}
