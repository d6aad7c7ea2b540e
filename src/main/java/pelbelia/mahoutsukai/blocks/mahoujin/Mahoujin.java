/*
 * Defines a thin floor block whose tile entity collects powdered catalysts until three are
 * present, then becomes a spell block. Right-clicking with a catalyst adds one and calls
 * transformToSpell, which looks up the recipe block, checks the player's game stage and any cloth
 * requirement, replaces the block, and copies catalysts, caster, cloth and fay flags into the new
 * tile entity. Right-clicking empty-handed on an empty circle replays the last recipe stored in
 * the player's Mahou capability, taking the catalysts and possibly one cloth from the inventory.
 * Breaking the block drops its catalysts. Removal is deferred past getDrops so that the tile
 * entity can still be read.
 */
package pelbelia.mahoutsukai.blocks.mahoujin;

import java.util.HashMap;
import java.util.Set;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.block.material.Material;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.BlockRenderLayer;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.NonNullList;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IBlockAccess;
import net.minecraft.world.World;

import pelbelia.mahoutsukai.MahouTsukaiMod;
import pelbelia.mahoutsukai.blocks.BlockBase;
import pelbelia.mahoutsukai.blocks.BlockTileEntity;
import pelbelia.mahoutsukai.blocks.ModBlocks;
import pelbelia.mahoutsukai.blocks.mahoujin.spells.displacement.OrderedDisplacementMahoujinTileEntity;
import pelbelia.mahoutsukai.blocks.mahoujin.spells.exchange.AlchemicalExchangeMahoujinTileEntity;
import pelbelia.mahoutsukai.blocks.mahoujin.spells.exchange.ChronalExchangeMahoujinTileEntity;
import pelbelia.mahoutsukai.items.ItemBase;
import pelbelia.mahoutsukai.items.ModItems;
import pelbelia.mahoutsukai.items.catalysts.PowderedCatalyst;
import pelbelia.mahoutsukai.mana.players.IMahou;
import pelbelia.mahoutsukai.mana.players.MahouProvider;
import pelbelia.mahoutsukai.mana.players.PlayerManaManager;
import pelbelia.mahoutsukai.util.UnorderedList;

/**
 * Mahoujin base block; three catalysts turn it into a spell block
 * 
 */

public class Mahoujin extends BlockTileEntity<MahoujinTileEntity> {
	/**
	 * The box is one sixteenth of a block tall (0.0625) and is used for both the collision box and
	 * the selection box.
	 */
	public static final AxisAlignedBB boundingBox = new AxisAlignedBB(0, 0, 0, 1, 0.0625, 1);
	
	public Mahoujin() {
		super(Material.field_151580_n, "mahoujin");
	}
	
	
	
	
	@Override
    public void getDrops(NonNullList<ItemStack> drops, IBlockAccess world, BlockPos pos, IBlockState state, int fortune)
    {
    	// The tile entity is still present here only because removedByPlayer returns true without
    	// removing the block when harvesting.
    	super.getDrops(drops, world, pos, state, fortune);
    	TileEntity te = world.func_175625_s(pos);
    	if(te instanceof MahoujinTileEntity) {
    		MahoujinTileEntity mte = (MahoujinTileEntity) te;
    		if(mte.getNumCatalysts() > 0) {
    			UnorderedList catalysts = mte.getCatalysts();
		        for(String tmp: catalysts.getOrder()) {
		        	// Names that have no registered ingredient item produce no drop; every other
		        	// name that getOrder yields adds a single item.
		        	ItemBase item = MahoujinRecipeRegistrar.ingredients.get(tmp);
		        	if(item!=null) {
		        		drops.add(new ItemStack(item, 1));
		        	}
		        }
		    }
    	}	        	    	
    }

    @Override
    public boolean removedByPlayer(IBlockState state, World world, BlockPos pos, EntityPlayer player, boolean willHarvest)
    {
        if (willHarvest) return true; //If it will harvest, delay deletion of the block until after getDrops
        return super.removedByPlayer(state, world, pos, player, willHarvest);
    }

