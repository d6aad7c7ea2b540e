package pelbelia.mahoutsukai.entity;

import static example.Input.hold;
import static example.Input.stand;
import static example.Input.use;
import static org.junit.jupiter.api.Assertions.*;
import static pelbelia.mahoutsukai.entity.EntityTesting.*;

import org.junit.jupiter.api.Test;

import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import pelbelia.mahoutsukai.dataattachments.mahou.Mahou;
import pelbelia.mahoutsukai.config.MTConfig;
import pelbelia.mahoutsukai.entity.mahoujin.BurstBeamEntity;
import pelbelia.mahoutsukai.item.ModItems;
import pelbelia.mahoutsukai.networking.ClientPacketHandler;
import pelbelia.mahoutsukai.sounds.ModSounds;
import pelbelia.mahoutsukai.util.Utils;

class BurstBeamEntityTest {
    /** The staff used (the use button) looking at nothing in reach looses an explosive beam; held through its charge it pays in full,
     * hits what stands on it, blasts the wall it stops at (past the look's reach, in the full range of a player at the mana cap),
     * shows its contacts, then fades. */
    @Test
    void chargedBeamFiresOnceAndFades() {
        ServerPlayer caster = host.player;
        ServerPlayerEntity target = player(20.5, -50.5);
        Mahou mahou = Utils.getPlayerMahou(caster);
        int max = mahou.getMaxMana();
        mahou.setMaxMana(MTConfig.MAX_MANA_CAP);
        stand(20.5, 64, -60.5, 0, 0);
        BlockPos wall = new BlockPos(20, 65, 60);
        level.setBlockAndUpdate(wall, Blocks.STONE.defaultBlockState());
        try {
            hold(new ItemStack(ModItems.explosionStaff.get()));
            int sounds = level.playedSounds.size(), contacts = ClientPacketHandler.beamContacts.size();
            mahou.setStoredMana(1000);
            level.setDayTime(level.getDayTime() / 100 * 100 + 1); // no mana regeneration (every 100 ticks) while it charges
            use(true);
            host.runTicks(18);
            BurstBeamEntity beam = (BurstBeamEntity) level.getAllEntities().stream().filter(e -> e instanceof BurstBeamEntity).findFirst().orElseThrow();
            assertEquals(500, mahou.getStoredMana());
            assertTrue(target.isDeadOrDying());
            assertTrue(level.getBlockState(wall).isAir());
            assertEquals(120.5F, beam.getLength(), 0.01F);
            assertSame(ModSounds.EXPLOSION.get(), level.playedSounds.get(sounds).sound());
            assertTrue(ClientPacketHandler.beamContacts.size() > contacts);
            BurstBeamEntity copy = reload(beam);
            assertEquals(caster.getUUID(), copy.getCasterUUID());
            assertEquals(8F, copy.getCircleSize());
            host.runTicks(60);
            assertTrue(beam.isRemoved());
        } finally {
            use(false);
            host.runTicks(2);
            mahou.setMaxMana(max);
            level.setBlockAndUpdate(wall, Blocks.AIR.defaultBlockState());
            stand(0.5, 64, 0.5, 0, 0);
            hold(ItemStack.EMPTY);
            target.discard();
        }
    }

    private static ServerPlayerEntity player(double x, double z) {
        ServerPlayerEntity player = new ServerPlayerEntity(level);
        player.setPos(x, 64, z);
        level.addFreshEntity(player);
        return player;
    }
}
