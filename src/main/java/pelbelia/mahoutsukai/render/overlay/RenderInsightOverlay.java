/*
 * Draws a client-side overlay while the player has the INSIGHT effect: faint rotating circle
 * textures across the screen, a readout badge beside each inspectable creature near the crosshair,
 * and, for the target described by the public snapshot fields, linked panels for its inventory,
 * status effects and main-hand item. insightCounters is the per-tick step: it refreshes the
 * tracked creature set, picks a preview target and advances integer reveal counters.
 * insightOverlay is the per-frame step: it projects targets into GUI coordinates, reserves
 * non-overlapping rectangles and animates each panel in behind a connector line. All state is
 * static and shared by both entry points; this class only reads and resets the snapshot fields. A
 * level change, or losing the effect, clears everything through resetInsightState.
 */
package pelbelia.mahoutsukai.render.overlay;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.NavigableMap;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.core.Holder;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import pelbelia.mahoutsukai.config.MTConfig;
import pelbelia.mahoutsukai.potion.InsightEyesPotion;
import pelbelia.mahoutsukai.potion.ModEffects;
import pelbelia.mahoutsukai.util.EffectUtil;
import pelbelia.mahoutsukai.util.Utils;

public class RenderInsightOverlay {
    private static final int SCREEN_MARGIN = 4;
    private static final int READOUT_ICON_SIZE = 9;
    private static final int READOUT_ICON_SPACING = 12;
    private static final int READOUT_COLUMN_GAP = 10;
    /**
     * Rectangles claimed during the current frame. They are cleared at the start of each
     * insightOverlay pass and filled by reserveDetailedPanel in drawing order: inventory, effects,
     * main hand, then the primary badge. Earlier entries keep their spot, and later ones are moved
     * around them.
     */
    private static final ArrayList<BadgeBounds> detailedPanelBounds = new ArrayList<>();
    private static final int CONTENT_PADDING = 5;
    private static final int SLOT_SIZE = 18;
    private static final int GRID_COLUMNS = 9;
    /**
     * Minimum horizontal distance from a target's layout point to a panel. Every placement uses
     * max(54, ringRadius + 10), so a ring of radius 50 pushes panels out to 60 pixels.
     */
    private static final int PANEL_TARGET_GAP = 54;
    private static final int PANEL_VERTICAL_STAGGER = 12;
    private static final int MAX_NEW_CREATURE_TARGETS = 6;
    private static final int TARGET_BADGE_HEIGHT = 17;
    private static final int TARGET_BADGE_COLLISION_GAP = 3;
    /**
     * One badge height plus the collision gap, 17 + 3 = 20 pixels. This is the vertical distance
     * between neighbouring badge lanes, so one-line badges in adjacent lanes just clear each
     * other.
     */
    private static final int TARGET_BADGE_VERTICAL_STEP = TARGET_BADGE_HEIGHT + TARGET_BADGE_COLLISION_GAP;
    /**
     * Counted in real-time deltaTicks summed over frames. A badge keeps an overlapping spot until
     * this total reaches 3 ticks, and only then searches for another lane.
     */
    private static final float TARGET_BADGE_COLLISION_REASSIGN_TICKS = 3f;
    private static final int MIN_TARGET_RING_RADIUS = 12;
    private static final int MAX_TARGET_RING_RADIUS = 72;
    private static final int TARGET_RING_PADDING = 5;
    private static final int TARGET_SCREEN_MARGIN = 12;
    private static final int LINE_REVEAL_TICKS = 3;
    private static final int PANEL_REVEAL_TICKS = 2;
    /**
     * A reveal runs five ticks in all: the first three grow the connector line and the last two
     * fade the panel in. Every progress counter is capped at this total.
     */
    private static final int REVEAL_TICKS = LINE_REVEAL_TICKS + PANEL_REVEAL_TICKS;
    /**
     * Turned into per-frame lerp factors of 1 - base^deltaTicks in createRenderMetrics, so the
     * motion speed does not depend on frame rate. At deltaTicks 1, target layout points cover 62%
     * of the remaining distance per frame and badges cover 74%.
     */
    private static final double TARGET_LAYOUT_SMOOTHING_BASE = 0.38d;
    private static final double BADGE_POSITION_SMOOTHING_BASE = 0.26d;

    /**
     * ARGB colours with alpha in the top byte. withOpacity scales that byte during the panel
     * fade-in.
     */
    private static final int PANEL_SHADOW = 0x58000000;
    private static final int PANEL_BORDER = 0xC58EA9B8;
    private static final int PANEL_INNER_BORDER = 0x80546F7E;
    private static final int PANEL_BACKGROUND = 0xB50B1822;
    private static final int PANEL_DIVIDER = 0xC0638BA0;
    private static final int SLOT_BORDER = 0xA05E8195;
    private static final int SLOT_BACKGROUND = 0xA0162732;
    private static final int SLOT_DETAIL = 0x906E99AE;
    private static final int MAIN_HAND_BORDER = 0xFFE0C58B;
    private static final int OFF_HAND_BORDER = 0xFFC1A6DF;
    private static final int ARMOR_BORDER = 0xFFD0DDE5;
    private static final int ACCENT = 0xFFE6F6FF;
    private static final int ACCENT_SECONDARY = 0xFF8EC4DE;
    private static final int MAHOUJIN_TINT = 0x1B9FDDF8;
    private static final int CONNECTOR = 0xB88EC4DE;
    private static final int TEXT = 0xFFF2F8FB;
    private static final int MUTED_TEXT = 0xFFB5CAD5;

    private static final Identifier CASTING_MAHOUJIN = Identifier.fromNamespaceAndPath(
            "mahoutsukai",
            "textures/block/mahoujin_casting.png"
    );
    /**
     * Each entry gives the centre as fractions of screen width and height, the size as a fraction
     * of screen height (clamped to 96..360 pixels), a rotation speed in radians per game tick and
     * a phase in radians. Fractions below 0 or above 1 put the centre past a screen edge, so only
     * part of that circle shows.
     */
    private static final AmbientMahoujinSpec[] AMBIENT_MAHOUJINS = {
            new AmbientMahoujinSpec(0.300f, -0.400f, 1.000f, 0.0038f, 1.0f),
            new AmbientMahoujinSpec(0f, 1.4f, 2f, 0.0038f, 1.0f),
            new AmbientMahoujinSpec(0.100f, 0.400f, 0.500f, 0.0064f, 2.2f),
            new AmbientMahoujinSpec(0.470f, 1.000f, 0.300f, -0.0043f, 0.7f),
            new AmbientMahoujinSpec(0.880f, 0.030f, 0.800f, -0.0072f, 2.8f),
            new AmbientMahoujinSpec(0.960f, 0.980f, 0.980f, 0.0029f, 1.8f)
    };

    /**
     * Snapshot of the inspected target. Because these fields are public and can be reassigned,
     * sanitizeSnapshotState replaces a null list or stack with an empty one before each use.
     */
    public static ArrayList<InsightEyesPotion.InventoryEntry> inventory = new ArrayList<>();
    public static ArrayList<MobEffectInstance> effects = new ArrayList<>();
    public static ItemStack mainhandStack = ItemStack.EMPTY;
    public static int mainhandindex = -1;

    /**
     * Together, entityId, hasTarget and block say what the snapshot describes: an entity id when
     * block is false, or a block when block is true. A value of -1 means there is no entity.
     */
    public static int entityId = -1;
    public static boolean hasTarget = false;
    public static boolean block = false;
    /**
     * The mahou lines are shown only when both values are at least 0 and the snapshot target is a
     * Player.
     */
    public static int storedMahou = -1;
    public static int maxMahou = -1;
    /**
     * Holds doubles such as health, max_health, absorption, souls and the attribute keys below,
     * plus the boolean flags read by hasInsightDefense. Missing numeric keys fall back to live
     * entity values or 0.
     */
    public static CompoundTag statistics = new CompoundTag();
    /**
     * This order is the order of the readout rows. Two adjacent entries that both have icons may
     * share one row in layoutReadout.
     */
    private static final String[] STATISTIC_ATTRIBUTES = {
            "attack",
            "attack_speed",
            "movement_speed",
            "armor"
    };

    /**
     * Integer reveal counters from 0 to REVEAL_TICKS, advanced once per tick in insightCounters.
     * At draw time they are interpolated with partialTick.
     */
    private static int inventoryRevealProgress = 0;
    private static int effectsRevealProgress = 0;
    private static int mainHandRevealProgress = 0;
    private static int targetRevealProgress = 0;
    /**
     * The previous tick's animation target, so syncAnimationTarget can detect a change.
     * Long.MIN_VALUE stands for no block position.
     */
    private static boolean hadAnimationTarget = false;
    private static boolean lastAnimationTargetWasBlock = false;
    private static int lastAnimationEntityId = -1;
    private static long lastAnimationBlockPos = Long.MIN_VALUE;

    /**
     * The level all static state belongs to. Any change to it resets that state and clears
     * contractPartners, so setContracts has to be called again for the new level before canInspect
     * can return true.
     */
    private static Level clientLevel;
    private static Set<UUID> contractPartners;

    /**
     * The level is synced before the partners are stored. A level switch inside
     * synchronizeClientLevel sets contractPartners to null, so assigning first would lose the new
     * set.
     */
    public static void setContracts(Level level, Set<UUID> partners) {
        synchronizeClientLevel(level);
        contractPartners = partners;
    }

    /**
     * Returns false until contracts have been supplied for the player's current level. After that
     * it defers to InsightEyesPotion.canInspect with the stored partner set.
     */
    public static boolean canInspect(Player player, Entity entity) {
        return player.level() == clientLevel
                && contractPartners != null
                && InsightEyesPotion.canInspect(player, entity, contractPartners);
    }

    /**
     * Creatures tracked across ticks, keyed by entity id. A TreeMap gives a stable ascending-id
     * badge order after the primary badge. Entries stay until refreshCreatureTargets finds them
     * removed, in another level, not inspectable or off screen.
     */
    private static final NavigableMap<Integer, Entity> creatureTargets = new TreeMap<>();
    /**
     * Id of the first entity returned by this tick's near-cursor selection, or -1. It is
     * recomputed on every tick.
     */
    private static int previewTargetId = -1;
    /**
     * Per-entity smoothing and animation state. It is created on demand, and
     * refreshCreatureTargets drops it once an id leaves creatureTargets, unless that id is the
     * current entity snapshot target.
     */
    private static final Map<Integer, TargetVisualState> targetVisualStates = new HashMap<>();

