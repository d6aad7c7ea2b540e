package pelbelia.mahoutsukai.block;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import example.ExampleHost;
import example.Input;
import net.minecraft.entity.item.ItemEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.nbt.ListNBT;
import net.minecraft.util.DamageSource;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.BlockRayTraceResult;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayerGameMode;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.phys.Vec3;
import net.minecraft.util.math.ChunkPos;
import net.minecraft.world.World;
import net.minecraft.world.server.ServerWorld;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LiquidBlock;

import pelbelia.mahoutsukai.MahouTsukaiServerConfig;
import pelbelia.mahoutsukai.blocks.mahoujin.spells.barriers.InvisibleBarrierBlockTileEntity;
import pelbelia.mahoutsukai.blocks.mahoujin.spells.barriers.TangibleBarrierMahoujinTileEntity;
import pelbelia.mahoutsukai.config.MTConfig;
import pelbelia.mahoutsukai.dataattachments.mahou.Mahou;
import pelbelia.mahoutsukai.entity.WeaponProjectileEntity;
import pelbelia.mahoutsukai.fluids.ModFluids;
import pelbelia.mahoutsukai.item.ModItems;
import pelbelia.mahoutsukai.item.caliburn.Caliburn;
import pelbelia.mahoutsukai.tickets.ModTickets;
import pelbelia.mahoutsukai.tile.displacement.EquivalentDisplacementMahoujinTileEntity;
import pelbelia.mahoutsukai.tile.displacement.OrderedDisplacementMahoujinTileEntity;
import pelbelia.mahoutsukai.tile.exchange.AlchemicalExchangeMahoujinTileEntity;
import pelbelia.mahoutsukai.tile.exchange.ContractMahoujinTileEntity;
import pelbelia.mahoutsukai.tile.mystic.CupOfHeavenMahoujinTileEntity;
import pelbelia.mahoutsukai.util.EffectUtil;
import pelbelia.mahoutsukai.util.Utils;

class CircleSpellTest {
    static final ExampleHost host = MahoujinTest.host;
    static final Level level = MahoujinTest.level;

    static BlockPos cast(int x, Item... catalysts) {
        BlockPos pos = MahoujinTest.drawCircle(x, 0);
        MahoujinTest.addCatalysts(pos, catalysts);
        return pos;
    }

    static void standOn(BlockPos pos) {
        host.player.setPos(pos.getX() + .5, pos.getY(), pos.getZ() + .5);
    }

    @BeforeEach
    void fillMana() {
        Mahou mahou = Utils.getPlayerMahou(host.player);
        mahou.setMaxMana(10000);
        mahou.setStoredMana(10000);
    }

    @AfterEach
    void goHome() {
        host.player.teleportTo(0.5, 64, 0.5);
        MahoujinTest.clearDrawn();
    }

    /** Whoever stands on an ascension circle is lifted to the first open air under the sky above it. */
    @Test
    void ascensionLiftsToTheSurface() {
        BlockPos pos = cast(140, ModItems.powderedEnder, ModItems.powderedEnder, ModItems.powderedQuartz);
        assertSame(ModBlocks.ascension, level.getBlockState(pos).getBlock());
        level.setBlockAndUpdate(pos.above().above(), Blocks.STONE.defaultBlockState());
        standOn(pos);
        host.runTicks(MTConfig.ASCENSION_BLOCK_CYCLE + 1);
        assertEquals(pos.getY() + 3, host.player.getY());
    }

