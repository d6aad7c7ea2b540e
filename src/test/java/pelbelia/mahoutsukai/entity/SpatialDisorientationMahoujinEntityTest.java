package pelbelia.mahoutsukai.entity;

import static org.junit.jupiter.api.Assertions.*;
import static pelbelia.mahoutsukai.entity.EntityTesting.*;

import org.junit.jupiter.api.Test;

import net.minecraft.item.ItemStack;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.World;
import net.minecraft.item.Item;
import pelbelia.mahoutsukai.entity.mahoujin.SpatialDisorientationMahoujinEntity;
import pelbelia.mahoutsukai.item.spells.mystic.SpatialDisorientation.SpatialDisorientationStaff;

class SpatialDisorientationMahoujinEntityTest {
    /** G16: the cosmetic circle loads up, spins while the staff is in use, keeps its caster through a save, and goes when the staff is let go. */
    @Test
    void circleSpinsWhileTheStaffIsInUse() {
        host.player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(new SpatialDisorientationStaff(new Item.Properties())));
        host.player.startUsingItem(InteractionHand.MAIN_HAND);
        SpatialDisorientationMahoujinEntity circle = new SpatialDisorientationMahoujinEntity((World) level, host.player, 0.3F, 0.4F, 1F, 0.9F);
        circle.setRotationSpeed(4);
        level.addFreshEntity(circle);
        host.runTicks(25);
        assertEquals(SpatialDisorientationMahoujinEntity.loadUpTime, circle.getLife());
        assertEquals(100, circle.getRotationYaw(), 1e-4);
        assertEquals(98, circle.renderYaw(0.5F), 1e-4);
        assertEquals(0.9F, circle.getColors()[3]);
        SpatialDisorientationMahoujinEntity copy = reload(circle);
        assertEquals(host.player.getUUID(), copy.casterUUID);
        assertEquals(100, copy.getRotationYaw(), 1e-4);
        host.player.stopUsingItem();
        host.runTicks(1);
        assertTrue(circle.isRemoved());
    }
}
