/*
 * Puts the player at x 60.5 with two fae beside it, then checks colour, chime and breeding in that
 * order on the shared level. Chimes are read from the client level's played sounds, so the same 80
 * ticks run once without and once with magic; the powder then feeds both fae, and ticks run until
 * a third appears.
 */
package pelbelia.mahoutsukai.entity;

import static org.junit.jupiter.api.Assertions.*;
import static pelbelia.mahoutsukai.entity.EntityTesting.*;

import org.junit.jupiter.api.Test;

import net.minecraft.item.ItemStack;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.World;
import net.minecraft.world.phys.AABB;
import pelbelia.mahoutsukai.entity.fae.FaeEntity;
import pelbelia.mahoutsukai.item.ModItems;
import pelbelia.mahoutsukai.sounds.ModSounds;
import pelbelia.mahoutsukai.util.Utils;

class FaeEntityTest {
    /**
     * A box wide enough to hold every fae the test spawns.
     */
    private static final AABB ALL = new AABB(-1000, -1000, -1000, 1000, 1000, 1000);

    /** A fae takes a palette colour, chimes every 80 ticks only to players with magic, and two fed a powder make a third. */
    @Test
    void faeChimesToMagesAndBreedsOnPowder() {
        host.player.moveTo(60.5, 64, 0.5, 0, 0);
        FaeEntity a = fae(60.5), b = fae(61.5);
        float[] color = a.getColor();
        // The colour must not be grey, with all three channels equal, and must survive a reload.
        assertFalse(color[0] == color[1] && color[1] == color[2]);
        assertArrayEquals(color, reload(a).getColor());

        host.runTicks(80);
        // After 80 ticks no chime has reached a player without magic.
        assertTrue(host.client.level.playedSounds.isEmpty());
        Utils.getPlayerMahou(host.player).setHasMagic(true);
        host.runTicks(80);
        assertTrue(host.client.level.playedSounds.get(0).sound().location().getPath().startsWith("fae.chime"));

        // Two powder in one stack feed both fae; the stack must end empty.
        ItemStack powder = new ItemStack(ModItems.powderedGold, 2);
        host.player.setItemInHand(InteractionHand.MAIN_HAND, powder);
        host.player.interactOn(a, InteractionHand.MAIN_HAND);
        host.player.interactOn(b, InteractionHand.MAIN_HAND);
        assertTrue(powder.isEmpty());
        // Ticks at most 200 times, stopping as soon as a third fae exists.
        for (int i = 0; i < 200 && level.getEntitiesOfClass(FaeEntity.class, ALL).size() < 3; i++) host.tick();
        assertEquals(3, level.getEntitiesOfClass(FaeEntity.class, ALL).size());
        level.getEntitiesOfClass(FaeEntity.class, ALL).forEach(FaeEntity::discard);
        Utils.getPlayerMahou(host.player).setHasMagic(false);
        host.runTicks(100); // the regeneration sends it to the client
    }

    private static FaeEntity fae(double x) {
        FaeEntity fae = new FaeEntity((World) level);
        fae.setPos(x, 65, 2.5);
        level.addFreshEntity(fae);
        return fae;
    }
}
