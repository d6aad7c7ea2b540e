package pelbelia.mahoutsukai.entity;

import static org.junit.jupiter.api.Assertions.*;
import static pelbelia.mahoutsukai.entity.EntityTesting.*;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.client.particle.Particle;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.texture.AtlasTexture;
import net.minecraft.item.ItemStack;
import net.minecraft.util.math.ChunkPos;
import net.minecraft.world.World;
import net.minecraft.world.server.ServerWorld;
import pelbelia.mahoutsukai.MahouTsukaiServerConfig;
import pelbelia.mahoutsukai.dataattachments.mahou.Mahou;
import pelbelia.mahoutsukai.effects.familiar.SummonFamiliarSpellEffect;
import pelbelia.mahoutsukai.entity.familiar.FamiliarEntity;
import pelbelia.mahoutsukai.entity.familiar.ParticlePetal;
import pelbelia.mahoutsukai.item.ModItems;
import pelbelia.mahoutsukai.tickets.ModTickets;
import pelbelia.mahoutsukai.util.Utils;

class FamiliarEntityTest {

    /** A familiar summoned by its scroll starts at its configured health, flies for its owner, a second summon sends the first away (its chunk ticket too), and it comes back from a save. */
    @Test
    void summonedFamiliarServesItsOwnerAloneAndSurvivesReload() {
        host.player.moveTo(80.5, 64, 0.5, 0, 0);
        Utils.getPlayerMahou(host.player).setMaxMana(1000);
        Utils.getPlayerMahou(host.player).setStoredMana(1000);
        double health = MahouTsukaiServerConfig.familiar.summonFamiliar.FAMILIAR_HEALTH;
        MahouTsukaiServerConfig.familiar.summonFamiliar.FAMILIAR_HEALTH = 30.5;
        use(new ItemStack(ModItems.summonFamiliarScroll.get()));
        MahouTsukaiServerConfig.familiar.summonFamiliar.FAMILIAR_HEALTH = health;
        FamiliarEntity first = SummonFamiliarSpellEffect.familiarMap.get(host.player.getUUID());
        assertEquals(30.5F, first.getHealth());
        host.runTicks(2);
        assertSame(host.player, first.func_70902_q());
        assertTrue(first.flap > 0);
        host.player.moveTo(280.5, 64, 0.5, 0, 0);
        FamiliarEntity familiar = SummonFamiliarSpellEffect.summonFamiliar((World) level, host.player);
        host.runTicks(2);
        assertFalse(first.isAlive());
        assertTrue(familiar.isAlive());
        List<Long> tickets = ((ServerWorld) level).getChunkSource().tickets().stream().filter(t -> t.type() == ModTickets.FAMILIAR_TICKET.get()).map(t -> t.chunk()).toList();
        assertTrue(tickets.contains(new ChunkPos(familiar.func_180425_c()).func_201841_a()));
        assertFalse(tickets.contains(new ChunkPos(first.func_180425_c()).func_201841_a()));

        FamiliarEntity copy = reload(familiar);
        familiar.discard();
        level.addFreshEntity(copy);
        host.runTicks(2);
        assertTrue(copy.isAlive());
        assertSame(copy, SummonFamiliarSpellEffect.familiarMap.get(host.player.getUUID()));
        assertSame(host.player, copy.func_70902_q());
        copy.discard();
        SummonFamiliarSpellEffect.familiarMap.remove(host.player.getUUID());
        host.tick();
    }

    /** A familiar that dies lets go of the chunks it kept loaded. */
    @Test
    void deadFamiliarReleasesItsChunkTicket() {
        host.player.moveTo(80.5, 64, 0.5, 0, 0);
        FamiliarEntity familiar = SummonFamiliarSpellEffect.summonFamiliar((World) level, host.player);
        host.runTicks(2);
        assertTrue(level.getChunkSource().tickets().stream().anyMatch(t -> t.type() == ModTickets.FAMILIAR_TICKET.get()));
        familiar.hurt(level.damageSources().magic(), 1000);
        host.runTicks(21);
        assertTrue(familiar.isRemoved());
        assertFalse(level.getChunkSource().tickets().stream().anyMatch(t -> t.type() == ModTickets.FAMILIAR_TICKET.get()));
        SummonFamiliarSpellEffect.familiarMap.remove(host.player.getUUID());
    }

    /** The scroll, given to the player, is used by the use button. */
    void use(ItemStack scroll) {
        example.Input.hold(scroll);
        example.Input.use(true);
        example.Input.use(false);
        host.tick();
        assertTrue(scroll.isEmpty());
    }

    /** The familiar scrolls command the caster's familiar: recall brings it beside the caster, swap trades their places, the garden blooms and sheds petals on the client. */
    @Test
    void familiarScrollsCommandTheFamiliar() {
        Mahou mahou = Utils.getPlayerMahou(host.player);
        int maxMana = mahou.getMaxMana();
        mahou.setMaxMana(1000);
        mahou.setStoredMana(1000);
        host.player.moveTo(80.5, 64, 0.5, 0, 0);
        FamiliarEntity familiar = SummonFamiliarSpellEffect.summonFamiliar((World) level, host.player);
        familiar.moveTo(90.5, 64, 4.5, 0, 0);
        use(new ItemStack(ModItems.recallFamiliarScroll.get()));
        assertEquals(80.5, familiar.getX(), 0.5); // beside the caster, where a tick's flight has taken it
        assertEquals(65, familiar.getY(), 0.5);
        familiar.moveTo(90.5, 64, 4.5, 0, 0);
        use(new ItemStack(ModItems.swapFamiliarScroll.get()));
        assertEquals(90.5, host.player.getX());
        assertEquals(80.5, familiar.getX(), 0.5);
        use(new ItemStack(ModItems.familiarGardenScroll.get()));
        assertEquals(MahouTsukaiServerConfig.familiar.familiarsGarden.FAMILIARS_GARDEN_TIME - 1, familiar.getGardenTicks()); // a tick after the cast
        List<Particle> petals = host.client.particleEngine.particles().stream().filter(p -> p instanceof ParticlePetal).toList();
        assertFalse(petals.isEmpty()); // the client's garden sheds petals
        assertEquals("mahoutsukai:particles/petal", ParticlePetal.petalSprite.name().toString()); // their sprite, from the atlas
        host.runTicks(20);
        assertTrue(petals.stream().allMatch(Particle::isAlive)); // a petal lives 90 ticks or more
        Tessellator tessellator = Tessellator.func_178181_a();
        tessellator.draws.clear();
        tessellator.textures.clear();
        host.client.renderFrame(0F);
        long live = host.client.particleEngine.particles().stream().filter(p -> p instanceof ParticlePetal).count();
        assertEquals(4 * live, tessellator.draws.get(tessellator.textures.indexOf(AtlasTexture.field_110575_b)).size()); // a quad each, on the block atlas
        host.client.particleEngine.particles().clear();
        familiar.discard();
        SummonFamiliarSpellEffect.familiarMap.remove(host.player.getUUID());
        mahou.setMaxMana(maxMana);
        mahou.setStoredMana(maxMana);
        host.tick();
    }
}