    /**
     * One latched angle per tab connector. The angle is captured the first time that connector is
     * drawn after a reset and then held, so the line's start point on the ring does not swing
     * around while the panel glides. Angles are reset when the target changes or nothing is
     * targeted.
     */
    private static final double[] connectorAngles = new double[ConnectorSlot.values().length];
    private static final boolean[] connectorAnglesInitialized = new boolean[ConnectorSlot.values().length];

    /**
     * Runs once per client tick. It decides which target the reveal animations follow and advances
     * every counter that insightOverlay reads. The panels wait for a snapshot whose id matches the
     * preview entity, while the badge reveals without one.
     */
    public static void insightCounters() {
        var mc = Minecraft.getInstance();
        var player = mc.player;
        // The level is synced first, so state from a previous world is dropped before anything
        // reads it.
        synchronizeClientLevel(player == null ? null : player.level());
        sanitizeSnapshotState();
        if (player != null && EffectUtil.hasBuff(player, ModEffects.INSIGHT)) {
            refreshCreatureTargets(player);
            Entity previewTarget = getPreviewTarget();
            boolean wantsBlock = hasTarget && block;
            // Animation target priority: a block snapshot gives -1, otherwise the preview entity's
            // id, otherwise the snapshot entity id, otherwise -1.
            int animationEntityId = wantsBlock ? -1 : (previewTarget != null ? previewTarget.getId() : (hasTarget ? entityId : -1));
            long animationBlockPos = Long.MIN_VALUE;
            // The block position is packed into a long and used only to notice when the looked-at
            // block changes. It stays Long.MIN_VALUE when the crosshair is not on a block.
            if (wantsBlock && mc.hitResult instanceof BlockHitResult bhr && bhr.getType() == HitResult.Type.BLOCK) {
                animationBlockPos = bhr.getBlockPos().asLong();
            }

            // Suppose the preview entity is id 42 while the snapshot holds entityId 17. Then
            // waitingForSnapshot is true and hasSnapshot is false, so the inventory, effects and
            // main-hand counters drop to 0 until a snapshot for 42 arrives.
            boolean waitingForSnapshot = !wantsBlock && previewTarget != null && (!hasTarget || previewTarget.getId() != entityId);
            boolean hasSnapshot = hasTarget && !waitingForSnapshot;
            // For a block snapshot, the inventory reveals only while a fresh ray from the player
            // still hits a block.
            boolean wantsInventory = hasSnapshot && !inventory.isEmpty() && (!wantsBlock || isLookingDirectlyAtBlock());
            // This must run before the counters advance. On a target change it zeroes them, and
            // the lines below then take them to 1 in the same tick.
            syncAnimationTarget(wantsBlock || animationEntityId >= 0, wantsBlock, animationEntityId, animationBlockPos);
            updateTargetBadgeProgress();

            // With a preview entity, the primary reveal follows that entity's own badge counter,
            // already advanced in updateTargetBadgeProgress. Switching the preview between tracked
            // creatures therefore does not replay the animation.
            targetRevealProgress = previewTarget != null
                    ? getTargetVisualState(previewTarget.getId()).badgeProgress
                    : advanceProgress(targetRevealProgress, !wantsBlock && animationEntityId >= 0);
            inventoryRevealProgress = advanceProgress(inventoryRevealProgress, wantsInventory);
            effectsRevealProgress = advanceProgress(effectsRevealProgress, hasSnapshot && !effects.isEmpty() && !block);
            mainHandRevealProgress = advanceProgress(mainHandRevealProgress, hasSnapshot && !mainhandStack.isEmpty() && !block);
        } else {
            resetInsightState();
        }
    }

    /**
     * Runs every frame. It draws the ambient circles, the snapshot tabs and the badges, using only
     * the counters and target sets prepared by insightCounters.
     */
    public static void insightOverlay(GuiGraphicsExtractor graphics) {
        Minecraft mc = Minecraft.getInstance();
        var player = mc.player;
        synchronizeClientLevel(player == null ? null : player.level());
        sanitizeSnapshotState();
        if (player != null && EffectUtil.hasBuff(player, ModEffects.INSIGHT)) {
            RenderMetrics metrics = createRenderMetrics(mc);
            // Cleared before any panel is reserved. The tabs reserve their rectangles first, so
            // the badge pass has to route around them.
            detailedPanelBounds.clear();
            renderAmbientMahoujins(graphics, metrics);

            Entity previewTarget = getPreviewTarget();
            Entity trackedTarget = getSnapshotTarget();
            boolean wantsBlock = hasTarget && block;
            boolean waitingForSnapshot = !wantsBlock && previewTarget != null && (!hasTarget || previewTarget.getId() != entityId);
            // With nothing to show, the connector angles are unlatched so the next connector
            // captures a fresh angle. The ambient circles have already been drawn.
            if (!hasTarget && previewTarget == null && creatureTargets.isEmpty()) {
                resetConnectorAngles();
                return;
            }

            // While waiting, panels follow the preview entity. Otherwise they follow the snapshot
            // entity, which is null if that id is not loaded on the client; that gives an
            // off-screen centre projection, and no tabs are drawn.
            Entity overlayTarget = waitingForSnapshot ? previewTarget : trackedTarget;
            // A block target is anchored at the screen centre, where the crosshair is, and counts
            // as on screen.
            TargetProjection targetProjection = wantsBlock
                    ? getScreenCenterProjection(metrics)
                    : getTargetProjection(overlayTarget, metrics);
            boolean projectedToScreen = wantsBlock || targetProjection.onScreen();
            int ringRadius = targetProjection.ringRadius();
            // The tabs need a snapshot that matches the target and an on-screen anchor. Each tab
            // also returns early when its own data is empty. Their call order sets who wins when
            // reserveDetailedPanel resolves overlaps.
            if (hasTarget && !waitingForSnapshot && projectedToScreen) {
                if (!block || isLookingDirectlyAtBlock()) {
                    renderInventoryTab(
                            graphics,
                            targetProjection.layoutX(),
                            targetProjection.layoutY(),
                            targetProjection.attachmentX(),
                            targetProjection.attachmentY(),
                            ringRadius,
                            metrics
                    );
                }
                renderEffectsTab(
                        graphics,
                        targetProjection.layoutX(),
                        targetProjection.layoutY(),
                        targetProjection.attachmentX(),
                        targetProjection.attachmentY(),
                        ringRadius,
                        metrics
                );
                renderMainHandTab(
                        graphics,
                        targetProjection.layoutX(),
                        targetProjection.layoutY(),
                        targetProjection.attachmentX(),
                        targetProjection.attachmentY(),
                        ringRadius,
                        metrics
                );
            }
            // The primary badge goes to the preview entity, or else to the snapshot entity when it
            // is on screen and not a block.
            Entity primaryBadgeTarget = previewTarget;
            if (primaryBadgeTarget == null && !wantsBlock && projectedToScreen) {
                primaryBadgeTarget = overlayTarget;
            }
            if (!creatureTargets.isEmpty()) {
                TargetProjection primaryProjection = null;
                if (primaryBadgeTarget != null) {
                    // The tab projection is reused because getTargetProjection advances that
                    // entity's smoothing state. Projecting the same entity twice in one frame
                    // would apply the smoothing step twice.
                    primaryProjection = primaryBadgeTarget == overlayTarget
                            ? targetProjection
                            : getTargetProjection(primaryBadgeTarget, metrics);
                }
                renderTargetBadges(graphics, primaryBadgeTarget, !wantsBlock && waitingForSnapshot, primaryProjection, metrics);
            }
        } else {
            resetInsightState();
        }
    }

    /**
     * Lays out the item icon on the left and the hover name above any enchantment lines on the
     * right. For example, with a name 60 pixels wide and no enchantments, the width is 10 + 16 + 5
     * + 60 = 91 and the height is 10 plus the larger of 16 and the text height.
     */
    private static void renderMainHandTab(GuiGraphicsExtractor graphics, double screenX, double screenY, double targetX, double targetY, int ringRadius, RenderMetrics metrics) {
        if (block || mainhandStack.isEmpty()) {
            return;
        }
        Font font = Minecraft.getInstance().font;

        String name = mainhandStack.getHoverName().getString();
        ArrayList<String> enchants = new ArrayList<>();
        // Every enchantment line is measured too, so the panel is as wide as its widest text.
        ItemEnchantments itemEnchants = EnchantmentHelper.getEnchantmentsForCrafting(mainhandStack);
        int textWidth = font.width(name);
        for(Holder<Enchantment> enchant : itemEnchants.keySet()){
            String enchantName = Enchantment.getFullname(enchant, itemEnchants.getLevel(enchant)).getString();
            enchants.add(enchantName);
            textWidth = Math.max(textWidth, font.width(enchantName));
        }

        int lineHeight = font.lineHeight + 2;
        // There are n + 1 lines of lineHeight each, minus the trailing 2-pixel gap after the last
        // one.
        int textHeight = (enchants.size() + 1) * lineHeight - 2;
        int itemSize = 16;
        int contentHeight = Math.max(itemSize, textHeight);
        int panelWidth = CONTENT_PADDING * 2 + itemSize + CONTENT_PADDING + textWidth;
        int panelHeight = CONTENT_PADDING * 2 + contentHeight;
        int placedGap = Math.max(PANEL_TARGET_GAP, ringRadius + 10);
        // The panel sits to the right of the target, one stagger lower, shifted by the configured
        // offsets and clamped inside the screen margin.
        double panelX = clampToScreen(screenX + placedGap + MTConfig.INSIGHT_BOTTOM_X, panelWidth, metrics.width());
        double panelY = clampToScreen((double) screenY + PANEL_VERTICAL_STAGGER + MTConfig.INSIGHT_BOTTOM_Y, panelHeight, metrics.height());
        // reserveDetailedPanel can move the panel if it overlaps a panel reserved earlier this
        // frame, such as the inventory or effects tab.
        BadgeBounds panelBounds = reserveDetailedPanel(panelX, panelY, panelWidth, panelHeight, metrics);
        // The position is split into whole pixels and a fractional remainder. The pose is
        // translated by the remainder so the panel moves smoothly while fills use integers, and
        // the target point is shifted back by the same fraction so the connector still meets the
        // ring.
        SubpixelPosition subpixelPosition = getSubpixelPosition(panelBounds.x(), panelBounds.y());
        graphics.pose().pushMatrix();
        try {
            graphics.pose().translate(subpixelPosition.offsetX(), subpixelPosition.offsetY());
            // This returns false until the panel is fully opaque, so the item and text are drawn
            // only after the reveal finishes.
            if (!drawLinkedPanel(
                    graphics,
                    subpixelPosition.x(),
                    subpixelPosition.y(),
                    panelWidth,
                    panelHeight,
                    targetX - subpixelPosition.offsetX(),
                    targetY - subpixelPosition.offsetY(),
                    ringRadius,
                    ConnectorSlot.MAIN_HAND,
                    mainHandRevealProgress,
                    metrics.partialTick()
            )) {
                return;
            }

            int slotX = subpixelPosition.x() + CONTENT_PADDING + 2;
            // Centres the 16-pixel item vertically when the text block is taller than the item.
            int slotY = subpixelPosition.y() + CONTENT_PADDING + Math.max(0, (contentHeight - itemSize) / 2);
            // The slot is 18 pixels square, so it starts one pixel up and left of the item to
            // frame it.
            drawSlot(graphics, slotX - 1, slotY - 1, InsightEyesPotion.EquipmentRole.MAIN_HAND);
            graphics.fakeItem(mainhandStack, slotX, slotY);
            graphics.itemDecorations(font, mainhandStack, slotX, slotY);

            int textX = slotX + itemSize + CONTENT_PADDING;
            int textY = subpixelPosition.y() + CONTENT_PADDING;
            graphics.text(font, name, textX, textY, TEXT, true);
            for (int i = 0; i < enchants.size(); i++) {
                graphics.text(font, enchants.get(i), textX, textY + lineHeight * (i + 1), MUTED_TEXT, false);
            }
        } finally {
            graphics.pose().popMatrix();
        }
    }

