/*
 * Draws a seven-sector radial menu centred on the screen and tracks which sector lies under the
 * mouse by its angle from the centre. Sectors alternate two greys; the hovered one is drawn 2.5%
 * larger and white, and its index is stored in slotSelected. The first six sectors are labelled
 * from Replica.getDamageTypeForSlot, or "EMPTY" when the held stack is not a Replica; the seventh
 * reads "CLEAR ALL". Each tick, once the changeMysticCode key tests as not down, the screen passes
 * null to func_147108_a and sends the last stored index to the server in a ReplicaSwitchPacket.
 * The pressed state of seven game key bindings is also refreshed from the physical keys every
 * tick.
 */
package pelbelia.mahoutsukai.render.gui;

import com.google.common.collect.ImmutableSet;
import com.google.common.collect.UnmodifiableIterator;
import com.mojang.blaze3d.matrix.MatrixStack;
import com.mojang.blaze3d.platform.GlStateManager;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screen.Screen;
import net.minecraft.client.renderer.BufferBuilder;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.vertex.DefaultVertexFormats;
import net.minecraft.client.settings.KeyBinding;
import net.minecraft.client.util.InputMappings;
import net.minecraft.item.ItemStack;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.world.World;

import org.lwjgl.opengl.GL11;

import pelbelia.mahoutsukai.Keybinds;
import pelbelia.mahoutsukai.item.replica.Replica;
import pelbelia.mahoutsukai.networking.PacketHandler;
import pelbelia.mahoutsukai.networking.ReplicaSwitchPacket;

public class ReplicaGui extends Screen {

    /**
     * Sector indices 0 to 5 are replica slots and index 6 is the clear-all entry.
     */
    private int NUM_SECTORS = 7;
    /**
     * -1 means no sector is hovered; the render override resets it each frame and the tick
     * override reads it.
     */
    int slotSelected = -1;
    ItemStack stack;
    World world;
    public ReplicaGui(World world, ItemStack stack) {
        super(new StringTextComponent(""));
        this.world = world;
        this.stack = stack;
        this.field_230706_i_ = Minecraft.func_71410_x();
    }

