package pelbelia.mahoutsukai.block;

import static example.Input.hold;
import static example.Input.lookAt;
import static example.Input.stand;
import static example.Input.use;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import example.ExampleHost;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.inventory.EquipmentSlotType;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.item.ItemStack;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.World;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.client.event.RenderLivingEvent;
import net.neoforged.neoforge.common.NeoForge;

import pelbelia.mahoutsukai.Keybinds;
import pelbelia.mahoutsukai.dataattachments.DataAttachments;
import pelbelia.mahoutsukai.entity.familiar.FamiliarEntity;
import pelbelia.mahoutsukai.networking.FogProjectorUpdatePacket;
import pelbelia.mahoutsukai.networking.MahoujinProjectorUpdatePacket;
import pelbelia.mahoutsukai.networking.PacketHandler;
import pelbelia.mahoutsukai.render.enchant.ProjectorValues;
import pelbelia.mahoutsukai.render.enchant.RenderProjectorEnchant;
import pelbelia.mahoutsukai.render.gui.FogProjectorScreen;
import pelbelia.mahoutsukai.render.gui.MahoujinProjectorScreen;
import pelbelia.mahoutsukai.render.particle.ParticleFog;
import pelbelia.mahoutsukai.tile.FogProjectorTileEntity;
import pelbelia.mahoutsukai.tile.MahoujinProjectorTileEntity;
import pelbelia.mahoutsukai.util.Utils;

class ProjectorTest {
    static final ExampleHost host = ExampleHost.start();

    /** A placed projector opens its editor on the client; the edited values reach the server's tile, whose circle turns each tick, and the client's, which draws them. */
    @Test
    void projectorTakesTheEditorsValuesAndTurns() {
        Level level = host.server.overworld();
        BlockPos ground = new BlockPos(130, 60, 0);
        level.setBlockAndUpdate(ground, Blocks.STONE.defaultBlockState());
        MahoujinTest.click(ground, new ItemStack(Item.byBlock(ModBlocks.mahoujinProjector), 1));
        BlockPos pos = ground.func_177984_a();
        MahoujinProjectorTileEntity tile = (MahoujinProjectorTileEntity) level.getBlockEntity(pos);

        useOnProjector(pos, -1);
        assertInstanceOf(MahoujinProjectorScreen.class, host.client.screen);

        ProjectorValues edited = new ProjectorValues();
        edited.csize = 3;
        edited.cspeed = 10;
        edited.animationId = "nowhere:none";
        edited.showRing = false;
        PacketHandler.sendToServer(new MahoujinProjectorUpdatePacket(pos, edited));
        host.tick();
        assertEquals(3, tile.pv.csize);
        assertEquals("", tile.pv.animationId);
        assertEquals(3, ((MahoujinProjectorTileEntity) host.client.level.getBlockEntity(pos)).pv.csize);
        host.client.setScreen(null);
        List<MultiBufferSource.BufferSource.Batch> drawn = host.client.renderBuffers().bufferSource().drawn;
        drawn.clear();
        host.client.renderFrame(0F);
        assertEquals(List.of("RenderType[mahou_projector_mahoutsukai:textures/block/mahoujin_casting.png]"), drawn.stream().map(b -> b.type().toString()).distinct().toList());
        float rotation = tile.pv.crotation;
        host.tick();
        assertEquals((rotation + 10) % 360, tile.pv.crotation);
        host.client.setScreen(null);
        level.removeBlock(pos, false);
        level.removeBlock(ground, false);
        host.tick();
    }

