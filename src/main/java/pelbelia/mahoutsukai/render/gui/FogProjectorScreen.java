/*
 * Edits a fog projector's settings on the client. The constructor copies the block entity's values
 * into this screen's fields; each widget writes its edits back into those fields and sets dirty,
 * and flush sends every value in one FogProjectorUpdatePacket when dirty is set. init builds the
 * sidebar and the current tab's controls; choosing another tab clears all widgets and rebuilds
 * them, with row tracking the next free vertical position and scroll recording each control's
 * starting y.
 */
package pelbelia.mahoutsukai.render.gui;

import java.util.Locale;
import java.util.function.Consumer;
import java.util.function.DoubleConsumer;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Checkbox;
import net.minecraft.client.gui.components.StringWidget;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.Level;

import pelbelia.mahoutsukai.config.MTConfig;
import pelbelia.mahoutsukai.networking.FogProjectorUpdatePacket;
import pelbelia.mahoutsukai.networking.PacketHandler;
import pelbelia.mahoutsukai.tile.FogProjectorTileEntity;

/**
 * Fog-projector settings screen. The sidebar selects one of three tabs whose
 * controls scroll vertically. Each number is an independent text input clamped
 * to its range. Changed values are sent to the server each tick and on close.
 */
public class FogProjectorScreen extends Screen {
    /**
     * Upper bound for the camera fog strength field, read each time the camera tab is built.
     */
    public static int camera_fog_strength_max = 60;

    private enum Tab { PARTICLE_FOG, PARTICLE_MOTION, CAMERA_FOG }
    private Tab tab = Tab.PARTICLE_FOG;
    private final ProjectorScreenScrollLayout scroll =
            new ProjectorScreenScrollLayout();

    private final BlockPos pos;
    private final int[] particle = new int[4];
    private final int[] camera = new int[3];
    private final float[] direction = new float[3];
    private final boolean[] random = new boolean[3];
    private float size, thickness, speed, radius, strength;
    /**
     * row is the y for the next control while controls() runs; left and paneWidth are the pane's x
     * and width, set in init.
     */
    private int count, interval, left, row, paneWidth;
    private boolean cameraOn, dirty;
    private ButtonList<Tab> tabs;

    public FogProjectorScreen(Level world, BlockPos pos) {
        super(Component.literal("fogprojector.screen"));
        this.pos = pos;
        // When the position holds no fog projector, every setting stays zero or false.
        if (world.getBlockEntity(pos) instanceof FogProjectorTileEntity te) {
            particle[0] = te.get_particle_fog_color_r();
            particle[1] = te.get_particle_fog_color_g();
            particle[2] = te.get_particle_fog_color_b();
            particle[3] = te.get_particle_fog_color_a();
            camera[0] = te.get_camera_fog_color_r();
            camera[1] = te.get_camera_fog_color_g();
            camera[2] = te.get_camera_fog_color_b();
            random[0] = te.get_particle_fog_random_x();
            random[1] = te.get_particle_fog_random_y();
            random[2] = te.get_particle_fog_random_z();
            direction[0] = te.get_particle_fog_direction_x();
            direction[1] = te.get_particle_fog_direction_y();
            direction[2] = te.get_particle_fog_direction_z();
            size = te.get_particle_fog_size();
            thickness = te.get_particle_fog_thickness();
            speed = te.get_particle_fog_speed();
            count = te.get_particle_fog_frequency_num();
            interval = te.get_particle_fog_frequency_ticks();
            radius = te.get_camera_fog_radius();
            strength = te.get_camera_fog_strength();
            cameraOn = te.get_camera_fog_toggle();
        }
    }

    private Component label(String key) {
        return Component.translatable("mahoutsukai.fog_projector." + key);
    }

    @Override protected void init() {
        // The sidebar takes a third of the width, up to 158; with width 480 this gives side 158,
        // left 166 and pane width min(320, 298) = 298.
        int side = Math.min(width / 3, 158);
        left = side + 8;
        paneWidth = Math.min(320, width - left - 16);
        // Adding the current tab as active calls select with that same tab, which returns early,
        // so the controls are built only once, below.
        tabs = new ButtonList<>(minecraft, side, height, this::select);
        for (Tab value : Tab.values()) {
            tabs.addTab(value, label("tab." + value.name().toLowerCase(Locale.ROOT)),
                    value == tab);
        }
        addRenderableWidget(tabs);
        controls();
    }

    private void select(Tab value) {
        if (value == tab) {
            return;
        }
        tab = value;
        // clearWidgets also removes the sidebar, so it is added back before the new tab's
        // controls, and focus is put back on it afterwards.
        clearWidgets();
        addRenderableWidget(tabs);
        controls();
        setFocused(tabs);
    }

