package pelbelia.mahoutsukai.entity;

import static org.junit.jupiter.api.Assertions.*;
import static pelbelia.mahoutsukai.entity.EntityTesting.*;

import org.junit.jupiter.api.Test;

import net.minecraft.item.ItemStack;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.Item;
import net.minecraft.world.phys.Vec3;
import pelbelia.mahoutsukai.entity.mahoujin.MysticStaffMahoujinEntity;
import pelbelia.mahoutsukai.item.spells.mystic.MysticStaff.MysticStaff;

class MysticStaffMahoujinEntityTest {
    /** G5: the staff's circle turns round its block while the staff is in use, keeps its state through a save, and goes when the staff is let go. */
    @Test
    void circleLivesWhileTheStaffIsInUse() {
        host.player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(new MysticStaff(new Item.Properties())));
        host.player.startUsingItem(InteractionHand.MAIN_HAND);
        MysticStaffMahoujinEntity circle = new MysticStaffMahoujinEntity(level, host.player, true, 1F, 0.2F, 0.2F, 0.8F);
        circle.setRotationSpeed(10);
        circle.angleCircleAroundBlock(90, 60, 2, new Vec3(0, 64, 0));
        level.addFreshEntity(circle);
        host.runTicks(5);
        assertFalse(circle.isRemoved());
        assertEquals(50, circle.getRotationYaw(), 1e-4);
        assertEquals(5, circle.getLife());
        assertEquals(65, circle.getY(), 1e-6);
        assertEquals(Math.sqrt(3), circle.getZ(), 1e-6);
        MysticStaffMahoujinEntity copy = reload(circle);
        assertEquals(host.player.getUUID(), copy.getCasterUUID());
        assertEquals(0.8F, copy.getColors()[3]);
        assertTrue(copy.hasBeam());
        assertEquals(60, copy.getRotationPitch(), 1e-4);
        host.player.stopUsingItem();
        host.runTicks(1);
        assertTrue(circle.isRemoved());
    }
}
