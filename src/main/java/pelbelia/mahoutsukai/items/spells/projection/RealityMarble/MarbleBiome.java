/*
 * Defines a biome whose surface is red sand and which produces no decoration. The constructor sets
 * field_76752_A and field_76753_B, which func_180622_a later places as the top and filler blocks,
 * and sets five decorator counters to -999. func_76729_a supplies a Decorator whose generation
 * step is empty. func_180622_a walks one column of a chunk from y 255 down to 0, filling the
 * bottom layers and replacing the top block of each run it finds.
 */
package pelbelia.mahoutsukai.items.spells.projection.RealityMarble;

import java.util.Random;

import net.minecraft.block.BlockSand;
import net.minecraft.block.material.Material;
import net.minecraft.block.state.IBlockState;
import net.minecraft.init.Blocks;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraft.world.biome.Biome;
import net.minecraft.world.biome.BiomeDecorator;
import net.minecraft.world.chunk.ChunkPrimer;
import net.minecraft.world.gen.feature.WorldGenAbstractTree;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

public class MarbleBiome extends Biome
{
    // red sand
    protected static final IBlockState RED_SAND = Blocks.field_150354_m.func_176223_P().func_177226_a(BlockSand.field_176504_a, BlockSand.EnumType.RED_SAND);
    private long worldSeed;


    public MarbleBiome(Biome.BiomeProperties properties)
    {
        super(properties);
        this.field_76762_K.clear();
        // red sand
        this.field_76752_A = RED_SAND;
        this.field_76753_B = RED_SAND;
        this.field_76760_I.field_76832_z = -999;
        this.field_76760_I.field_76804_C = -999;
        this.field_76760_I.field_76799_E = -999;
        this.field_76760_I.field_76800_F = -999;
        this.field_76760_I.field_76802_A = -999;
    }

    @Override
    public boolean func_76738_d() {return false;}
    @Override
    public BiomeDecorator func_76729_a() {return new Decorator();}
    @Override
    public WorldGenAbstractTree func_150567_a(Random rand) {return field_76757_N;}
    @Override
    public void func_180622_a(World worldIn, Random rand, ChunkPrimer chunkPrimerIn, int x, int z, double noiseVal)
    {
        this.worldSeed = worldIn.func_72905_C();
        double threshold = 0.0;
        // Masks to the column's local coordinate in 0..15, so x = 17 gives 1 and x = -1 gives 15.
        int chunkX = x & 15;
        int chunkZ = z & 15;
        int seaLevel = worldIn.func_181545_F();
        IBlockState topBlock = RED_SAND;
        IBlockState fillerBlock = this.field_76753_B;
        // For example, noiseVal 1.5 gives 0.5 + 3 + up to 0.25, which truncates to 3. noiseVal -9
        // gives 0, which takes the depth <= 0 branch below.
        int depth = (int)(noiseVal / 3.0D + 3.0D + rand.nextDouble() * 0.25D);
        boolean cosPositive = Math.cos(noiseVal / 3.0D * 3.141592653589793D) > 0.0D;
        int runDepth = -1;
        boolean placedTop = false;
        int surfaceCount = 0;
        // Scanning top-down means the first matching block met after air is the top of a run.
        for (int y = 255; y >= 0;  --y)
        {
            if (chunkPrimerIn.func_177856_a(chunkZ, y, chunkX).func_185904_a() == Material.field_151579_a
                    && y < (int)threshold) {
                chunkPrimerIn.func_177855_a(chunkZ, y, chunkX, this.field_185369_e);
            }

            // rand.nextInt(5) is drawn again for every y and yields 0..4. So y 0 is always filled,
            // y 1..4 are filled by chance, and nothing above 4 is filled.
            if (y <= rand.nextInt(5)) {
                chunkPrimerIn.func_177855_a(chunkZ, y, chunkX, this.field_185367_c);
            } else if(surfaceCount < 15) {
                IBlockState currentState = chunkPrimerIn.func_177856_a(chunkZ, y, chunkX);

                if (currentState.func_185904_a() == Material.field_151579_a) {
                    // Air ends the current run, so the next matching block below it is treated as
                    // the top of a new run.
                    runDepth = -1;
                } else if (currentState.func_177230_c() == Blocks.field_180395_cM) {
                    if (runDepth == -1) {
                        placedTop = false;
                        if (depth <= 0)
                        {
                            topBlock = this.field_185366_b;
                            fillerBlock = this.field_185369_e;
                        } else if (y >= seaLevel - 4 && y <= seaLevel + 1) {
                                topBlock = RED_SAND;
                                fillerBlock = this.field_76753_B;
                        }

                        // runDepth is read only by the -1 check and reset only by air, so within
                        // one run only the first block is replaced. For example, depth 3, sea
                        // level 63 and y 70 give 3 + 7 = 10.
                        runDepth = depth + Math.max(0, y - seaLevel);

                        // From one block below sea level upward, run tops get the top block. Lower
                        // run tops get the filler.
                        if (y >= seaLevel - 1)
                        {
                            chunkPrimerIn.func_177855_a(chunkZ, y, chunkX, this.field_76752_A);
                            placedTop = true;
                        } else {
                            chunkPrimerIn.func_177855_a(chunkZ, y, chunkX, fillerBlock);

                            // A field_150406_ce filler is replaced with red sand at once.
                            if (fillerBlock.func_177230_c() == Blocks.field_150406_ce) {
                                chunkPrimerIn.func_177855_a(chunkZ, y, chunkX, RED_SAND);
                            }

                        }
                    }
                    ++surfaceCount;
                }
            }
        }
    }

    /**
     * Both colour overrides pass a fixed base value through the modded colour hooks and do not
     * depend on pos.
     */
    @Override
    @SideOnly(Side.CLIENT)
    public int func_180625_c(BlockPos pos) {return this.getModdedBiomeFoliageColor(10387789);}
    @Override
    @SideOnly(Side.CLIENT)
    public int func_180627_b(BlockPos pos) {return this.getModdedBiomeGrassColor(9470285);}

    class Decorator extends BiomeDecorator
    {
        private Decorator() {}
        // no decorations
        @Override
        protected void func_76797_b(World worldIn, Random random)
        {
        }
    }
}
