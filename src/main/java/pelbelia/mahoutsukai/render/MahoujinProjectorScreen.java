/*
 * Client-side settings screen for one projector block: it lays out two columns of text fields, two
 * checkboxes and their labels, fills them from the projector found at the given world position,
 * and after every key press or mouse click reads all inputs back, clamps each to a fixed range and
 * sends the whole set to the server in one update packet. The init method builds the widgets and
 * must run before the tick, input and draw handlers, which all dereference them. The widgets are
 * held in fields rather than registered with the screen's own button or label lists, so each
 * handler forwards to every widget by hand.
 */
package pelbelia.mahoutsukai.render;

import java.awt.Color;
import java.io.IOException;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiLabel;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.GuiTextField;
import net.minecraft.client.gui.ScaledResolution;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.fml.client.config.GuiCheckBox;

import pelbelia.mahoutsukai.blocks.MahoujinProjectorTileEntity;
import pelbelia.mahoutsukai.networking.MahoujinProjectorUpdatePacket;
import pelbelia.mahoutsukai.networking.PacketHandler;

public class MahoujinProjectorScreen extends GuiScreen {

    /**
     * Only stores the target; no widgets exist until the screen is initialised, so the position
     * and world must stay valid until then and for each later packet.
     */
    public MahoujinProjectorScreen(World worldIn, BlockPos posIn){
        this.world = worldIn;
        this.pos = posIn;
    }

