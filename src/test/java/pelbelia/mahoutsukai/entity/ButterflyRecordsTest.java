/*
 * Writes the two butterfly records and reads each into a fresh object: SerializableBlockPlace
 * keeps position, block state and stack with its count, and SerializableHit keeps the stack with
 * its tag, the knockback vector, cooled and fire, while an unset offstack reads back null and
 * effects empty.
 */
package pelbelia.mahoutsukai.entity;

import static org.junit.jupiter.api.Assertions.*;
import static pelbelia.mahoutsukai.entity.EntityTesting.*;

import org.junit.jupiter.api.Test;

import net.minecraft.block.Blocks;
import net.minecraft.item.ItemStack;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.vector.Vector3d;
import pelbelia.mahoutsukai.entity.butterfly.SerializableBlockPlace;
import pelbelia.mahoutsukai.entity.butterfly.SerializableHit;
import pelbelia.mahoutsukai.item.ModItems;

class ButterflyRecordsTest {
    /** Recorded block placements and melee hits come back from their NBT as they were written. */
    @Test
    void recordsRoundTripThroughNbt() {
        // Touching host initialises EntityTesting, whose static field starts the shared host
        // before any record is built.
        assertNotNull(host);
        SerializableBlockPlace place = new SerializableBlockPlace();
        place.loc = new BlockPos(3, 70, -2);
        place.state = (net.minecraft.block.BlockState) Blocks.field_150346_d.defaultBlockState();
        place.stack = new ItemStack(ModItems.hammer.get(), 2);
        SerializableBlockPlace placeBack = new SerializableBlockPlace();
        placeBack.read(place.write());
        assertEquals(place.loc, placeBack.loc);
        // assertSame shows the read state is the same shared instance, not an equal copy.
        assertSame(place.state, placeBack.state);
        assertSame(ModItems.hammer.get(), placeBack.stack.getItem());
        assertEquals(2, placeBack.stack.getCount());

        SerializableHit hit = new SerializableHit();
        hit.stack = new ItemStack(ModItems.morgan.get());
        // A "grown" int of 3 goes into the stack's tag through func_196082_o to check that tag
        // data survives with the item.
        hit.stack.func_196082_o().func_74768_a("grown", 3);
        hit.knockback = new Vector3d(0.5, 0.1, -0.5);
        hit.cooled = 0.75F;
        hit.fire = 4;
        SerializableHit hitBack = new SerializableHit();
        hitBack.read(hit.write());
        assertEquals(3, hitBack.stack.func_196082_o().func_74762_e("grown"));
        assertEquals(-0.5, hitBack.knockback.field_72449_c);
        assertNull(hitBack.offstack);
        assertTrue(hitBack.effects.isEmpty());
        assertEquals(0.75F, hitBack.cooled);
        assertEquals(4, hitBack.fire);
    }
}
