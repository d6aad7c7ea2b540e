package pelbelia.mahoutsukai.render.tile;

import static org.junit.jupiter.api.Assertions.*;

import example.ExampleHost;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import org.junit.jupiter.api.Test;
import pelbelia.mahoutsukai.block.ModBlocks;
import pelbelia.mahoutsukai.blocks.mahoujin.MahoujinRenderer;
import pelbelia.mahoutsukai.item.ModItems;
import pelbelia.mahoutsukai.item.catalysts.PowderedCatalyst;
import pelbelia.mahoutsukai.tile.MahoujinTileEntity;

/** A mana circuit, a projector, a circle and an invisible barrier the server places, in the client's level, drawn by their registered renderers in a frame. */
class TileRenderersTest {
    static final ExampleHost host = ExampleHost.start();

    /** The block set on the server, as its client is sent it. */
    static void place(BlockPos pos, BlockState state) {
        host.server.overworld().setBlockAndUpdate(pos, state);
        host.tick();
    }

    @Test
    void anUnpoweredCircuitDrawsItsCentreAndEightGreyRings() {
        BlockPos pos = host.client.player.blockPosition().offset(2, 0, 0);
        place(pos, ModBlocks.manaCircuitBlock.defaultBlockState());
        List<MultiBufferSource.BufferSource.Batch> drawn = host.client.renderBuffers().bufferSource().drawn;
        drawn.clear();
        host.client.renderFrame(0F);
        place(pos, Blocks.AIR.defaultBlockState());
        List<MultiBufferSource.BufferSource.Batch> rings = drawn.stream().filter(b -> b.type().toString().contains("mahou_runes")).toList();
        assertEquals(1, drawn.stream().filter(b -> b.type().toString().contains("mahou_mahoujin")).count());
        assertEquals(8, rings.size());
        // position (12 bytes), then the colour as ARGB: grey 180 of 255
        assertEquals(0xCCB4B4B4, rings.get(0).mesh().vertexBuffer().getInt(12));
    }

    @Test
    void aPlacedProjectorIsDrawnByItsRegisteredRendererAsTheCastingCircleAndItsRuneRing() {
        BlockPos pos = host.client.player.blockPosition().offset(0, 3, 2);
        place(pos, ModBlocks.mahoujinProjector.defaultBlockState());
        List<MultiBufferSource.BufferSource.Batch> drawn = host.client.renderBuffers().bufferSource().drawn;
        drawn.clear();
        host.client.renderFrame(0F);
        place(pos, Blocks.AIR.defaultBlockState());
        assertEquals(Map.of("RenderType[mahou_projector_mahoutsukai:textures/block/mahoujin_casting.png]", 4,
                "RenderType[mahou_projector_mahoutsukai:textures/block/runes.png]", 128 * 4), drawn.stream().collect(Collectors.toMap(b -> b.type().toString(),
                (MultiBufferSource.BufferSource.Batch b) -> b.mesh().drawState().vertexCount(), Integer::sum)));
    }

    /** On the client: a circle's texture is its blue, green and yellow marks recoloured with its catalysts in order. */
    @Test
    void aCircleIsDrawnInItsCatalystsColours() {
        DynamicTexture marks = new DynamicTexture(2, 2);
        System.arraycopy(new int[] {0xFF0000FF, 0xFF00FF00, 0xFFFFFF00, 0x80FFFFFF}, 0, marks.func_110565_c(), 0, 4);
        host.client.getTextureManager().registerAndLoad(MahoujinRenderer.location, marks);
        BlockPos pos = host.client.player.blockPosition().offset(-2, 0, 0);
        place(pos, ModBlocks.mahoujin.defaultBlockState());
        MahoujinTileEntity circle = (MahoujinTileEntity) host.server.overworld().getBlockEntity(pos);
        for (Object c : List.of(ModItems.powderedGold, ModItems.powderedEmerald, ModItems.powderedIron)) circle.addCatalyst((PowderedCatalyst) c);
        host.tick();
        Tessellator tes = Tessellator.func_178181_a();
        tes.draws.clear();
        tes.textures.clear();
        host.client.renderFrame(0F);
        place(pos, Blocks.AIR.defaultBlockState());
        host.client.getTextureManager().release(MahoujinRenderer.location);
        List<Integer> circleDraws = java.util.stream.IntStream.range(0, tes.draws.size())
                .filter(i -> String.valueOf(tes.textures.get(i)).contains("mahoutsukai/mahoujin_powdered_gold_powdered_emerald_powdered_iron")).boxed().toList();
        // the face seen from above and the one seen from below (no cloth), four corners each
        assertEquals(List.of(4, 4), circleDraws.stream().map(i -> tes.draws.get(i).size()).toList());
        assertArrayEquals(new int[] {0xFFFAEE4D, 0xFF17DD62, 0xFFD8D8D8, 0x80FFFFFF},
                host.client.getTextureManager().getTexture(tes.textures.get(circleDraws.get(0))).getTexture().pixels);
    }

    /** An invisible barrier glows on the face an entity strikes, drawn by its registered renderer; unstruck, nothing. */
    @Test
    void anInvisibleBarrierGlowsOnTheFaceAPlayerStrikes() {
        var player = host.client.player;
        net.minecraft.world.phys.Vec3 start = player.position();
        BlockPos pos = player.blockPosition().offset(1, 0, 0);
        place(pos, ModBlocks.invisibleBarrierBlock.defaultBlockState());
        List<MultiBufferSource.BufferSource.Batch> drawn = host.client.renderBuffers().bufferSource().drawn;
        try {
            drawn.clear();
            host.client.renderFrame(0F);
            assertTrue(drawn.stream().noneMatch(b -> b.type().toString().contains("barrier_hit")));
            player.setDeltaMovement(1.0, 0, 0);
            host.tick();
            drawn.clear();
            host.client.renderFrame(0F);
            // both windings of the face, at full glow: cyan (25, 243, 255) at alpha 255
            List<MultiBufferSource.BufferSource.Batch> glow = drawn.stream().filter(b -> b.type().toString().contains("barrier_hit")).toList();
            assertEquals(2, glow.size());
            var quad = glow.get(0).mesh().vertexBuffer();
            assertEquals(0xFF19F3FF, quad.getInt(12));
            // moving east, it struck the west face: the quad stands at the block's west side, seen from where the eye was
            int stride = quad.limit() / 4;
            assertEquals(pos.getX() - start.x, quad.getFloat(0), 1e-4);
            assertEquals(pos.getX() - start.x, quad.getFloat(2 * stride), 1e-4);
        } finally {
            place(pos, Blocks.AIR.defaultBlockState());
            player.setDeltaMovement(0, 0, 0);
            player.setPos(start.x, start.y, start.z);
        }
    }
}