    /**
     * Builds every widget from scratch, so it can run again when the screen is resized without
     * leaving stale positions behind.
     */
    @Override
    public void func_73866_w_() {
        // The scaled width, not the raw window width, is what widget coordinates are measured in.
        ScaledResolution sr = new ScaledResolution(Minecraft.func_71410_x());
        MahoujinProjectorTileEntity projector = null;
        int sw = sr.func_78326_a();
        sr.func_78328_b();
        // One counter numbers fields, checkboxes and labels in creation order so no two widgets
        // share an id.
        int id = 0;
        int x1 = 70;
        int x2 = 280;
        int startery = 4;
        int distance = 5;
        int h = 20;
        int w = 137;

        int guiwidth = 420;

        // Centres the 420-unit-wide layout when it fits: with a scaled width of 1000, x1 = (1000 -
        // 420) / 2 + 60 = 350 and x2 = 500 + 60 = 560; narrower screens keep the fixed 70 and 280.
        if (guiwidth <= sw) {
            x1 = (sw - guiwidth) / 2 + 60;
            x2 = sw / 2 + 60;
        }

        // If the block at the position is not a projector, for instance because it was broken, the
        // fields are left empty and both checkboxes keep their default of checked.
        if (this.world.func_175625_s(this.pos) instanceof MahoujinProjectorTileEntity) {
            projector = (MahoujinProjectorTileEntity) this.world.func_175625_s(this.pos);
        }

        // Row n sits at y = 4 + 25n (a 20-high field plus a 5-unit gap), so row 0 is at 4 and row
        // 6 at 154.
        this.rvalue = new GuiTextField(id++, field_146289_q, x1, startery + (distance + h) * 0, w, h);
        this.gvalue = new GuiTextField(id++, field_146289_q, x1, startery + (distance + h) * 1, w, h);
        this.bvalue = new GuiTextField(id++, field_146289_q, x1, startery + (distance + h) * 2, w, h);
        this.avalue = new GuiTextField(id++, field_146289_q, x1, startery + (distance + h) * 3, w, h);
        this.xvalue = new GuiTextField(id++, field_146289_q, x2, startery + (distance + h) * 0, w, h);
        this.yvalue = new GuiTextField(id++, field_146289_q, x2, startery + (distance + h) * 1, w, h);
        this.zvalue = new GuiTextField(id++, field_146289_q, x2, startery + (distance + h) * 2, w, h);
        this.sizevalue = new GuiTextField(id++, field_146289_q, x2, startery + (distance + h) * 3, w, h);
        this.yawvalue = new GuiTextField(id++, field_146289_q, x1, startery + (distance + h) * 4, w, h);
        this.pitchvalue = new GuiTextField(id++, field_146289_q, x1, startery + (distance + h) * 5, w, h);
        this.speedvalue = new GuiTextField(id++, field_146289_q, x2, startery + (distance + h) * 4, w, h);
        this.ringvalue = new GuiTextField(id++, field_146289_q, x2, startery + (distance + h) * 5, w, h);

        this.ringheightvalue = new GuiTextField(id++, field_146289_q, x2, startery + (distance + h) * 6, w, h);
        this.rotationoffsetvalue = new GuiTextField(id++, field_146289_q, x1, startery + (distance + h) * 6, w, h);

        // The checkboxes take row 7 (y = 179) in both columns, so the fields after them start at
        // row 8.
        this.showcirclevalue = new GuiCheckBox(id++, x1, startery + (distance + h) * 7, "Show Circle", true);
        this.showringvalue = new GuiCheckBox(id++, x2, startery + (distance + h) * 7, "Show Ring", true);

        // Rows 8 and 9 are raised by 2, giving y = 202 and 227; row 10 below is back on the plain
        // grid at 254.
        this.imagevalue = new GuiTextField(id++, field_146289_q, x2, startery + (distance + h) * 8-2, w, h);
        this.runesvalue = new GuiTextField(id++, field_146289_q, x2, startery + (distance + h) * 9 - 2, w, h);
        this.pspeedvalue = new GuiTextField(id++, field_146289_q, x1, startery + (distance + h) * 10, w, h);
        this.yspeedvalue = new GuiTextField(id++, field_146289_q, x2, startery + (distance + h) * 10, w, h);

        if (projector != null) {

            // Each value is written as its string form so the parsers in updateTE can read it back
            // unchanged when nothing is edited.
            this.rvalue.func_146180_a(projector.getCr() + "");
            this.gvalue.func_146180_a(projector.getCg() + "");
            this.bvalue.func_146180_a(projector.getCb() + "");
            this.avalue.func_146180_a(projector.getCa() + "");
            this.xvalue.func_146180_a(projector.getCx() + "");
            this.yvalue.func_146180_a(projector.getCy() + "");
            this.zvalue.func_146180_a(projector.getCz() + "");
            this.sizevalue.func_146180_a(projector.getCsize() + "");
            this.yawvalue.func_146180_a(projector.getCyaw() + "");
            this.pitchvalue.func_146180_a(projector.getCpitch() + "");
            this.speedvalue.func_146180_a(projector.getCspeed() + "");
            this.yspeedvalue.func_146180_a(projector.getCyspeed() + "");
            this.pspeedvalue.func_146180_a(projector.getCpspeed() + "");
            this.ringvalue.func_146180_a(projector.getCringangle() + "");
            this.imagevalue.func_146180_a(projector.getImage() + "");
            this.runesvalue.func_146180_a(projector.getRunes() + "");
            this.ringheightvalue.func_146180_a(projector.getHeight() + "");
            this.rotationoffsetvalue.func_146180_a(projector.getRotationOffset() + "");
            this.showcirclevalue.setIsChecked(projector.getShowCircle());
            this.showringvalue.setIsChecked(projector.getShowRing());
        }

        // Shifts the label columns left of their fields: with the centred example above, labels
        // start at 290 and 498, ending inside the 60- or 62-unit margin each field was given.
        x1 -= 60;
        x2 -= 62;

        // Opaque white packed as an ARGB int, the form the label constructor takes.
        int textColor = new Color(255, 255, 255, 255).getRGB();

        this.rlabel = new GuiLabel(field_146289_q, id++, x1, startery + (distance + h) * 0, w, h, textColor);
        // The string is a translation key, not the text shown.
        this.rlabel.func_175202_a("mahoutsukai.projector.rvalue");
        this.glabel = new GuiLabel(field_146289_q, id++, x1, startery + (distance + h) * 1, w, h, textColor);
        this.glabel.func_175202_a("mahoutsukai.projector.gvalue");
        this.blabel = new GuiLabel(field_146289_q, id++, x1, startery + (distance + h) * 2, w, h, textColor);
        this.blabel.func_175202_a("mahoutsukai.projector.bvalue");
        this.alabel = new GuiLabel(field_146289_q, id++, x1, startery + (distance + h) * 3, w, h, textColor);
        this.alabel.func_175202_a("mahoutsukai.projector.avalue");
        this.xlabel = new GuiLabel(field_146289_q, id++, x2, startery + (distance + h) * 0, w, h, textColor);
        this.xlabel.func_175202_a("mahoutsukai.projector.xvalue");
        this.ylabel = new GuiLabel(field_146289_q, id++, x2, startery + (distance + h) * 1, w, h, textColor);
        this.ylabel.func_175202_a("mahoutsukai.projector.yvalue");
        this.zlabel = new GuiLabel(field_146289_q, id++, x2, startery + (distance + h) * 2, w, h, textColor);
        this.zlabel.func_175202_a("mahoutsukai.projector.zvalue");
        this.sizelabel = new GuiLabel(field_146289_q, id++, x2, startery + (distance + h) * 3, w, h, textColor);
        this.sizelabel.func_175202_a("mahoutsukai.projector.sizevalue");
        this.yawlabel = new GuiLabel(field_146289_q, id++, x1, startery + (distance + h) * 4, w, h, textColor);
        this.yawlabel.func_175202_a("mahoutsukai.projector.yawvalue");
        this.pitchlabel = new GuiLabel(field_146289_q, id++, x1, startery + (distance + h) * 5, w, h, textColor);
        this.pitchlabel.func_175202_a("mahoutsukai.projector.pitchvalue");
        this.speedlabel = new GuiLabel(field_146289_q, id++, x2, startery + (distance + h) * 4, w, h, textColor);
        this.speedlabel.func_175202_a("mahoutsukai.projector.speedvalue");
        this.ringlabel = new GuiLabel(field_146289_q, id++, x2, startery + (distance + h) * 5, w, h, textColor);
        this.ringlabel.func_175202_a("mahoutsukai.projector.ringvalue");
        this.ringheightlabel = new GuiLabel(field_146289_q, id++, x2, startery + (distance + h) * 6, w, h, textColor);
        this.ringheightlabel.func_175202_a("mahoutsukai.projector.ringheightvalue");
        this.rotationoffsetlabel = new GuiLabel(field_146289_q, id++, x1, startery + (distance + h) * 6, w, h, textColor);
        this.rotationoffsetlabel.func_175202_a("mahoutsukai.projector.rotationoffsetvalue");

        this.imagelabel = new GuiLabel(field_146289_q, id++, x1, startery + (distance + h) * 8 - 2, w, h, textColor);
        this.imagelabel.func_175202_a("mahoutsukai.projector.imagevalue");
        this.runeslabel = new GuiLabel(field_146289_q, id++, x1, startery + (distance + h) * 9 - 2, w, h, textColor);
        this.runeslabel.func_175202_a("mahoutsukai.projector.runesvalue");
        this.yspeedlabel = new GuiLabel(field_146289_q, id++, x2, startery + (distance + h) * 10, w, h, textColor);
        this.yspeedlabel.func_175202_a("mahoutsukai.projector.yspeedvalue");
        this.pspeedlabel = new GuiLabel(field_146289_q, id++, x1, startery + (distance + h) * 10, w, h, textColor);
        this.pspeedlabel.func_175202_a("mahoutsukai.projector.pspeedvalue");

        // Starts with the size field focused, so typing works before any click.
        this.sizevalue.func_146195_b(true);
        super.func_73866_w_();
    }

