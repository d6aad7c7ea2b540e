/*
 * Tests the draw-mahoujin keybind end to end on the shared host. pressDraw sends a key press and
 * release through the client keyboard handler, then runs ticks so the server can act on it. The
 * player looks straight down at a ground block. With no bleeding, no circle may appear. After a
 * hurt that starts bleeding, a circle on spell cloth must appear with the player as its caster and
 * with cloth. The finally block restores the blocks, the pitch and the effect.
 */
package pelbelia.mahoutsukai.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import example.ExampleHost;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.core.BlockPos;
import net.minecraft.util.DamageSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import pelbelia.mahoutsukai.Keybinds;
import pelbelia.mahoutsukai.block.ModBlocks;
import pelbelia.mahoutsukai.potion.ModEffects;
import pelbelia.mahoutsukai.tile.MahoujinTileEntity;

class DrawKeyTest {
    static final ExampleHost host = ExampleHost.start();
    static final Level level = host.server.overworld();

    static void pressDraw() {
        long window = host.client.getWindow().handle();
        int key = Keybinds.drawMahoujin.getKey().getValue();
        // A tick first keeps both sides in step; action 1 then 0 is a press then a release, and
        // two ticks let the request reach the server and place the block.
        host.tick();
        host.client.keyboardHandler.keyPress(window, 1, new KeyEvent(key, 0, 0));
        host.client.keyboardHandler.keyPress(window, 0, new KeyEvent(key, 0, 0));
        host.runTicks(2);
    }

    /** The draw key draws the bleeding player's circle on the block looked at (on cloth: a cloth circle); not without bleeding. With the default settings any hurt makes a player bleed. */
    @Test
    void drawKeyDrawsCircleWhileBleeding() {
        BlockPos ground = BlockPos.containing(host.player.getX(), host.player.getY() - 1, host.player.getZ());
        BlockPos circle = ground.above();
        float pitch = host.player.getXRot();
        // A pitch of 90 looks straight down at the ground block; the old pitch is set too, so the
        // look is not interpolated from the previous rotation.
        host.player.setXRot(90F);
        host.player.setXRotO(90F);
        try {
            level.setBlockAndUpdate(ground, Blocks.STONE.defaultBlockState());
            pressDraw();
            assertTrue(level.getBlockState(circle).isAir());

            float health = host.player.getHealth();
            // One point of damage from field_76377_j starts the bleeding, and health is then set
            // back so only the effect remains.
            host.player.hurt(DamageSource.field_76377_j, 1);
            host.player.setHealth(health);
            level.setBlockAndUpdate(ground, ModBlocks.spellClothBlock.defaultBlockState());
            pressDraw();
            assertSame(ModBlocks.mahoujin, level.getBlockState(circle).getBlock());
            MahoujinTileEntity drawn = (MahoujinTileEntity) level.getBlockEntity(circle);
            assertEquals(host.player.getUUID(), drawn.getCasterUUID());
            assertTrue(drawn.hasCloth());
        } finally {
            host.player.setXRot(pitch);
            host.player.removeEffect(ModEffects.BLEEDING);
            level.setBlockAndUpdate(circle, Blocks.AIR.defaultBlockState());
            level.setBlockAndUpdate(ground, Blocks.AIR.defaultBlockState());
        }
    }
}
