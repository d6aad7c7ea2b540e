/*
 * An editing screen for a projector block: it takes the block entity's values as a local draft,
 * shows four tabs in a sidebar, and builds the chosen tab's controls in a scrolled column to its
 * right. Each control writes straight into the draft and calls changed, which marks it dirty and
 * drops the cached preview; the next frame rebuilds the preview from a copy of the draft. A dirty
 * draft is sent to the server as one update packet on every tick and again on close. Toggles that
 * change which rows exist rebuild all widgets so dependent rows appear or vanish.
 */
package pelbelia.mahoutsukai.render.gui;

import java.util.List;
import java.util.Locale;
import java.util.function.Consumer;
import java.util.function.DoubleConsumer;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Checkbox;
import net.minecraft.client.gui.components.StringWidget;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.Level;

import pelbelia.mahoutsukai.config.MTConfig;
import pelbelia.mahoutsukai.networking.MahoujinProjectorUpdatePacket;
import pelbelia.mahoutsukai.networking.PacketHandler;
import pelbelia.mahoutsukai.render.circle.CircleResources;
import pelbelia.mahoutsukai.render.circle.PickerPreview;
import pelbelia.mahoutsukai.render.enchant.ProjectorValues;
import pelbelia.mahoutsukai.tile.MahoujinProjectorTileEntity;

public class MahoujinProjectorScreen extends Screen {

    /**
     * The declaration order of these pages is the order of the sidebar buttons.
     */
    private enum Tab {DESIGN, COLOR, PLACEMENT, MOTION}

    private ButtonList<Tab> tabs;
    private Tab tab = Tab.DESIGN;
    private final BlockPos pos;
    /**
     * Working values edited by every control and sent by flush; the field is final, so edits
     * mutate it in place.
     */
    private final ProjectorValues draft;
    /**
     * Snapshot drawn as the preview; null means it is rebuilt from the draft on the next frame.
     */
    private ProjectorValues preview;
    private final ProjectorScreenScrollLayout scroll;
    /**
     * Y position of the next control row, reset to 6 on each build and advanced 23 per row.
     */
    private int row;
    private int left;
    private int controlWidth;
    private List<String> animations = List.of();
    /**
     * Animation id restored when the animated toggle is turned back on after being cleared.
     */
    private String lastAnimation;
    private boolean dirty;

    public MahoujinProjectorScreen(Level world, BlockPos pos) {
        super(Component.literal("projector.screen"));
        scroll = new ProjectorScreenScrollLayout();
        this.pos = pos;
        // Without a projector block entity at pos, editing starts from default values.
        draft = world.getBlockEntity(pos) instanceof MahoujinProjectorTileEntity tile ? tile.pv.copy() : new ProjectorValues();
        lastAnimation = draft.animationId;
        // Runs before init has laid the screen out, so it only loads the list and skips the
        // rebuild.
        refreshCatalog();
    }

    public void refreshCatalog() {
        animations = CircleResources.INSTANCE.selectableIds().stream().map(Object::toString).toList();
        // When the circle is not animated and the remembered id is gone, falls back to the casting
        // animation if listed, else the first entry, else an empty id.
        if (draft.animationId.isEmpty() && !animations.contains(lastAnimation))
            lastAnimation = animations.contains("mahoutsukai:projector/casting") ? "mahoutsukai:projector/casting"
                    : animations.stream().findFirst().orElse("");
        // Rebuilding is only done once the screen has a width.
        if (width > 0) rebuildWidgets();
    }

    @Override
    protected void init() {
        // With width 400 the sidebar is 133, left is 145, and controlWidth is min(310, 400 - 145 -
        // 16) = 239.
        final int sidebar = Math.min(158, width / 3);
        left = sidebar + 12;
        controlWidth = Math.min(310, width - left - 16);
        // Rebuilds recreate the tab list, so its scroll position is carried over from the old one.
        double previousScroll = tabs == null ? 0 : tabs.scrollAmount();
        tabs = new ButtonList<>(minecraft, sidebar, Math.min(104, height), this::selectTab);
        for (Tab page : Tab.values()) tabs.addTab(page, key("tab." + page.name().toLowerCase(Locale.ROOT)), page == tab);
        tabs.setScrollAmount(previousScroll);
        addRenderableWidget(tabs);
        addControls();
    }

    private void selectTab(Tab next) {
        if (next == tab) return;
        tab = next;
        // clearWidgets removes the tab list too, so it is re-added before the new controls and
        // given focus back.
        clearWidgets();
        addRenderableWidget(tabs);
        addControls();
        setFocused(tabs);
    }

