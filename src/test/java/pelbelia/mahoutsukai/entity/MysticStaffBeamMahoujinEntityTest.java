package pelbelia.mahoutsukai.entity;

import static org.junit.jupiter.api.Assertions.*;
import static pelbelia.mahoutsukai.entity.EntityTesting.*;

import org.junit.jupiter.api.Test;

import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.World;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import pelbelia.mahoutsukai.advancements.ModTriggers;
import pelbelia.mahoutsukai.entity.mahoujin.MysticStaffBeamMahoujinEntity;
import pelbelia.mahoutsukai.item.spells.mystic.MysticStaff.MysticStaff;
import pelbelia.mahoutsukai.sounds.BeamMovingSound;
import pelbelia.mahoutsukai.util.Utils;

class MysticStaffBeamMahoujinEntityTest {
    /** G15: the beam builds up, then each tick pays its mana, breaks the blocks and hurts the mobs on its line; unpaid, it decays away. */
    @Test
    void beamFiresWhilePaidThenDecays() {
        ServerPlayerEntity caster = (ServerPlayerEntity) host.player, target = player(0.5, 10.5);
        caster.moveTo(0.5, 64, 0.5, 0, 0);
        Utils.getPlayerMahou(caster).setMaxMana(500);
        Utils.getPlayerMahou(caster).setStoredMana(500);
        MysticStaff staff = new MysticStaff(new Item.Properties());
        for (var user : new net.minecraft.world.entity.LivingEntity[]{caster, host.client.player}) {
            user.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(staff));
            user.startUsingItem(InteractionHand.MAIN_HAND);
        }
        BlockPos stone = new BlockPos(0, 65, 6);
        level.setBlockAndUpdate(stone, Blocks.STONE.defaultBlockState());
        MysticStaffBeamMahoujinEntity beam = new MysticStaffBeamMahoujinEntity((World) level, caster, 1F, 0.3F, 0.3F);
        beam.setPos(caster.getEyePosition().add(caster.getLookAngle().scale(1.4)));
        level.addFreshEntity(beam);
        host.runTicks(41);
        assertEquals(20F, target.getHealth());
        // The clients got the beam, and the beam's packet started its sound there.
        assertInstanceOf(BeamMovingSound.class, host.client.func_147118_V().playing.get(0));
        host.runTicks(1);
        assertEquals(10F, target.getHealth());
        assertTrue(level.getBlockState(stone).isAir());
        assertEquals(0, Utils.getPlayerMahou(caster).getStoredMana());
        assertTrue(ModTriggers.BEAM.isTriggered(caster));
        MysticStaffBeamMahoujinEntity copy = reload(beam);
        assertEquals(1.5F, copy.getCircleSize());
        assertEquals(6F, copy.getRotationSpeed());
        host.runTicks(25);
        assertTrue(beam.isRemoved());
        assertNull(host.client.level.getEntity(beam.getId()));
        target.discard();
        caster.stopUsingItem();
        host.client.player.stopUsingItem();
    }

    private static ServerPlayerEntity player(double x, double z) {
        ServerPlayerEntity player = new ServerPlayerEntity(level);
        player.setPos(x, 64, z);
        level.addFreshEntity(player);
        return player;
    }
}
