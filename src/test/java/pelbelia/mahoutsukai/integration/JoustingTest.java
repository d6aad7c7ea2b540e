/*
 * Runs with the jousting mod marked loaded and covers Rhongomyniad. An enchanted lance thrown into
 * a murky lake becomes a falling Rhongomyniad projectile. A planted Rhongomyniad smites a nearby
 * hostile, spares its caster when the caster strikes a creature near it, and goes back to its
 * caster after a save and load. The host and level are the class's own statics. loadJousting has
 * to run before the tests, because the proxies and the rhongomyniad item depend on it, and
 * unloadJousting puts the flag, mana and position back. The tests build at x 919–926 and 938–947,
 * away from the other tests' coordinates.
 */
package pelbelia.mahoutsukai.integration;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import example.ExampleHost;
import net.minecraft.core.BlockPos;
import net.minecraft.entity.item.ItemEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.nbt.ListNBT;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.World;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ToolMaterial;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.registries.ForgeRegistries;
import net.neoforged.fml.ModList;

import pelbelia.jousting.item.ItemLance;
import pelbelia.mahoutsukai.MahouTsukaiMod;
import pelbelia.mahoutsukai.block.ModBlocks;
import pelbelia.mahoutsukai.capability.lance.ILanceMahou;
import pelbelia.mahoutsukai.config.MTConfig;
import pelbelia.mahoutsukai.dataattachments.mahou.Mahou;
import pelbelia.mahoutsukai.entity.WeaponProjectileEntity;
import pelbelia.mahoutsukai.entity.mahoujin.RhongomyniadEntity;
import pelbelia.mahoutsukai.item.ModItems;
import pelbelia.mahoutsukai.item.lance.Rhongomyniad;
import pelbelia.mahoutsukai.util.Utils;

/** With Jousting loaded, a lance left in a murky lake becomes Rhongomyniad, which planted smites hostiles. */
class JoustingTest {
    static final ExampleHost host = ExampleHost.start();
    static final Level level = host.server.overworld();
    /**
     * The player's mana before the class ran, put back in unloadJousting.
     */
    static int maxMana, storedMana;

    /**
     * The smallest Mob that implements Enemy, giving the lance a hostile to smite.
     */
    static class Hostile extends Mob implements Enemy {
        Hostile(EntityType<?> type, Level level) {
            super(type, level);
        }
    }

    @BeforeAll
    static void loadJousting() {
        ModList.get().setLoaded("jousting", true);
        MahouTsukaiMod.chooseProxies();
        // Items are registered only while rhongomyniad is still null, so a second run doesn't
        // register them twice.
        if (ModItems.rhongomyniad == null) MahouTsukaiMod.jousting.registerItems(ForgeRegistries.ITEMS);
        Mahou mahou = Utils.getPlayerMahou(host.player);
        maxMana = mahou.getMaxMana();
        storedMana = mahou.getStoredMana();
        // 10000 mana covers every cast in these tests.
        mahou.setMaxMana(10000);
        mahou.setStoredMana(10000);
    }

    @AfterAll
    static void unloadJousting() {
        ModList.get().setLoaded("jousting", false);
        MahouTsukaiMod.chooseProxies();
        Utils.getPlayerMahou(host.player).setMaxMana(maxMana);
        Utils.getPlayerMahou(host.player).setStoredMana(storedMana);
        host.player.setPos(0.5, 64, 0.5);
    }

    /** An enchanted lance its thrower leaves in a murky lake becomes a falling Rhongomyniad with the lance's attack. */
    @Test
    void lanceInTheMurkyLakeBecomesRhongomyniad() {
        // Builds an 8×8 pool: a stone floor at y 59, a stone rim at y 60, and the inner 6×6 filled
        // with murky fluid.
        for (int x = 919; x <= 926; x++) for (int z = -1; z <= 6; z++) {
            level.setBlockAndUpdate(new BlockPos(x, 59, z), Blocks.STONE.defaultBlockState());
            boolean rim = x == 919 || x == 926 || z == -1 || z == 6;
            level.setBlockAndUpdate(new BlockPos(x, 60, z), rim ? Blocks.STONE.defaultBlockState() : ModBlocks.murkyFluid.defaultBlockState());
        }
        // Gives the lance diamond sword stats of 5 attack and −3 speed, so the attack that carries
        // over has known inputs.
        ItemStack lance = new ItemStack(new ItemLance(new Item.Properties().sword(ToolMaterial.DIAMOND, 5, -3F)), 1);
        // Writes an Enchantments list with one empty entry, which makes the lance count as
        // enchanted.
        ListNBT enchantments = new ListNBT();
        enchantments.add(new CompoundNBT());
        lance.func_196082_o().func_218657_a("Enchantments", enchantments);
        // Dropped at the pool's middle, just above the fluid surface at y 60.
        ItemEntity item = new ItemEntity((World) level, 922.5, 60.2, 2.5, lance);
        item.setThrower(host.player);
        level.addFreshEntity(item);
        // One full lake cycle plus a tick is enough for the lance to be taken.
        host.runTicks(MTConfig.POWER_CONSOLIDATION_LAKE_CYCLE + 1);
        assertFalse(item.isAlive());
        WeaponProjectileEntity projectile = level.getEntitiesOfClass(WeaponProjectileEntity.class, new AABB(918, 55, -2, 927, 65, 7)).get(0);
        // Discarded at once so the falling projectile doesn't hit anything in later tests.
        projectile.discard();
        ILanceMahou spawned = Utils.getLanceMahou(projectile.getStack());
        // The spawned lance's attack is the simulated hit of the original lance minus one.
        assertEquals(Rhongomyniad.simulateHit(lance, (World) level) - 1, spawned.getAttackDamage());
        assertEquals(0.98F, spawned.getWeight(), 1e-6);
    }