    private void addControls() {
        // Clears previous row registrations before the new tab's rows register.
        scroll.reset();
        row = 6;
        switch (tab) {
            case DESIGN -> design();
            case COLOR -> color();
            case PLACEMENT -> {
                number("sizevalue", draft.csize, 0, MTConfig.PROJECTOR_SIZE_CAP, v -> draft.csize = (float) v);
                double cap = MTConfig.PROJECTOR_OFFSET_CAP;
                number("xvalue", draft.cx, -cap, cap, v -> draft.cx = (float) v);
                number("yvalue", draft.cy, -cap, cap, v -> draft.cy = (float) v);
                number("zvalue", draft.cz, -cap, cap, v -> draft.cz = (float) v);
                number("yawvalue", draft.cyaw, 0, 360, v -> draft.cyaw = (float) v);
                number("pitchvalue", draft.cpitch, 0, 360, v -> draft.cpitch = (float) v);
                number("rotationoffsetvalue", draft.rotationoffset, -360, 360, v -> draft.rotationoffset = (float) v);
            }
            case MOTION -> {
                number("speedvalue", draft.cspeed, -360, 360, v -> draft.cspeed = (float) v);
                number("yspeedvalue", draft.cyawspeed, -360, 360, v -> draft.cyawspeed = (float) v);
                number("pspeedvalue", draft.cpitspeed, -360, 360, v -> draft.cpitspeed = (float) v);
                number("orbitspeedvalue", draft.corbitspeed, -360, 360, v -> draft.corbitspeed = (float) v);
                number("preyawvalue", draft.cpreyaw, 0, 360, v -> draft.cpreyaw = (float) v);
                number("prepitchvalue", draft.cprepitch, 0, 360, v -> draft.cprepitch = (float) v);
            }
        }
        // The scroll region spans the full screen height.
        scroll.setViewport(0, height);
        scroll.apply();
    }

    private Component key(String name) {
        return Component.translatable("mahoutsukai.projector." + name);
    }

    private void addRow(AbstractWidget widget) {
        addRenderableWidget(widget);
        scroll.register(widget, row);
        row += 23;
    }

    /**
     * With layout set, a change rebuilds every widget so rows that depend on this value appear or
     * disappear; Gif Layer passes false since no row depends on it.
     */
    private Checkbox toggle(Component label, boolean value, boolean layout, Consumer<Boolean> change) {
        Checkbox box = Checkbox.builder(label, font).pos(left, row).maxWidth(controlWidth).selected(value)
                .onValueChange((button, selected) -> {
                    change.accept(selected);
                    changed();
                    if (layout) rebuildWidgets();
                })
                .build();
        addRow(box);
        return box;
    }

    private void design() {
        toggle(Component.literal("Show Circle"), draft.showCircle, true, v -> draft.showCircle = v);
        if (draft.showCircle) {
            // A circle counts as animated when it has a non-empty animation id; turning the toggle
            // on restores lastAnimation and turning it off stores an empty id.
            boolean animated = !draft.animationId.isEmpty();
            Checkbox animatedToggle = toggle(key("animated_circle"), animated, true, v -> draft.animationId = v ? lastAnimation : "");
            // Disabled only when not animated and no animations exist, so an animated circle can
            // still be switched off.
            animatedToggle.active = animated || !animations.isEmpty();

            if (animated) {
                Button animation = AnimationPicker.create(left, row, controlWidth, () -> animations,
                        () -> draft.animationId,
                        id -> Component.literal((animations.contains(id) ? "#" + (animations.indexOf(id) + 1) : "Missing") + "  " + id),
                        id -> {
                            lastAnimation = id;
                            draft.animationId = id;
                            changed();
                        }, component -> component);
                animation.active = !animations.isEmpty();
                addRow(animation);
                // Draw ticks are clamped to at least 1.
                number("draw_ticks", draft.drawTicks, 1, Integer.MAX_VALUE, v -> draft.drawTicks = (int) v);
            } else {
                addRow(CirclePicker.create(left, row, controlWidth, key("imagevalue"), () -> draft.image,
                        Math.min(256, MTConfig.MAGIC_CIRCLES.size()), value -> {
                            draft.image = value;
                            changed();
                        }));
                toggle(Component.literal("Gif Layer"), draft.gif_layer, false, v -> draft.gif_layer = v);
                number("gifspeedvalue", draft.gif_speed, -360, 360, v -> draft.gif_speed = (float) v);
            }
        }
        toggle(Component.literal("Show Ring"), draft.showRing, true, v -> draft.showRing = v);
        if (draft.showRing) {
            addRow(CirclePicker.create(left, row, controlWidth, key("runesvalue"), () -> draft.runes,
                    Math.min(256, MTConfig.MAGIC_RUNES.size()), value -> {
                        draft.runes = value;
                        changed();
                    }));
            number("ringvalue", draft.cringangle, 0, 90, v -> draft.cringangle = (float) v);
            number("ringheightvalue", draft.height, -200, 200, v -> draft.height = (float) v);
        }
    }