    @Override
    public void func_180657_a(World world, EntityPlayer player, BlockPos pos, IBlockState state, @Nullable TileEntity te, ItemStack tool)
    {
        super.func_180657_a(world, player, pos, state, te, tool);
        // Clears the block only after super has harvested it, finishing the removal that
        // removedByPlayer skipped so getDrops could run first.
        world.func_175698_g(pos);
    }

    
    /**
     * All logic runs only on the server side of the world. The method returns true in every case,
     * so the click always counts as handled.
     */
    @Override
	public boolean func_180639_a(World worldIn, BlockPos pos, IBlockState state, EntityPlayer playerIn, EnumHand hand,
									EnumFacing facing, float hitX, float hitY, float hitZ) {
		if (!worldIn.field_72995_K) {
			MahoujinTileEntity mahoujin = getTileEntity(worldIn, pos);
	        ItemStack stack = playerIn.func_184586_b(hand);
	        if (mahoujin!=null && stack.func_77973_b() instanceof PowderedCatalyst) {
	        	// handle adding part of a spell
	        	if(mahoujin.getNumCatalysts() < 3) {
	        		// Each catalyst addition overwrites the caster, so the player who added the
	        		// most recent one is recorded. The held stack shrinks only if addCatalyst
	        		// accepted the item.
	        		mahoujin.setCasterUUID(playerIn.func_110124_au());
	        		if(mahoujin.addCatalyst((PowderedCatalyst)stack.func_77973_b())) {
	        			stack.func_190918_g(1);
	        			transformToSpell(mahoujin, worldIn, playerIn, pos);
	        		}
	        	}
	        } else if (mahoujin!=null && stack.func_190926_b() && mahoujin.getNumCatalysts() == 0) {
	        	IMahou mahou = playerIn.getCapability(MahouProvider.MAHOU, null);
	        	// Replay needs a stored recipe whose size is 3, matching the catalyst count that
	        	// transformToSpell requires.
	        	if(mahou != null && mahou.getLastRecipe() != null && mahou.getLastRecipe().size() == 3) {
	        		boolean cloth = mahou.getLastRecipeCloth();
	        		UnorderedList ul = mahou.getLastRecipe();
	        		// quick re-entry of the last recipe from the inventory
	        		boolean hasClothInInventory = false;
	        		boolean hasAllCatalysts = true;
	        		Set<String> hs = ul.getKeys();
	        		
	        		// zz copies the required counts so the consumption loop can count them down
	        		// without changing ul, which is later written unchanged into the tile entity.
	        		HashMap<String, Integer> zz = new HashMap<>();
	        		for(String h: hs) {
	        			zz.put(h, ul.get(h)); 
	        		}
	        		
		        	// counts sums stack sizes per recipe catalyst name across the main inventory.
		        	// For example, two separate stacks of one ender powder give ender a count of
		        	// 2.
		        	HashMap<String, Integer> counts = new HashMap<>();
		        	int i = 0;
		        	for(i = 0; i < playerIn.field_71071_by.field_70462_a.size(); i++) {
		        		
		        		ItemStack st = playerIn.field_71071_by.field_70462_a.get(i);
		        		
		        		if(st.func_77973_b() instanceof PowderedCatalyst) {
		        			PowderedCatalyst c = (PowderedCatalyst) st.func_77973_b();
		        			for(String s: hs) {
		        				if(c.getCatalystName().equals(s)) {
		        					if(counts.containsKey(s)) {
		        						counts.put(s, counts.get(s) + st.func_190916_E());
		        					} else {
		        						counts.put(s, st.func_190916_E());
		        					}
				        		}
				        	}
				        }
		        		if(st.func_77973_b() == Item.func_150898_a(ModBlocks.spellClothBlock)) {
		        			hasClothInInventory = true;
		        		}
	        		}
		        	// Any catalyst that is missing or short fails the check. For example, a recipe
		        	// needing 2 ender with only 1 in the inventory sets hasAllCatalysts to false.
		        	for(String s: hs) {
		        		if(counts.containsKey(s)) {
		        			if(ul.get(s) > counts.get(s)) {
		        				hasAllCatalysts = false;
		        			}
		        		} else {
		        			hasAllCatalysts = false;
		        		}
		        	}
		        	
		        	boolean clothTaken = false;
		        	
		        	if(hasAllCatalysts) {
		        		// Aborts only when the remembered recipe used cloth and the inventory has
		        		// none. A recipe without cloth never consumes cloth.
		        		if(!(cloth && !hasClothInInventory)) {
		        			for(i = 0; i < playerIn.field_71071_by.field_70462_a.size(); i++) {
				        		ItemStack s = playerIn.field_71071_by.field_70462_a.get(i);
				        		if(!s.func_190926_b()) {
				        			// clothTaken limits consumption to a single cloth even if
				        			// several slots hold it.
				        			if(cloth && s.func_77973_b() == Item.func_150898_a(ModBlocks.spellClothBlock)
				        					&& !clothTaken) {
				        				s.func_190918_g(1);
				        				clothTaken = true;
				        				mahoujin.setCloth(true);
				        			}
				        			if(s.func_77973_b() instanceof PowderedCatalyst) {
				        				String name = ((PowderedCatalyst)s.func_77973_b()).getCatalystName();
				        				if(zz.containsKey(name)) {
				        					// The remaining need is drawn across stacks. For
				        					// example, a need of 2 with a first stack of 1 shrinks
				        					// it to 0 and leaves 1, and a later stack of 5 then
				        					// loses 1 and the need reaches 0.
				        					int r = zz.get(name);
				        					if(r>0) {
				        						if(s.func_190916_E() >= r) {
				        							s.func_190918_g(r);
				        							zz.put(name, 0);
				        						} else if(s.func_190916_E() < r) {
				        							int count = s.func_190916_E();
				        							s.func_190918_g(count);
				        							zz.put(name, r - count);
				        						}
				        					}
				        				}
				        			}
				        		}
				        	}
		        		// The catalysts are set in one step from the remembered list, not through
		        		// addCatalyst.
		        		mahoujin.setCatalysts(ul);
						transformToSpell(mahoujin, worldIn, playerIn, pos);
	        		}
						
		        }
	        }
	    }
		}
	        
        return true;
	}
	