    /**
     * Per-tick update that lets each text field advance its cursor blink; the checkboxes and
     * labels need no tick.
     */
    @Override
    public void func_73876_c(){
        this.rvalue.func_146178_a();
        this.gvalue.func_146178_a();
        this.bvalue.func_146178_a();
        this.avalue.func_146178_a();
        this.xvalue.func_146178_a();
        this.yvalue.func_146178_a();
        this.zvalue.func_146178_a();
        this.sizevalue.func_146178_a();
        this.yawvalue.func_146178_a();
        this.pitchvalue.func_146178_a();
        this.speedvalue.func_146178_a();
        this.pspeedvalue.func_146178_a();
        this.yspeedvalue.func_146178_a();
        this.ringvalue.func_146178_a();
        this.imagevalue.func_146178_a();
        this.runesvalue.func_146178_a();
        this.ringheightvalue.func_146178_a();
        this.rotationoffsetvalue.func_146178_a();
        super.func_73876_c();
    }

    /**
     * Every field receives every key; a field that is not focused ignores it, so only the focused
     * one changes.
     */
    @Override
    protected void func_73869_a(char typedChar, int keyCode) throws IOException{
        this.rvalue.func_146201_a(typedChar, keyCode);
        this.gvalue.func_146201_a(typedChar, keyCode);
        this.bvalue.func_146201_a(typedChar, keyCode);
        this.avalue.func_146201_a(typedChar, keyCode);
        this.xvalue.func_146201_a(typedChar, keyCode);
        this.yvalue.func_146201_a(typedChar, keyCode);
        this.zvalue.func_146201_a(typedChar, keyCode);
        this.sizevalue.func_146201_a(typedChar, keyCode);
        this.yawvalue.func_146201_a(typedChar, keyCode);
        this.pitchvalue.func_146201_a(typedChar, keyCode);
        this.speedvalue.func_146201_a(typedChar, keyCode);
        this.yspeedvalue.func_146201_a(typedChar, keyCode);
        this.pspeedvalue.func_146201_a(typedChar, keyCode);
        this.ringvalue.func_146201_a(typedChar, keyCode);
        this.imagevalue.func_146201_a(typedChar, keyCode);
        this.ringheightvalue.func_146201_a(typedChar, keyCode);
        this.rotationoffsetvalue.func_146201_a(typedChar, keyCode);
        this.runesvalue.func_146201_a(typedChar, keyCode);
        // Sends after every key, even one that changed nothing, and does so before the superclass
        // handler so the latest text is sent even when that key closes the screen.
        updateTE();
        super.func_73869_a(typedChar, keyCode);
    }

