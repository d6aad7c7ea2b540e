package pelbelia.mahoutsukai.render.entity;

import static example.Input.hold;
import static org.junit.jupiter.api.Assertions.*;

import example.ExampleHost;
import java.util.List;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.World;
import org.junit.jupiter.api.Test;
import net.minecraft.item.ItemStack;
import pelbelia.mahoutsukai.entity.GateChainEntity;
import pelbelia.mahoutsukai.entity.MahouLightningBoltEntity;
import pelbelia.mahoutsukai.entity.ModEntities;
import pelbelia.mahoutsukai.entity.WeaponProjectileEntity;
import pelbelia.mahoutsukai.item.ModItems;
import pelbelia.mahoutsukai.entity.MorganBallEntity;
import pelbelia.mahoutsukai.entity.mahoujin.MysticStaffMahoujinEntity;

/** Entities the server sends to the client's level, drawn by their registered renderers. */
class EntityRenderersTest {
    static final ExampleHost host = ExampleHost.start();
    static final World level = (World) host.server.overworld();

    /** The entity added on the server, as its client is sent it. */
    @SuppressWarnings("unchecked")
    static <T extends net.minecraft.world.entity.Entity> T served(T entity) {
        level.addFreshEntity(entity);
        host.tick();
        return (T) host.client.level.getEntity(entity.getId());
    }

    static List<MultiBufferSource.BufferSource.Batch> frame() {
        List<MultiBufferSource.BufferSource.Batch> drawn = host.client.renderBuffers().bufferSource().drawn;
        drawn.clear();
        host.client.renderFrame(0F);
        return List.copyOf(drawn);
    }

    @Test
    void theBoltDrawsElevenCoreAndElevenGlowSegmentsInTheSameShapeEachFrame() {
        MahouLightningBoltEntity bolt = new MahouLightningBoltEntity(level);
        bolt.setPos(host.player.getX() + 3, host.player.getY(), host.player.getZ());
        served(bolt);
        List<MultiBufferSource.BufferSource.Batch> first = frame(), second = frame();
        bolt.discard();
        host.tick();
        // one strip of 22 rings of 20 segments (21 vertex pairs, and a pair at u 0 where each of the three texture repeats starts)
        assertEquals(1, first.size());
        assertEquals(22 * 24 * 2, first.get(0).mesh().drawState().vertexCount());
        assertEquals(first.get(0).mesh().vertexBuffer(), second.get(0).mesh().vertexBuffer());
    }

    @Test
    void theMorganBallIsDrawnByTheWorldStageHookAsSphereAndTwoRings() {
        hold(new ItemStack(ModItems.morgan.get())); // a ball lasts while its caster holds Morgan
        MorganBallEntity ball = new MorganBallEntity(level, host.player, 1, 0, 0, 1, 1, 1, 1, 1, 0);
        ball.setPos(host.player.getX() + 3, host.player.getY(), host.player.getZ());
        served(ball);
        List<MultiBufferSource.BufferSource.Batch> drawn = host.client.renderBuffers().bufferSource().drawn;
        drawn.clear();
        host.client.renderFrame(1F);
        ball.discard();
        hold(ItemStack.field_190927_a);
        // the white shell, then the two rune rings (each flushed after it is drawn), then Morgan in the hand
        assertEquals(List.of("white", "runes", "runes", "white"), drawn.stream().map(b -> b.type().toString().contains("runes") ? "runes" : "white").toList());
    }