    public void func_230430_a_(MatrixStack stack, int mouseX, int mouseY, float partialTicks) {

        super.func_230430_a_(stack, mouseX, mouseY, partialTicks);
        int x = field_230708_k_ / 2;
        int y = field_230709_l_ / 2;
        int maxRadius = 80;
        double angle = mouseAngle(x, y, mouseX, mouseY);
        // step is one degree in radians; degPer is 2π/7, about 0.898 rad or 51.4° per sector.
        float step = (float) Math.PI / (180);
        float degPer = (float) (2 * Math.PI) / (NUM_SECTORS);
        slotSelected = -1;


        Tessellator tess = Tessellator.func_178181_a();
        BufferBuilder buf = tess.func_178180_c();
        GlStateManager.func_227605_A_();
        GlStateManager.func_227621_I_();
        GlStateManager.func_227740_m_();
        GlStateManager.func_227762_u_(GL11.GL_SMOOTH);

        buf.func_181668_a(GL11.GL_TRIANGLE_FAN, DefaultVertexFormats.field_181706_f);
        for (int i = 0; i < NUM_SECTORS; i++) {
            // Both bounds are strict, so an angle exactly on a sector edge selects nothing and
            // leaves slotSelected at -1.
            boolean mouseInSector = (degPer * i < angle) && (angle < degPer * (i + 1));
            float radius = maxRadius;
            if (mouseInSector)
                radius *= 1.025f;
            // Even sectors use grey 89 and odd ones 64, all at alpha 102.
            int gs = 64;
            if (i % 2 == 0)
                gs += 25;
            int r = gs;
            int g = gs;
            int b = gs;
            int a = 102;

            // The fan's centre vertex is emitted once for all sectors and takes sector 0's grey,
            // because the white override happens after it.
            if (i == 0)
                buf.func_225582_a_(x, y, 0d).func_225586_a_(r, g, b, a).func_181675_d();
            if (mouseInSector) {
                slotSelected = i;
                r = b = g = 255;
            }

            // Rim points are sampled one degree apart; the half-step margin stops float
            // accumulation from dropping the last sample, giving 52 points (0° to 51°) per sector.
            for (float j = 0; j < degPer + (step/2.0f); j += step) {
                float rad = (float) (j + (i * degPer));
                float xp = (float) (x + MathHelper.func_76134_b(rad) * radius);
                float yp = (float) (y + MathHelper.func_76126_a(rad) * radius);
                // The first rim point of each sector is emitted twice, adding a zero-area triangle
                // at the start of that sector.
                if (j == 0) buf.func_225582_a_(xp, yp, 0d).func_225586_a_(r, g, b, a).func_181675_d();
                buf.func_225582_a_(xp, yp, 0d).func_225586_a_(r, g, b, a).func_181675_d();
            }
        }
        tess.func_78381_a();
        GlStateManager.func_227762_u_(GL11.GL_FLAT);
        GlStateManager.func_227619_H_();
        // The sectors are still drawn without a stack; only the labels are skipped.
        if (this.stack == null) return;

        for (int j = 0; j < NUM_SECTORS; j++) {
            boolean mouseInSector = (degPer * j < angle) && (angle < degPer * (j + 1));
            float radius = maxRadius;
            if (mouseInSector)
                radius *= 1.025f;

            float rad = degPer * j;
            float xp = (float) (x + (MathHelper.func_76134_b(rad) * radius));
            float yp = (float) (y + (MathHelper.func_76126_a(rad) * radius));
            float xsp = xp - 4;
            float ysp = yp;
            String name;
            if(j<NUM_SECTORS-1){
                if(this.stack.func_77973_b() instanceof Replica)
                    name = Replica.getDamageTypeForSlot(this.stack, j);
                else
                    name = "EMPTY";
            } else
                name="CLEAR ALL";
            field_230712_o_.func_78256_a(name);
            double mod = 0.6;
            float nextRad = degPer*(j + 1);
            float x3 = (float) (x + (MathHelper.func_76134_b(nextRad) * radius));
            float y3 = (float) (y + (MathHelper.func_76126_a(nextRad) * radius));
            // The label sits at the centroid of the triangle formed by the centre and the sector's
            // two rim corners, shifted 11 px left (33 / 3). With centre (200,120) and radius 80,
            // sector 0 gives about (232, 141).
            xsp = (xp + x + x3) - 33;
            ysp = yp + y + y3;
            xsp = xsp / 3f;
            ysp = ysp / 3f;
            field_230712_o_.func_238405_a_(stack, name, xsp, ysp, 0xFFFFFF);
            mod = 0.8;

        }
    }

    private static double mouseAngle(int x, int y, int mx, int my) {
        // Adding 2π before the modulo maps negative angles into [0, 2π), the same range the sector
        // bounds use.
        return (MathHelper.func_181159_b(my - y, mx - x) + 2 * Math.PI) % (2 * Math.PI);
    }

    public void func_231023_e_() {
        super.func_231023_e_();
        if (!InputMappings.func_216506_a((Minecraft.func_71410_x().func_228018_at_()).func_198092_i(), Keybinds.changeMysticCode.getKey().func_197937_c())) {
            field_230706_i_.func_147108_a(null);
            // The index comes from the last rendered frame, and nothing is sent when no sector was
            // under the mouse.
            if (slotSelected != -1){
                int slot = slotSelected;
                ReplicaSwitchPacket message = new ReplicaSwitchPacket(slot);
                PacketHandler.sendToServer(message);
            }

        }
        ImmutableSet<KeyBinding> set = ImmutableSet.of(field_230706_i_.field_71474_y.field_74351_w, field_230706_i_.field_71474_y.field_74370_x, field_230706_i_.field_71474_y.field_74368_y, field_230706_i_.field_71474_y.field_74366_z, field_230706_i_.field_71474_y.field_228046_af_, field_230706_i_.field_71474_y.field_151444_V, field_230706_i_.field_71474_y.field_74314_A);
        for (UnmodifiableIterator iterator = set.iterator(); iterator.hasNext(); ) {
            KeyBinding k = (KeyBinding) iterator.next();
            // Each binding's pressed state is set from whether its key is physically down right
            // now, so these keys keep reporting their real state while this screen is open.
            KeyBinding.func_197980_a(k.getKey(), InputMappings.func_216506_a(field_230706_i_.func_228018_at_().func_198092_i(), k.getKey().func_197937_c()));
        }
    }
}
