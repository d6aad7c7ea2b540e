// Stand-in for the game's 1.16 server play handler, written for this project: the server side of a player's
// connection. The host's players talk over the in-memory connection, so the packet handlers here take no
// action; a subclass overrides them.
package net.minecraft.network.play;

import java.util.Set;

import io.netty.util.concurrent.Future;
import io.netty.util.concurrent.GenericFutureListener;

import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.network.IPacket;
import net.minecraft.network.NetworkManager;
import net.minecraft.network.play.server.SPlayerPositionLookPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.network.play.client.CAnimateHandPacket;
import net.minecraft.network.play.client.CChatMessagePacket;
import net.minecraft.network.play.client.CClickWindowPacket;
import net.minecraft.network.play.client.CClientSettingsPacket;
import net.minecraft.network.play.client.CClientStatusPacket;
import net.minecraft.network.play.client.CCloseWindowPacket;
import net.minecraft.network.play.client.CConfirmTeleportPacket;
import net.minecraft.network.play.client.CConfirmTransactionPacket;
import net.minecraft.network.play.client.CCreativeInventoryActionPacket;
import net.minecraft.network.play.client.CCustomPayloadPacket;
import net.minecraft.network.play.client.CEditBookPacket;
import net.minecraft.network.play.client.CEnchantItemPacket;
import net.minecraft.network.play.client.CEntityActionPacket;
import net.minecraft.network.play.client.CHeldItemChangePacket;
import net.minecraft.network.play.client.CInputPacket;
import net.minecraft.network.play.client.CJigsawBlockGeneratePacket;
import net.minecraft.network.play.client.CKeepAlivePacket;
import net.minecraft.network.play.client.CLockDifficultyPacket;
import net.minecraft.network.play.client.CMarkRecipeSeenPacket;
import net.minecraft.network.play.client.CMoveVehiclePacket;
import net.minecraft.network.play.client.CPickItemPacket;
import net.minecraft.network.play.client.CPlaceRecipePacket;
import net.minecraft.network.play.client.CPlayerAbilitiesPacket;
import net.minecraft.network.play.client.CPlayerDiggingPacket;
import net.minecraft.network.play.client.CPlayerPacket;
import net.minecraft.network.play.client.CPlayerTryUseItemOnBlockPacket;
import net.minecraft.network.play.client.CPlayerTryUseItemPacket;
import net.minecraft.network.play.client.CQueryEntityNBTPacket;
import net.minecraft.network.play.client.CQueryTileEntityNBTPacket;
import net.minecraft.network.play.client.CRenameItemPacket;
import net.minecraft.network.play.client.CResourcePackStatusPacket;
import net.minecraft.network.play.client.CSeenAdvancementsPacket;
import net.minecraft.network.play.client.CSelectTradePacket;
import net.minecraft.network.play.client.CSetDifficultyPacket;
import net.minecraft.network.play.client.CSpectatePacket;
import net.minecraft.network.play.client.CSteerBoatPacket;
import net.minecraft.network.play.client.CTabCompletePacket;
import net.minecraft.network.play.client.CUpdateBeaconPacket;
import net.minecraft.network.play.client.CUpdateCommandBlockPacket;
import net.minecraft.network.play.client.CUpdateJigsawBlockPacket;
import net.minecraft.network.play.client.CUpdateMinecartCommandBlockPacket;
import net.minecraft.network.play.client.CUpdateRecipeBookStatusPacket;
import net.minecraft.network.play.client.CUpdateSignPacket;
import net.minecraft.network.play.client.CUpdateStructureBlockPacket;
import net.minecraft.network.play.client.CUseEntityPacket;

public class ServerPlayNetHandler extends net.minecraft.network.NetHandlerPlayServer {
    public final MinecraftServer field_147367_d;
    public final NetworkManager field_147371_a;

    public ServerPlayNetHandler(MinecraftServer server, NetworkManager connection, ServerPlayerEntity player) {
        super(player);
        this.field_147367_d = server;
        this.field_147371_a = connection;
    }

    /**
     * The tick does nothing here. The game's handler ticks its player and sends keep-alive packets
     * on this call.
     */
    public void func_73660_a() {
    }

    public void func_184342_d() {
    }

    public NetworkManager func_147298_b() {
        return field_147371_a;
    }

    /**
     * The game's handler sends a disconnect packet with this text and closes the connection. This
     * stub does neither.
     */
    public void func_194028_b(ITextComponent component) {
    }

    public void func_147358_a(CInputPacket p_147358_1_) {
    }

    public void func_184338_a(CMoveVehiclePacket p_184338_1_) {
    }

    public void func_184339_a(CConfirmTeleportPacket p_184339_1_) {
    }