    /** Two bound equivalent displacement circles swap what stands on them; each keeps its chunk loaded with the registered ticket until broken. */
    @Test
    void equivalentDisplacementSwapsThePair() {
        BlockPos a = cast(150, ModItems.powderedEnder, ModItems.powderedEnder, ModItems.powderedEmerald);
        BlockPos b = cast(154, ModItems.powderedEnder, ModItems.powderedEnder, ModItems.powderedEmerald);
        EquivalentDisplacementMahoujinTileEntity ta = (EquivalentDisplacementMahoujinTileEntity) level.getBlockEntity(a);
        EquivalentDisplacementMahoujinTileEntity tb = (EquivalentDisplacementMahoujinTileEntity) level.getBlockEntity(b);
        ta.setTargetLocation(b);
        ta.setTargetDimension(EffectUtil.getDimension(level));
        tb.setTargetLocation(a);
        tb.setTargetDimension(EffectUtil.getDimension(level));
        ItemEntity item = new ItemEntity((World) level, b.getX() + .5, b.getY(), b.getZ() + .5, new ItemStack(ModItems.powderedGold, 1));
        level.addFreshEntity(item);
        standOn(a);
        host.runTicks(MTConfig.EQUIVALENT_DISPLACEMENT_BLOCK_CYCLE + 1);
        assertEquals(b.getX() + .5, host.player.getX());
        assertEquals(a.getX() + .5, item.getX());
        assertTrue(((ServerWorld) level).getChunkSource().tickets().stream().anyMatch(t -> t.chunk() == new ChunkPos(a).func_201841_a() && t.type() == ModTickets.EQUIV_DISP_TICKET.get()));
        host.player.gameMode.destroyBlock(a);
        host.player.gameMode.destroyBlock(b);
        host.tick();
        assertFalse(((ServerWorld) level).getChunkSource().tickets().stream().anyMatch(t -> t.chunk() == new ChunkPos(a).func_201841_a() && t.type() == ModTickets.EQUIV_DISP_TICKET.get()));
    }

    /** Of a bound pair only the lower circle starts a swap; none beyond the maximum distance, nor across dimensions when that is off. */
    @Test
    void equivalentDisplacementStartsFromTheLowerCircleWithinItsLimits() {
        ResourceLocation overworld = new ResourceLocation("minecraft:overworld");
        BlockPos a = new BlockPos(0, 64, 0), b = new BlockPos(0, 64, 5);
        assertTrue(EquivalentDisplacementMahoujinTileEntity.doITeleport(a, b, overworld, overworld));
        assertFalse(EquivalentDisplacementMahoujinTileEntity.doITeleport(b, a, overworld, overworld));
        double max = MTConfig.EQUIVALENT_DISPLACEMENT_MAX_DISTANCE;
        boolean travel = MTConfig.EQUIVALENT_DISPLACEMENT_DIMENSIONAL_TRAVEL;
        try {
            MTConfig.EQUIVALENT_DISPLACEMENT_MAX_DISTANCE = 4;
            assertFalse(EquivalentDisplacementMahoujinTileEntity.doITeleport(a, b, overworld, overworld));
            MTConfig.EQUIVALENT_DISPLACEMENT_DIMENSIONAL_TRAVEL = false;
            assertFalse(EquivalentDisplacementMahoujinTileEntity.doITeleport(a, a, overworld, new ResourceLocation("minecraft:the_nether")));
        } finally {
            MTConfig.EQUIVALENT_DISPLACEMENT_MAX_DISTANCE = max;
            MTConfig.EQUIVALENT_DISPLACEMENT_DIMENSIONAL_TRAVEL = travel;
        }
    }

    /** An ordered displacement circle sends what stands on it to the caster's next circle. */
    @Test
    void orderedDisplacementSendsToTheNextCircle() {
        BlockPos first = cast(170, ModItems.powderedEnder, ModItems.powderedEnder, ModItems.powderedGold);
        host.tick();
        BlockPos second = cast(174, ModItems.powderedEnder, ModItems.powderedEnder, ModItems.powderedGold);
        standOn(first);
        host.runTicks(MTConfig.ORDERED_DISPLACEMENT_BLOCK_CYCLE + 1);
        assertEquals(second.getX() + .5, host.player.getX());
    }

