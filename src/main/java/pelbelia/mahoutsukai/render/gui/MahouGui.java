/*
 * Draws the mod's on-screen HUD each frame unless the player has hidden the GUI: three status
 * overlays first, then the player's mana line with extra status rows, then readouts that depend on
 * the block under the crosshair. render calls manaText, which pushes a pose matrix, draws the mana
 * line and infoOverlay rows, then runs circuitOverlay and projectorOverlay before popping;
 * mahoujinOverlay runs after the pop. Each block overlay reads the client hit result again and
 * acts only on a block hit whose block entity has the matching type. Player lines sit at config
 * coordinates, while block readouts are placed relative to the scaled screen centre.
 */
package pelbelia.mahoutsukai.render.gui;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.resources.language.I18n;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.neoforged.neoforge.client.gui.GuiLayer;

import org.joml.Matrix3x2fStack;

import pelbelia.mahoutsukai.Keybinds;
import pelbelia.mahoutsukai.config.MTConfig;
import pelbelia.mahoutsukai.dataattachments.mahou.IMahou;
import pelbelia.mahoutsukai.potion.ModEffects;
import pelbelia.mahoutsukai.render.overlay.RenderBoundOverlay;
import pelbelia.mahoutsukai.render.overlay.RenderInsightOverlay;
import pelbelia.mahoutsukai.render.overlay.RenderRevertedOverlay;
import pelbelia.mahoutsukai.tile.MahoujinProjectorTileEntity;
import pelbelia.mahoutsukai.tile.MahoujinTileEntity;
import pelbelia.mahoutsukai.tile.circuits.ManaCircuitTileEntity;
import pelbelia.mahoutsukai.util.EffectUtil;
import pelbelia.mahoutsukai.util.Utils;

public class MahouGui implements GuiLayer {


    public static final Identifier ID = Identifier.fromNamespaceAndPath("mahoutsukai", "overlay");
    @Override
    public void render(GuiGraphicsExtractor guiGraphics, DeltaTracker deltaTracker) {
        // With the HUD toggled off, none of the overlays below is drawn.
        if(Minecraft.getInstance().options.hideGui) {
            return;
        }
        // Later draws paint over earlier ones, so this order decides what sits on top where
        // overlays overlap.
        RenderInsightOverlay.insightOverlay(guiGraphics);
        RenderBoundOverlay.boundOverlay(guiGraphics);
        RenderRevertedOverlay.revertedOverlay(guiGraphics);
        manaText(guiGraphics);
        mahoujinOverlay(guiGraphics);
    }

    public static void manaText(GuiGraphicsExtractor graphics) {
        Matrix3x2fStack matrix = graphics.pose();
        Font fr = Minecraft.getInstance().font;
        String preText = Component.translatable("mahoutsukai.manabar").getString();
        // Opaque ARGB colour shared by the mana line, the info rows and the circuit readout.
        int color = 0xFFDDDDFF;
        //probably don't need to do this but its cheap so no matter
        matrix.pushMatrix();
        matrix.translate(0,0);
        {
            // The mana line is drawn only when the player has mahou data, has magic, and has the
            // display set visible.
            IMahou mahou = Utils.getPlayerMahou(Minecraft.getInstance().player);
            if (mahou != null && mahou.hasMagic() && mahou.getVisible()) {
                int storedMana = mahou.getStoredMana();
                int maxMana = mahou.getMaxMana();
                // With 40 stored and 100 max the line reads as the translated label followed by
                // "40 / 100", at the configured X and Y.
                graphics.text(fr, preText + " " + storedMana + " / " + maxMana, MTConfig.CLIENT_GUI_MAHOU_PLACEMENT_X, MTConfig.CLIENT_GUI_MAHOU_PLACEMENT_Y, color);

                // dist starts at 0, so the first info row lands 12 pixels below the mana line.
                infoOverlay(graphics,mahou,0,fr,color);
            }

        }

        // These run whether or not the mana line was drawn.
        circuitOverlay(graphics,fr,preText,color);
        projectorOverlay(graphics,fr);
        // Restores the pose pushed above; the push and pop must stay paired.
        matrix.popMatrix();
    }