    /**
     * Shows only effects whose showIcon is true, in a grid of at most nine columns. The panel sits
     * to the left of the target.
     */
    private static void renderEffectsTab(GuiGraphicsExtractor graphics, double screenX, double screenY, double targetX, double targetY, int ringRadius, RenderMetrics metrics) {
        if (block || effects.isEmpty()) {
            return;
        }

        int iconCount = 0;
        for (MobEffectInstance effect : effects) {
            if (effect.showIcon()) {
                iconCount++;
            }
        }
        if (iconCount == 0) {
            return;
        }

        // For example, 11 visible icons give 9 columns and 2 rows, a grid 162 pixels wide, a panel
        // 172 pixels wide and 10 + 36 = 46 pixels tall.
        int columns = Math.min(iconCount, GRID_COLUMNS);
        int rows = getGridRows(iconCount);
        int gridWidth = columns * SLOT_SIZE;
        int panelWidth = gridWidth + CONTENT_PADDING * 2;
        int panelHeight = CONTENT_PADDING * 2 + rows * SLOT_SIZE;
        int placedGap = Math.max(PANEL_TARGET_GAP, ringRadius + 10);
        // The panel's right edge ends placedGap pixels left of the target.
        double panelX = clampToScreen(screenX + MTConfig.INSIGHT_LEFT_X - panelWidth - placedGap, panelWidth, metrics.width());
        double panelY = clampToScreen((double) screenY + MTConfig.INSIGHT_LEFT_Y + PANEL_VERTICAL_STAGGER, panelHeight, metrics.height());
        BadgeBounds panelBounds = reserveDetailedPanel(panelX, panelY, panelWidth, panelHeight, metrics);
        SubpixelPosition subpixelPosition = getSubpixelPosition(panelBounds.x(), panelBounds.y());
        graphics.pose().pushMatrix();
        try {
            graphics.pose().translate(subpixelPosition.offsetX(), subpixelPosition.offsetY());
            if (!drawLinkedPanel(
                    graphics,
                    subpixelPosition.x(),
                    subpixelPosition.y(),
                    panelWidth,
                    panelHeight,
                    targetX - subpixelPosition.offsetX(),
                    targetY - subpixelPosition.offsetY(),
                    ringRadius,
                    ConnectorSlot.EFFECTS,
                    effectsRevealProgress,
                    metrics.partialTick()
            )) {
                return;
            }

            // Because panelWidth is gridWidth plus twice the padding, this offset works out to
            // CONTENT_PADDING.
            int gridX = subpixelPosition.x() + (panelWidth - gridWidth) / 2;
            int gridY = subpixelPosition.y() + CONTENT_PADDING;
            int visibleIndex = 0;
            // visibleIndex counts only shown icons, so hidden effects leave no gaps in the grid.
            for (MobEffectInstance statusEffectInstance : effects) {
                if (!statusEffectInstance.showIcon()) {
                    continue;
                }
                int slotX = gridX + (visibleIndex % GRID_COLUMNS) * SLOT_SIZE;
                int slotY = gridY + (visibleIndex / GRID_COLUMNS) * SLOT_SIZE;
                drawSlot(graphics, slotX, slotY, InsightEyesPotion.EquipmentRole.NONE);
                graphics.blitSprite(RenderPipelines.GUI_TEXTURED, Gui.getMobEffectSprite(statusEffectInstance.getEffect()), slotX + 1, slotY + 1, 16, 16);
                visibleIndex++;
            }
        } finally {
            graphics.pose().popMatrix();
        }
    }

    /**
     * Draws the snapshot inventory as a grid of up to nine columns. The panel sits right of the
     * target, with its bottom edge one stagger above the target point.
     */
    private static void renderInventoryTab(GuiGraphicsExtractor graphics, double screenX, double screenY, double targetX, double targetY, int ringRadius, RenderMetrics metrics) {
        if (inventory.isEmpty()) {
            return;
        }
        Font font = Minecraft.getInstance().font;

        int columns = Math.min(inventory.size(), GRID_COLUMNS);
        int rows = getGridRows(inventory.size());
        int gridWidth = columns * SLOT_SIZE;
        int panelWidth = gridWidth + CONTENT_PADDING * 2;
        int panelHeight = CONTENT_PADDING * 2 + rows * SLOT_SIZE;
        int placedGap = Math.max(PANEL_TARGET_GAP, ringRadius + 10);
        double panelX = clampToScreen(screenX + MTConfig.INSIGHT_RIGHT_X + placedGap, panelWidth, metrics.width());
        double panelY = clampToScreen((double) screenY + MTConfig.INSIGHT_RIGHT_Y - panelHeight - PANEL_VERTICAL_STAGGER, panelHeight, metrics.height());
        BadgeBounds panelBounds = reserveDetailedPanel(panelX, panelY, panelWidth, panelHeight, metrics);
        SubpixelPosition subpixelPosition = getSubpixelPosition(panelBounds.x(), panelBounds.y());
        graphics.pose().pushMatrix();
        try {
            graphics.pose().translate(subpixelPosition.offsetX(), subpixelPosition.offsetY());
            if (!drawLinkedPanel(
                    graphics,
                    subpixelPosition.x(),
                    subpixelPosition.y(),
                    panelWidth,
                    panelHeight,
                    targetX - subpixelPosition.offsetX(),
                    targetY - subpixelPosition.offsetY(),
                    ringRadius,
                    ConnectorSlot.INVENTORY,
                    inventoryRevealProgress,
                    metrics.partialTick()
            )) {
                return;
            }

            int gridX = subpixelPosition.x() + (panelWidth - gridWidth) / 2;
            int gridY = subpixelPosition.y() + CONTENT_PADDING;
            for (int i = 0; i < inventory.size(); i++) {
                int slotX = gridX + (i % GRID_COLUMNS) * SLOT_SIZE;
                int slotY = gridY + (i / GRID_COLUMNS) * SLOT_SIZE;
                InsightEyesPotion.InventoryEntry entry = inventory.get(i);
                // For a block snapshot, equipment roles are ignored and every slot gets the plain
                // border.
                InsightEyesPotion.EquipmentRole role = block ? InsightEyesPotion.EquipmentRole.NONE : entry.equipmentRole();
                drawSlot(graphics, slotX, slotY, role);

                ItemStack stack = entry.stack();
                graphics.fakeItem(stack, slotX + 1, slotY + 1);
                // The count label is left out when the amount is 1. Otherwise the entry's amount
                // is passed as the label text instead of the stack's own count.
                graphics.itemDecorations(font, stack, slotX + 1, slotY + 1, entry.amount() == 1 ? null : Long.toString(entry.amount()));
            }
        } finally {
            graphics.pose().popMatrix();
        }
    }

    /**
     * The primary target is drawn first, then the remaining tracked creatures in ascending id
     * order. occupiedPanels starts as a copy of this frame's tab rectangles, and each badge adds
     * its bounds, so later badges avoid both the tabs and earlier badges.
     */
    private static void renderTargetBadges(GuiGraphicsExtractor graphics, Entity primaryTarget, boolean primaryWaitingForSnapshot, TargetProjection primaryProjection, RenderMetrics metrics) {
        if (creatureTargets.isEmpty()) {
            return;
        }
        Font font = Minecraft.getInstance().font;

        ArrayList<BadgeBounds> occupiedPanels = new ArrayList<>(detailedPanelBounds);
        ArrayList<Entity> orderedTargets = new ArrayList<>(creatureTargets.size() + 1);
        if (primaryTarget != null) {
            orderedTargets.add(primaryTarget);
        }
        for (Entity target : creatureTargets.values()) {
            if (target != primaryTarget) {
                orderedTargets.add(target);
            }
        }

        for (Entity candidate : orderedTargets) {
            // A creature can be removed, or the level can change, between the tick refresh and
            // this frame.
            if (candidate.isRemoved() || candidate.level() != clientLevel) {
                continue;
            }
            boolean primary = primaryTarget != null && candidate.getId() == primaryTarget.getId();
            boolean waitingForSnapshot = primary && primaryWaitingForSnapshot;
            ArrayList<ReadoutLine> lines = getTargetReadout(candidate, primary, waitingForSnapshot);
            TargetProjection projection = primary && primaryProjection != null
                    ? primaryProjection
                    : getTargetProjection(candidate, metrics);
            if (!projection.onScreen()) {
                continue;
            }
            // Text may use the safe width minus 6 pixels of padding on each side. The badge width
            // is capped to the safe width but is at least 24, and renderTargetBadge scales the
            // text down when the layout is wider than the badge allows.
            int safeWidth = metrics.width() - SCREEN_MARGIN * 2;
            ReadoutLayout layout = layoutReadout(lines, font, safeWidth - 12);
            int badgeWidth = Math.min(layout.width() + 12, Math.max(24, safeWidth));
            int badgeHeight = 8 + layout.height();
            BadgeBounds badgeBounds = findTargetBadgeBounds(
                    candidate.getId(),
                    projection,
                    badgeWidth,
                    badgeHeight,
                    occupiedPanels,
                    metrics
            );
            // The primary badge is also registered as a detailed panel, which may move it. The
            // placed position is written back into its smoothing state so the next frame eases
            // from where it was actually drawn.
            if (primary) {
                badgeBounds = reserveDetailedPanel(badgeBounds.x(), badgeBounds.y(), badgeWidth, badgeHeight, metrics);
                TargetVisualState visualState = getTargetVisualState(candidate.getId());
                visualState.badgeX = badgeBounds.x();
                visualState.badgeY = badgeBounds.y();
            } else if (overlapsAnyBadge(badgeBounds, detailedPanelBounds)) {
                BadgeBounds alternatePanel = findFreePanel(badgeBounds, occupiedPanels, metrics);
                if (alternatePanel == null) alternatePanel = findFreePanel(badgeBounds, detailedPanelBounds, metrics);
                if (alternatePanel == null) continue;
                badgeBounds = alternatePanel;
                TargetVisualState visualState = getTargetVisualState(candidate.getId());
                visualState.badgeX = badgeBounds.x();
                visualState.badgeY = badgeBounds.y();
            }
            occupiedPanels.add(badgeBounds);

            // The primary badge uses targetRevealProgress, which restarts when the animation
            // target changes. Other badges use their own per-entity counters.
            int badgeProgress = primary ? targetRevealProgress : getTargetVisualState(candidate.getId()).badgeProgress;

            renderTargetBadge(graphics, font, candidate, layout, waitingForSnapshot, projection, badgeBounds, badgeProgress, metrics.partialTick());
        }
    }

