/*
 * Appends a green "Strengthened" line to tooltip when stack.func_190926_b() is false and
 * StrengtheningSpellEffect.getStrengthened reports a value above zero; otherwise the list is left
 * untouched.
 */
package pelbelia.mahoutsukai.render.gui;

import java.util.List;

import net.minecraft.item.ItemStack;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.util.text.TextFormatting;

import pelbelia.mahoutsukai.effects.projection.StrengtheningSpellEffect;

public class RenderStrengthening {

    public static void strengthenTooltip(ItemStack stack, List<ITextComponent> tooltip){
        if(!stack.func_190926_b()){
            if(StrengtheningSpellEffect.getStrengthened(stack) > 0){
                StringTextComponent text = new StringTextComponent(TextFormatting.GREEN + "Strengthened");
                tooltip.add(text);
            }
        }
    }
}
