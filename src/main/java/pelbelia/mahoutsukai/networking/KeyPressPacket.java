package pelbelia.mahoutsukai.networking;

import io.netty.buffer.ByteBuf;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.neoforged.neoforge.network.handling.IPayloadContext;

import pelbelia.mahoutsukai.block.ModBlocks;
import pelbelia.mahoutsukai.potion.ModEffects;
import pelbelia.mahoutsukai.tile.MahoujinTileEntity;
import pelbelia.mahoutsukai.util.EffectUtil;

/**
 * Client to server: a key (its description) was pressed. For the draw key, a bleeding player draws a circle in
 * blood on top of the block looked at, when the space there is free; the circle is the player's,
 * and lies on cloth when that block is spell cloth.
 */
public record KeyPressPacket(String key) implements CustomPacketPayload {
    public static final Type<KeyPressPacket> TYPE = new Type<>(Identifier.fromNamespaceAndPath("mahoutsukai", "key_press"));
    public static final StreamCodec<ByteBuf, KeyPressPacket> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.STRING_UTF8, KeyPressPacket::key, KeyPressPacket::new);
    public static final String DRAW_MAHOUJIN = "key.mahoutsukai.draw_mahoujin";
    /** How far away a circle can be drawn: the reach of a hand. */
    private static final double DRAW_RANGE = 4.5;

    public static void handle(KeyPressPacket message, IPayloadContext context) {
        context.enqueueWork(() -> {
            Player player = context.player();
            if (!DRAW_MAHOUJIN.equals(message.key()) || !EffectUtil.hasBuff(player, ModEffects.BLEEDING)) {
                return;
            }
            HitResult hit = player.pick(DRAW_RANGE, 1.0F, false);
            if (!(hit instanceof BlockHitResult bhit) || hit.getType() != HitResult.Type.BLOCK || bhit.getDirection() != Direction.UP) {
                return;
            }
            Level level = player.level();
            BlockPos ground = bhit.getBlockPos();
            BlockPos pos = ground.above();
            if (!level.getBlockState(pos).isAir()) {
                return;
            }
            level.setBlockAndUpdate(pos, ModBlocks.mahoujin.defaultBlockState());
            if (level.getBlockEntity(pos) instanceof MahoujinTileEntity circle) {
                circle.setCasterUUID(player.getUUID());
                circle.setCloth(level.getBlockState(ground).getBlock() == ModBlocks.spellClothBlock);
            }
        });
    }

    @Override
    public Type<KeyPressPacket> type() {
        return TYPE;
    }
}
