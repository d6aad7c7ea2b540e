/*
 * Two tests use a mana circuit block placed near the player. The use helper clicks the block's top
 * face with an empty hand, sneaking or not, and PlayerManaManager.drainMana takes a spell's cost.
 * The first test follows mana from the player into the circuit, on to the client's copy and out to
 * a drain, and shows a redstone signal stopping the circuit from paying. The second writes an alts
 * file so that another player counts as the circuit's owner. Each test sets its blocks back to air
 * in a finally block.
 */
package pelbelia.mahoutsukai.mana;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

import example.ExampleHost;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import pelbelia.mahoutsukai.block.ModBlocks;
import pelbelia.mahoutsukai.dataattachments.mahou.Mahou;
import pelbelia.mahoutsukai.tile.circuits.ManaCircuitTileEntity;
import pelbelia.mahoutsukai.util.AltChecker;
import pelbelia.mahoutsukai.util.Utils;

class ManaCircuitTest {
    /**
     * POWER reports a signal of 15, the redstone maximum, for every state and position, so placing
     * it next to a circuit powers that circuit.
     */
    static final net.minecraft.world.level.block.Block POWER = new net.minecraft.block.Block(BlockBehaviour.Properties.of()) {
        @Override
        public int getSignal(BlockState state, Level level, BlockPos pos) {
            return 15;
        }
    };

    /**
     * JUnit makes a new instance of the class for each test method, so each test calls
     * ExampleHost.start() again through these fields.
     */
    final ExampleHost host = ExampleHost.start();
    final ServerLevel level = host.server.overworld();

    /**
     * Shift is set back to false after the click, so a sneaking use does not leave the player
     * sneaking for the steps after it.
     */
    void use(BlockPos pos, boolean sneaking) {
        host.player.setShiftKeyDown(sneaking);
        level.getBlockState(pos).useItemOn(ItemStack.EMPTY, level, host.player, InteractionHand.MAIN_HAND,
                new BlockHitResult(new Vec3(pos.getX(), pos.getY(), pos.getZ()), Direction.UP, pos, false));
        host.player.setShiftKeyDown(false);
    }

    /** A placed circuit is seen at once, is filled from its owner's mana (which its client's copy shows), feeds the owner's spells, and redstone switches it. */
    @Test
    void circuitStoresManaFeedsSpellsAndSwitchesByRedstone() {
        BlockPos pos = new BlockPos(3, 64, 3);
        host.player.setPos(0.5, 64, 0.5);
        // Before a circuit is placed the query finds nothing near pos, so the later checks depend
        // on this placement.
        assertTrue(ManaCircuitManager.nearbyBatteries(pos, level).isEmpty());
        level.setBlockAndUpdate(pos, ModBlocks.manaCircuitBlock.defaultBlockState());
        ManaCircuitTileEntity circuit = (ManaCircuitTileEntity) level.getBlockEntity(pos);
        Mahou mahou = Utils.getPlayerMahou(host.player);
        mahou.setStoredMana(500);
        try {
            // The sneaking use switches the circuit and the plain use after it fills it; afterward
            // all 500 of the player's mana sits in the circuit and the player has 0.
            use(pos, true);
            use(pos, false);
            assertEquals(500, circuit.getMana());
            assertEquals(0, mahou.getStoredMana());
            host.tick();
            // One tick carries the circuit's 500 to the block entity at the same position on the
            // client.
            assertEquals(500, ((ManaCircuitTileEntity) host.client.level.getBlockEntity(pos)).getMana());
            // The player has no mana left, so the whole 300 comes from the circuit: 500 - 300 =
            // 200.
            assertEquals(300, PlayerManaManager.drainMana(host.player, 300, false, false));
            assertEquals(200, circuit.getMana());

            level.setBlockAndUpdate(pos.above(), POWER.defaultBlockState());
            // With the power block above, a drain of 100 returns 0 and the circuit keeps 200, so a
            // powered circuit does not pay for spells.
            assertEquals(0, PlayerManaManager.drainMana(host.player, 100, false, false));
            assertEquals(200, circuit.getMana());
        } finally {
            level.setBlockAndUpdate(pos.above(), Blocks.AIR.defaultBlockState());
            level.setBlockAndUpdate(pos, Blocks.AIR.defaultBlockState());
        }
    }

    /** An account listed in mahoutsukai/alts.json as the owner's alt counts as the owner: its sneaking use switches the circuit. */
    @Test
    void anOwnersAltSwitchesTheCircuit() throws Exception {
        BlockPos pos = new BlockPos(3, 64, 6);
        level.setBlockAndUpdate(pos, ModBlocks.manaCircuitBlock.defaultBlockState());
        ManaCircuitTileEntity circuit = (ManaCircuitTileEntity) level.getBlockEntity(pos);
        ServerPlayerEntity alt = new ServerPlayerEntity(level);
        Path file = Path.of("mahoutsukai/alts.json");
        Files.createDirectories(file.getParent());
        Files.writeString(file, "{\"" + host.player.getUUID() + "\":\"" + alt.getUUID() + "\"}");
        // The static alts field is set to null here and again in the finally block, so no value
        // from another test is left in it.
        AltChecker.alts = null;
        try {
            use(pos, true);
            // The owner's own sneaking use comes first and the resulting state is recorded, so the
            // check below only needs the alt's use to flip it, whatever state the circuit started
            // in.
            boolean on = circuit.isOn();
            alt.setShiftKeyDown(true);
            level.getBlockState(pos).useItemOn(ItemStack.EMPTY, level, alt, InteractionHand.MAIN_HAND,
                    new BlockHitResult(new Vec3(pos.getX(), pos.getY(), pos.getZ()), Direction.UP, pos, false));
            // isOn() must now be the opposite of on, which shows the alt's sneaking use was
            // accepted as the owner's.
            assertEquals(!on, circuit.isOn());
        } finally {
            Files.delete(file);
            Files.delete(file.getParent());
            AltChecker.alts = null;
            level.setBlockAndUpdate(pos, Blocks.AIR.defaultBlockState());
        }
    }
}