	/**
	 * Does nothing unless exactly three catalysts are present. The recipes map is looked up with
	 * the catalyst list itself as key, so the order in which catalysts were added should not
	 * matter.
	 */
	public void transformToSpell(MahoujinTileEntity mahoujin, World worldIn, EntityPlayer playerIn, BlockPos pos) {
		// handle transformation
		if(mahoujin.getNumCatalysts() == 3) {
				BlockBase newBlock = MahoujinRecipeRegistrar.recipes.get(mahoujin.getCatalysts());
    		// The spell class from getClassOfSpell names the game stage the player must have
    		// reached.
    		boolean gamestages = MahouTsukaiMod.gamestages.reachedStage(playerIn,getClassOfSpell(mahoujin.getCatalysts()));
    		if(gamestages && newBlock != null) {
    			// These values are read before setBlockState because replacing the block replaces
    			// the tile entity, which would lose them.
    			UnorderedList catalystsCarry = mahoujin.getCatalysts();
    			UUID casterUUIDCarry = mahoujin.getCasterUUID();
    			boolean cloth = mahoujin.hasCloth();
    			// A recipe that is absent from the needsCloth map counts as not needing cloth.
    			boolean needsCloth = MahoujinRecipeRegistrar.needsCloth.containsKey(catalystsCarry) && MahoujinRecipeRegistrar.needsCloth.get(catalystsCarry);
    			boolean fay = mahoujin.isFay();
    			if(!(needsCloth && !cloth)) {
    				// The new block's default state must create a MahoujinTileEntity subtype.
    				// Otherwise mte is null and the copied state is lost.
    				worldIn.func_175656_a(pos, newBlock.func_176223_P());
    				MahoujinTileEntity mte = (MahoujinTileEntity) worldIn.func_175625_s(pos);
    				if(mte != null) {
    					mte.setCatalysts(catalystsCarry);
    					mte.setCasterUUID(casterUUIDCarry);
    					mte.setCloth(cloth);
    					mte.setFay(fay);
    				}
    				if(mte instanceof OrderedDisplacementMahoujinTileEntity) {
    					OrderedDisplacementMahoujinTileEntity odmte = (OrderedDisplacementMahoujinTileEntity) mte;
    					// The teleporter id is taken from the total world time at the moment of
    					// transformation.
    					odmte.setTeleporterId(worldIn.func_82737_E());
    				}
    				if(mte instanceof ChronalExchangeMahoujinTileEntity) {
    					// Reduces the time to a position within the 24000-tick day. Java's % can
    					// return a negative value, so, for example, -100 becomes 23900, keeping
    					// the result in 0 to 23999.
    					long z = worldIn.func_72820_D() % 24000;
    					if(z < 0) {
    						z += 24000;
    					}
    					((ChronalExchangeMahoujinTileEntity)mte).setPlacedTime(z);
    				}
    				if(mte instanceof AlchemicalExchangeMahoujinTileEntity) {
    					long z = worldIn.func_72820_D() % 24000;
    					if(z < 0) {
    						z += 24000;
    					}
    					// For example, a time of 12345 becomes 12340, and 12440 is stored after
    					// the 100-tick offset.
    					z -= z % 20; // make sure it's a multiple of 20
    					((AlchemicalExchangeMahoujinTileEntity)mte).setPlacedTime(z+100);
    				}
    				// Remembering the recipe and its cloth flag enables the empty-hand quick
    				// re-entry in func_180639_a.
    				IMahou mahou = playerIn.getCapability(MahouProvider.MAHOU, null);
				if(mahou != null) {
	    				mahou.setLastRecipeCloth(cloth);
	    				mahou.setLastRecipe(catalystsCarry);
					// The cast holds when the call comes from func_180639_a, which only runs on
					// the server side.
					PlayerManaManager.updateClientMahou((EntityPlayerMP)playerIn, mahou);
				}
    			}
    		}
		}
	}
	
