package pelbelia.mahoutsukai.potion;

import static org.junit.jupiter.api.Assertions.*;
import static pelbelia.mahoutsukai.potion.EffectTesting.*;

import java.util.Set;

import org.junit.jupiter.api.Test;

import net.minecraft.entity.CreatureEntity;
import net.minecraft.potion.Effect;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import pelbelia.mahoutsukai.config.MTConfig;
import pelbelia.mahoutsukai.dataattachments.mahou.IMahou;
import pelbelia.mahoutsukai.util.Utils;

class MiscEffectsTest {
    /** The clairvoyant player's client gets the paths of the creatures walking around it. */
    @Test
    void clairvoyanceSendsThePathsOfNearbyCreatures() {
        reset((Effect) ModEffects.CLAIRVOYANCE);
        CreatureEntity mob = creature(0.5, 64, 5.5);
        mob.func_70661_as().func_75492_a(0.5, 64, 25.5, 0.1);
        host.runTicks(11);
        assertTrue(ClairvoyanceEyesPotion.predictionMap.get(host.client.level.getEntity(mob.getId())).func_75874_d() > 10);
        mob.discard();
    }

    /** Gliding over a ley line with fay sight, the player is carried where it looks. */
    @Test
    void faySightCarriesTheGliderAlongItsLook() {
        reset((Effect) ModEffects.FAY_SIGHT_EYES);
        player.startFallFlying();
        player.setDeltaMovement(0, 0, 0);
        host.runTicks(4);
        assertTrue(player.getDeltaMovement().z > 0.5);
    }

    /** While the mind is displaced the body stays at the cast position. */
    @Test
    void mentalDisplacementKeepsTheBodyInPlace() {
        reset(null);
        IMahou mahou = Utils.getPlayerMahou(player);
        mahou.setMentalDisplacementPos(new BlockPos(0, 64, 0));
        player.setPos(5.5, 64, 0.5);
        host.tick();
        assertEquals(0.5, player.getX(), 1e-9);
        mahou.setMentalDisplacementPos(null);
    }

    /** In the familiar's garden there is no fighting, and a creature at peace forgets its target. */
    @Test
    void familiarsGardenKeepsThePeace() {
        reset((Effect) ModEffects.PEACEFUL_GARDEN);
        CreatureEntity mob = creature(0.5, 64, 2.5);
        player.attack(mob);
        assertEquals(mob.getMaxHealth(), mob.getHealth());
        give(mob, (Effect) ModEffects.PEACEFUL_GARDEN);
        mob.setTarget(player);
        host.tick();
        assertNull(mob.getTarget());
        mob.discard();
    }

    /** A player at peace who sets off an explosion (TNT it lit) loses the peace; the blast breaks dirt, not obsidian. */
    @Test
    void anExplosionBreaksThePeace() {
        reset((Effect) ModEffects.PEACEFUL_GARDEN);
        ServerLevel level = (ServerLevel) player.level();
        BlockPos tnt = new BlockPos(-20, 64, -20), dirt = new BlockPos(-22, 64, -20), obsidian = new BlockPos(-20, 64, -22);
        level.setBlockAndUpdate(tnt, Blocks.TNT.defaultBlockState());
        level.setBlockAndUpdate(dirt, Blocks.DIRT.defaultBlockState());
        level.setBlockAndUpdate(obsidian, Blocks.OBSIDIAN.defaultBlockState());
        ItemStack flint = new ItemStack(Items.FLINT_AND_STEEL);
        player.setItemInHand(InteractionHand.MAIN_HAND, flint);
        player.gameMode.useItemOn(player, level, flint, InteractionHand.MAIN_HAND, new BlockHitResult(new Vec3(-19.5, 65, -19.5), Direction.UP, tnt, false));
        assertTrue(level.getBlockState(tnt).isAir());
        assertEquals(1, flint.getDamageValue());
        host.runTicks(79);
        host.client.renderFrame(0F);
        assertTrue(player.hasEffect(ModEffects.PEACEFUL_GARDEN));
        host.tick();
        assertFalse(player.hasEffect(ModEffects.PEACEFUL_GARDEN));
        assertTrue(level.getBlockState(dirt).isAir());
        assertSame(Blocks.OBSIDIAN, level.getBlockState(obsidian).getBlock());
        level.removeBlock(obsidian, false);
        player.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
    }

    /** Each geas the player carries adds to its mana regeneration. */
    @Test
    void geasAddsToManaRegeneration() {
        reset(null);
        IMahou mahou = Utils.getPlayerMahou(player);
        mahou.setDeathCollectionUsesLeft(0);
        mahou.setGeas(Set.of());
        mahou.setStoredMana(0);
        host.runTicks(100);
        int plain = mahou.getStoredMana();
        mahou.setGeas(Set.of("a", "b"));
        mahou.setStoredMana(0);
        host.runTicks(100);
        assertEquals(plain + (int) (2 * MTConfig.MANA_REGEN_PER_GEAS), mahou.getStoredMana());
    }
}