    /**
     * Each field checks whether the click falls inside it and sets its focus accordingly, which
     * moves focus from field to field.
     */
    @Override
    protected void func_73864_a(int mouseX, int mouseY, int mouseButton) throws IOException{
        this.sizevalue.func_146192_a(mouseX, mouseY, mouseButton);
        this.rvalue.func_146192_a(mouseX, mouseY, mouseButton);
        this.gvalue.func_146192_a(mouseX, mouseY, mouseButton);
        this.bvalue.func_146192_a(mouseX, mouseY, mouseButton);
        this.avalue.func_146192_a(mouseX, mouseY, mouseButton);
        this.xvalue.func_146192_a(mouseX, mouseY, mouseButton);
        this.yvalue.func_146192_a(mouseX, mouseY, mouseButton);
        this.zvalue.func_146192_a(mouseX, mouseY, mouseButton);
        this.yawvalue.func_146192_a(mouseX, mouseY, mouseButton);
        this.pitchvalue.func_146192_a(mouseX, mouseY, mouseButton);
        this.speedvalue.func_146192_a(mouseX, mouseY, mouseButton);
        this.yspeedvalue.func_146192_a(mouseX, mouseY, mouseButton);
        this.pspeedvalue.func_146192_a(mouseX, mouseY, mouseButton);
        this.ringheightvalue.func_146192_a(mouseX, mouseY, mouseButton);
        this.rotationoffsetvalue.func_146192_a(mouseX, mouseY, mouseButton);
        this.ringvalue.func_146192_a(mouseX, mouseY, mouseButton);
        // A click inside a checkbox toggles its checked state; the new state is picked up by
        // updateTE just below.
        this.showcirclevalue.func_146116_c(Minecraft.func_71410_x(), mouseX, mouseY);
        this.showringvalue.func_146116_c(Minecraft.func_71410_x(), mouseX, mouseY);
        this.imagevalue.func_146192_a(mouseX, mouseY, mouseButton);
        this.runesvalue.func_146192_a(mouseX, mouseY, mouseButton);
        // As with keys, every click sends a full update whether or not anything changed.
        updateTE();
        super.func_73864_a(mouseX, mouseY, mouseButton);
    }

