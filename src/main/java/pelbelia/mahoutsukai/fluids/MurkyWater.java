/*
 * Declares a Forge fluid whose source and flowing forms are both built from one shared Properties
 * object, which links the texture locations and physical attributes to suppliers for the fluid's
 * block and bucket.
 */
package pelbelia.mahoutsukai.fluids;

import java.awt.Color;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraftforge.fluids.FluidAttributes;
import net.minecraftforge.fluids.ForgeFlowingFluid;

import pelbelia.mahoutsukai.block.ModBlocks;
import pelbelia.mahoutsukai.item.ModItems;

public abstract class MurkyWater {

  public static ResourceLocation STILL = new ResourceLocation("mahoutsukai", "block/murky_still");
  public static ResourceLocation FLOW = new ResourceLocation("mahoutsukai", "block/murky_flow");
  /**
   * Dark green with alpha 230 of 255, so the tint is mostly opaque.
   */
  public static Color COLOR = new Color(0,60,0,230);

  private static final FluidAttributes.Builder ATTRS = FluidAttributes.builder(STILL,FLOW)
          .density(1000).viscosity(8000).temperature(100);

  /**
   * The block and bucket are passed as lambdas, so those fields are read only when a supplier is
   * called, not while this class initializes.
   */
  private static final ForgeFlowingFluid.Properties PROPS = new ForgeFlowingFluid.Properties(ModFluids.MURKY_STILL, ModFluids.MURKY_FLOW, ATTRS).block(() -> (LiquidBlock) ModBlocks.murkyFluid).bucket(()-> ModItems.murkyBucket);

  public static class Source extends ForgeFlowingFluid.Source {

    protected Source() {
      super(PROPS);
    }
  }

  public static class Flowing extends ForgeFlowingFluid.Flowing {

    protected Flowing() {
      super(PROPS);
    }

    // Tick delay of the flowing fluid
    @Override
    public int m_6718_(LevelReader world) {
      // Constant for every world, because the reader argument is not consulted.
      return 20;
    }
  }
}
