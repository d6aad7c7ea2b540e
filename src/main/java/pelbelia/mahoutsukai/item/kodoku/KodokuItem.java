package pelbelia.mahoutsukai.item.kodoku;

import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;

/**
 * A kodoku taken up as an item, carrying the value its creature had.
 */
public class KodokuItem extends Item {
    public static final String TAG_KODOKU = "MAHOUTSUKAI_KODOKU";

    public KodokuItem() {
        super(new Item.Properties().func_200917_a(1));
    }

    public static void setKodoku(ItemStack stack, int kodoku) {
        stack.func_196082_o().func_74768_a(TAG_KODOKU, kodoku);
    }
}
