// Stand-in for the game's world of the 1.12 and 1.16 generations, written for this project: one link of the
// level chain (Level <- World <- ServerLevel/ClientLevel), so that one level object serves every generation.
package net.minecraft.world;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

/**
 * Maps the 1.12 and 1.16 world member names onto the Level methods this class inherits, and most
 * of them pass their arguments straight through.
 */
public class World extends Level implements net.minecraft.world.IBlockReader, net.minecraft.world.IBlockAccess {
    protected World(ResourceKey<Level> dimension, boolean clientSide) {
        super(dimension, clientSide);
    }

    public net.minecraft.entity.Entity func_73045_a(int id) {
        return getEntity(id) instanceof net.minecraft.entity.Entity e ? e : null;
    }

    public boolean func_217376_c(net.minecraft.world.entity.Entity entity) {
        return addFreshEntity(entity);
    }

    public net.minecraft.entity.player.PlayerEntity func_217371_b(java.util.UUID uuid) {
        return (net.minecraft.entity.player.PlayerEntity) getPlayerByUUID(uuid);
    }

    /** The old-generation entities in the box other than the one given, that pass the filter. */
    public java.util.List<net.minecraft.entity.Entity> func_175674_a(net.minecraft.world.entity.Entity except, net.minecraft.world.phys.AABB box,
            java.util.function.Predicate<? super net.minecraft.entity.Entity> filter) {
        java.util.List<net.minecraft.entity.Entity> found = new java.util.ArrayList<>();
        for (net.minecraft.world.entity.Entity e : getEntities(except, box, null)) {
            if (e instanceof net.minecraft.entity.Entity old && (filter == null || filter.test(old))) found.add(old);
        }
        return found;
    }

    public <T extends net.minecraft.world.entity.Entity> java.util.List<T> func_175647_a(Class<T> type, net.minecraft.world.phys.AABB box,
            java.util.function.Predicate<? super T> filter) {
        return getEntitiesOfClass(type, box, filter);
    }

    // the server, air tests and the rain
    public float field_73004_o;

    public net.minecraft.server.MinecraftServer func_73046_m() {
        // This stub always returns null, unlike the game, whose server-side world returns the
        // server it runs on.
        return null;
    }

    public boolean func_175623_d(net.minecraft.util.math.BlockPos pos) {
        return getBlockState(pos).isAir();
    }

    // difficulty, game rules and the sky flash of a bolt
    private Difficulty difficulty = Difficulty.NORMAL;
    private final GameRules gameRules = new GameRules();
    public int skyFlashTime;

    public Difficulty func_175659_aa() {
        return difficulty;
    }

    public void setDifficulty(Difficulty difficulty) {
        this.difficulty = difficulty;
    }

    public GameRules func_82736_K() {
        return gameRules;
    }

    public void func_225605_c_(int ticks) {
        skyFlashTime = ticks;
    }

    public void func_184148_a(net.minecraft.entity.player.PlayerEntity except, double x, double y, double z,
            net.minecraft.util.SoundEvent sound, net.minecraft.util.SoundCategory category, float volume, float pitch) {
        playSound(except, x, y, z, sound, category.source(), volume, pitch);
    }

    // the block storage under its 1.12/1.16 names
    @Override
    public net.minecraft.block.BlockState func_180495_p(net.minecraft.util.math.BlockPos pos) {
        return (net.minecraft.block.BlockState) getBlockState(pos);
    }

    @Override
    public net.minecraft.tileentity.TileEntity func_175625_s(net.minecraft.util.math.BlockPos pos) {
        return getBlockEntity(pos) instanceof net.minecraft.tileentity.TileEntity te ? te : null;
    }

    public boolean func_175656_a(net.minecraft.util.math.BlockPos pos, net.minecraft.world.level.block.state.BlockState state) {
        return setBlockAndUpdate(pos, state);
    }

    public boolean func_180501_a(net.minecraft.util.math.BlockPos pos, net.minecraft.world.level.block.state.BlockState state, int flags) {
        return setBlock(pos, state, flags);
    }

    public boolean func_175698_g(net.minecraft.util.math.BlockPos pos) {
        return removeBlock(pos, false);
    }

    public boolean func_217377_a(net.minecraft.util.math.BlockPos pos, boolean moving) {
        return removeBlock(pos, moving);
    }

    public boolean func_175640_z(net.minecraft.util.math.BlockPos pos) {
        return hasNeighborSignal(pos);
    }

    public long func_82737_E() {
        return getGameTime();
    }

    public long func_72820_D() {
        return getDayTime();
    }

    public net.minecraft.world.chunk.Chunk func_212866_a_(int x, int z) {
        return (net.minecraft.world.chunk.Chunk) getChunk(x, z);
    }

