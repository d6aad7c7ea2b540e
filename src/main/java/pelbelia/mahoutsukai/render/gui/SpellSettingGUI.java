/*
 * Edits one spell's color values through up to two groups of three text fields, primary and
 * secondary. The create methods stack the fields down a shared cursor and fill them from
 * MahouSettings.getIntSettings for the local player. Key and character input is passed to every
 * created field and then followed by updateSettings, which parses each field, clamps it to 0–255
 * and sends all values in a SettingsUpdatePacket keyed by the spell's ordinal. Each group is
 * handled only when hasPrimary or hasSecondary allows it and its fields are non-null.
 */
package pelbelia.mahoutsukai.render.gui;

import com.mojang.blaze3d.matrix.MatrixStack;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.screen.Screen;
import net.minecraft.client.gui.widget.TextFieldWidget;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.TranslationTextComponent;

import pelbelia.mahoutsukai.dataattachments.settingsmahou.MahouSettings;
import pelbelia.mahoutsukai.networking.PacketHandler;
import pelbelia.mahoutsukai.networking.SettingsUpdatePacket;

public class SpellSettingGUI extends Screen {
    /**
     * Index 0, 1, 2 hold r, g, b; entries stay null until the matching create method runs.
     */
    public TextFieldWidget[] rgb;
    public TextFieldWidget[] rgb2;
    /**
     * Layout cursor shared by both create methods, so call order decides which group sits on top;
     * calling a create method twice replaces the array entries and places the new fields further
     * down.
     */
    int currentY;
    int currentX;
    /**
     * Hides the inherited field of the same name; the methods here read this one, set from the
     * constructor argument.
     */
    FontRenderer field_230712_o_;
    MahouSettings.Spell spell;
    ITextComponent tc;
    int colorw = 30;
    int colorh = 20;
    int yspace = 10;

    public SpellSettingGUI(ITextComponent tc, FontRenderer fontRenderer, MahouSettings.Spell mspell) {
        super(tc);
        rgb = new TextFieldWidget[3];
        rgb2 = new TextFieldWidget[3];
        currentY = 20;
        currentX = 120;
        field_230712_o_ = fontRenderer;
        this.tc = tc;
        spell = mspell;

    }

    @Override
    protected void func_231160_c_() {
        super.func_231160_c_();
    }

    public SpellSettingGUI createPrimaryColorSetting(){
        // With the defaults, primary fields land at y = 20, 50 and 80, and secondary ones at 110,
        // 140 and 170 when created after.
        rgb[0] = createNewTextSetting(colorw, colorh, "mahoutsukai.projector.rvalue");
        rgb[1] = createNewTextSetting(colorw, colorh, "mahoutsukai.projector.gvalue");
        rgb[2] = createNewTextSetting(colorw, colorh, "mahoutsukai.projector.bvalue");
        List<Integer> lst = MahouSettings.getIntSettings(Minecraft.func_71410_x().field_71439_g,spell);
        // The primary values come from indices 0–2 and the secondary from 3–5, so the secondary
        // group needs at least six entries or get throws IndexOutOfBoundsException.
        rgb[0].func_146180_a(""+lst.get(0));
        rgb[1].func_146180_a(""+lst.get(1));
        rgb[2].func_146180_a(""+lst.get(2));
        return this;
    }

    public SpellSettingGUI createSecondaryColorSetting(){
        rgb2[0] = createNewTextSetting(colorw, colorh, "mahoutsukai.projector.rvalue");
        rgb2[1] = createNewTextSetting(colorw, colorh, "mahoutsukai.projector.gvalue");
        rgb2[2] = createNewTextSetting(colorw, colorh, "mahoutsukai.projector.bvalue");
        List<Integer> lst = MahouSettings.getIntSettings(Minecraft.func_71410_x().field_71439_g,spell);
        rgb2[0].func_146180_a(""+lst.get(3));
        rgb2[1].func_146180_a(""+lst.get(4));
        rgb2[2].func_146180_a(""+lst.get(5));
        return this;
    }

    public TextFieldWidget createNewTextSetting(int w, int h, String translation){
        TextFieldWidget ret = new TextFieldWidget(field_230712_o_, currentX, currentY, w, h, new TranslationTextComponent(translation));
        advanceY(h);
        return ret;
    }

    public void advanceY(int h){
        currentY += h + yspace;
    }

    public boolean func_231042_a_(char c, int modifiers) {
        if (MahouSettings.hasPrimary(spell)) {
            for (int i = 0; i < this.rgb.length; i++) {
                if (this.rgb[i] != null)
                    this.rgb[i].func_231042_a_(c, modifiers);
            }
        }
        if (MahouSettings.hasSecondary(spell)) {
            for (int i = 0; i < this.rgb2.length; i++) {
                if (this.rgb2[i] != null)
                    this.rgb2[i].func_231042_a_(c, modifiers);
            }
        }
        // Runs after the fields have handled the character, so the packet carries the new text; a
        // packet is sent for every typed character.
        updateSettings();
        return super.func_231042_a_(c, modifiers);

    }

