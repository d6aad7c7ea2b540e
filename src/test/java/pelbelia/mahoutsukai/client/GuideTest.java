/*
 * Opens the guidebook through real input on the shared host and reads what the client's HUD
 * recorder collected in one frame: the item icons and the text lines of the first spell page. A
 * second test compares a stack's tooltip lines before and after its tag gets the strengthening
 * value.
 */
package pelbelia.mahoutsukai.client;

import static example.Input.hold;
import static example.Input.use;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.Test;

import example.ExampleHost;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.world.item.ItemStack;
import pelbelia.mahoutsukai.item.ModItems;
import pelbelia.mahoutsukai.render.gui.guide.SpellPageGui;

class GuideTest {
    static final ExampleHost host = ExampleHost.start();

    /** The guide opens at its reader's page (the first: the alarm barrier) and shows that circle's recipe. */
    @Test
    void guideOpensAtSpellPageWithRecipe() {
        ItemStack book = new ItemStack(ModItems.guidebook.get());
        try {
            hold(book);
            // A press and then a release of use opens the book's screen.
            use(true);
            use(false);
            assertInstanceOf(SpellPageGui.class, host.client.screen);
            host.client.renderFrame(0F);
            // Each recorded icon is mapped to its item so the catalysts can be counted: three in
            // all, powdered iron twice and powdered eye once.
            List<Object> drawn = host.client.hud.items.stream().map(i -> (Object) i.stack().getItem()).toList();
            assertEquals(3, drawn.size());
            assertEquals(2, Collections.frequency(drawn, ModItems.powderedIron));
            assertTrue(drawn.contains(ModItems.powderedEye));
            List<String> texts = host.client.hud.texts.stream().map(GuiGraphicsExtractor.Text::text).toList();
            // The texts are untranslated keys; the section sign with l is the bold formatting code
            // on the circle's title.
            assertTrue(texts.containsAll(List.of("\u00a7lblock.mahoutsukai.mahoujin_alarm_barrier", "item.mahoutsukai.powdered_eye",
                    "mahoutsukai.guide.cloth_optional")), texts.toString());
        } finally {
            // Closes the screen and empties the hand for the other tests on the shared host.
            host.client.setScreen(null);
            hold(ItemStack.EMPTY);
        }
    }

    /** A strengthened stack's tooltip says so, in green; a plain one does not. */
    @Test
    void strengthenedStackSaysSo() {
        net.minecraft.item.ItemStack stack = new net.minecraft.item.ItemStack(ModItems.guidebook.get());
        // A plain book has a single tooltip line, its name.
        assertEquals(1, stack.getTooltipLines().size());
        net.minecraft.nbt.CompoundNBT tag = new net.minecraft.nbt.CompoundNBT();
        tag.putInt(pelbelia.mahoutsukai.effects.projection.StrengtheningSpellEffect.TAG, 2);
        stack.setTag(tag);
        // The section sign with a is the green formatting code, so the added second line reads
        // Strengthened in green.
        assertEquals("\u00a7aStrengthened", stack.getTooltipLines().get(1).getString());
    }
}