    /** Each paid cycle widens a murky lake below the circle, kept in its chunk's lake blocks; then the circle is gone. */
    @Test
    void powerConsolidationGrowsAMurkyLake() {
        BlockPos pos = cast(220, ModItems.powderedDiamond, ModItems.powderedDiamond, ModItems.powderedEmerald);
        assertSame(ModBlocks.powerConsolidation, level.getBlockState(pos).getBlock());
        host.runTicks(MTConfig.POWER_CONSOLIDATION_LAKE_CYCLE * MTConfig.POWER_CONSOLIDATION_LAKE_RADIUS + 1);
        assertTrue(level.getBlockState(pos).isAir());
        BlockPos below = pos.func_177977_b();
        assertSame(ModBlocks.murkyFluid, level.getBlockState(below).getBlock());
        assertSame(ModFluids.MURKY_STILL.get(), ModBlocks.murkyFluid.getFluid());
        assertTrue(Utils.getChunkMahou(level.getChunkAt(below)).getLakeBlocks().contains(below));
    }

    /** An enchanted sword its thrower leaves in the lake a power consolidation circle made becomes a falling Caliburn. */
    @Test
    void swordInTheMurkyLakeBecomesCaliburn() {
        BlockPos lake = cast(420, ModItems.powderedDiamond, ModItems.powderedDiamond, ModItems.powderedEmerald).func_177977_b();
        host.runTicks(MTConfig.POWER_CONSOLIDATION_LAKE_CYCLE * MTConfig.POWER_CONSOLIDATION_LAKE_RADIUS + 1);
        ItemStack sword = new ItemStack(net.minecraft.world.item.Items.IRON_SWORD, 1);
        ListNBT enchantments = new ListNBT();
        enchantments.add(new CompoundNBT());
        sword.func_196082_o().func_218657_a("Enchantments", enchantments);
        ItemEntity item = new ItemEntity((World) level, lake.getX() + .5, lake.getY() + .2, lake.getZ() + .5, sword);
        item.setThrower(host.player);
        level.addFreshEntity(item);
        host.runTicks(MTConfig.POWER_CONSOLIDATION_LAKE_CYCLE + 1);
        assertFalse(item.isAlive());
        WeaponProjectileEntity caliburn = level.getEntitiesOfClass(WeaponProjectileEntity.class, new net.minecraft.world.phys.AABB(lake).inflate(6)).get(0);
        assertTrue(caliburn.getStack().getItem() instanceof Caliburn);
        caliburn.discard();
    }

    /** Another player's use of a contract circle binds them and its caster; the contract spares each partner the other's spells, until one partner strikes the other. */
    @Test
    void contractSparesThePartnerUntilStruck() {
        BlockPos pos = cast(280, ModItems.powderedEmerald, ModItems.powderedEmerald, ModItems.powderedQuartz);
        ServerPlayerEntity partner = new ServerPlayerEntity(host.server.overworld());
        new ServerPlayerGameMode(partner).useItemOn(partner, level, ItemStack.field_190927_a, InteractionHand.MAIN_HAND,
                new BlockRayTraceResult(new Vec3(pos.getX() + .5, pos.getY(), pos.getZ() + .5), Direction.UP, pos, false));
        assertTrue(level.getBlockState(pos).isAir());
        assertTrue(ContractMahoujinTileEntity.isImmuneToSpell(level, partner.getUUID(), host.player));
        float health = host.player.getHealth();
        host.player.hurt(DamageSource.func_76365_a(partner), 1);
        host.player.setHealth(health);
        assertFalse(ContractMahoujinTileEntity.isImmuneToSpell(level, partner.getUUID(), host.player));
    }

    /** An alchemical exchange circle keeps the time of day it was formed at, rounded down to 20 ticks, plus 100; at that time the blocks of its column that the config's table (the tests' config: stone to dirt) names turn into their counterparts. */
    @Test
    void alchemicalExchangeTurnsItsColumnAtItsTime() {
        long time = level.getDayTime();
        try {
            level.setDayTime(24000L * 3 + 6517);
            BlockPos pos = cast(240, ModItems.powderedEmerald, ModItems.powderedEmerald, ModItems.powderedGold);
            assertEquals(6600, ((AlchemicalExchangeMahoujinTileEntity) level.getBlockEntity(pos)).getPlacedTime());
            host.runTicks(80);
            assertSame(Blocks.STONE, level.getBlockState(pos.func_177977_b()).getBlock());
            host.runTicks(5);
            assertSame(Blocks.DIRT, level.getBlockState(pos.func_177977_b()).getBlock());
            level.removeBlock(pos, false);
        } finally {
            level.setDayTime(time);
        }
    }

