/*
 * Covers the William entity, which is made from a hammer stack carrying a fiction component. The
 * first test builds William directly; after 40 ticks a nearby player has the acting effect with a
 * live acting partner. The reloaded copy keeps the fiction style and the caster, and the actor's
 * click removes William and drops the book. The second test uses the book from the hand and checks
 * that William appears bearing the caster and the fiction's fame, with the hand left empty.
 * Entities that are made are discarded at the end so they don't reach other tests.
 */
package pelbelia.mahoutsukai.entity;

import static org.junit.jupiter.api.Assertions.*;
import static pelbelia.mahoutsukai.entity.EntityTesting.*;

import org.junit.jupiter.api.Test;

import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import pelbelia.mahoutsukai.datacomponents.DataComponents;
import pelbelia.mahoutsukai.datacomponents.fiction.FictionMahou;
import pelbelia.mahoutsukai.item.ModItems;
import pelbelia.mahoutsukai.potion.ModEffects;
import pelbelia.mahoutsukai.util.Utils;

class WilliamEntityTest {
    /** The book's theatre casts those around it as actors of each other; a player's click takes the book down. */
    @Test
    void theatreCastsActorsAndAClickDropsTheBook() {
        ServerPlayerEntity actor = new ServerPlayerEntity(level);
        actor.setPos(-60.5, 64, 60.5);
        level.addFreshEntity(actor);
        // FictionMahou(1, 0) carries style 1 here, and (0, 3) below carries fame 3, which are the
        // values read back from the stack.
        ItemStack book = new net.minecraft.item.ItemStack(ModItems.hammer.get());
        book.set(DataComponents.FICTION_COMPONENT.get(), new FictionMahou(1, 0));
        WilliamEntity william = new WilliamEntity(level, host.player, 1F, book);
        // Placed 2 blocks west of the actor and 1 block up, within range of the theatre.
        william.setPos(-62.5, 65, 60.5);
        level.addFreshEntity(william);
        host.runTicks(40);
        assertTrue(actor.hasEffect(ModEffects.ACTING));
        // The actor's acting partner is stored as an id that has to resolve to an entity still in
        // the level.
        assertNotNull(level.getEntity(Utils.getLivingMahou(actor).getActing()));
        WilliamEntity copy = reload(william);
        assertEquals(1, copy.getStack().get(DataComponents.FICTION_COMPONENT.get()).getStyle());
        assertEquals(host.player.getUUID(), copy.getCasterUUID());
        // The click comes from the actor, not the caster, and still takes the book down.
        actor.interactOn(william, InteractionHand.MAIN_HAND);
        host.runTicks(1);
        assertTrue(william.isRemoved());
        // The drop is looked for within 2 blocks of where William stood.
        ItemEntity dropped = level.getEntitiesOfClass(ItemEntity.class, new net.minecraft.world.phys.AABB(william.position(), william.position()).inflate(2)).get(0);
        assertSame(ModItems.hammer.get(), dropped.getItem().getItem());
        actor.discard();
        dropped.discard();
    }

    /** From the hand: a book carrying a fiction, used in the air, leaves the hand and hovers before its user as William. */
    @Test
    void bookUsedInTheAirBecomesWilliam() {
        host.player.moveTo(-80.5, 64, 80.5, 0, 0);
        ItemStack book = new net.minecraft.item.ItemStack(ModItems.hammer.get());
        book.set(DataComponents.FICTION_COMPONENT.get(), new FictionMahou(0, 3));
        host.player.setItemInHand(InteractionHand.MAIN_HAND, book);
        host.player.gameMode.useItem(host.player, level, book, InteractionHand.MAIN_HAND);
        // Takes the first William that is still alive; orElseThrow fails the test if the use
        // spawned none.
        WilliamEntity william = (WilliamEntity) level.getAllEntities().stream().filter(e -> e instanceof WilliamEntity w && !w.isRemoved()).findFirst().orElseThrow();
        assertEquals(host.player.getUUID(), william.getCasterUUID());
        assertEquals(3, william.getStack().get(DataComponents.FICTION_COMPONENT.get()).getFame());
        // The book leaves the hand when it becomes William.
        assertTrue(host.player.getMainHandItem().isEmpty());
        william.discard();
    }
}