    /** A placed fog projector opens its editor on the client; the edited fog reaches the server's tile and the client's, which puffs its fog particles, drawn in the frame. */
    @Test
    void fogProjectorTakesTheEditorsValues() {
        Level level = host.server.overworld();
        BlockPos ground = new BlockPos(134, 60, 0);
        level.setBlockAndUpdate(ground, Blocks.STONE.defaultBlockState());
        MahoujinTest.click(ground, new ItemStack(Item.byBlock(ModBlocks.fogProjector), 1));
        BlockPos pos = ground.func_177984_a();
        FogProjectorTileEntity tile = (FogProjectorTileEntity) level.getBlockEntity(pos);

        useOnProjector(pos, -1);
        assertInstanceOf(FogProjectorScreen.class, host.client.screen);

        // the editor is used by the player standing at the projector
        Vec3 was = host.player.position();
        float yaw = host.player.getYRot(), pitch = host.player.getXRot();
        lookAt(new Vec3(pos.getX() + .5, pos.getY(), pos.getZ() - 2), new Vec3(pos.getX() + .5, pos.getY() + .5, pos.getZ() + .5));
        PacketHandler.sendToServer(new FogProjectorUpdatePacket(pos, 6, 10, 20, 30, 40, .5f, 2, true, false, true, 0, 1, 0, true, 3, 20, 12, 1, 2, 3, 5, true));
        host.tick();
        stand(was.x, was.y, was.z, yaw, pitch);
        assertEquals(6, tile.get_particle_fog_size());
        assertEquals(30, tile.get_particle_fog_color_b());
        assertEquals(12, tile.get_camera_fog_radius());
        assertEquals(true, tile.get_camera_fog_toggle());
        for (int i = 0; i < 20; i++) host.client.tick();
        List<ParticleFog> fog = host.client.particleEngine.particles().stream().filter(p -> p instanceof ParticleFog).map(p -> (ParticleFog) p).toList();
        List<MultiBufferSource.BufferSource.Batch> drawn = host.client.renderBuffers().bufferSource().drawn;
        drawn.clear();
        host.client.renderFrame(0F);
        fog.forEach(ParticleFog::remove);
        assertEquals(3, fog.size());
        assertEquals(10 / 255f, fog.get(0).rgba[0]);
        assertEquals(6, fog.get(0).sz);
        assertEquals(3, drawn.stream().filter(b -> b.type().toString().startsWith("RenderType[mahou_fog")).count());
        host.client.setScreen(null);
        level.removeBlock(pos, false);
        level.removeBlock(ground, false);
        host.tick();
    }