    /** A chronal exchange circle holds the day at the time it was formed, its caster paying each cycle. */
    @Test
    void chronalExchangeHoldsTheDay() {
        long time = level.getDayTime();
        try {
            level.setDayTime(24000L * 2 + 1000);
            BlockPos pos = cast(320, ModItems.powderedEmerald, ModItems.powderedEmerald, ModItems.powderedEnder);
            int mana = Utils.getPlayerMahou(host.player).getStoredMana();
            host.runTicks(MahouTsukaiServerConfig.exchange.chronal.CHRONAL_EXCHANGE_BLOCK_CYCLE);
            assertEquals(24000L * 2 + 1000, level.getDayTime());
            assertEquals(mana - MahouTsukaiServerConfig.exchange.chronal.CHRONAL_EXCHANGE_MANA_GAIN_LOSS, Utils.getPlayerMahou(host.player).getStoredMana());
            level.removeBlock(pos, false);
        } finally {
            level.setDayTime(time);
        }
    }

    /** Each paid cycle lifts the ring of columns around a raise enclosure circle one layer; then the circle is gone. */
    @Test
    void raiseEnclosureLiftsTheRing() {
        BlockPos pos = cast(260, ModItems.powderedIron, ModItems.powderedIron, ModItems.powderedDiamond);
        assertSame(ModBlocks.raiseEnclosure, level.getBlockState(pos).getBlock());
        int radius = MahouTsukaiServerConfig.boundaries.enclosure.ENCLOSURE_BARRIER_RADIUS;
        BlockPos ring = new BlockPos(pos.getX() + radius, pos.getY() - radius + 1, pos.getZ());
        level.setBlockAndUpdate(ring, Blocks.STONE.defaultBlockState());
        host.runTicks((MahouTsukaiServerConfig.boundaries.enclosure.ENCLOSURE_BARRIER_CYCLE + 1) * radius);
        assertTrue(level.getBlockState(pos).isAir());
        assertTrue(level.getBlockState(ring).isAir());
        assertSame(Blocks.STONE, level.getBlockState(new BlockPos(ring.getX(), pos.getY(), ring.getZ())).getBlock());
    }

    /** Murky water poured from its bucket spreads one block every 20 ticks where it has flowed; the empty bucket, used
     * looking at the source, takes it up and one bucket of the stack becomes the murky bucket, which pours it again. */
    @Test
    void murkyWaterFlowsSlowly() {
        for (int x = 296; x <= 304; x++) level.setBlockAndUpdate(new BlockPos(x, 60, 0), Blocks.STONE.defaultBlockState());
        BlockPos source = new BlockPos(300, 61, 0);
        MahoujinTest.click(source.func_177977_b(), new ItemStack(pelbelia.mahoutsukai.item.ModItems.murkyBucket, 1));
        assertSame(net.minecraft.world.item.Items.BUCKET, host.player.getMainHandItem().getItem());
        host.runTicks(5);
        assertSame(ModBlocks.murkyFluid, level.getBlockState(source.func_177982_a(1, 0, 0)).getBlock());
        host.runTicks(19);
        assertTrue(level.getBlockState(source.func_177982_a(2, 0, 0)).isAir());
        host.runTicks(1);
        assertSame(ModBlocks.murkyFluid, level.getBlockState(source.func_177982_a(2, 0, 0)).getBlock());
        Input.hold(new ItemStack(net.minecraft.world.item.Items.BUCKET, 2));
        Input.lookAt(new Vec3(300.5, 61, -2.5), new Vec3(300.5, 61.5, 0.5));
        Input.use(true);
        Input.use(false);
        host.tick();
        assertTrue(level.getBlockState(source).isAir());
        assertSame(net.minecraft.world.item.Items.BUCKET, host.player.getMainHandItem().getItem()); // one bucket of the two is filled, into the inventory
        assertEquals(1, host.player.getMainHandItem().getCount());
        int slot = host.player.getInventory().items.indexOf(host.player.getInventory().items.stream().filter(s -> s.getItem() == ModItems.murkyBucket).findFirst().orElseThrow());
        Input.hold(host.player.getInventory().items.set(slot, ItemStack.EMPTY));
        Input.lookAt(new Vec3(300.5, 61, -2.5), new Vec3(300.5, 61, 0.9)); // the top of the stone under it
        Input.use(true);
        Input.use(false);
        host.tick();
        assertTrue(level.getBlockState(source).getBlock() == ModBlocks.murkyFluid && ((LiquidBlock) ModBlocks.murkyFluid).getFluidLevel(level.getBlockState(source)) == 0);
        assertSame(net.minecraft.world.item.Items.BUCKET, host.player.getMainHandItem().getItem());
        Input.hold(ItemStack.EMPTY);
    }

