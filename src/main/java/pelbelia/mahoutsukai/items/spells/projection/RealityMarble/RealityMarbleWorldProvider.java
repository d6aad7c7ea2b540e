/*
 * Describes the reality marble dimension: its DimensionType, its save folder, its chunk generator
 * and one biome for every position. The sky colour, the fog colour and the array from func_76560_a
 * all use one fixed colour, and func_76563_a returns a constant 0.75 whatever the time. On the
 * server side only, func_186062_b clears the enemy UUID stored in the player's MAHOU capability.
 * If that enemy is found in the same world, it clears the enemy's link as well.
 */
package pelbelia.mahoutsukai.items.spells.projection.RealityMarble;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.Vec3d;
import net.minecraft.world.DimensionType;
import net.minecraft.world.WorldProvider;
import net.minecraft.world.biome.Biome;
import net.minecraft.world.gen.IChunkGenerator;

import pelbelia.mahoutsukai.ModBiomes;
import pelbelia.mahoutsukai.ModDimensions;
import pelbelia.mahoutsukai.mana.players.IMahou;
import pelbelia.mahoutsukai.mana.players.MahouProvider;

public class RealityMarbleWorldProvider extends WorldProvider
{
    @Override
    public DimensionType func_186058_p() {
        return ModDimensions.realityMarble;
    }

    public String getSaveFolder() {
        return "mahoutsukai_reality_marble";
    }

    // return the reality marble chunk generator
    @Override
    public IChunkGenerator func_186060_c() {
        // A new generator is built on each call, bound to this provider's world.
        return new RealityMarbleChunkGenerator(this.field_76579_a);
    }

    // players can't respawn here
    @Override
    public boolean func_76567_e()
    {
        return false;
    }
    @Override
    public Vec3d getSkyColor(Entity cameraEntity, float partialTicks) {
        // These values match func_76562_b and the first three entries of func_76560_a. Change them
        // together to keep the sky and fog matching.
        return new Vec3d(0.7, 0.4, 0.45);
    }
    @Override
    public boolean func_76561_g() {
        return true;
    }
    // fog in the same color as the sky
    @Override
    public Vec3d func_76562_b(float celestialAngle, float partialTicks) {
        return new Vec3d(0.7, 0.4, 0.45);
    }

    @Override
    public void func_186061_a(EntityPlayerMP player)
    {
    }

    // clears the enemy link of the leaving player and of their enemy
    @Override
    public void func_186062_b(EntityPlayerMP deadPlayer) {
        // The superclass handling runs first, on both sides.
        super.func_186062_b(deadPlayer);
        // check if this is serverside
        if (!this.field_76579_a.field_72995_K) {
            // if they have a capability
            if (deadPlayer.hasCapability(MahouProvider.MAHOU, null)) {
                IMahou deadMahou = deadPlayer.getCapability(MahouProvider.MAHOU, null);
                if (deadMahou != null) {
                    UUID uuid = deadMahou.getEnemy();
                    // and we have their enemies UUID
                    if (uuid != null) {
                        // The enemy is looked up only in the player's current world. If the enemy
                        // is not there, only the player's own link is cleared.
                        EntityPlayer enemyPlayer = deadPlayer.field_70170_p.func_152378_a(uuid);
                        if (enemyPlayer != null) {
                            IMahou enemyMahou = enemyPlayer.getCapability(MahouProvider.MAHOU, null);
                            // and remove both sets of info
                            if (enemyMahou != null) {
                                enemyMahou.setEnemy(null);
                            }
                        }
                        deadMahou.setEnemy(null);
                    }
                }
            }
        }


    }
    public float func_76563_a(long worldTime, float partialTicks)
    {
        // The value is constant, so worldTime and partialTicks have no effect.
        return 0.75F;
    }
    @Nullable
    public float[] func_76560_a(float celestialAngle, float partialTicks)
    {
        // A new array is built on each call, and its fourth entry is 1.0.
        return new float[]{0.7f, 0.4f, 0.45f, 1.0f};
    }
    @Override
    public float func_76571_f()
    {
        return -2F;
    }

    // return the correct biome with coordinates
    @Override
    public Biome getBiomeForCoords(BlockPos pos) {
        // Ignores pos.
        return ModBiomes.MARBLE;
    }
}