    /** Used with the game's chest plate in hand, the projector puts its circle on the piece (replace, add with the
     * change-mystic-code key held, remove with the draw key held); the plate used is put on, which records the time, which
     * reaches the wearer's client and those that see it; a wearer is drawn there with the circle, aged from that time, in
     * the first frame after the player comes back into the level. */
    @Test
    void projectorPutsItsCircleOnArmourWhichIsDrawnOnItsWearer() {
        Level level = host.server.overworld();
        BlockPos ground = new BlockPos(138, 60, 0);
        level.setBlockAndUpdate(ground, Blocks.STONE.defaultBlockState());
        MahoujinTest.click(ground, new ItemStack(Item.byBlock(ModBlocks.mahoujinProjector), 1));
        BlockPos pos = ground.func_177984_a();
        ((MahoujinProjectorTileEntity) level.getBlockEntity(pos)).pv.csize = 2;
        EquipmentSlotType chest = EquipmentSlotType.CHEST;
        hold(new ItemStack(net.minecraft.world.item.Items.IRON_CHESTPLATE));
        net.minecraft.world.item.ItemStack armor = host.player.getMainHandItem();
        FamiliarEntity wearer = new FamiliarEntity((World) level);
        List<Long> ages = new ArrayList<>();
        NeoForge.EVENT_BUS.addListener(RenderLivingEvent.Pre.class, e -> {
            var entries = e.getRenderState().getRenderData(RenderProjectorEnchant.PROJECTOR_RENDER_ENTRIES);
            if (entries != null) entries.forEach(entry -> ages.add(entry.equippedTicks()));
        });
        try {
            useOnProjector(pos, -1);
            assertEquals(List.of(2F), Utils.getProjectorEnchant(armor).getPv().stream().map(v -> v.csize).toList());
            useOnProjector(pos, Keybinds.changeMysticCode.getKey().getValue());
            assertEquals(2, Utils.getProjectorEnchant(armor).getPv().size());
            useOnProjector(pos, Keybinds.drawMahoujin.getKey().getValue());
            useOnProjector(pos, Keybinds.drawMahoujin.getKey().getValue());
            assertFalse(Utils.hasProjectorEnchant(armor));
            useOnProjector(pos, -1);
            level.removeBlock(pos, false); // only the plate's circle is drawn below
            level.removeBlock(ground, false);

            wearer.setPos(host.player.getX(), host.player.getY(), host.player.getZ() + 2);
            level.addFreshEntity(wearer);
            host.tick();
            stand(host.player.getX(), host.player.getY(), host.player.getZ(), 180, 0); // looking away from the wearer
            use(true);
            use(false);
            wearer.setItemSlot(EquipmentSlot.CHEST, armor.copy());
            host.tick();
            assertTrue(host.player.getMainHandItem().isEmpty());
            long equipped = level.getGameTime();
            assertEquals(equipped, ((CompoundTag) host.player.getData(DataAttachments.PROJECTOR_EQUIP_TIMES)).getLongOr("chest", -1));
            assertEquals(equipped, ((CompoundTag) host.client.player.getData(DataAttachments.PROJECTOR_EQUIP_TIMES)).getLongOr("chest", -1));
            assertTrue(Utils.hasProjectorEnchant(host.client.player.func_184582_a(chest)));

            host.runTicks(30);
            // into another level and back, just after a whole second
            while (level.getGameTime() % 20 != 1) host.tick();
            Vec3 at = host.player.position();
            host.player.teleportTo(host.server.getLevel(net.minecraft.resources.ResourceKey.create(net.minecraft.core.registries.Registries.DIMENSION,
                    pelbelia.mahoutsukai.effects.projection.RealityMarbleSpellEffect.MARBLE)), at.x, 64, at.z, java.util.Set.of(), 0, 0, false);
            host.tick();
            host.player.teleportTo(host.server.overworld(), at.x, at.y, at.z, java.util.Set.of(), 0, 0, false);
            host.tick();
            var drawn = host.client.renderBuffers().bufferSource().drawn;
            drawn.clear();
            host.client.renderFrame(0F);
            // the plate's circle (its quad and rune ring) before the plate itself, timed from when it was put on
            assertEquals(List.of("RenderType[mahou_projector_mahoutsukai:textures/block/mahoujin_casting.png]", "RenderType[mahou_projector_mahoutsukai:textures/block/runes.png]"),
                    drawn.stream().map(b -> b.type().toString()).filter(t -> t.contains("projector")).toList());
            assertEquals(1, ages.size());
            assertEquals(level.getGameTime() - equipped, ages.get(0), 1); // the client's clock ticks after the server's
        } finally {
            wearer.discard();
            host.player.func_184201_a(chest, ItemStack.field_190927_a);
            hold(ItemStack.field_190927_a);
            level.removeBlock(pos, false);
            host.tick();
        }
    }

    /** The player, standing before the projector and looking at it, clicks the use button with the key held (none: -1); then the
     * server takes what the client sent, and the player goes back to where it stood. */
    private static void useOnProjector(BlockPos pos, int key) {
        Vec3 was = host.player.position();
        float yaw = host.player.getYRot(), pitch = host.player.getXRot();
        long window = host.client.getWindow().handle();
        lookAt(new Vec3(pos.getX() + .5, pos.getY(), pos.getZ() - 2), new Vec3(pos.getX() + .5, pos.getY() + .5, pos.getZ() + .5));
        if (key >= 0) host.client.keyboardHandler.keyPress(window, 1, new KeyEvent(key, 0, 0));
        use(true);
        use(false);
        if (key >= 0) host.client.keyboardHandler.keyPress(window, 0, new KeyEvent(key, 0, 0));
        stand(was.x, was.y, was.z, yaw, pitch);
    }
}