    /**
     * Stacks up to three optional rows under the mana line; each shown row adds 12 to dist before
     * drawing, so skipped rows leave no gap. If only the damage exchange and immunity rows apply,
     * they land at +12 and +24.
     */
    public static void infoOverlay(GuiGraphicsExtractor graphics,IMahou mahou, int dist, Font fr, int color) {
        if(mahou.getDeathCollectionUsesLeft() > 0){
            dist+=12;
            String souls = I18n.get("mahoutsukai.souls.collected");
            String drain = I18n.get("mahoutsukai.souls.drain");
            // Drain is uses left times the configured per-soul drain; 3 souls at 0.5 each gives
            // 1.5, shown as "1.50".
            double mdrain = (double) mahou.getDeathCollectionUsesLeft() * MTConfig.DEATH_COLLECTION_DRAIN_PER_SOUL;
            // String.format without a locale uses the default locale, so the decimal separator can
            // differ by region.
            String manadrain = String.format("%.2f",mdrain);
            graphics.text(fr, souls + " " + mahou.getDeathCollectionUsesLeft() + " (-"+manadrain+" " +drain+")", MTConfig.CLIENT_GUI_MAHOU_PLACEMENT_X, MTConfig.CLIENT_GUI_MAHOU_PLACEMENT_Y+dist, color);
        }
        if(mahou.getDamageExchangeUses() > 0) {
            dist+=12;
            String damageExchange = I18n.get("mahoutsukai.damage_exchange.count");
            graphics.text(fr, damageExchange + " " + mahou.getDamageExchangeUses(), MTConfig.CLIENT_GUI_MAHOU_PLACEMENT_X, MTConfig.CLIENT_GUI_MAHOU_PLACEMENT_Y+dist, color);
        }
        // Needs both a stored damage type and the IMMUNITY_EXCHANGE effect on the player.
        if(mahou.getImmunityDamageType() != null && EffectUtil.hasBuff(Minecraft.getInstance().player, ModEffects.IMMUNITY_EXCHANGE)) {
            dist+=12;
            String immunityExchange = I18n.get("mahoutsukai.immunity_exchange.last");
            graphics.text(fr, immunityExchange + " " + mahou.getImmunityDamageType(), MTConfig.CLIENT_GUI_MAHOU_PLACEMENT_X, MTConfig.CLIENT_GUI_MAHOU_PLACEMENT_Y+dist, color);
        }
    }

    /**
     * Shows MahoujinHUD only when the crosshair is on a MahoujinTileEntity whose catalysts are
     * null or empty and the main hand is empty.
     */
    public static void mahoujinOverlay(GuiGraphicsExtractor graphics) {
        Player player = Minecraft.getInstance().player;
        HitResult result = Minecraft.getInstance().hitResult;
        if(result != null && player != null && result.getType() == HitResult.Type.BLOCK) {
            // The cast relies on the BLOCK type check above.
            BlockHitResult bresult = (BlockHitResult) result;
            BlockPos pos = bresult.getBlockPos();
            if(pos == null) return;
            // Ordinary blocks have no block entity; a null here fails the instanceof check and
            // nothing is drawn.
            BlockEntity te = player.level().getBlockEntity(pos);
            if(te instanceof MahoujinTileEntity mte) {
                if((mte.getCatalysts() == null || mte.getCatalysts().size() == 0) && player.getMainHandItem().isEmpty()) {
                    MahoujinHUD.renderHUD(graphics,Minecraft.getInstance());
                }
            }
        }
    }