    public net.minecraft.world.chunk.IChunk func_217349_x(net.minecraft.util.math.BlockPos pos) {
        return (net.minecraft.world.chunk.Chunk) getChunkAt(pos);
    }

    public <T extends net.minecraft.world.entity.Entity> java.util.List<T> func_217357_a(Class<? extends T> type, net.minecraft.util.math.AxisAlignedBB box) {
        return new java.util.ArrayList<>(getEntitiesOfClass(type, box));
    }

    public boolean func_175678_i(net.minecraft.util.math.BlockPos pos) {
        return canSeeSky(pos);
    }

    // entity queries under their 1.16 names
    public <T extends net.minecraft.world.entity.Entity> java.util.List<T> func_175647_a(Class<T> type, net.minecraft.util.math.AxisAlignedBB box, java.util.function.Predicate<? super T> filter) {
        return getEntitiesOfClass(type, box, filter == null ? e -> true : filter);
    }

    /** The nearest player within the distance (any distance when negative); with the flag, creative players are skipped. */
    public net.minecraft.entity.player.PlayerEntity func_217370_a(double x, double y, double z, double distance, boolean noCreative) {
        net.minecraft.entity.player.PlayerEntity best = null;
        double bestSq = distance < 0 ? Double.MAX_VALUE : distance * distance;
        for (net.minecraft.world.entity.Entity e : getAllEntities()) {
            if (!(e instanceof net.minecraft.entity.player.PlayerEntity p) || (noCreative && p.isCreative())) continue;
            double d = p.distanceToSqr(new net.minecraft.world.phys.Vec3(x, y, z));
            if (d < bestSq) {
                bestSq = d;
                best = p;
            }
        }
        return best;
    }

    public boolean func_201670_d() {
        return isClientSide();
    }
    // the height of the world's block columns under its 1.16 name
    public int func_217301_I() {
        return 256;
    }

    public void func_195594_a(net.minecraft.particles.IParticleData options, double x, double y, double z, double xd, double yd, double zd) {
        addParticle(options, x, y, z, xd, yd, zd);
    }

    // a sound under its 1.12 signature
    public void func_184148_a(net.minecraft.entity.player.EntityPlayer except, double x, double y, double z,
            net.minecraft.util.SoundEvent sound, net.minecraft.util.SoundCategory category, float volume, float pitch) {
        playSound(except, x, y, z, sound, category.source(), volume, pitch);
    }

    public boolean func_72838_d(net.minecraft.world.entity.Entity entity) {
        return addFreshEntity(entity);
    }

    // the random, the players and the entities in a box under their 1.12 names
    public final java.util.Random field_73012_v = random;

    /** The level's players as they are now (a live view). */
    public final java.util.List<net.minecraft.entity.player.EntityPlayer> field_73010_i = new java.util.AbstractList<>() {
        // Each get and size rebuilds the list from all entities, so the list cannot be added to or
        // removed from, unlike the game's 1.12 player list, which is a mutable list.
        private java.util.List<net.minecraft.entity.player.EntityPlayer> now() {
            java.util.List<net.minecraft.entity.player.EntityPlayer> players = new java.util.ArrayList<>();
            for (net.minecraft.world.entity.Entity e : getAllEntities()) if (e instanceof net.minecraft.entity.player.EntityPlayer p) players.add(p);
            return players;
        }

        @Override
        public net.minecraft.entity.player.EntityPlayer get(int index) {
            return now().get(index);
        }

        @Override
        public int size() {
            return now().size();
        }
    };

    public <T extends net.minecraft.world.entity.Entity> java.util.List<T> func_72872_a(Class<? extends T> type, net.minecraft.util.math.AxisAlignedBB box) {
        return func_217357_a(type, box);
    }

    // getChunkProvider (1.12), of the chunks loaded now; loadedEntityList (1.12), a live view
    public Object func_72863_F() {
        // This stub makes a new provider on each call, unlike the game of 1.12, which returns the
        // world's one chunk provider.
        return new net.minecraft.client.multiplayer.ChunkProviderClient(this);
    }

    /**
     * Like the player view, this list is rebuilt on each read and cannot be changed, unlike the
     * game's 1.12 loaded-entity list.
     */
    public final java.util.List<net.minecraft.entity.Entity> field_72996_f = new java.util.AbstractList<>() {
        @Override
        public net.minecraft.entity.Entity get(int index) {
            return old().get(index);
        }

        @Override
        public int size() {
            return old().size();
        }

        private java.util.List<net.minecraft.entity.Entity> old() {
            return getAllEntities().stream().filter(e -> e instanceof net.minecraft.entity.Entity).map(e -> (net.minecraft.entity.Entity) e).toList();
        }
    };
}