    /**
     * The first row is the display name, with "..." appended while waiting. Living entities add a
     * health row with a heart icon. Absorption, mahou, souls and attribute rows appear only when
     * the snapshot belongs to this exact entity; otherwise live client values are shown.
     */
    private static ArrayList<ReadoutLine> getTargetReadout(Entity target, boolean primaryTarget, boolean waitingForSnapshot) {
        ArrayList<ReadoutLine> lines = new ArrayList<>();
        lines.add(new ReadoutLine(target.getDisplayName().getString() + (waitingForSnapshot ? "..." : "")));
        // Snapshot values are used only for the primary entity badge, once its snapshot has
        // arrived and matches the entity id.
        boolean detailedSnapshot = primaryTarget && !waitingForSnapshot && hasTarget && !block && target.getId() == entityId;
        if (target instanceof LivingEntity living) {
            double health = detailedSnapshot ? statistics.getDoubleOr("health", living.getHealth()) : living.getHealth();
            double maxHealth = detailedSnapshot ? statistics.getDoubleOr("max_health", living.getMaxHealth()) : living.getMaxHealth();
            lines.add(new ReadoutLine(formatStatistic(health) + " / " + formatStatistic(maxHealth), ReadoutIcon.HEART));
            double absorption = detailedSnapshot ? statistics.getDoubleOr("absorption", living.getAbsorptionAmount()) : living.getAbsorptionAmount();
            // Absorption gets a row only from a snapshot, and only when the value is positive.
            if (detailedSnapshot && absorption > 0d) {
                lines.add(new ReadoutLine(Component.translatable("mahoutsukai.insight.absorption", formatStatistic(absorption)).getString()));
            }
        }
        if (detailedSnapshot) {
            if (target instanceof Player && storedMahou >= 0 && maxMahou >= 0) {
                lines.add(new ReadoutLine(Component.translatable("mahoutsukai.insight.mahou", storedMahou, maxMahou).getString()));
                lines.add(new ReadoutLine(Component.translatable("mahoutsukai.insight.souls", formatStatistic(statistics.getDoubleOr("souls", 0d))).getString()));
            }
            for (String attribute : STATISTIC_ATTRIBUTES) {
                if (statistics.contains(attribute)) {
                    String value = formatStatistic(statistics.getDoubleOr(attribute, 0d));
                    ReadoutIcon icon = switch (attribute) {
                        case "armor" -> ReadoutIcon.ARMOR;
                        case "attack" -> ReadoutIcon.ATTACK;
                        case "attack_speed" -> ReadoutIcon.ATTACK_SPEED;
                        case "movement_speed" -> ReadoutIcon.MOVEMENT_SPEED;
                        default -> null;
                    };
                    // Attributes that map to an icon show just the number beside it. The
                    // translated label is used only for a key without an icon.
                    lines.add(icon == null
                            ? new ReadoutLine(Component.translatable("mahoutsukai.insight." + attribute, value).getString())
                            : new ReadoutLine(value, icon));
                }
            }
        }
        return lines;
    }

    /**
     * Each icon's texture path is built from its name under textures/gui/insight.
     */
    private enum ReadoutIcon {
        ARMOR("armor"), ATTACK("attack"), ATTACK_SPEED("attack_speed"), MOVEMENT_SPEED("movement_speed"), HEART("heart");
        private final Identifier texture;

        ReadoutIcon(String name) {
            texture = Identifier.fromNamespaceAndPath("mahoutsukai", "textures/gui/insight/" + name + ".png");
        }
    }

    /**
     * A null icon marks a text-only row.
     */
    private record ReadoutLine(String text, ReadoutIcon icon) {
        private ReadoutLine(String text) {
            this(text, null);
        }
    }

    /**
     * Offsets are in unscaled pixels from the badge's content origin.
     */
    private record ReadoutCell(ReadoutLine line, int x, int y) {}

    private record ReadoutLayout(ArrayList<ReadoutCell> cells, int width, int height) {}

    /**
     * Places one line per row, but two adjacent lines that both have non-heart icons share a row
     * when they fit. For example, a 20-pixel attack value with its icon takes 32 pixels, and a
     * 15-pixel attack speed value gives 32 + 10 + 12 + 15 = 69. If 69 fits within maxWidth, the
     * second cell goes at x = 42 and its line is skipped. The heart row is never paired. The
     * returned height is rows times rowHeight.
     */
    private static ReadoutLayout layoutReadout(ArrayList<ReadoutLine> lines, Font font, int maxWidth) {
        ArrayList<ReadoutCell> cells = new ArrayList<>(lines.size());
        int y = 0;
        int width = 0;
        int rowHeight = Math.max(READOUT_ICON_SIZE, font.lineHeight) + 1;
        for (int i = 0; i < lines.size(); i++) {
            ReadoutLine line = lines.get(i);
            int lineWidth = font.width(line.text()) + (line.icon() == null ? 0 : READOUT_ICON_SPACING);
            cells.add(new ReadoutCell(line, 0, y));
            if (line.icon() != null && line.icon() != ReadoutIcon.HEART && i + 1 < lines.size()) {
                ReadoutLine next = lines.get(i + 1);
                if (next.icon() != null && next.icon() != ReadoutIcon.HEART) {
                    int twoColumnWidth = lineWidth + READOUT_COLUMN_GAP + READOUT_ICON_SPACING + font.width(next.text());
                    if (twoColumnWidth <= maxWidth) {
                        cells.add(new ReadoutCell(next, lineWidth + READOUT_COLUMN_GAP, y));
                        lineWidth = twoColumnWidth;
                        i++;
                    }
                }
            }
            width = Math.max(width, lineWidth);
            y += rowHeight;
        }
        return new ReadoutLayout(cells, width, y);
    }

