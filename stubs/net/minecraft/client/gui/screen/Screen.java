// Stand-in for the game's 1.16 screen, written for this project: the old names over the newer Screen. Each
// newer input or render call goes to the old-name method, whose default goes back to the newer code, so a
// 1.16 screen's overrides are reached by the client's calls.
package net.minecraft.client.gui.screen;

import com.mojang.blaze3d.matrix.MatrixStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.input.CharacterEvent;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.input.MouseButtonInfo;
import net.minecraft.util.text.ITextComponent;

public class Screen extends net.minecraft.client.gui.screens.Screen {
    public Minecraft field_230706_i_;
    public int field_230708_k_;
    public int field_230709_l_;
    public FontRenderer field_230712_o_;
    private GuiGraphicsExtractor graphics;

    protected Screen(ITextComponent title) {
        super(title);
    }

    @Override
    public void init(Minecraft minecraft, int width, int height) {
        field_230706_i_ = minecraft;
        field_230708_k_ = width;
        field_230709_l_ = height;
        field_230712_o_ = (FontRenderer) minecraft.font;
        super.init(minecraft, width, height);
    }

    @Override
    protected void init() {
        func_231160_c_();
    }

    protected void func_231160_c_() {
        super.init();
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        this.graphics = graphics;
        func_230430_a_(new MatrixStack(graphics), mouseX, mouseY, partialTick);
    }

    public void func_230430_a_(MatrixStack matrix, int mouseX, int mouseY, float partialTick) {
        super.extractRenderState(matrix.gui, mouseX, mouseY, partialTick);
    }

    /** renderDirtBackground: the screen's backdrop. */
    public void func_231165_f_(int offset) {
        // Fills the whole screen with one flat grey and ignores the offset, unlike the game's 1.16
        // method, which tiles the dirt background texture.
        graphics.fill(0, 0, field_230708_k_, field_230709_l_, 0xFF404040);
    }

    @Override
    public void tick() {
        func_231023_e_();
    }

    public void func_231023_e_() {
        super.tick();
    }

    @Override
    public boolean keyPressed(KeyEvent event) {
        return func_231046_a_(event.key(), event.scancode(), event.modifiers());
    }

    public boolean func_231046_a_(int keyCode, int scanCode, int modifiers) {
        return super.keyPressed(new KeyEvent(keyCode, scanCode, modifiers));
    }

    @Override
    public boolean charTyped(CharacterEvent event) {
        return func_231042_a_((char) event.codepoint(), event.modifiers());
    }

    public boolean func_231042_a_(char c, int modifiers) {
        return super.charTyped(new CharacterEvent(c, modifiers));
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        return func_231044_a_(event.x(), event.y(), event.button());
    }

    public boolean func_231044_a_(double mouseX, double mouseY, int button) {
        // The event passed on has modifiers 0 and doubleClick false whatever the client's event
        // held, so held keys and double clicks are lost on this path.
        return super.mouseClicked(new MouseButtonEvent(mouseX, mouseY, new MouseButtonInfo(button, 0)), false);
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        return func_231043_a_(mouseX, mouseY, scrollY);
    }

    public boolean func_231043_a_(double mouseX, double mouseY, double delta) {
        // The horizontal scroll is lost here: scrollX reaches the newer handling as 0.
        return super.mouseScrolled(mouseX, mouseY, 0, delta);
    }

    @Override
    public boolean mouseDragged(MouseButtonEvent event, double dragX, double dragY) {
        return func_231045_a_(event.x(), event.y(), event.button(), dragX, dragY);
    }

    public boolean func_231045_a_(double mouseX, double mouseY, int button, double dragX, double dragY) {
        return super.mouseDragged(new MouseButtonEvent(mouseX, mouseY, new MouseButtonInfo(button, 0)), dragX, dragY);
    }
}