    public void func_191984_a(CMarkRecipeSeenPacket p_191984_1_) {
    }

    public void func_241831_a(CUpdateRecipeBookStatusPacket p_241831_1_) {
    }

    public void func_230549_a_(CJigsawBlockGeneratePacket p_230549_1_) {
    }

    public void func_194027_a(CSeenAdvancementsPacket p_194027_1_) {
    }

    public void func_195518_a(CTabCompletePacket p_195518_1_) {
    }

    public void func_210153_a(CUpdateCommandBlockPacket p_210153_1_) {
    }

    public void func_210158_a(CUpdateMinecartCommandBlockPacket p_210158_1_) {
    }

    public void func_210152_a(CPickItemPacket p_210152_1_) {
    }

    public void func_210155_a(CRenameItemPacket p_210155_1_) {
    }

    public void func_210154_a(CUpdateBeaconPacket p_210154_1_) {
    }

    public void func_210157_a(CUpdateStructureBlockPacket p_210157_1_) {
    }

    public void func_217262_a(CUpdateJigsawBlockPacket p_217262_1_) {
    }

    public void func_210159_a(CSelectTradePacket p_210159_1_) {
    }

    public void func_210156_a(CEditBookPacket p_210156_1_) {
    }

    public void func_211526_a(CQueryEntityNBTPacket p_211526_1_) {
    }

    public void func_211525_a(CQueryTileEntityNBTPacket p_211525_1_) {
    }

    /**
     * The game's handler moves the player from this packet and checks the movement. Here the
     * packet is dropped.
     */
    public void func_147347_a(CPlayerPacket p_147347_1_) {
    }

    /**
     * The game's handler moves the player and sends a position-and-look packet to the client. This
     * stub changes nothing.
     */
    public void func_147364_a(double x, double y, double z, float yaw, float pitch) {
    }

    public void func_175089_a(double x, double y, double z, float yaw, float pitch, Set<SPlayerPositionLookPacket.Flags> relativeSet) {
    }

    public void func_147345_a(CPlayerDiggingPacket p_147345_1_) {
    }

    public void func_184337_a(CPlayerTryUseItemOnBlockPacket p_184337_1_) {
    }

    public void func_147346_a(CPlayerTryUseItemPacket p_147346_1_) {
    }

    public void func_175088_a(CSpectatePacket p_175088_1_) {
    }

    public void func_175086_a(CResourcePackStatusPacket p_175086_1_) {
    }

    public void func_184340_a(CSteerBoatPacket p_184340_1_) {
    }

    /**
     * The game's handler logs the player out and removes them from the player list. This stub does
     * nothing.
     */
    public void func_147231_a(ITextComponent component) {
    }

    /** Sends a packet to the client over the connection. */
    public void func_147359_a(IPacket<?> packetIn) {
        field_147371_a.func_179290_a(packetIn);
    }

    public void func_211148_a(IPacket<?> packetIn, GenericFutureListener<? extends Future<? super Void>> futureListeners) {
        // The listener is ignored here. The game's handler passes it to the network manager, which
        // calls it once the packet is sent.
        field_147371_a.func_179290_a(packetIn);
    }

    public void func_147355_a(CHeldItemChangePacket p_147355_1_) {
    }

    public void func_147354_a(CChatMessagePacket p_147354_1_) {
    }

    public void func_175087_a(CAnimateHandPacket p_175087_1_) {
    }

    public void func_147357_a(CEntityActionPacket p_147357_1_) {
    }

    public void func_147340_a(CUseEntityPacket p_147340_1_) {
    }

    public void func_147342_a(CClientStatusPacket p_147342_1_) {
    }

    public void func_147356_a(CCloseWindowPacket p_147356_1_) {
    }

    public void func_147351_a(CClickWindowPacket p_147351_1_) {
    }

    public void func_194308_a(CPlaceRecipePacket p_194308_1_) {
    }

    public void func_147338_a(CEnchantItemPacket p_147338_1_) {
    }

    public void func_147344_a(CCreativeInventoryActionPacket p_147344_1_) {
    }

    public void func_147339_a(CConfirmTransactionPacket p_147339_1_) {
    }

    public void func_147343_a(CUpdateSignPacket p_147343_1_) {
    }

    public void func_147353_a(CKeepAlivePacket p_147353_1_) {
    }

    public void func_147348_a(CPlayerAbilitiesPacket p_147348_1_) {
    }

    public void func_147352_a(CClientSettingsPacket p_147352_1_) {
    }

    public void func_147349_a(CCustomPayloadPacket p_147349_1_) {
    }

    public void func_217263_a(CSetDifficultyPacket p_217263_1_) {
    }

    public void func_217261_a(CLockDifficultyPacket p_217261_1_) {
    }
}
