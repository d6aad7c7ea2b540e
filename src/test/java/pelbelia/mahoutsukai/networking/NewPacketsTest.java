package pelbelia.mahoutsukai.networking;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import example.ExampleHost;
import net.minecraft.entity.CreatureEntity;
import pelbelia.mahoutsukai.potion.EffectTesting;
import pelbelia.mahoutsukai.potion.ModEffects;
import pelbelia.mahoutsukai.util.Utils;

class NewPacketsTest {
    @Test
    void eachNewPacketReachesItsHandlerOnTheOtherSide() {
        ExampleHost host = ExampleHost.start();
        // Ending possession clears the flag on the server, which sends the state back to the client.
        Utils.getPlayerMahou(host.player).setPossessing(true);
        host.runTicks(100); // the regeneration sends the state to the client
        PacketHandler.sendToServer(new DonePossessingPacket(0, 0));
        host.tick();
        assertFalse(Utils.getPlayerMahou(host.player).isPossessing());
        assertFalse(Utils.getPlayerMahou(host.client.player).isPossessing());

        // The explosion's knockback is added to the receiving client's motion.
        net.minecraft.world.phys.Vec3 at = host.client.player.position();
        host.client.player.setDeltaMovement(0, 0, 0);
        PacketHandler.sendTo(host.player, new BakuretsuPacket(0.5, 64, 3, 3, 0, 2, -1));
        host.tick();
        assertTrue(host.client.player.getDeltaMovement().y > 1.5 && host.client.player.getDeltaMovement().z < -0.5);
        host.client.player.setDeltaMovement(0, 0, 0);
        host.client.player.setPos(at.x, at.y, at.z);

        // An authority attack by id hits a nearby target for a player under borrowed authority.
        EffectTesting.reset((net.minecraft.potion.Effect) ModEffects.BORROWED_AUTHORITY);
        CreatureEntity mob = EffectTesting.creature(0.5, 64, 4.5);
        PacketHandler.sendToServer(new AuthorityAttackPacket(mob));
        host.tick();
        assertTrue(mob.getHealth() < mob.getMaxHealth());
        mob.discard();
        EffectTesting.reset(null);
    }
}