    public boolean func_231044_a_(double mouseX, double mouseY, int button) {
        if (MahouSettings.hasPrimary(spell)) {
            for (int i = 0; i < this.rgb.length; i++) {
                if (this.rgb[i] != null)
                    this.rgb[i].func_231044_a_(mouseX, mouseY, button);
            }
        }
        if (MahouSettings.hasSecondary(spell)) {
            for (int i = 0; i < this.rgb2.length; i++) {
                if (this.rgb2[i] != null)
                    this.rgb2[i].func_231044_a_(mouseX, mouseY, button);
            }
        }
        // Clicks reach the fields but do not call updateSettings.
        return super.func_231044_a_(mouseX, mouseY, button);
    }

    public boolean func_231046_a_(int keyCode, int scanCode, int modifiers) {
        if (MahouSettings.hasPrimary(spell)) {
            for (int i = 0; i < this.rgb.length; i++) {
                if (this.rgb[i] != null)
                    this.rgb[i].func_231046_a_(keyCode, scanCode, modifiers);
            }
        }
        if (MahouSettings.hasSecondary(spell)) {
            for (int i = 0; i < this.rgb2.length; i++) {
                if (this.rgb2[i] != null)
                    this.rgb2[i].func_231046_a_(keyCode, scanCode, modifiers);
            }
        }
        updateSettings();
        return super.func_231046_a_(keyCode, scanCode, modifiers);
    }

    public void func_230430_a_(MatrixStack matrix, int mx, int my, float partial) {
        this.func_231165_f_(999);

        drawRightAligned(matrix, this.field_230712_o_, this.tc.getString(), currentX, 5, 14737632);
        if (MahouSettings.hasPrimary(spell)) {
            for (int i = 0; i < rgb.length; i++) {
                if (this.rgb[i] != null) {
                    this.rgb[i].func_230430_a_(matrix, mx, my, partial);
                    drawStringForMessage(matrix, this.rgb[i]);
                }
            }
        }
        if (MahouSettings.hasSecondary(spell)) {
            for (int i = 0; i < rgb2.length; i++) {
                if (this.rgb2[i] != null) {
                    this.rgb2[i].func_230430_a_(matrix, mx, my, partial);
                    drawStringForMessage(matrix, this.rgb2[i]);
                }
            }
        }

        super.func_230430_a_(matrix, mx, my, partial);
    }

    public void drawStringForMessage(MatrixStack stack, TextFieldWidget widget) {
        int offset = -3;
        // The label ends 3 px left of the field, and its y is lowered by a quarter of
        // func_238483_d_(), e.g. 5 when that returns 20.
        drawRightAligned(stack, this.field_230712_o_, widget.func_230458_i_().getString(), widget.field_230690_l_ + offset, widget.field_230691_m_ + widget.func_238483_d_() / 4, 14737632);

    }

    public void drawRightAligned(MatrixStack matrixStack, FontRenderer font, String text, int x, int y, int color) {
        // Right alignment subtracts the text width from x: text 40 wide at x = 117 starts at 77.
        font.func_238405_a_(matrixStack, text, x - font.func_78256_a(text), y, color);
    }

    public void updateSettings() {
        // Values go in primary r, g, b then secondary r, g, b order; when only the secondary group
        // exists the list holds just three values, at positions 0–2.
        List<Integer> lst = new ArrayList<>();
        if (MahouSettings.hasPrimary(spell)) {
            for (int i = 0; i < rgb.length; i++) {
                if (this.rgb[i] != null) {
                    lst.add(parseIntLimit(this.rgb[i].func_146179_b(), 0, 255));
                }
            }
        }
        if (MahouSettings.hasSecondary(spell)) {
            for (int i = 0; i < rgb2.length; i++) {
                if (this.rgb2[i] != null) {
                    lst.add(parseIntLimit(this.rgb2[i].func_146179_b(), 0, 255));
                }
            }
        }
        // The ordinal identifies the spell, so its meaning depends on the order of the
        // MahouSettings.Spell constants.
        SettingsUpdatePacket message = new SettingsUpdatePacket(spell.ordinal(), lst);
        PacketHandler.sendToServer(message);
    }

    public int parseIntLimit(String value, int bottom, int top) {
        try {
            // Parses, then clamps: "300" gives 255 and "-5" gives 0.
            return Math.min(top, Math.max(Integer.parseInt(value), bottom));
        } catch (Exception e) {

        }
        // Any parse failure, such as "" or "abc", returns 0 rather than bottom.
        return 0;
    }

    public float parseFloatLimit(String value, float bottom, float top) {
        try {
            // Float.parseFloat accepts "NaN", and NaN passes through both max and min unchanged,
            // so that input is returned as NaN.
            return Math.min(top, Math.max(Float.parseFloat(value), bottom));
        } catch (Exception e) {

        }
        return 0f;
    }
}
