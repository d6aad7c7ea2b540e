/*
 * Shows a scrollable list of spell buttons and opens a per-spell color editor when one is clicked.
 * func_231160_c_ rebuilds field_230710_m_ to fit the screen and adds six entries through
 * addColorSettingButton. That method builds a SpellSettingGUI up front and creates only the color
 * groups the spell appears in, in MahouSettings.primaryColor and MahouSettings.secondaryColor. The
 * override taking a MatrixStack, and the three mouse overrides for click, scroll and drag, each
 * pass their arguments to field_230710_m_ first and then to super.
 */
package pelbelia.mahoutsukai.render.gui;

import com.mojang.blaze3d.matrix.MatrixStack;

import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screen.Screen;
import net.minecraft.client.gui.widget.button.Button;
import net.minecraft.util.text.TranslationTextComponent;
import net.minecraft.world.World;

import pelbelia.mahoutsukai.dataattachments.settingsmahou.MahouSettings;

public class PlayerSettingsGUI extends Screen {
    World world;
    UUID uuid;
    public PlayerSettingsGUI(World worldIn, UUID uuid) {
        super((new TranslationTextComponent("mahoutsukai.settings.screen")));
        world = worldIn;
        this.uuid = uuid;
    }

    /**
     * Null until func_231160_c_ runs, so every forwarding override below needs that call to have
     * happened first; it is replaced with a fresh list on each call.
     */
    ButtonList field_230710_m_;

    @Override
    public void func_230430_a_(MatrixStack matrixStack, int mouseX, int mouseY, float partialTicks) {
        field_230710_m_.func_230430_a_(matrixStack, mouseX, mouseY, partialTicks);
        super.func_230430_a_(matrixStack, mouseX, mouseY, partialTicks);
    }

    @Override
    protected void func_231160_c_() {
        int top = 30;
        int buttonheight = 24;
        // The list spans the full width and runs from y = 30 down to the screen height minus 30,
        // e.g. 30 to 210 on a 240-high screen; 24 is passed as the last argument.
        field_230710_m_ = new ButtonList(Minecraft.func_71410_x(),this.field_230708_k_, this.field_230709_l_, top, this.field_230709_l_ - (top), buttonheight);
        int n = 0;
        addColorSettingButton("mahoutsukai.settings.rho_aias", MahouSettings.Spell.RHO_AIAS);
        addColorSettingButton("mahoutsukai.settings.gandr", MahouSettings.Spell.GANDR);
        addColorSettingButton("mahoutsukai.settings.treasury_weapons", MahouSettings.Spell.TREASURY_WEAPONS);
        addColorSettingButton("mahoutsukai.settings.treasury_chains", MahouSettings.Spell.TREASURY_CHAINS);
        addColorSettingButton("mahoutsukai.settings.morgan", MahouSettings.Spell.MORGAN);
        addColorSettingButton("mahoutsukai.settings.morgan_ball", MahouSettings.Spell.MORGAN_BALL);
        // Entries are added before super runs, so the list already holds all six buttons when the
        // base screen finishes its own setup.
        super.func_231160_c_();
    }

    public void addColorSettingButton(String translationKey, final MahouSettings.Spell spell) {
        final SpellSettingGUI gui = new SpellSettingGUI(new TranslationTextComponent(translationKey), field_230712_o_, spell);
        // Primary is created before secondary because each created field moves the editor's layout
        // cursor down, so the secondary fields land under the primary ones.
        if(MahouSettings.primaryColor.contains(spell))
            gui.createPrimaryColorSetting();
        if(MahouSettings.secondaryColor.contains(spell))
            gui.createSecondaryColorSetting();

        addButton(translationKey,0,gui);
    }

    /**
     * Called with a height of 0 from addColorSettingButton; the button is 60 wide and placed at
     * 0,0 within its list entry.
     */
    public void addButton(String translation, int height, final SpellSettingGUI gui){
        field_230710_m_.func_230513_b_(field_230710_m_.new ButtonListEntry(new Button(0, 0, 60, height, new TranslationTextComponent(translation),
                (b) -> {
                    // The same gui instance, with its fields already filled, is passed on every
                    // click, so it is built once per func_231160_c_ call rather than per click.
                    Minecraft.func_71410_x().func_147108_a(gui);
                })));
    }

    @Override
    public boolean func_231044_a_(double mouseX, double mouseY, int button) {
        field_230710_m_.func_231044_a_(mouseX, mouseY, button);
        return super.func_231044_a_(mouseX, mouseY, button);
    }

    @Override
    public boolean func_231043_a_(double mouseX, double mouseY, double delta) {
        field_230710_m_.func_231043_a_(mouseX, mouseY, delta);
        return super.func_231043_a_(mouseX, mouseY, delta);
    }

    @Override
    public boolean func_231045_a_(double mouseX, double mouseY, int button, double dragX, double dragY) {
        field_230710_m_.func_231045_a_(mouseX, mouseY, button, dragX, dragY);
        return super.func_231045_a_(mouseX, mouseY, button, dragX, dragY);
    }
}