    @Test
    void aDarkGreenStaffCircleLightensItsBeamGlow() {
        host.player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.explosionStaff.get()));
        host.player.startUsingItem(InteractionHand.MAIN_HAND); // a circle lasts while its caster holds the staff in use
        MysticStaffMahoujinEntity circle = new MysticStaffMahoujinEntity(level, host.player, true, 1, 0.1F, 0, 1);
        circle.setPos(host.player.getX() + 3, host.player.getY(), host.player.getZ());
        circle.setBeamSize(0.5F);
        served(circle);
        List<MultiBufferSource.BufferSource.Batch> drawn = host.client.renderBuffers().bufferSource().drawn;
        drawn.clear();
        host.client.renderFrame(1F);
        circle.discard();
        host.tick();
        hold(ItemStack.field_190927_a);
        // circle, white core, then the glow: green 0.1 + 0.33, stored as a byte of 255; last the staff in the hand
        assertEquals(4, drawn.size());
        assertEquals((int) (0.43F * 255), drawn.get(2).mesh().vertexBuffer().get(12 + 1) & 255);
    }

    @Test
    void aWeaponProjectileIsDrawnByItsStacksItemRendererAMysticCodeAsItsRedCircleAndTwoRings() {
        WeaponProjectileEntity shot = new WeaponProjectileEntity(level, host.player.getX() + 3, host.player.getY(),
                host.player.getZ(), new ItemStack(ModItems.mysticCode.get()));
        served(shot);
        List<MultiBufferSource.BufferSource.Batch> drawn = frame();
        shot.discard();
        host.tick();
        // through RenderWeaponProjectile, the item renderer and the code's stack renderer: its model, the red circle quad and
        // the rings (in the order their batches end)
        assertEquals(List.of("RenderType[translucent_item_sheet]", "mahou_mahoujin", "mahou_runes", "mahou_runes"), drawn.stream().map(b -> b.type().toString().replaceAll("RenderType\\[(\\w+?)textures.*", "$1")).sorted().toList());
        MultiBufferSource.BufferSource.Batch quad = drawn.stream().filter(b -> b.type().toString().contains("mahou_mahoujin")).findFirst().orElseThrow();
        assertEquals(4, quad.mesh().drawState().vertexCount());
        assertEquals(230, quad.mesh().vertexBuffer().get(12 + 2) & 255);
    }

    /** Every type has a renderer (a frame with one of each draws); the gate chain draws a link each 0.3 of its length. */
    @Test
    void everyTypeIsDrawnAndTheGateChainDrawsItsLinks() {
        List<net.minecraft.world.entity.Entity> added = new java.util.ArrayList<>();
        try {
            for (var type : List.of(ModEntities.AUTHORITY, ModEntities.BURST_BEAM.get(), ModEntities.KODOKU, ModEntities.RHONGOMYNIAD, ModEntities.SMITE,
                    ModEntities.WILLIAM.get(), ModEntities.GATE_CHAIN)) {
                net.minecraft.world.entity.Entity e = type.create(level);
                e.setPos(host.player.getX() + 3, host.player.getY(), host.player.getZ());
                level.addFreshEntity(e);
                added.add(e);
            }
            GateChainEntity chain = (GateChainEntity) added.get(added.size() - 1);
            chain.setColor(1, 0.5F, 0, 1);
            chain.setLength(3);
            chain.shoot(1, 0, 0);
            host.tick();
            List<MultiBufferSource.BufferSource.Batch> links = frame().stream().filter(b -> b.type().toString().contains("white.png")).toList();
            // ten links, each a tube of 8 segments (9 vertex pairs, and a pair at u 0 where each of the four texture repeats starts), reaching 3 out toward +x
            assertEquals(10 * 13 * 2, links.stream().mapToInt(b -> b.mesh().drawState().vertexCount()).sum());
            double[] x = links.stream().flatMapToDouble(b -> java.util.stream.IntStream.range(0, b.mesh().drawState().vertexCount())
                    .mapToDouble(i -> b.mesh().vertexBuffer().getFloat(i * b.mesh().drawState().format().getVertexSize()))).toArray();
            assertEquals(3, java.util.Arrays.stream(x).max().orElseThrow() - java.util.Arrays.stream(x).min().orElseThrow(), 0.25);
        } finally {
            added.forEach(net.minecraft.world.entity.Entity::discard);
            host.tick();
        }
    }
}