    /**
     * For a mana circuit, draws four rows below the screen centre: power state, stored and max
     * mana, whether the viewer owns it, and whether fae is open.
     */
    public static void circuitOverlay(GuiGraphicsExtractor graphics, Font fr, String preText, int color) {
        Player player = Minecraft.getInstance().player;
        HitResult result = Minecraft.getInstance().hitResult;
        if(result != null && player != null && result.getType() == HitResult.Type.BLOCK) {
            BlockHitResult bresult = (BlockHitResult) result;
            BlockPos pos = bresult.getBlockPos();
            if(pos == null) return;
            BlockEntity te = player.level().getBlockEntity(pos);
            if(te instanceof ManaCircuitTileEntity mte) {
                // On a 480 by 270 scaled window, xc is 240 and yc is 143, so rows start at x 210
                // and sit at y 143, 157, 171 and 185.
                int xc =  Minecraft.getInstance().getWindow().getGuiScaledWidth() / 2;
                int yc =  Minecraft.getInstance().getWindow().getGuiScaledHeight() / 2 + 8;
                if(mte.isRedstoneOn()) {
                    var s = net.minecraft.network.chat.Component.translatable("mahoutsukai.circuit.poweredon").getString();
                    graphics.text(fr, s, xc-30, yc, color);
                } else {
                    var s = net.minecraft.network.chat.Component.translatable("mahoutsukai.circuit.poweredoff").getString();
                    graphics.text(fr, s, xc-30, yc, color);
                }
                graphics.text(fr, preText+" "+mte.getMana()+" / "+mte.getMaxMana(), xc-30, yc+14, color);
                // equals is called on the player's UUID, so a null owner gives false and shows the
                // not-yours text.
                if(player.getUUID().equals(mte.getOwnerUUID())) {
                    var s = net.minecraft.network.chat.Component.translatable("mahoutsukai.circuit.yours").getString();
                    graphics.text(fr, s, xc-30, yc+28, color);
                } else {
                    var s = net.minecraft.network.chat.Component.translatable("mahoutsukai.circuit.notyours").getString();
                    graphics.text(fr, s, xc-30, yc+28, color);
                }
                if(mte.getFae()) {
                    var s = net.minecraft.network.chat.Component.translatable("mahoutsukai.circuit.fae_open").getString();
                    graphics.text(fr, s, xc-30, yc+42, color);
                } else {
                    var s = net.minecraft.network.chat.Component.translatable("mahoutsukai.circuit.fae_closed").getString();
                    graphics.text(fr, s, xc-30, yc+42, color);
                }
            }
        }
    }

    /**
     * When looking at a projector while holding armour, shows three hints; the first always uses
     * the active colour. The second lights while changeMysticCode is held, and the third only
     * while drawMahoujin is held and changeMysticCode is not, so holding both lights only the
     * second.
     */
    public static void projectorOverlay(GuiGraphicsExtractor graphics, Font fr) {
        Player player = Minecraft.getInstance().player;
        HitResult result = Minecraft.getInstance().hitResult;
        int active = 0xFFDDDDFF;
        int inactive = 0xFF444466;
        if(result != null && player != null && result.getType() == HitResult.Type.BLOCK) {
            BlockHitResult bresult = (BlockHitResult) result;
            BlockPos pos = bresult.getBlockPos();
            if(pos == null) return;
            BlockEntity te = player.level().getBlockEntity(pos);
            if(te instanceof MahoujinProjectorTileEntity && Utils.isArmor(player.getMainHandItem().getItem())) {
                int xc =  Minecraft.getInstance().getWindow().getGuiScaledWidth() / 2;
                int yc =  Minecraft.getInstance().getWindow().getGuiScaledHeight() / 2 + 8;
                var s = net.minecraft.network.chat.Component.translatable("mahoutsukai.projector_overlay.armor_replace").getString();
                var s2 = net.minecraft.network.chat.Component.translatable("mahoutsukai.projector_overlay.armor_add").getString();
                var s3 = net.minecraft.network.chat.Component.translatable("mahoutsukai.projector_overlay.armor_remove").getString();
                // Prefixes each hint with its bound key's name in upper case inside brackets, so
                // the player sees which key to press.
                s2 = "["+Keybinds.changeMysticCode.getTranslatedKeyMessage().getString().toUpperCase()+"]"+s2;
                s3 = "["+Keybinds.drawMahoujin.getTranslatedKeyMessage().getString().toUpperCase()+"]"+s3;
                graphics.text(fr, s, xc-30, yc+14, active);
                graphics.text(fr, s2, xc-30, yc+28, Keybinds.changeMysticCode.isDown() ? active : inactive);
                graphics.text(fr, s3, xc-30, yc+42, !Keybinds.changeMysticCode.isDown() && Keybinds.drawMahoujin.isDown() ? active : inactive);
            }
        }
    }
}