    /**
     * The background is drawn first so that all fields, checkboxes and labels paint over it.
     */
    @Override
    public void func_73863_a(int mouseX, int mouseY, float partialTicks){
        this.func_146276_q_();
        this.sizevalue.func_146194_f();
        this.rvalue.func_146194_f();
        this.gvalue.func_146194_f();
        this.bvalue.func_146194_f();
        this.avalue.func_146194_f();
        this.xvalue.func_146194_f();
        this.yvalue.func_146194_f();
        this.zvalue.func_146194_f();
        this.yawvalue.func_146194_f();
        this.pitchvalue.func_146194_f();
        this.speedvalue.func_146194_f();
        this.yspeedvalue.func_146194_f();
        this.pspeedvalue.func_146194_f();
        this.ringvalue.func_146194_f();
        this.imagevalue.func_146194_f();
        this.runesvalue.func_146194_f();
        this.ringheightvalue.func_146194_f();
        this.rotationoffsetvalue.func_146194_f();
        this.showcirclevalue.func_191745_a(Minecraft.func_71410_x(), mouseX, mouseY, partialTicks);
        this.showringvalue.func_191745_a(Minecraft.func_71410_x(), mouseX, mouseY, partialTicks);
        this.sizelabel.func_146159_a(Minecraft.func_71410_x(), mouseX, mouseY);
        this.rlabel.func_146159_a(Minecraft.func_71410_x(), mouseX, mouseY);
        this.glabel.func_146159_a(Minecraft.func_71410_x(), mouseX, mouseY);
        this.blabel.func_146159_a(Minecraft.func_71410_x(), mouseX, mouseY);
        this.alabel.func_146159_a(Minecraft.func_71410_x(), mouseX, mouseY);
        this.xlabel.func_146159_a(Minecraft.func_71410_x(), mouseX, mouseY);
        this.ylabel.func_146159_a(Minecraft.func_71410_x(), mouseX, mouseY);
        this.zlabel.func_146159_a(Minecraft.func_71410_x(), mouseX, mouseY);
        this.yawlabel.func_146159_a(Minecraft.func_71410_x(), mouseX, mouseY);
        this.pitchlabel.func_146159_a(Minecraft.func_71410_x(), mouseX, mouseY);
        this.speedlabel.func_146159_a(Minecraft.func_71410_x(), mouseX, mouseY);
        this.yspeedlabel.func_146159_a(Minecraft.func_71410_x(), mouseX, mouseY);
        this.pspeedlabel.func_146159_a(Minecraft.func_71410_x(), mouseX, mouseY);
        this.ringlabel.func_146159_a(Minecraft.func_71410_x(), mouseX, mouseY);
        this.imagelabel.func_146159_a(Minecraft.func_71410_x(), mouseX, mouseY);
        this.ringheightlabel.func_146159_a(Minecraft.func_71410_x(), mouseX, mouseY);
        this.rotationoffsetlabel.func_146159_a(Minecraft.func_71410_x(), mouseX, mouseY);
        this.runeslabel.func_146159_a(Minecraft.func_71410_x(), mouseX, mouseY);
        super.func_73863_a(mouseX, mouseY, partialTicks);
    }

