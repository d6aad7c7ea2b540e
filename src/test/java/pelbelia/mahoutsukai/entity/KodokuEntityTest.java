/*
 * Checks the kodoku entity through input simulated by example.Input. Using the kodoku item on a
 * creature seats the kodoku on it; the kodoku then bites, survives a save and turns back into an
 * item. Using the item where the player stands releases its creature there. Position and look are
 * saved first and restored with stand after the uses, so the shared host player is left as it was
 * found.
 */
package pelbelia.mahoutsukai.entity;

import static org.junit.jupiter.api.Assertions.*;
import static pelbelia.mahoutsukai.entity.EntityTesting.*;
import static example.Input.*;

import org.junit.jupiter.api.Test;

import net.minecraft.entity.item.ItemEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.world.phys.Vec3;
import pelbelia.mahoutsukai.entity.kodoku.KodokuEntity;
import pelbelia.mahoutsukai.item.ModItems;
import pelbelia.mahoutsukai.item.kodoku.KodokuItem;

class KodokuEntityTest {
    /** The kodoku item used on a creature sets its kodoku riding it, and it bites the weak host once a second; a player's use of it (the use button on it) turns it into its item, value kept. */
    @Test
    void kodokuBitesItsWeakHostAndIsTakenUp() {
        ServerPlayerEntity weak = new ServerPlayerEntity(level);
        weak.setPos(30, 64, 30);
        // Starting the host at 4 health lets the loss from bites be read against a known value.
        weak.setHealth(4);
        level.addFreshEntity(weak);
        net.minecraft.item.ItemStack stack = new net.minecraft.item.ItemStack(ModItems.kodoku.get());
        // The stack carries kodoku value 7, and each later check expects it to survive the move
        // into an entity, a save and the move back into an item.
        KodokuItem.setKodoku(stack, 7);
        hold(stack);
        Vec3 was = host.player.position();
        float yaw = host.player.getYRot(), pitch = host.player.getXRot();
        // The eye sits two blocks in front of the host at (30, 64, 28) and aims a block up into
        // the host's body, so the use lands on it.
        lookAt(new Vec3(30, 64, 28), new Vec3(30, 65, 30));
        use(true);
        use(false);
        host.tick();
        assertTrue(host.player.getMainHandItem().isEmpty());
        // The kodoku is found by the entity it rides, not by its class.
        KodokuEntity kodoku = (KodokuEntity) level.getAllEntities().stream().filter(e -> e.getVehicle() == weak).findFirst().orElseThrow();
        assertEquals(10F, kodoku.getHealth());
        // Forty ticks is two seconds at twenty ticks a second; over them the host is expected to
        // drop from 4 to 2.
        host.runTicks(40);
        assertEquals(2F, weak.getHealth());
        // 65.8 puts the kodoku above the host's feet at 64, seated on it.
        assertEquals(65.8, kodoku.getY(), 1e-4);
        assertEquals(7, reload(kodoku).kodoku);
        // The aim now goes just above the kodoku's own position, so the second use hits the kodoku
        // and not the host.
        lookAt(new Vec3(30, 66, 28), kodoku.position().add(0, 0.1, 0));
        use(true);
        use(false);
        host.tick();
        stand(was.x, was.y, was.z, yaw, pitch);
        assertTrue(kodoku.isRemoved());
        // The drop is searched in the kodoku's box grown by one block on every side.
        ItemEntity drop = level.getEntitiesOfClass(ItemEntity.class, kodoku.getBoundingBox().inflate(1)).get(0);
        assertSame(ModItems.kodoku.get(), drop.getItem().getItem());
        assertEquals(7, drop.func_92059_d().func_196082_o().func_74762_e(KodokuItem.TAG_KODOKU));
        weak.discard();
        drop.discard();
    }

    /** From the hand: the kodoku item, used, lets its creature go where the player stands, value kept. */
    @Test
    void kodokuItemReleasesItsCreature() {
        Vec3 was = host.player.position();
        float yaw = host.player.getYRot(), pitch = host.player.getXRot();
        stand(30.5, 64, -30.5, 0, 0);
        net.minecraft.item.ItemStack stack = new net.minecraft.item.ItemStack(ModItems.kodoku.get());
        KodokuItem.setKodoku(stack, 5);
        hold(stack);
        use(true);
        use(false);
        host.tick();
        stand(was.x, was.y, was.z, yaw, pitch);
        // Removed kodoku entities are skipped, so only the live released one is picked.
        KodokuEntity kodoku = (KodokuEntity) level.getAllEntities().stream().filter(e -> e instanceof KodokuEntity k && !k.isRemoved()).findFirst().orElseThrow();
        assertEquals(5, kodoku.kodoku);
        // It is expected at the player's x of 30.5.
        assertEquals(30.5, kodoku.getX(), 1e-6);
        assertTrue(host.player.getMainHandItem().isEmpty());
        kodoku.discard();
    }
}