    /** A tangible barrier circle keeps a shell of invisible barrier blocks, owned by its caster, on the faces of its cube. */
    @Test
    void tangibleBarrierRaisesItsShell() {
        BlockPos pos = cast(360, ModItems.powderedIron, ModItems.powderedIron, ModItems.powderedIron);
        assertSame(ModBlocks.tangibleBarrier, level.getBlockState(pos).getBlock());
        host.runTicks(2);
        int r = MahouTsukaiServerConfig.boundaries.tangible.TANGIBLE_BARRIER_RADIUS;
        BlockPos face = pos.func_177982_a(r, 0, 0);
        assertSame(ModBlocks.invisibleBarrierBlock, level.getBlockState(face).getBlock());
        assertEquals(host.player.getUUID(), ((InvisibleBarrierBlockTileEntity) level.getBlockEntity(face)).getCasterUUID());
        assertTrue(level.getBlockState(pos.func_177982_a(r - 1, 0, 0)).isAir());
        level.removeBlock(pos, false);
        TangibleBarrierMahoujinTileEntity.removeAllBarriers(TangibleBarrierMahoujinTileEntity.getBox(pos, r), (World) level);
    }

    /** The last of a caster's ordered circles sends on to the first. */
    @Test
    void orderedDisplacementWrapsToTheLowestCircle() {
        BlockPos first = cast(380, ModItems.powderedEnder, ModItems.powderedEnder, ModItems.powderedGold);
        host.tick();
        cast(384, ModItems.powderedEnder, ModItems.powderedEnder, ModItems.powderedGold);
        host.tick();
        BlockPos last = cast(388, ModItems.powderedEnder, ModItems.powderedEnder, ModItems.powderedGold);
        assertEquals(first, ((OrderedDisplacementMahoujinTileEntity) level.getBlockEntity(last)).getTarget());
    }

    /** Cups closer than the network distance chain into one network, which each cup counts every second; a cup farther off stays out. */
    @Test
    void cupsOfHeavenChainIntoANetwork() {
        BlockPos a = cast(190, ModItems.powderedGold, ModItems.powderedGold, ModItems.powderedQuartz);
        BlockPos b = cast(196, ModItems.powderedGold, ModItems.powderedGold, ModItems.powderedQuartz);
        BlockPos c = cast(202, ModItems.powderedGold, ModItems.powderedGold, ModItems.powderedQuartz);
        BlockPos far = cast(202 + MTConfig.HEAVENS_CUP_NETWORK_DISTANCE, ModItems.powderedGold, ModItems.powderedGold, ModItems.powderedQuartz);
        assertEquals(Set.of(a, b, c), ((CupOfHeavenMahoujinTileEntity) level.getBlockEntity(a)).buildNetwork(null, host.player.getUUID()));
        long time = level.getDayTime();
        host.runTicks(20);
        level.setDayTime(time);
        assertEquals(3, ((CupOfHeavenMahoujinTileEntity) level.getBlockEntity(b)).getNearby());
        assertEquals(1, ((CupOfHeavenMahoujinTileEntity) level.getBlockEntity(far)).getNearby());
        for (BlockPos p : List.of(a, b, c, far)) level.removeBlock(p, false);
    }
}