    /**
     * Reads all eighteen fields and both checkboxes and packs them into one packet, so the server
     * always receives the complete state rather than just the edited value.
     */
    public void updateTE(){
        //update the values of the tile entity
        int r = parseIntLimit(this.rvalue.func_146179_b(), 0, 255);
        int g = parseIntLimit(this.gvalue.func_146179_b(), 0, 255);
        int b = parseIntLimit(this.bvalue.func_146179_b(), 0, 255);
        int a = parseIntLimit(this.avalue.func_146179_b(), 0, 255);
        // Offsets are held to ±60 and size to 0..60: typing 100 for x sends 60.
        float x = parseFloatLimit(this.xvalue.func_146179_b(), -60, 60);
        float y = parseFloatLimit(this.yvalue.func_146179_b(), -60, 60);
        float z = parseFloatLimit(this.zvalue.func_146179_b(), -60, 60);
        float size = parseFloatLimit(this.sizevalue.func_146179_b(), 0, 60);
        float speed = parseFloatLimit(this.speedvalue.func_146179_b(), -360, 360);
        float yspeed = parseFloatLimit(this.yspeedvalue.func_146179_b(), -360, 360);
        float pspeed = parseFloatLimit(this.pspeedvalue.func_146179_b(), -360, 360);
        // Yaw and pitch are limited to 0..360 while the three speeds and the rotation offset may
        // be negative, down to -360.
        float yaw = parseFloatLimit(this.yawvalue.func_146179_b(), 0, 360);
        float pitch = parseFloatLimit(this.pitchvalue.func_146179_b(), 0, 360);
        float ring = parseFloatLimit(this.ringvalue.func_146179_b(), 0, 90);
        // Image and runes allow -1 as their lowest value; an empty field still gives 0, not -1.
        int image = parseIntLimit(this.imagevalue.func_146179_b(), -1, 255);
        int runes = parseIntLimit(this.runesvalue.func_146179_b(), -1, 255);
        float height =  parseFloatLimit(this.ringheightvalue.func_146179_b(), -200, 200);
        float rotationoffset = parseFloatLimit(this.rotationoffsetvalue.func_146179_b(), -360, 360);

        boolean sc = this.showcirclevalue.isChecked();
        boolean sr = this.showringvalue.isChecked();

        // The packet's argument order is not the order of the fields here: the checkbox states and
        // the position come between ring and image, and yspeed and pspeed come after height, so a
        // change on either side must keep the two in step.
        PacketHandler.sendToServer(new MahoujinProjectorUpdatePacket(r, g, b, a, x, y, z, size,
                speed, yaw, pitch, ring, sc, sr, pos, image, runes, height, yspeed, pspeed, rotationoffset));
    }

    /**
     * Clamps the parsed value into [bottom, top]: "300" with 0..255 gives 255 and "-5" gives 0.
     * Any parse failure, such as empty text, "1.5", or a number with a leading space, returns 0
     * instead of a bound; every range used above includes 0.
     */
    public int parseIntLimit(String s, int bottom, int top) {
        try {
            return Math.min(top, Math.max(Integer.parseInt(s), bottom));
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Same clamping for floats, with one extra case: "NaN" parses without error but would slip
     * past Math.min and Math.max, so it is mapped to 0 first. "Infinity" parses and is clamped to
     * top, and surrounding spaces are accepted here, unlike in the int version.
     */
    public float parseFloatLimit(String s, float bottom, float top) {
        try {
            float f = Float.parseFloat(s);
            return Float.isNaN(f) ? 0 : Math.min(top, Math.max(f, bottom));
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Package-visible target of the screen, fixed by the constructor and sent in each packet to
     * identify the block.
     */
    BlockPos pos;
    World world;
    /**
     * Text inputs for colour, offset, size, angles, speeds, ring, image, runes, ring height and
     * rotation offset; each is rebuilt on every init and read as a string in updateTE.
     */
    private GuiTextField rvalue;
    private GuiTextField gvalue;
    private GuiTextField bvalue;
    private GuiTextField avalue;
    private GuiTextField xvalue;
    private GuiTextField yvalue;
    private GuiTextField zvalue;
    private GuiTextField sizevalue;
    private GuiTextField yawvalue;
    private GuiTextField speedvalue;
    private GuiTextField yspeedvalue;
    private GuiTextField pspeedvalue;
    private GuiTextField pitchvalue;
    private GuiTextField ringvalue;
    private GuiTextField imagevalue;
    private GuiTextField runesvalue;
    private GuiTextField ringheightvalue;
    private GuiTextField rotationoffsetvalue;
    /**
     * Checkbox state is read directly as booleans rather than parsed, so it needs no clamping.
     */
    private GuiCheckBox showcirclevalue;
    private GuiCheckBox showringvalue;

    /**
     * Labels are drawn only; they take no input and are never read back.
     */
    private GuiLabel rlabel;
    private GuiLabel glabel;
    private GuiLabel blabel;
    private GuiLabel alabel;
    private GuiLabel xlabel;
    private GuiLabel ylabel;
    private GuiLabel zlabel;
    private GuiLabel sizelabel;
    private GuiLabel yawlabel;
    private GuiLabel speedlabel;
    private GuiLabel yspeedlabel;
    private GuiLabel pspeedlabel;
    private GuiLabel pitchlabel;
    private GuiLabel ringlabel;
    private GuiLabel imagelabel;
    private GuiLabel runeslabel;
    private GuiLabel ringheightlabel;
    private GuiLabel rotationoffsetlabel;
}