    /**
     * Adds a label and a numeric edit box as one row; the label takes at most half the control
     * width and the box follows a 6-pixel gap, at most 108 wide.
     */
    private void number(String name, Number value, double min, double max, DoubleConsumer change) {
        Component label = key(name);
        int labelWidth = Math.min(controlWidth / 2, font.width(label));
        StringWidget text = new StringWidget(left, row, labelWidth, 20, label, font);
        addRenderableOnly(text);
        scroll.register(text, row);
        MahouEditBox box = new MahouEditBox(font, left + labelWidth + 6, row, Math.min(108, controlWidth - labelWidth - 6), 20, label);
        box.setValue(value.toString());
        box.setResponder(raw -> {
            try {
                // Integer fields accept only whole-number text, so "1.5" throws and is ignored;
                // other fields parse as double. Invalid text leaves the draft unchanged until it
                // parses.
                double parsed = value instanceof Integer ? Integer.parseInt(raw) : Double.parseDouble(raw);
                // Double.parseDouble accepts "NaN" and "Infinity"; this check rejects them.
                if (Double.isFinite(parsed)) {
                    // Values outside the range are clamped, so typing -400 into a speed field
                    // stores -360.
                    change.accept(Math.clamp(parsed, min, max));
                    changed();
                }
            } catch (NumberFormatException ignored) {
            }
        });
        addRow(box);
    }

    private void color() {
        // A shared array holds the four channels, so each slider callback updates one and writes
        // all four back into the draft.
        final int[] values = {draft.cr, draft.cg, draft.cb, draft.ca};
        ColorPicker picker = new ColorPicker(left, row, controlWidth - 28, true, i -> values[i], (i, v) -> {
            values[i] = v;
            draft.cr = values[0];
            draft.cg = values[1];
            draft.cb = values[2];
            draft.ca = values[3];
            changed();
        });
        // Only the sliders take input; the picker itself is render-only and is not registered with
        // the scroll layout.
        picker.sliders().forEach(this::addRenderableWidget);
        addRenderableOnly(picker);
    }

    private void changed() {
        dirty = true;
        preview = null;
    }

    @Override
    public boolean mouseScrolled(double x, double y, double dx, double dy) {
        // Scrolls the control column only when the pointer is right of the sidebar and the scroll
        // position actually moved; otherwise default handling runs, which reaches the tab list.
        if (x >= left && scroll.scrollBy(dy)) {
            scroll.apply();
            return true;
        }
        return super.mouseScrolled(x, y, dx, dy);
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partial) {
        super.extractRenderState(graphics, mouseX, mouseY, partial);
        if (preview == null) preview = draft.copy();
        int previewY = tabs.getBottom() + 4;
        // The preview square sits below the tabs, its side limited by the sidebar width and the
        // height left below.
        PickerPreview.show(graphics, 4, previewY, Math.min(left - 16, height - previewY - 4), preview, null, null);
        scroll.drawScrollbar(graphics, width);
    }

    @Override
    public void tick() {
        // Sending from tick batches all edits made within one tick into a single packet.
        flush();
    }

    @Override
    public void onClose() {
        flush();
        super.onClose();
    }

    private void flush() {
        if (!dirty) return;
        ProjectorValues v = draft;
        // Arguments must follow the packet constructor's parameter order.
        PacketHandler.sendToServer(new MahoujinProjectorUpdatePacket(v.cr, v.cg, v.cb, v.ca, v.cx, v.cy, v.cz, v.csize, v.cspeed, v.cyaw, v.cpitch, v.cringangle, v.showCircle, v.showRing, pos, v.image, v.runes, v.height, v.cyawspeed, v.cpitspeed, v.rotationoffset, v.cprepitch, v.cpreyaw, v.corbitspeed, v.gif_speed, v.gif_layer, v.animationId, v.drawTicks));
        dirty = false;
    }
}