    private static String formatStatistic(double value) {
        // Rounds half-up to three decimals and strips trailing zeros, so 20.0 gives "20", 1.23456
        // gives "1.235" and 0.1 gives "0.1". NaN and infinities give "?".
        return Double.isFinite(value) ? BigDecimal.valueOf(value).setScale(3, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString() : "?";
    }

    /**
     * True only when the snapshot is for this entity id in the current client level, is not a
     * block, and holds the named flag set to true.
     */
    public static boolean hasInsightDefense(Entity target, String defense) {
        return target != null && target.level() == clientLevel && hasTarget && !block && target.getId() == entityId && statistics.getBooleanOr(defense, false);
    }

    /**
     * Uses the same subpixel split as the tabs, but with a per-entity connector angle. The readout
     * is drawn only once the badge is fully revealed.
     */
    private static void renderTargetBadge(GuiGraphicsExtractor graphics, Font font, Entity target, ReadoutLayout layout, boolean waitingForSnapshot, TargetProjection projection, BadgeBounds badgeBounds, int revealProgress, float partialTick) {
        SubpixelPosition subpixelPosition = getSubpixelPosition(badgeBounds.x(), badgeBounds.y());
        graphics.pose().pushMatrix();
        try {
            graphics.pose().translate(subpixelPosition.offsetX(), subpixelPosition.offsetY());
            if (!drawTargetLinkedPanel(
                    graphics,
                    subpixelPosition.x(),
                    subpixelPosition.y(),
                    badgeBounds.width(),
                    badgeBounds.height(),
                    projection.attachmentX() - subpixelPosition.offsetX(),
                    projection.attachmentY() - subpixelPosition.offsetY(),
                    projection.ringRadius(),
                    target.getId(),
                    revealProgress,
                    partialTick
            )) {
                return;
            }

            // Shrinks the text when the badge was capped narrower than its layout. For example, a
            // 112-pixel badge with a 150-pixel layout gives a scale of (112 - 12) / 150 ≈ 0.667.
            // Math.max(1, …) prevents division by zero for an empty layout.
            float textScale = Math.min(1f, (badgeBounds.width() - 12f) / Math.max(1, layout.width()));
            graphics.pose().translate(subpixelPosition.x() + 6f, subpixelPosition.y() + 4f);
            graphics.pose().scale(textScale, textScale);
            for (ReadoutCell cell : layout.cells()) {
                ReadoutLine line = cell.line();
                // The y offset is divided by the scale so that, after the pose scaling, rows land
                // at their unscaled offsets and fill the unscaled badge height. The x offsets are
                // not divided, so the two columns close up with the text.
                int drawY = Math.round(cell.y() / textScale);
                int textX = cell.x();
                if (line.icon() != null) {
                    drawReadoutIcon(graphics, line.icon(), textX, drawY);
                    textX += READOUT_ICON_SPACING;
                }
                // Text is muted while waiting for a snapshot. Otherwise the first row uses the
                // main text colour and later rows the accent colour.
                graphics.text(font, line.text(), textX, drawY, waitingForSnapshot ? MUTED_TEXT : cell.y() == 0 ? TEXT : ACCENT_SECONDARY, true);
            }
        } finally {
            graphics.pose().popMatrix();
        }
    }

    private static void drawReadoutIcon(GuiGraphicsExtractor graphics, ReadoutIcon icon, int x, int y) {
        // Blits the whole 9×9 texture, tinted with the accent colour.
        graphics.blit(RenderPipelines.GUI_TEXTURED, icon.texture, x, y, 0f, 0f, READOUT_ICON_SIZE, READOUT_ICON_SIZE, READOUT_ICON_SIZE, READOUT_ICON_SIZE, READOUT_ICON_SIZE, READOUT_ICON_SIZE, ACCENT_SECONDARY);
    }

    /**
     * The side is chosen once per entity, from which half of the screen the target was in when the
     * badge first appeared. After that the badge keeps its side and lane unless the collision
     * timeout runs out.
     */
    private static BadgeBounds findTargetBadgeBounds(int entityId, TargetProjection projection, int badgeWidth, int badgeHeight, ArrayList<BadgeBounds> occupied, RenderMetrics metrics) {
        int placedGap = Math.max(PANEL_TARGET_GAP, projection.ringRadius() + 10);
        TargetVisualState visualState = getTargetVisualState(entityId);
        if (!visualState.badgeSideInitialized) {
            visualState.badgeOnRight = projection.layoutX() >= metrics.width() / 2d;
            visualState.badgeSideInitialized = true;
        }
        double baseLayoutY = projection.layoutY() - badgeHeight / 2d;
        BadgeBounds desiredBounds = createTargetBadgeBounds(projection.layoutX(), placedGap, badgeWidth, badgeHeight, baseLayoutY, visualState.badgeOnRight, visualState.badgeLane, metrics);
        BadgeBounds placedBounds = null;
        if (!overlapsAnyBadge(desiredBounds, occupied)) {
            placedBounds = desiredBounds;
            visualState.badgeCollisionTicks = 0f;
        } else {
            // For example, at 0.5 deltaTicks per frame, six overlapping frames reach 3 ticks and
            // trigger the lane search.
            visualState.badgeCollisionTicks += metrics.deltaTicks();
            // Keep the current spot through brief collisions before searching for another lane.
            if (visualState.badgeCollisionTicks < TARGET_BADGE_COLLISION_REASSIGN_TICKS) {
                placedBounds = desiredBounds;
            }
        }
        for (int sideAttempt = 0; placedBounds == null && sideAttempt < 2; sideAttempt++) {
            boolean placeRight = sideAttempt == 0 ? visualState.badgeOnRight : !visualState.badgeOnRight;
            // The lane search tries both sides. At a screen height of 240 it makes max(3, 240 / 20
            // + 2) = 14 attempts per side, covering lanes 0, 1, -1 and so on out to -6 and 7. The
            // current side and lane combination is skipped.
            int verticalAttempts = Math.max(3, metrics.height() / TARGET_BADGE_VERTICAL_STEP + 2);
            for (int attemptIndex = 0; attemptIndex < verticalAttempts; attemptIndex++) {
                int lane = getBadgeLane(attemptIndex);
                if (placeRight == visualState.badgeOnRight && lane == visualState.badgeLane) {
                    continue;
                }
                BadgeBounds candidate = createTargetBadgeBounds(projection.layoutX(), placedGap, badgeWidth, badgeHeight, baseLayoutY, placeRight, lane, metrics);
                if (overlapsAnyBadge(candidate, occupied)) {
                    continue;
                }
                placedBounds = candidate;
                visualState.badgeOnRight = placeRight;
                visualState.badgeLane = lane;
                visualState.badgeCollisionTicks = 0f;
                break;
            }
        }
        // If no free lane was found, the badge stays in its current lane even though it overlaps.
        if (placedBounds == null) {
            placedBounds = createTargetBadgeBounds(projection.layoutX(), placedGap, badgeWidth, badgeHeight, baseLayoutY, visualState.badgeOnRight, visualState.badgeLane, metrics);
        }
        // Every result passes through smoothing, so a lane change glides instead of jumping.
        return smoothTargetBadgeBounds(visualState, placedBounds, metrics);
    }

    /**
     * On the right, the badge's left edge sits placedGap pixels right of the target. On the left,
     * its right edge sits placedGap pixels to the left. Each lane shifts the badge 20 pixels down,
     * or up for negative lanes, before clamping.
     */
    private static BadgeBounds createTargetBadgeBounds(double projectedX, int placedGap, int badgeWidth, int badgeHeight, double layoutY, boolean placeRight, int lane, RenderMetrics metrics) {
        double x = placeRight ? projectedX + placedGap : projectedX - badgeWidth - placedGap;
        double clampedX = clampToScreen(x, badgeWidth, metrics.width());
        double y = layoutY + lane * TARGET_BADGE_VERTICAL_STEP;
        double clampedY = clampToScreen(y, badgeHeight, metrics.height());
        return new BadgeBounds(clampedX, clampedY, badgeWidth, badgeHeight);
    }

    /**
     * Fans outward from the centre, alternating downward and upward: attempts 0, 1, 2, 3 and 4
     * give lanes 0, 1, -1, 2 and -2.
     */
    private static int getBadgeLane(int attemptIndex) {
        if (attemptIndex == 0) {
            return 0;
        }
        int distance = (attemptIndex + 1) / 2;
        return (attemptIndex % 2 == 1) ? distance : -distance;
    }

    /**
     * The first placement snaps into position; after that the stored position eases toward the
     * goal by badgeSmoothing each frame. The result is clamped again because the badge size can
     * change between frames.
     */
    private static BadgeBounds smoothTargetBadgeBounds(TargetVisualState visualState, BadgeBounds desiredBounds, RenderMetrics metrics) {
        if (!visualState.badgePositionInitialized) {
            visualState.badgeX = desiredBounds.x();
            visualState.badgeY = desiredBounds.y();
            visualState.badgePositionInitialized = true;
        } else {
            visualState.badgeX += (desiredBounds.x() - visualState.badgeX) * metrics.badgeSmoothing();
            visualState.badgeY += (desiredBounds.y() - visualState.badgeY) * metrics.badgeSmoothing();
        }
        return new BadgeBounds(
                clampToScreen(visualState.badgeX, desiredBounds.width(), metrics.width()),
                clampToScreen(visualState.badgeY, desiredBounds.height(), metrics.height()),
                desiredBounds.width(),
                desiredBounds.height()
        );
    }

    /**
     * Uses the 3-pixel collision gap. An empty list gives false.
     */
    private static boolean overlapsAnyBadge(BadgeBounds candidate, ArrayList<BadgeBounds> occupied) {
        for (BadgeBounds existing : occupied) {
            if (candidate.overlaps(existing, TARGET_BADGE_COLLISION_GAP)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The rectangle is clamped and then moved to the nearest free spot among panels already
     * reserved this frame. If there is no free spot, the clamped rectangle is kept even though it
     * overlaps. Either way the result is recorded, so later panels avoid it.
     */
    private static BadgeBounds reserveDetailedPanel(double desiredX, double desiredY, int width, int height, RenderMetrics metrics) {
        BadgeBounds desired = new BadgeBounds(
                clampToScreen(desiredX, width, metrics.width()),
                clampToScreen(desiredY, height, metrics.height()),
                width,
                height
        );
        BadgeBounds placed = findFreePanel(desired, detailedPanelBounds, metrics);
        if (placed == null) placed = desired;
        detailedPanelBounds.add(placed);
        return placed;
    }

    /**
     * Candidate x values are the desired x, the two screen edges, and the positions just left and
     * right of each occupied rectangle; candidate y values are built the same way. Every pair
     * inside the margin is tested, and the non-overlapping pair closest to the desired spot wins.
     * For example, a 40×20 panel desired at (100, 50) against a 60×30 rectangle at (90, 40) moves
     * to (100, 73), which is 23 pixels away. Returns null when no candidate fits.
     */
    private static BadgeBounds findFreePanel(BadgeBounds desired, ArrayList<BadgeBounds> occupied, RenderMetrics metrics) {
        if (!overlapsAnyBadge(desired, occupied)) return desired;
        ArrayList<Double> xs = new ArrayList<>(); ArrayList<Double> ys = new ArrayList<>();
        xs.add(desired.x()); ys.add(desired.y());
        for (double x : new double[]{SCREEN_MARGIN, metrics.width() - SCREEN_MARGIN - desired.width()}) xs.add(x);
        for (double y : new double[]{SCREEN_MARGIN, metrics.height() - SCREEN_MARGIN - desired.height()}) ys.add(y);
        for (BadgeBounds badge : occupied) {
            xs.add(badge.x() - desired.width() - TARGET_BADGE_COLLISION_GAP); xs.add(badge.x() + badge.width() + TARGET_BADGE_COLLISION_GAP);
            ys.add(badge.y() - desired.height() - TARGET_BADGE_COLLISION_GAP); ys.add(badge.y() + badge.height() + TARGET_BADGE_COLLISION_GAP);
        }
        BadgeBounds best = null; double bestDist = Double.POSITIVE_INFINITY;
        for (double x : xs) for (double y : ys) {
            if (x < SCREEN_MARGIN || x + desired.width() > metrics.width() - SCREEN_MARGIN || y < SCREEN_MARGIN || y + desired.height() > metrics.height() - SCREEN_MARGIN) continue;
            double dx = x - desired.x(); double dy = y - desired.y(); double dist = dx * dx + dy * dy;
            // Candidates no closer than the current best are skipped before the overlap test,
            // which is the costlier check.
            if (dist >= bestDist) continue;
            BadgeBounds candidate = new BadgeBounds(x, y, desired.width(), desired.height());
            if (!overlapsAnyBadge(candidate, occupied)) { best = candidate; bestDist = dist; }
        }
        return best;
    }

    /**
     * First removes tracked creatures that are gone, in another level, no longer inspectable or
     * off screen, together with their visual state. It then adds entities from the near-cursor
     * selection that pass the same checks. The first selected entity becomes the preview target.
     */
    private static void refreshCreatureTargets(Player player) {
        var mc = Minecraft.getInstance();
        float partialTick = mc.getDeltaTracker().getGameTimeDeltaPartialTick(false);
        Iterator<Map.Entry<Integer, Entity>> iterator = creatureTargets.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Integer, Entity> entry = iterator.next();
            Entity creature = entry.getValue();
            if (creature.isRemoved()
                    || creature.level() != player.level()
                    || !canInspect(player, creature)
                    || !isCreatureOnScreen(creature, partialTick)) {
                targetVisualStates.remove(entry.getKey());
                iterator.remove();
            }
        }
        // The preview is cleared every tick, so a null or empty selection leaves no preview.
        previewTargetId = -1;

        ArrayList<Entity> locked = Utils.selectEntitiesNearCursor(
                MAX_NEW_CREATURE_TARGETS,
                player,
                MTConfig.GLOBAL_LOOK_RANGE,
                45d,
                player.level(),
                entity -> canInspect(player, entity) && entity.isAlive() && isCreatureOnScreen(entity, partialTick),
                true,
                true
        );
        if (locked != null) {
            for (Entity creature : locked) {
                if (previewTargetId < 0) {
                    previewTargetId = creature.getId();
                }
                // putIfAbsent keeps the entity object already tracked for a known id.
                creatureTargets.putIfAbsent(creature.getId(), creature);
            }
        }
        // Visual state is kept for an id outside the tracked set only while it is the current
        // entity snapshot target, so that target's smoothing survives leaving the badge set.
        targetVisualStates.keySet().removeIf(it -> !creatureTargets.containsKey(it)
                && (block || !hasTarget || it != entityId));
    }

    /**
     * Clears target sets, animation counters, latched angles and the snapshot fields, and replaces
     * statistics with a new tag. clientLevel and contractPartners are left untouched.
     */
    private static void resetInsightState() {
        sanitizeSnapshotState();
        creatureTargets.clear();
        detailedPanelBounds.clear();
        previewTargetId = -1;
        targetVisualStates.clear();
        resetConnectorAngles();
        targetRevealProgress = 0;
        inventoryRevealProgress = 0;
        effectsRevealProgress = 0;
        mainHandRevealProgress = 0;
        hadAnimationTarget = false;
        lastAnimationTargetWasBlock = false;
        lastAnimationEntityId = -1;
        lastAnimationBlockPos = Long.MIN_VALUE;

        inventory.clear();
        effects.clear();
        mainhandStack = ItemStack.EMPTY;
        mainhandindex = -1;
        entityId = -1;
        storedMahou = -1;
        maxMahou = -1;
        statistics = new CompoundTag();
        hasTarget = false;
        block = false;
    }

    /**
     * Does nothing for the same level. Moving away from a previous non-null level resets all
     * state; setting the first level skips the reset. Every change clears the partner set.
     */
    private static void synchronizeClientLevel(Level level) {
        if (clientLevel == level) {
            return;
        }
        if (clientLevel != null) {
            resetInsightState();
        }
        contractPartners = null;
        clientLevel = level;
    }

    private static void sanitizeSnapshotState() {
        if (inventory == null) {
            inventory = new ArrayList<>();
        }
        if (effects == null) {
            effects = new ArrayList<>();
        }
        if (mainhandStack == null) {
            mainhandStack = ItemStack.EMPTY;
        }
    }

    /**
     * Each tracked creature's badge counter goes up by one per tick until it reaches REVEAL_TICKS.
     * Here it only increases; an entry leaves by being removed instead.
     */
    private static void updateTargetBadgeProgress() {
        for (int entityId : creatureTargets.keySet()) {
            TargetVisualState visualState = getTargetVisualState(entityId);
            visualState.badgeProgress = advanceProgress(visualState.badgeProgress, true);
        }
    }

    /**
     * Creates the state on first access. refreshCreatureTargets removes states created for ids
     * outside the tracked set on its next run.
     */
    private static TargetVisualState getTargetVisualState(int entityId) {
        return targetVisualStates.computeIfAbsent(entityId, ignored -> new TargetVisualState());
    }

    private static Entity getPreviewTarget() {
        return previewTargetId < 0 ? null : creatureTargets.get(previewTargetId);
    }

    /**
     * Null when there is no level, no entity id, or the entity is not loaded on the client.
     */
    private static Entity getSnapshotTarget() {
        return clientLevel == null || entityId < 0 ? null : clientLevel.getEntity(entityId);
    }

    /**
     * deltaTicks is clamped to 0.05..1.5 so a long frame cannot jump the smoothing. At deltaTicks
     * 0.5, target smoothing is 1 - 0.38^0.5 ≈ 0.384 and badge smoothing is 1 - 0.26^0.5 ≈ 0.490.
     * animationTime is the game time plus partialTick, or just partialTick without a level.
     */
    private static RenderMetrics createRenderMetrics(Minecraft mc) {
        int screenWidth = mc.getWindow().getGuiScaledWidth();
        int screenHeight = mc.getWindow().getGuiScaledHeight();
        float partialTick = mc.getDeltaTracker().getGameTimeDeltaPartialTick(false);
        float deltaTicks = Math.max(0.05f, Math.min(1.5f, mc.getDeltaTracker().getRealtimeDeltaTicks()));
        double targetSmoothing = 1d - Math.pow(TARGET_LAYOUT_SMOOTHING_BASE, deltaTicks);
        double badgeSmoothing = 1d - Math.pow(BADGE_POSITION_SMOOTHING_BASE, deltaTicks);
        float animationTime = (mc.level == null ? 0f : mc.level.getGameTime()) + partialTick;
        return new RenderMetrics(screenWidth, screenHeight, partialTick, deltaTicks, targetSmoothing, badgeSmoothing, animationTime);
    }

    private static TargetProjection getScreenCenterProjection(RenderMetrics metrics) {
        return getScreenCenterProjection(metrics, true);
    }

    /**
     * Places the anchor at the screen centre with the minimum ring radius. A false onScreen marks
     * it as a fallback.
     */
    private static TargetProjection getScreenCenterProjection(RenderMetrics metrics, boolean onScreen) {
        double x = metrics.width() / 2d;
        double y = metrics.height() / 2d;
        return new TargetProjection(x, y, x, y, MIN_TARGET_RING_RADIUS, onScreen);
    }

    /**
     * Projects a point 55% up the entity's bounding box and maps it from the -1..1 range to GUI
     * pixels. It sizes the ring from the box's projected height and width, then updates the
     * entity's smoothed position. When the projection is unusable, it returns the last smoothed
     * position marked off screen.
     */
    private static TargetProjection getTargetProjection(Entity target, RenderMetrics metrics) {
        if (target == null || target.isRemoved() || target.level() != clientLevel) {
            return getScreenCenterProjection(metrics, false);
        }
        var mc = Minecraft.getInstance();
        TargetVisualState visualState = getTargetVisualState(target.getId());
        Vec3 eye = target.getPosition(metrics.partialTick());
        Vec3 projectedCenter = projectTargetPoint(mc, target, eye);
        if (!isUsableProjection(projectedCenter)) {
            return visualState.positionInitialized
                    ? visualState.toProjection(false)
                    : getScreenCenterProjection(metrics, false);
        }

        Vec3 projectedFeet = mc.gameRenderer.projectPointToScreen(eye);
        Vec3 projectedHead = mc.gameRenderer.projectPointToScreen(eye.add(0, target.getBbHeight(), 0));
        // Half the projected height span times the screen height gives pixels. For example, a
        // 60-pixel tall box that is 0.6 wide by 1.8 tall is 20 pixels wide. The ring radius is
        // then ceil(hypot(10, 30) + 5) = 37, kept within 12..72.
        double projectedHeight = Double.isFinite(projectedFeet.y) && Double.isFinite(projectedHead.y)
                ? Math.abs(projectedHead.y - projectedFeet.y) * 0.5d * metrics.height()
                : 0d;
        double projectedWidth = projectedHeight * target.getBbWidth() / Math.max(0.01f, target.getBbHeight());
        int desiredRingRadius = Math.max(
                MIN_TARGET_RING_RADIUS,
                Math.min(MAX_TARGET_RING_RADIUS, (int) Math.ceil(Math.hypot(projectedWidth * 0.5d, projectedHeight * 0.5d) + TARGET_RING_PADDING))
        );

        // Maps x from -1..1 to 0..width, and flips y so that +1 becomes the top of the screen.
        double x = (projectedCenter.x + 1d) * 0.5d * metrics.width();
        double y = (1d - projectedCenter.y) * 0.5d * metrics.height();
        // Keeps the anchor 12 pixels inside the screen so panels stay attached to a visible point.
        x = clampToRange(x, TARGET_SCREEN_MARGIN, Math.max(TARGET_SCREEN_MARGIN, metrics.width() - TARGET_SCREEN_MARGIN));
        y = clampToRange(y, TARGET_SCREEN_MARGIN, Math.max(TARGET_SCREEN_MARGIN, metrics.height() - TARGET_SCREEN_MARGIN));
        visualState.updateProjection(x, y, desiredRingRadius, metrics.targetSmoothing());
        // Connectors attach at the raw position, so they touch the target exactly, while panels
        // use the smoothed layout point so they glide.
        return visualState.toProjection(x, y, isProjectionOnScreen(projectedCenter));
    }

    /**
     * Uses the same anchor point as getTargetProjection but leaves smoothing state untouched, so
     * calling it from the tick refresh does not disturb animation.
     */
    private static boolean isCreatureOnScreen(Entity target, float partialTick) {
        if (target == null || target.isRemoved()) {
            return false;
        }
        var mc = Minecraft.getInstance();
        Vec3 eye = target.getPosition(partialTick);
        return isProjectionOnScreen(projectTargetPoint(mc, target, eye));
    }

    private static Vec3 projectTargetPoint(Minecraft mc, Entity target, Vec3 eye) {
        return mc.gameRenderer.projectPointToScreen(eye.add(0, target.getBbHeight() * 0.55d, 0));
    }

    /**
     * Rejects non-finite coordinates and z values above 1.
     */
    private static boolean isUsableProjection(Vec3 projection) {
        return Double.isFinite(projection.x)
                && Double.isFinite(projection.y)
                && Double.isFinite(projection.z)
                && projection.z <= 1d;
    }

    /**
     * The point must also fall inside the -1..1 range on both axes.
     */
    private static boolean isProjectionOnScreen(Vec3 projection) {
        return isUsableProjection(projection)
                && projection.x >= -1d
                && projection.x <= 1d
                && projection.y >= -1d
                && projection.y <= 1d;
    }

    /**
     * Casts a fresh ray from the player over the configured look range, ignoring fluids, and
     * reports whether it hits a block.
     */
    private static boolean isLookingDirectlyAtBlock() {
        var mc = Minecraft.getInstance();
        if (mc.player == null) {
            return false;
        }
        float partialTick = mc.getDeltaTracker().getGameTimeDeltaPartialTick(false);
        HitResult hit = mc.player.pick(MTConfig.GLOBAL_LOOK_RANGE, partialTick, false);
        return hit instanceof BlockHitResult && hit.getType() == HitResult.Type.BLOCK;
    }

    /**
     * Turns reveal progress into two phases. Over the first 3 ticks the connector grows, and over
     * the next 2 the panel fades in. For example, 4 animation ticks give a full line and a panel
     * at opacity 0.5. Returns true only at full opacity, which is when callers draw the panel's
     * contents.
     */
    private static boolean drawLinkedPanel(
            GuiGraphicsExtractor graphics,
            int x,
            int y,
            int width,
            int height,
            double targetX,
            double targetY,
            int ringRadius,
            ConnectorSlot slot,
            int revealProgress,
            float partialTick
    ) {
        float animationTicks = getAnimationTicks(revealProgress, partialTick);
        if (animationTicks <= 0f) {
            return false;
        }

        float lineProgress = Math.min(1f, animationTicks / LINE_REVEAL_TICKS);
        float panelProgress = Math.max(0f, Math.min(1f, (animationTicks - LINE_REVEAL_TICKS) / PANEL_REVEAL_TICKS));
        ConnectorAnchor anchor = getNearestPanelAnchor(x, y, width, height, targetX, targetY);
        drawConnector(graphics, targetX, targetY, ringRadius, anchor.x(), anchor.y(), slot, lineProgress);

        if (panelProgress > 0f) {
            drawPanel(graphics, x, y, width, height, panelProgress);
        }
        return panelProgress >= 1f;
    }

    /**
     * Same reveal timeline as drawLinkedPanel, but the connector angle is latched per entity
     * rather than per tab slot.
     */
    private static boolean drawTargetLinkedPanel(
            GuiGraphicsExtractor graphics,
            int x,
            int y,
            int width,
            int height,
            double targetX,
            double targetY,
            int ringRadius,
            int entityId,
            int revealProgress,
            float partialTick
    ) {
        float animationTicks = getAnimationTicks(revealProgress, partialTick);
        if (animationTicks <= 0f) {
            return false;
        }

        float lineProgress = Math.min(1f, animationTicks / LINE_REVEAL_TICKS);
        float panelProgress = Math.max(0f, Math.min(1f, (animationTicks - LINE_REVEAL_TICKS) / PANEL_REVEAL_TICKS));
        ConnectorAnchor anchor = getNearestPanelAnchor(x, y, width, height, targetX, targetY);
        drawTargetConnector(graphics, targetX, targetY, ringRadius, anchor.x(), anchor.y(), entityId, lineProgress);

        if (panelProgress > 0f) {
            drawPanel(graphics, x, y, width, height, panelProgress);
        }
        return panelProgress >= 1f;
    }

    /**
     * Layers an offset shadow, a border, an inset background, thin inner edge lines, two short
     * divider strokes and corner brackets. Every layer is scaled by the same alpha so the whole
     * panel fades together.
     */
    private static void drawPanel(GuiGraphicsExtractor graphics, int x, int y, int width, int height, float alpha) {
        int right = x + width;
        int bottom = y + height;
        graphics.fill(x + 3, y + 3, right + 3, bottom + 3, withOpacity(PANEL_SHADOW, alpha));
        graphics.fill(x, y, right, bottom, withOpacity(PANEL_BORDER, alpha));
        graphics.fill(x + 1, y + 1, right - 1, bottom - 1, withOpacity(PANEL_BACKGROUND, alpha));
        graphics.fill(x + 3, bottom - 2, right - 3, bottom - 1, withOpacity(PANEL_INNER_BORDER, alpha));
        graphics.fill(x + 2, y + 3, x + 3, bottom - 3, withOpacity(PANEL_INNER_BORDER, alpha));
        graphics.fill(right - 3, y + 3, right - 2, bottom - 3, withOpacity(PANEL_INNER_BORDER, alpha));
        graphics.fill(x + 4, y + 3, x + 10, y + 4, withOpacity(PANEL_DIVIDER, alpha));
        graphics.fill(right - 10, bottom - 4, right - 4, bottom - 3, withOpacity(PANEL_DIVIDER, alpha));
        drawMagitechCorners(graphics, x, y, width, height, withOpacity(ACCENT_SECONDARY, alpha));
    }

    /**
     * Clamping the target to the rectangle gives the nearest point on or inside it. If the target
     * lies inside, the anchor is pushed to the closest edge, with ties going to left, then right,
     * then top, then bottom.
     */
    private static ConnectorAnchor getNearestPanelAnchor(int x, int y, int width, int height, double targetX, double targetY) {
        int right = x + width;
        int bottom = y + height;
        double anchorX = Math.max(x, Math.min(targetX, right));
        double anchorY = Math.max(y, Math.min(targetY, bottom));

        if (anchorX == targetX && anchorY == targetY) {
            double leftDistance = targetX - x;
            double rightDistance = right - targetX;
            double topDistance = targetY - y;
            double bottomDistance = bottom - targetY;
            double min = Math.min(Math.min(leftDistance, rightDistance), Math.min(topDistance, bottomDistance));
            if (min == leftDistance) {
                anchorX = x;
            } else if (min == rightDistance) {
                anchorX = right;
            } else if (min == topDistance) {
                anchorY = y;
            } else {
                anchorY = bottom;
            }
        }
        return new ConnectorAnchor(anchorX, anchorY);
    }

    private static void drawConnector(GuiGraphicsExtractor graphics, double targetX, double targetY, int ringRadius, double anchorX, double anchorY, ConnectorSlot slot, float alpha) {
        if (alpha <= 0f) {
            return;
        }

        // The angle from the target toward the anchor is used only when no angle is latched yet
        // for this slot.
        double desiredAngle = Math.atan2(anchorY - targetY, anchorX - targetX);
        double angle = getConnectorAngle(slot, desiredAngle);
        drawConnectorAtAngle(graphics, targetX, targetY, ringRadius, anchorX, anchorY, angle, alpha);
    }

    private static void drawTargetConnector(GuiGraphicsExtractor graphics, double targetX, double targetY, int ringRadius, double anchorX, double anchorY, int entityId, float alpha) {
        if (alpha <= 0f) {
            return;
        }

        double desiredAngle = Math.atan2(anchorY - targetY, anchorX - targetX);
        TargetVisualState visualState = getTargetVisualState(entityId);
        if (!visualState.badgeConnectorAngleInitialized) {
            visualState.badgeConnectorAngle = desiredAngle;
            visualState.badgeConnectorAngleInitialized = true;
        }
        drawConnectorAtAngle(graphics, targetX, targetY, ringRadius, anchorX, anchorY, visualState.badgeConnectorAngle, alpha);
    }

    /**
     * Starts the line on the ring at the latched angle and points it straight at the anchor. Lines
     * of 1 pixel or less are skipped. A node marks the ring end while the line grows, and the
     * anchor node appears once the line is complete.
     */
    private static void drawConnectorAtAngle(GuiGraphicsExtractor graphics, double targetX, double targetY, int ringRadius, double anchorX, double anchorY, double angle, float alpha) {
        int radius = Math.max(MIN_TARGET_RING_RADIUS, ringRadius);
        float startX = (float) (targetX + Math.cos(angle) * radius);
        float startY = (float) (targetY + Math.sin(angle) * radius);
        double dx = anchorX - startX;
        double dy = anchorY - startY;
        double length = Math.hypot(dx, dy);
        if (length <= 1d) {
            return;
        }

        // The line grows with alpha: an 80-pixel line at alpha 0.5 draws 40 pixels.
        int visibleLength = Math.max(1, (int) Math.ceil(length * alpha));
        graphics.pose().pushMatrix();
        try {
            graphics.pose().translate(startX, startY);
            // Rotates by the actual direction from the ring start to the anchor, so only the start
            // point depends on the latched angle.
            graphics.pose().rotate((float) Math.atan2(dy, dx));
            graphics.fill(0, 0, visibleLength, 1, CONNECTOR);
        } finally {
            graphics.pose().popMatrix();
        }
        drawConnectorNode(graphics, startX, startY, ACCENT);
        if (alpha >= 1f) {
            drawConnectorNode(graphics, (float) anchorX, (float) anchorY, ACCENT_SECONDARY);
        }
    }

    /**
     * Fills a 3×3 square centred on the point.
     */
    private static void drawConnectorNode(GuiGraphicsExtractor graphics, float x, float y, int color) {
        graphics.pose().pushMatrix();
        try {
            graphics.pose().translate(x, y);
            graphics.fill(-1, -1, 2, 2, color);
        } finally {
            graphics.pose().popMatrix();
        }
    }

    /**
     * Stores the first requested angle per slot and returns it until resetConnectorAngles clears
     * the latch.
     */
    private static double getConnectorAngle(ConnectorSlot slot, double desiredAngle) {
        int index = slot.ordinal();
        if (!connectorAnglesInitialized[index]) {
            connectorAngles[index] = desiredAngle;
            connectorAnglesInitialized[index] = true;
        }
        return connectorAngles[index];
    }

    private static void resetConnectorAngles() {
        Arrays.fill(connectorAnglesInitialized, false);
    }

    /**
     * Losing the target only clears hadAnimationTarget, so the next target counts as new; the
     * counters then drop through advanceProgress. A change is detected on a first appearance, a
     * switch between block and entity, a different block position or a different entity id.
     */
    private static void syncAnimationTarget(boolean hasAnimationTarget, boolean wantsBlock, int entityId, long blockPos) {
        if (!hasAnimationTarget) {
            hadAnimationTarget = false;
            return;
        }

        boolean targetChanged = !hadAnimationTarget
                || lastAnimationTargetWasBlock != wantsBlock
                || (wantsBlock && lastAnimationBlockPos != blockPos)
                || (!wantsBlock && lastAnimationEntityId != entityId);
        if (targetChanged) {
            targetRevealProgress = 0;
            inventoryRevealProgress = 0;
            effectsRevealProgress = 0;
            mainHandRevealProgress = 0;
            resetConnectorAngles();
        }

        hadAnimationTarget = true;
        lastAnimationTargetWasBlock = wantsBlock;
        lastAnimationEntityId = entityId;
        lastAnimationBlockPos = blockPos;
    }

    /**
     * A shown element gains one tick until it reaches REVEAL_TICKS. A hidden one drops straight to
     * 0, with no fade-out.
     */
    private static int advanceProgress(int progress, boolean wantsShown) {
        return wantsShown ? Math.min(REVEAL_TICKS, progress + 1) : 0;
    }

    /**
     * Adds the partial tick between whole ticks, so progress 2 at partial tick 0.4 gives 2.4. Zero
     * and full progress return their exact values.
     */
    private static float getAnimationTicks(int revealProgress, float partialTick) {
        if (revealProgress <= 0) return 0f;
        if (revealProgress >= REVEAL_TICKS) return REVEAL_TICKS;
        return Math.min(REVEAL_TICKS, revealProgress + partialTick);
    }

    /**
     * The unsigned shift reads the top byte as 0..255. That byte is scaled and rounded, so an
     * alpha of 200 at opacity 0.5 becomes 100, and the RGB bits are kept.
     */
    private static int withOpacity(int color, float opacity) {
        int alpha = color >>> 24;
        int scaledAlpha = Math.max(0, Math.min(255, Math.round(alpha * opacity)));
        return (scaledAlpha << 24) | (color & 0x00FFFFFF);
    }

    /**
     * Draws an 18-pixel square whose border colour follows the equipment role, with an inset
     * background and small L-shaped marks at the top-left and bottom-right corners. Plain slots
     * use a separate detail colour; role slots reuse the border colour.
     */
    private static void drawSlot(GuiGraphicsExtractor graphics, int x, int y, InsightEyesPotion.EquipmentRole role) {
        int border = switch (role) {
            case MAIN_HAND -> MAIN_HAND_BORDER;
            case OFF_HAND -> OFF_HAND_BORDER;
            case ARMOR -> ARMOR_BORDER;
            case NONE -> SLOT_BORDER;
        };
        int detail = role == InsightEyesPotion.EquipmentRole.NONE ? SLOT_DETAIL : border;
        graphics.fill(x, y, x + SLOT_SIZE, y + SLOT_SIZE, border);
        graphics.fill(x + 1, y + 1, x + SLOT_SIZE - 1, y + SLOT_SIZE - 1, SLOT_BACKGROUND);
        graphics.fill(x + 1, y + 1, x + 5, y + 2, detail);
        graphics.fill(x + 1, y + 1, x + 2, y + 5, detail);
        graphics.fill(x + SLOT_SIZE - 5, y + SLOT_SIZE - 2, x + SLOT_SIZE - 1, y + SLOT_SIZE - 1, detail);
        graphics.fill(x + SLOT_SIZE - 2, y + SLOT_SIZE - 5, x + SLOT_SIZE - 1, y + SLOT_SIZE - 1, detail);
    }

    private static void drawMagitechCorners(GuiGraphicsExtractor graphics, int x, int y, int width, int height, int color) {
        int right = x + width;
        int bottom = y + height;
        // The bracket length is a third of the shorter side, kept within 4..9 pixels. For example,
        // a 46-pixel tall panel gets 9-pixel brackets and a 17-pixel tall badge gets 5-pixel
        // brackets.
        int cornerLength = Math.min(9, Math.max(4, Math.min(width, height) / 3));
        graphics.fill(x, y, x + cornerLength, y + 1, color);
        graphics.fill(x, y, x + 1, y + cornerLength, color);
        graphics.fill(right - cornerLength, y, right, y + 1, color);
        graphics.fill(right - 1, y, right, y + cornerLength, color);
        graphics.fill(x, bottom - 1, x + cornerLength, bottom, color);
        graphics.fill(x, bottom - cornerLength, x + 1, bottom, color);
        graphics.fill(right - cornerLength, bottom - 1, right, bottom, color);
        graphics.fill(right - 1, bottom - cornerLength, right, bottom, color);
    }

    /**
     * Each circle's rotation is animationTime times its speed plus its phase. The sign of the
     * speed sets the spin direction.
     */
    private static void renderAmbientMahoujins(GuiGraphicsExtractor graphics, RenderMetrics metrics) {
        for (AmbientMahoujinSpec mahoujin : AMBIENT_MAHOUJINS) {
            int centerX = (int) (metrics.width() * mahoujin.centerXScale());
            int centerY = (int) (metrics.height() * mahoujin.centerYScale());
            int size = getAmbientMahoujinSize(mahoujin.sizeScale(), metrics.height());
            float rotation = metrics.animationTime() * mahoujin.rotationSpeed() + mahoujin.phase();
            drawRotatingMahoujinGlyph(graphics, centerX, centerY, size, rotation);
        }
    }

    /**
     * Rotates about the centre, then scales the full 512×512 texture down to the requested size,
     * tinted.
     */
    private static void drawRotatingMahoujinGlyph(GuiGraphicsExtractor graphics, int centerX, int centerY, int size, float rotationRadians) {
        graphics.pose().pushMatrix();
        try {
            graphics.pose().rotateAbout(rotationRadians, centerX, centerY);
            graphics.blit(
                    RenderPipelines.GUI_TEXTURED,
                    CASTING_MAHOUJIN,
                    centerX - size / 2,
                    centerY - size / 2,
                    0f,
                    0f,
                    size,
                    size,
                    512,
                    512,
                    512,
                    512,
                    MAHOUJIN_TINT
            );
        } finally {
            graphics.pose().popMatrix();
        }
    }

    /**
     * For example, at a screen height of 240, scale 1.0 gives 240, scale 0.3 gives 72 (raised to
     * 96) and scale 2 gives 480 (lowered to 360).
     */
    private static int getAmbientMahoujinSize(float screenHeightScale, int screenHeight) {
        int preferredSize = Math.round(screenHeight * screenHeightScale);
        return Math.max(96, Math.min(360, preferredSize));
    }

    /**
     * Ceiling division by the column count: 10 entries need 2 rows and 0 entries need 0.
     */
    private static int getGridRows(int entryCount) {
        return (entryCount + GRID_COLUMNS - 1) / GRID_COLUMNS;
    }

    /**
     * Math.floor keeps the fraction in 0..1 for negative inputs too, so -0.3 becomes pixel -1 with
     * an offset of 0.7.
     */
    private static SubpixelPosition getSubpixelPosition(double x, double y) {
        int pixelX = (int) Math.floor(x);
        int pixelY = (int) Math.floor(y);
        return new SubpixelPosition(pixelX, pixelY, (float) (x - pixelX), (float) (y - pixelY));
    }

    /**
     * Keeps the content inside the 4-pixel margin. If the content is larger than the screen, the
     * upper bound falls to the margin and the content is pinned there.
     */
    private static double clampToScreen(double value, int contentSize, int screenSize) {
        double max = Math.max(SCREEN_MARGIN, screenSize - contentSize - SCREEN_MARGIN);
        return clampToRange(value, SCREEN_MARGIN, max);
    }

    private static double clampToRange(double value, double min, double max) {
        return Math.max(min, Math.min(value, max));
    }

    /**
     * The ordinals index connectorAngles, and those arrays are sized from values(), so a new
     * constant gets its own latch.
     */
    private enum ConnectorSlot {
        EFFECTS,
        INVENTORY,
        MAIN_HAND
    }

    private record SubpixelPosition(int x, int y, float offsetX, float offsetY) {}

    private record ConnectorAnchor(double x, double y) {}

    private record AmbientMahoujinSpec(
            float centerXScale,
            float centerYScale,
            float sizeScale,
            float rotationSpeed,
            float phase
    ) {
    }

    /**
     * The attachment point is where connectors start (the raw position for a visible entity). The
     * layout point is the smoothed position that panels are placed from.
     */
    private record TargetProjection(
            double attachmentX,
            double attachmentY,
            double layoutX,
            double layoutY,
            int ringRadius,
            boolean onScreen
    ) {
    }

    /**
     * The gap widens the test, so rectangles exactly gap pixels apart count as free. For example,
     * one at x = 0 that is 10 wide and one at x = 13 do not overlap, because 0 + 10 + 3 is not
     * greater than 13.
     */
    private record BadgeBounds(double x, double y, int width, int height) {
        private boolean overlaps(BadgeBounds other, int gap) {
            return x < other.x + other.width + gap
                    && x + width + gap > other.x
                    && y < other.y + other.height + gap
                    && y + height + gap > other.y;
        }
    }

    /**
     * Values taken once per frame, so every placement in that frame uses the same screen size,
     * timing and smoothing factors.
     */
    private record RenderMetrics(
            int width,
            int height,
            float partialTick,
            float deltaTicks,
            double targetSmoothing,
            double badgeSmoothing,
            float animationTime
    ) {
    }

    /**
     * Mutable per-entity state shared by the tick and frame paths: the smoothed anchor and ring
     * radius, badge reveal progress, the latched connector angle, and the badge's side, lane,
     * collision timer and smoothed position.
     */
    private static final class TargetVisualState {
        private boolean positionInitialized;
        private double screenX;
        private double screenY;
        private double ringRadius = MIN_TARGET_RING_RADIUS;
        private int badgeProgress;
        private boolean badgeConnectorAngleInitialized;
        private double badgeConnectorAngle;
        private boolean badgeSideInitialized;
        private boolean badgeOnRight;
        private int badgeLane;
        private float badgeCollisionTicks;
        private boolean badgePositionInitialized;
        private double badgeX;
        private double badgeY;

        /**
         * The first update snaps to the target; later updates move a smoothing fraction of the
         * remaining distance. The ring radius is kept as a double so slow growth accumulates, and
         * toProjection rounds it.
         */
        private void updateProjection(double targetX, double targetY, int targetRingRadius, double smoothing) {
            if (!positionInitialized) {
                screenX = targetX;
                screenY = targetY;
                ringRadius = targetRingRadius;
                positionInitialized = true;
                return;
            }

            screenX += (targetX - screenX) * smoothing;
            screenY += (targetY - screenY) * smoothing;
            ringRadius += (targetRingRadius - ringRadius) * smoothing;
        }

        /**
         * Used when the current projection is unusable: both the attachment and layout points take
         * the last smoothed position.
         */
        private TargetProjection toProjection(boolean onScreen) {
            return new TargetProjection(screenX, screenY, screenX, screenY, (int) Math.round(ringRadius), onScreen);
        }

        private TargetProjection toProjection(double attachmentX, double attachmentY, boolean onScreen) {
            return new TargetProjection(attachmentX, attachmentY, screenX, screenY, (int) Math.round(ringRadius), onScreen);
        }
    }
}
