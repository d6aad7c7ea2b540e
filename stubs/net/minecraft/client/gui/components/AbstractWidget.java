// Stand-in for the game's widget, written for this project: a box with a message that can be shown, active
// and focused. The 1.12/1.16 names (field_230690_l_ = x, func_230430_a_ = render, ...) are on this one class;
// x and y are stored in the fields those names read.
package net.minecraft.client.gui.components;

import com.mojang.blaze3d.matrix.MatrixStack;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.input.CharacterEvent;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.input.MouseButtonInfo;
import net.minecraft.network.chat.Component;

/**
 * The 1.16 x and y names are the real fields here, with getX and setX reading and writing them.
 * The 1.16 render and input methods map onto the current ones, and the default drawing is only the
 * message text, gray when inactive.
 */
public abstract class AbstractWidget implements Renderable, GuiEventListener {
    public int field_230690_l_;
    public int field_230691_m_;
    protected int width;
    protected int height;
    private Component message;
    public boolean active = true;
    public boolean visible = true;
    private boolean focused;

    protected AbstractWidget(int x, int y, int width, int height, Component message) {
        this.field_230690_l_ = x;
        this.field_230691_m_ = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    public int getX() {
        return field_230690_l_;
    }

    public int getY() {
        return field_230691_m_;
    }

    public void setX(int x) {
        field_230690_l_ = x;
    }

    public void setY(int y) {
        field_230691_m_ = y;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getRight() {
        return getX() + width;
    }

    public int getBottom() {
        return getY() + height;
    }

    public Component getMessage() {
        return message;
    }

    public void setMessage(Component message) {
        this.message = message;
    }

    @Override
    public boolean isFocused() {
        return focused;
    }

    @Override
    public void setFocused(boolean focused) {
        this.focused = focused;
    }

    @Override
    public boolean isMouseOver(double mouseX, double mouseY) {
        return visible && mouseX >= getX() && mouseY >= getY() && mouseX < getRight() && mouseY < getBottom();
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        if (visible) extractWidgetRenderState(graphics, mouseX, mouseY, partialTick);
    }

    protected void extractWidgetRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        graphics.text(null, message.getString(), getX(), getY(), active ? -1 : 0xFFA0A0A0);
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        // Unlike the game, any mouse button counts as a click and no click sound plays.
        if (!active || !isMouseOver(event.x(), event.y())) return false;
        onClick(event, doubleClick);
        return true;
    }

    public void onClick(MouseButtonEvent event, boolean doubleClick) {
        onClick();
    }

    /** A click: what the widget does when pressed. */
    public void onClick() {
    }

    // 1.16 names
    public void func_230430_a_(MatrixStack matrix, int mouseX, int mouseY, float partialTick) {
        extractRenderState(matrix.gui, mouseX, mouseY, partialTick);
    }

    public boolean func_231044_a_(double mouseX, double mouseY, int button) {
        // Modifiers are passed as 0, whatever keys are held.
        return mouseClicked(new MouseButtonEvent(mouseX, mouseY, new MouseButtonInfo(button, 0)), false);
    }

    public boolean func_231043_a_(double mouseX, double mouseY, double delta) {
        return mouseScrolled(mouseX, mouseY, 0, delta);
    }

    public boolean func_231045_a_(double mouseX, double mouseY, int button, double dragX, double dragY) {
        return mouseDragged(new MouseButtonEvent(mouseX, mouseY, new MouseButtonInfo(button, 0)), dragX, dragY);
    }

    public boolean func_231042_a_(char c, int modifiers) {
        return charTyped(new CharacterEvent(c, modifiers));
    }

    public boolean func_231046_a_(int keyCode, int scanCode, int modifiers) {
        return keyPressed(new KeyEvent(keyCode, scanCode, modifiers));
    }

    public Component func_230458_i_() {
        return getMessage();
    }

    public int func_238483_d_() {
        return getHeight();
    }
}