    /** The used lance is planted as a circle that smites a hostile nearby, but not its caster for a blow at a creature near it, and
     * (saved and loaded) goes back to its caster on a click. */
    @Test
    void plantedLanceSmitesHostilesAndReturnsToItsCaster() {
        // A stone strip at y 60 under the player, the lance and the hostile.
        for (int x = 938; x <= 947; x++) level.setBlockAndUpdate(new BlockPos(x, 60, 0), Blocks.STONE.defaultBlockState());
        host.player.setPos(940.5, 61, 0.5);
        // The hostile stands 5 blocks east of the player.
        Hostile hostile = EntityType.Builder.<Hostile>of(Hostile::new, MobCategory.MONSTER).build("hostile").create(level);
        hostile.setPos(945.5, 61, 0.5);
        level.addFreshEntity(hostile);
        float health = hostile.getHealth();
        ItemStack stack = new ItemStack(ModItems.rhongomyniad);
        host.player.setItemInHand(InteractionHand.MAIN_HAND, stack);
        host.player.gameMode.useItem(host.player, level, stack, InteractionHand.MAIN_HAND);
        // Using the lance plants it and empties the hand.
        assertTrue(host.player.getItemInHand(InteractionHand.MAIN_HAND).isEmpty());
        RhongomyniadEntity planted = level.getEntitiesOfClass(RhongomyniadEntity.class, new AABB(939, 59, -1, 942, 63, 2)).get(0);
        host.runTicks(42);
        // The hostile's loss equals the planted lance's attack damage, which shows it was smitten
        // once in 42 ticks.
        assertEquals(health - Utils.getLanceMahou(planted.getStack()).getAttackDamage(), hostile.getHealth());
        // the caster's own blow at a creature near the lance brings down no smite on the caster
        net.minecraft.entity.CreatureEntity creature = pelbelia.mahoutsukai.potion.EffectTesting.creature(943.5, 61, 0.5);
        float own = host.player.getHealth();
        // The aim is from 941.5, so the player's click hits the creature.
        example.Input.lookAt(new net.minecraft.world.phys.Vec3(941.5, 61, 0.5), creature.getEyePosition());
        host.client.mouseHandler.onButton(host.client.getWindow().handle(), new net.minecraft.client.input.MouseButtonInfo(0, 0), 1);
        host.runTicks(2);
        creature.discard();
        assertTrue(creature.getHealth() < creature.getMaxHealth());
        // The creature was hurt, but the caster lost no health, so the blow brought no smite down
        // on them.
        assertEquals(own, host.player.getHealth());
        // Saved, discarded and loaded into a new entity, so the return on a click is checked on
        // restored state.
        CompoundNBT tag = new CompoundNBT();
        planted.saveWithoutId(tag);
        planted.discard();
        planted = new RhongomyniadEntity((World) level);
        planted.load(tag);
        level.addFreshEntity(planted);
        host.player.interactOn(planted, InteractionHand.MAIN_HAND);
        assertFalse(planted.isAlive());
        // The lance comes back as a dropped item in the planted area, and that item is a
        // Rhongomyniad.
        ItemEntity dropped = level.getEntitiesOfClass(ItemEntity.class, new AABB(939, 59, -1, 942, 63, 2)).get(0);
        assertTrue(dropped.func_92059_d().func_77973_b() instanceof Rhongomyniad);
        dropped.discard();
        hostile.discard();
    }
}
