package pelbelia.mahoutsukai.entity;

import static org.junit.jupiter.api.Assertions.*;
import static pelbelia.mahoutsukai.entity.EntityTesting.*;

import org.junit.jupiter.api.Test;

import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Blocks;
import pelbelia.mahoutsukai.entity.mahoujin.BurstBeamEntity;
import pelbelia.mahoutsukai.item.spells.mystic.MysticStaff.MysticStaff;
import pelbelia.mahoutsukai.networking.ClientPacketHandler;
import pelbelia.mahoutsukai.sounds.ModSounds;
import pelbelia.mahoutsukai.util.Utils;

class BurstBeamEntityTest {
    /** G12: a fully charged explosive beam pays, hits what stands on it, blasts the wall it stops at, shows its contacts, then fades. */
    @Test
    void chargedBeamFiresOnceAndFades() {
        ServerPlayerEntity caster = player(20.5, -60.5), target = player(20.5, -50.5);
        Utils.getPlayerMahou(caster).setMaxMana(1000);
        Utils.getPlayerMahou(caster).setStoredMana(1000);
        caster.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(new MysticStaff(new Item.Properties())));
        caster.startUsingItem(InteractionHand.MAIN_HAND);
        BlockPos wall = new BlockPos(20, 65, -30);
        level.setBlockAndUpdate(wall, Blocks.STONE.defaultBlockState());
        int sounds = level.playedSounds.size(), contacts = ClientPacketHandler.beamContacts.size();
        BurstBeamEntity beam = new BurstBeamEntity(level, caster, true, new float[]{1F, 0.5F, 0.2F});
        level.addFreshEntity(beam);
        host.runTicks(18);
        assertEquals(500, Utils.getPlayerMahou(caster).getStoredMana());
        assertTrue(target.isDeadOrDying());
        assertTrue(level.getBlockState(wall).isAir());
        assertEquals(30.5F, beam.getLength(), 0.01F);
        assertSame(ModSounds.EXPLOSION.get(), level.playedSounds.get(sounds).sound());
        assertTrue(ClientPacketHandler.beamContacts.size() > contacts);
        BurstBeamEntity copy = reload(beam);
        assertEquals(caster.getUUID(), copy.getCasterUUID());
        assertEquals(8F, copy.getCircleSize());
        host.runTicks(60);
        assertTrue(beam.isRemoved());
        caster.discard();
        target.discard();
    }

    private static ServerPlayerEntity player(double x, double z) {
        ServerPlayerEntity player = new ServerPlayerEntity(level);
        player.setPos(x, 64, z);
        level.addFreshEntity(player);
        return player;
    }
}