    private void controls() {
        scroll.reset();
        // 6-pixel top margin; each helper places its widget at row and then moves row down past
        // it.
        row = 6;
        switch (tab) {
        case PARTICLE_FOG -> {
            color(particle);
            number("particle_fog_size", size, 0, 30,
                    value -> size = (float) value);
            number("particle_fog_thickness", thickness, 0, 1,
                    value -> thickness = (float) value);
            number("particle_fog_frequency_num", count, 0, 100,
                    value -> count = (int) value);
            number("particle_fog_frequency_ticks", interval, 0, 1_000_000,
                    value -> interval = (int) value);
        }
        case PARTICLE_MOTION -> {
            number("particle_fog_speed", speed, 0, 255,
                    value -> speed = (float) value);
            for (int i = 0; i < 3; i++) {
                int axis = i;
                String suffix = String.valueOf("xyz".charAt(i));
                heading("particle_fog_direction_" + suffix);
                // Direction field and random checkbox share one line, the field at most 80 wide
                // and the checkbox 6 pixels to its right.
                field(left, Math.min(80, paneWidth / 3), direction[i], -2,
                        2, value -> direction[axis] = (float) value,
                        label("particle_fog_direction_" + suffix + "_widget"));
                int toggleLeft = left + Math.min(80, paneWidth / 3) + 6;
                var box = toggle("particle_fog_random_" + suffix,
                        toggleLeft, random[i], value -> random[axis] = value);
                // Advances by whichever is taller, the 20-pixel field or the checkbox, plus a
                // 4-pixel gap.
                row += Math.max(20, box.getHeight()) + 4;
            }
        }
        case CAMERA_FOG -> {
            var toggle = toggle("camera_fog_toggle", left, cameraOn,
                    value -> cameraOn = value);
            row += toggle.getHeight() + 4;
            color(camera);
            number("camera_fog_radius", radius, 0,
                    MTConfig.FOG_PROJECTOR_MAX_RADIUS,
                    value -> radius = (float) value);
            number("camera_fog_strength", strength, 0,
                    camera_fog_strength_max, value -> strength = (float) value);
        }
        }
        scroll.setViewport(0, height);
        scroll.apply();
    }

    private void register(AbstractWidget widget) {
        addRenderableWidget(widget);
        scroll.register(widget, widget.getY());
    }

    private void color(int[] values) {
        // Slider width leaves 28 pixels for the picker's 4-pixel gap and 24-pixel swatch; only a
        // four-element array gets the alpha slider.
        var picker = new ColorPicker(left, row, paneWidth - 28,
                values.length == 4, channel -> values[channel],
                (channel, value) -> {
                    values[channel] = value;
                    dirty = true;
                });
        picker.sliders().forEach(this::register);
        // The picker is drawn but not registered with scroll; it places its swatch from the
        // sliders' current positions each frame.
        addRenderableOnly(picker);
        // Skips 21 pixels per slider plus 5: 89 for four channels, 68 for three.
        row += values.length * 21 + 5;
    }

    private Checkbox toggle(String suffix, int boxLeft, boolean selected,
            Consumer<Boolean> setter) {
        Checkbox box = Checkbox.builder(label(suffix + "_widget"), font)
                .pos(boxLeft, row)
                .maxWidth(left + paneWidth - boxLeft)
                .selected(selected)
                .onValueChange((checkbox, value) -> {
                    setter.accept(value);
                    dirty = true;
                })
                .build();
        register(box);
        return box;
    }

    private void heading(String key) {
        Component text = label(key + "_widget");
        var title = new StringWidget(left, row, font.width(text),
                font.lineHeight, text, font);
        // Headings are drawn but not interactive, yet are still registered with scroll at their
        // row.
        addRenderableOnly(title);
        scroll.register(title, row);
        row += font.lineHeight + 2;
    }

    private void number(String key, Number current, double min, double max,
            DoubleConsumer setter) {
        heading(key);
        field(left, Math.min(110, paneWidth), current, min, max,
                setter, label(key + "_widget"));
        row += 24;
    }

    private void field(int x, int w, Number current, double min,
            double max, DoubleConsumer setter,
            Component name) {
        var field = new MahouEditBox(font, x, row, w, 20, name);
        // The text is set before the responder is attached, so filling in the starting value
        // neither calls setter nor sets dirty.
        field.setValue(current.toString());
        field.setResponder(value -> {
            try {
                // The parser follows the boxed type of the starting value: count and interval
                // arrive as Integer and reject text such as 1.5, while the float settings arrive
                // as Float and accept decimals.
                double parsed = current instanceof Integer
                        ? Integer.parseInt(value) : Double.parseDouble(value);
                // Double.parseDouble accepts NaN and Infinity, which are dropped here. Finite
                // values are clamped, so typing 45 for size stores 30 while the box keeps showing
                // 45.
                if (Double.isFinite(parsed)) {
                    setter.accept(Math.clamp(parsed, min, max));
                    dirty = true;
                }
            } catch (NumberFormatException ignored) {
                // Incomplete input is retained until it parses as a number.
            }
        });
        register(field);
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY,
            double scrollX, double scrollY) {
        // Only a scroll over the pane, right of the sidebar, and only when scroll reports it used
        // the amount, moves the controls; anything else goes to the default screen handling.
        if (mouseX >= left && scroll.scrollBy(scrollY)) {
            scroll.apply();
            return true;
        }
        return super.mouseScrolled(mouseX, mouseY, scrollX, scrollY);
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY,
            float partialTicks) {
        super.extractRenderState(graphics, mouseX, mouseY, partialTicks);
        // Drawn after the widgets so the scrollbar sits on top.
        scroll.drawScrollbar(graphics, width);
    }

    @Override public void tick() {
        // Sends at most one packet per tick, however many edits arrived, for example during a
        // slider drag.
        flush();
    }

    @Override public void onClose() {
        // Flushes before closing so edits made since the last tick are sent too.
        flush();
        super.onClose();
    }

    private void flush() {
        if (!dirty) {
            return;
        }
        // Sends every setting, changed or not, so the server receives the whole current state.
        PacketHandler.sendToServer(new FogProjectorUpdatePacket(pos, size,
                particle[0], particle[1], particle[2], particle[3],
                thickness, speed, random[0], random[1], random[2],
                direction[0], direction[1], direction[2], true, count, interval,
                radius, camera[0], camera[1], camera[2], strength, cameraOn));
        dirty = false;
    }
}
