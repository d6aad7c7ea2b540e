/*
 * Lays out one guidebook spell page on top of what the parent page class draws: up to three
 * ingredient item stacks at fixed slots around a circle texture, one text line per ingredient unit
 * plus the page's cloth text below, and the title and description in the right half. The recipe is
 * read from the page on every draw, and both loops walk its keys in the same order, so slot
 * positions and text lines follow the same sequence.
 */
package pelbelia.mahoutsukai.render.gui.guide;

import com.mojang.blaze3d.matrix.MatrixStack;

import net.minecraft.client.Minecraft;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.util.text.TextFormatting;

import pelbelia.mahoutsukai.block.spells.MahoujinRecipeRegistrar;
import pelbelia.mahoutsukai.item.guide.GuidebookInstance;
import pelbelia.mahoutsukai.item.guide.SpellPage;
import pelbelia.mahoutsukai.util.UnorderedList;

public class SpellPageGui extends PageGui{

    /**
     * Set once by the constructor; the recipe, cloth, title and description are all read from it
     * on each draw call.
     */
    SpellPage page;

    public SpellPageGui(GuidebookInstance guide, SpellPage page) {
        super(guide);
        this.page = page;
    }
    @Override
    public void func_230430_a_(MatrixStack stack, int mouseX, int mouseY, float partialTicks){
        super.func_230430_a_(stack,mouseX,mouseY, partialTicks);
        UnorderedList recipe = page.getRecipe();
        // m and n centre the xSize by ySize page in the screen, and every position below is offset
        // from them.
        int m = (this.field_230708_k_ - this.xSize) / 2;
        int n = (this.field_230709_l_ - this.ySize) / 2;
        float f = 2.56f;
        int w1 = m+63;
        // 2.56*24 = 61.44 truncates to 61, so h1 is n+61 and h2 is n+81.
        int h1 = n+(int)(f*24);
        int h2 = h1+20;
        int space = 9;
        // loc counts ingredient units, not keys, so a key with count 2 fills two slots; unit 0
        // goes top at w1+9, unit 1 lower left at w1, and every later unit stacks on the same
        // lower-right spot at w1+19.
        int loc = 0;
        for(String s: recipe.getKeys()){
            int count = recipe.get(s);
            for(int i = 0; i < count; i++){
                if(loc == 0)
                    Minecraft.func_71410_x().func_175599_af().func_175042_a(new ItemStack(MahoujinRecipeRegistrar.ingredients.get(s)),w1+space,h1-1);
                else if(loc == 1)
                    Minecraft.func_71410_x().func_175599_af().func_175042_a(new ItemStack(MahoujinRecipeRegistrar.ingredients.get(s)),w1,h2);
                else
                    Minecraft.func_71410_x().func_175599_af().func_175042_a(new ItemStack(MahoujinRecipeRegistrar.ingredients.get(s)),w1+space*2+1,h2-1);
                loc++;
            }
        }

        Minecraft.func_71410_x().func_110434_K().func_110577_a(new ResourceLocation("mahoutsukai","textures/block/mahoujin.png"));
        drawTexturedModalRect(m+30,n+30,0,0,256,256,101,101);
        int loc2 = 1;
        for(String s: recipe.getKeys()){
            for(int i = 0; i < recipe.get(s); i++){
                field_230712_o_.func_238418_a_(new StringTextComponent(MahoujinRecipeRegistrar.ingredients.get(s).func_200295_i(new ItemStack(MahoujinRecipeRegistrar.ingredients.get(s))).getString()),m+30,n+130+(space*loc2++), xSize/2-40, 0x333333);
            }
        }
        // After three ingredient units loc2 is 4, so the cloth line lands at n+130+36 = n+166.
        field_230712_o_.func_238418_a_(new StringTextComponent(page.getCloth()),m+30,n+130+(space*loc2++), xSize/2-40, 0x333333);
        field_230712_o_.func_238418_a_(new StringTextComponent(TextFormatting.BOLD + page.getTitle()),m+xSize/2+10,n+10, xSize/2-40, 0x000000);
        field_230712_o_.func_238418_a_(new StringTextComponent(page.getDescription()),m+xSize/2+10,n+40, xSize/2-40, 0x111111);
    }
}
