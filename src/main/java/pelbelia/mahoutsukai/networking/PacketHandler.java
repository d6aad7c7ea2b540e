/*
 * Gives the mod one place to send packets. Overloads taking a CustomPacketPayload go through
 * NeoForge's PacketDistributor, and those taking an IMessage go through the SimpleNetworkWrapper
 * channel named by the mod id. init binds each IMessage class to a discriminator and a receiving
 * side, so it has to run before those messages can be handled. Payload types are registered
 * elsewhere, and the distributor methods rely on that registration.
 */
package pelbelia.mahoutsukai.networking;

import net.minecraft.core.BlockPos;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;
import net.minecraftforge.fml.common.network.simpleimpl.SimpleNetworkWrapper;
import net.minecraftforge.fml.relauncher.Side;
import net.neoforged.neoforge.network.PacketDistributor;

import pelbelia.mahoutsukai.MahouTsukaiMod;

/**
 * Sends the mod's packets. Payloads (registered by MahouPackets) go through the PacketDistributor;
 * the older messages (ConfigPacket, GuidePacket, WindEffectPacket, GardenPacket) through the channel init sets up.
 */
public class PacketHandler {
    public static final SimpleNetworkWrapper INSTANCE = new SimpleNetworkWrapper(MahouTsukaiMod.MODID);

    /**
     * Discriminators 0 to 3 identify the messages on the wire, so both ends must register them
     * with the same numbers. WindEffectPacket uses discriminator 2 twice, once for each side, so
     * either side can receive it. Each handler returns null, so no reply message is sent back.
     */
    public static void init() {
        INSTANCE.registerMessage((ConfigPacket message, MessageContext ctx) -> {
            ClientPacketHandler.config(message);
            return null;
        }, ConfigPacket.class, 0, Side.CLIENT);
        INSTANCE.registerMessage((GuidePacket message, MessageContext ctx) -> {
            ClientPacketHandler.guide = message;
            return null;
        }, GuidePacket.class, 1, Side.CLIENT);
        INSTANCE.registerMessage(WindEffectPacketHandler.class, WindEffectPacket.class, 2, Side.CLIENT);
        INSTANCE.registerMessage(WindEffectPacketHandler.class, WindEffectPacket.class, 2, Side.SERVER);
        INSTANCE.registerMessage((GardenPacket message, MessageContext ctx) -> { // the client shows the garden's petals
            pelbelia.mahoutsukai.entity.familiar.FamiliarEntity.gardenEffectB(new net.minecraft.util.math.BlockPos(message.locx, message.locy, message.locz), net.minecraft.client.Minecraft.func_71410_x().field_71441_e);
            return null;
        }, GardenPacket.class, 3, Side.CLIENT);
    }

    public static void sendTo(ServerPlayer player, CustomPacketPayload payload) {
        PacketDistributor.sendToPlayer(player, payload);
    }

    public static void sendTo(EntityPlayerMP player, IMessage message) {
        INSTANCE.sendTo(message, player);
    }

    public static void sendToServer(CustomPacketPayload payload) {
        PacketDistributor.sendToServer(payload);
    }

    public static void sendToServer(IMessage message) {
        INSTANCE.sendToServer(message);
    }

    /** To every player tracking the entity, and to the entity itself when it is a player. */
    public static void sendTracking(Entity entity, CustomPacketPayload payload) {
        PacketDistributor.sendToPlayersTrackingEntityAndSelf(entity, payload);
    }

    /** To every player tracking the chunk that holds the position. */
    public static void sendTrackingBlock(BlockPos pos, Level level, CustomPacketPayload payload) {
        // The cast requires level to be a ServerLevel, and a client level throws
        // ClassCastException. Players are picked by the chunk that holds pos: for example, pos
        // (35, 64, -3) gives chunk (2, -1), because each coordinate is shifted right by 4.
        PacketDistributor.sendToPlayersTrackingChunk((ServerLevel) level, new ChunkPos(pos), payload);
    }
}
