/*
 * Reacts to key bindings on the client, with keyPress as the entry point. Each binding test in
 * keyPress runs in turn, so one call can open a screen and also send packets. The drawMahoujin
 * binding goes through sendDrawMahoujinPacket, which sends the binding's func_151464_g value to
 * the server only while the local player has the BLEEDING buff. The settings binding opens
 * PlayerSettingsGUI through the proxy. The changeMysticCode binding is shared by several item
 * classes, and the class of the func_184614_ca stack decides what happens: a wheel screen for
 * MysticCode, a wheel screen or an ability packet for Replica, and ability packets for Caliburn
 * and Morgan.
 */
package pelbelia.mahoutsukai.client;

import net.minecraft.client.Minecraft;
import net.minecraft.item.ItemStack;

import pelbelia.mahoutsukai.Keybinds;
import pelbelia.mahoutsukai.MahouTsukaiMod;
import pelbelia.mahoutsukai.item.morgan.Morgan;
import pelbelia.mahoutsukai.items.mysticcode.MysticCode;
import pelbelia.mahoutsukai.item.replica.Replica;
import pelbelia.mahoutsukai.item.caliburn.Caliburn;
import pelbelia.mahoutsukai.networking.ItemAbilityPacket;
import pelbelia.mahoutsukai.networking.KeyPressPacket;
import pelbelia.mahoutsukai.networking.PacketHandler;
import pelbelia.mahoutsukai.potion.ModEffects;
import pelbelia.mahoutsukai.render.gui.PlayerSettingsGUI;
import pelbelia.mahoutsukai.render.gui.ReplicaGui;
import pelbelia.mahoutsukai.render.gui.WheelGui;
import pelbelia.mahoutsukai.util.EffectUtil;

public class ManaClientEvents
{

    /**
     * Called when key presses occur.
     */
    public static void keyPress()
    {

        if(Keybinds.drawMahoujin.func_151468_f())
        {
            sendDrawMahoujinPacket();

        }

        // The screen check keeps the settings screen from being opened again while field_71462_r
        // already holds a PlayerSettingsGUI.
        if(Keybinds.settingsGUI.func_151468_f() && !(Minecraft.func_71410_x().field_71462_r instanceof PlayerSettingsGUI))
        {
            if(Minecraft.func_71410_x().field_71439_g != null) {
                MahouTsukaiMod.proxy.openSettingsGUI(Minecraft.func_71410_x().field_71441_e, Minecraft.func_71410_x().field_71439_g.func_110124_au());
            }
        }

        // This block and the next two all test changeMysticCode with func_151470_d, unlike the
        // func_151468_f tests above, and none of them excludes the others; which one acts depends
        // on the item class of the func_184614_ca stack.
        if(Keybinds.changeMysticCode.func_151470_d() && !(Minecraft.func_71410_x().field_71462_r instanceof WheelGui))
        {
            ItemStack stack =  Minecraft.func_71410_x().field_71439_g.func_184614_ca();
            if(stack.func_77973_b() instanceof MysticCode) {
                MahouTsukaiMod.proxy.openWheelGUI(Minecraft.func_71410_x().field_71441_e,stack);
            }
        }

        if(Keybinds.changeMysticCode.func_151470_d() && !(Minecraft.func_71410_x().field_71462_r instanceof ReplicaGui))
        {
            ItemStack stack =  Minecraft.func_71410_x().field_71439_g.func_184614_ca();
            // The wheel opens only when the func_184607_cu stack is not a Replica and
            // func_184585_cz is false, while the Replica ability packet below needs both of the
            // opposite, so one call never does both for a Replica.
            if(stack.func_77973_b() instanceof Replica && !(Minecraft.func_71410_x().field_71439_g.func_184607_cu().func_77973_b()  instanceof Replica) && !Minecraft.func_71410_x().field_71439_g.func_184585_cz()) {
                MahouTsukaiMod.proxy.openReplicaWheelGUI(Minecraft.func_71410_x().field_71441_e,stack);
            }
        }

        if(Keybinds.changeMysticCode.func_151470_d())
        {
            ItemStack stack =  Minecraft.func_71410_x().field_71439_g.func_184614_ca();
            // The CM_COOLDOWN buff blocks every ability packet here, but the wheel screens above
            // are not gated by it.
            if(!EffectUtil.hasBuff(Minecraft.func_71410_x().field_71439_g, ModEffects.CM_COOLDOWN)) {
                if(stack.func_77973_b() instanceof Caliburn) {
                    PacketHandler.sendToServer(new ItemAbilityPacket(ItemAbilityPacket.ABILITY.CALIBURN));
                }
                if(stack.func_77973_b() instanceof Morgan) {
                    PacketHandler.sendToServer(new ItemAbilityPacket(ItemAbilityPacket.ABILITY.MORGAN));
                }
                if(stack.func_77973_b() instanceof Replica && Minecraft.func_71410_x().field_71439_g.func_184607_cu().func_77973_b() instanceof Replica && Minecraft.func_71410_x().field_71439_g.func_184585_cz()) {
                    PacketHandler.sendToServer(new ItemAbilityPacket(ItemAbilityPacket.ABILITY.REPLICA));
                }
            }
        }

    }

    /**
     * Can also be called on its own; with a null player or without the BLEEDING buff it sends
     * nothing.
     */
    public static void sendDrawMahoujinPacket()
    {
        if (Minecraft.func_71410_x().field_71439_g != null) {
            if (EffectUtil.hasBuff(Minecraft.func_71410_x().field_71439_g, ModEffects.BLEEDING)) {
                PacketHandler.sendToServer(new KeyPressPacket(Keybinds.drawMahoujin.func_151464_g()));
            }
        }

    }



}