	/**
	 * Returns the class of the first catalyst, in this fixed order, that appears at least twice.
	 * For example, two diamond and one ender give projection. A list with no doubled catalyst
	 * gives "mahoutsukai_all". Each hasCatalyst check guards the following get.
	 */
	public static String getClassOfSpell(UnorderedList lst) {
		if(hasCatalyst(lst,(PowderedCatalyst)ModItems.powderedDiamond) &&
				lst.get(((PowderedCatalyst)ModItems.powderedDiamond).getCatalystName()) >= 2) {
			return "mahoutsukai_projection";
		}
		if(hasCatalyst(lst, (PowderedCatalyst)ModItems.powderedEnder) &&
				 lst.get(((PowderedCatalyst)ModItems.powderedEnder).getCatalystName()) >= 2) {
			return "mahoutsukai_displacement";
		}
		if(hasCatalyst(lst, (PowderedCatalyst)ModItems.powderedQuartz) &&
				lst.get(((PowderedCatalyst)ModItems.powderedQuartz).getCatalystName()) >= 2) {
			return "mahoutsukai_familiar";
		}
		if(hasCatalyst(lst, (PowderedCatalyst)ModItems.powderedGold) &&
				lst.get(((PowderedCatalyst)ModItems.powderedGold).getCatalystName()) >= 2) {
			return "mahoutsukai_mystic";
		}
		if(hasCatalyst(lst, (PowderedCatalyst)ModItems.powderedIron) &&
				lst.get(((PowderedCatalyst)ModItems.powderedIron).getCatalystName()) >= 2) {
			return "mahoutsukai_boundary";
		}
		if(hasCatalyst(lst, (PowderedCatalyst)ModItems.powderedEmerald) &&
				lst.get(((PowderedCatalyst)ModItems.powderedEmerald).getCatalystName()) >= 2) {
			return "mahoutsukai_exchange";
		}
		if(hasCatalyst(lst, (PowderedCatalyst)ModItems.powderedEye) &&
				lst.get(((PowderedCatalyst)ModItems.powderedEye).getCatalystName()) >= 2) {
			return "mahoutsukai_mystic_eyes";
		}
		return "mahoutsukai_all";
	}
	
	/**
	 * Returns false rather than throwing when the list, its key set or the catalyst is null.
	 */
	public static boolean hasCatalyst(UnorderedList lst, PowderedCatalyst catalyst) {
		if(lst == null || lst.getKeys() == null || catalyst == null) {
			return false;
		}
		return lst.getKeys().contains(catalyst.getCatalystName());
	}

    @Deprecated
    public boolean func_149662_c(IBlockState state) {
        return false;
    }

    /**
     * The cutout layer lets transparent texture pixels show the ground beneath the thin circle.
     */
    @Override
	public BlockRenderLayer func_180664_k()
    {
        return BlockRenderLayer.CUTOUT;
    }

    @Deprecated
    public boolean func_149686_d(IBlockState state) {
        return false;
    }


    @Override
    @Deprecated
    @Nullable
    public AxisAlignedBB func_180646_a(IBlockState blockState, IBlockAccess worldIn, BlockPos pos)
    {
        return boundingBox;
    }

    @Override
    public AxisAlignedBB func_185496_a(IBlockState state, IBlockAccess source, BlockPos pos)
    {
        return boundingBox;
    }


	@Override
	public Class<MahoujinTileEntity> getTileEntityClass() {
		return MahoujinTileEntity.class;
	}
	
	/**
	 * Each placed circle gets a fresh, empty tile entity, and catalysts arrive later through
	 * clicks.
	 */
	@Override
	@Nullable
	public MahoujinTileEntity createTileEntity(World world, IBlockState state)
	{
		return new MahoujinTileEntity();
	}
}
