/*
 * Makes the gauntlet a held spell: while the player keeps it in use, the server drains mana every
 * cooldown interval and fires a projection at the spot the player is looking at. func_77659_a
 * starts use, and onUsingTick then runs with a falling tick count. Each firing finds the target
 * through findSpotToCast (or getTargetBlock), then either throws a chain when sneaking or picks a
 * random stack that isArrow accepts and passes it to shootWeaponAt. The stack is taken from the
 * main inventory, the ender chest, or item containers inside either. Both spawners place the gate
 * at a random point on a sphere around the target. The "pull" and "pulling" properties feed client
 * rendering.
 */
package pelbelia.mahoutsukai.items.spells.projection.TreasuryProjection;

import java.util.ArrayList;
import java.util.Random;

import javax.annotation.Nullable;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Blocks;
import net.minecraft.item.EnumAction;
import net.minecraft.item.IItemPropertyGetter;
import net.minecraft.item.Item;
import net.minecraft.item.ItemFishingRod;
import net.minecraft.item.ItemHoe;
import net.minecraft.item.ItemShears;
import net.minecraft.item.ItemShield;
import net.minecraft.item.ItemStack;
import net.minecraft.item.ItemSword;
import net.minecraft.item.ItemTool;
import net.minecraft.util.ActionResult;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.EnumHand;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.util.math.Vec3d;
import net.minecraft.world.World;
import net.minecraftforge.common.ForgeHooks;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;
import net.minecraftforge.items.CapabilityItemHandler;
import net.minecraftforge.items.IItemHandler;

import pelbelia.mahoutsukai.MahouTsukaiServerConfig;
import pelbelia.mahoutsukai.effects.projection.ProjectionSpellEffect;
import pelbelia.mahoutsukai.dataattachments.settingsmahou.MahouSettings;
import pelbelia.mahoutsukai.entity.GateChainEntity;
import pelbelia.mahoutsukai.entity.GateWeaponProjectileEntity;
import pelbelia.mahoutsukai.entity.mahoujin.MysticStaffMahoujinEntity;
import pelbelia.mahoutsukai.items.ItemBase;
import pelbelia.mahoutsukai.mana.PlayerManaManager;

public class TreasuryProjectionGauntlet extends ItemBase {

	public TreasuryProjectionGauntlet() {
		super("treasury_projection_gauntlet", new Properties().setISTER(() -> pelbelia.mahoutsukai.render.item.TreasuryProjectionGauntletRenderer::new));
		addPropertyOverrides();
	}

	public void addPropertyOverrides() {
		// "pull" is the number of ticks in use divided by 20, and it is not clamped. With a use
		// duration of 72000 and 71960 ticks remaining it gives (72000 - 71960) / 20 = 2.0.
		this.func_185043_a(new ResourceLocation("pull"), new IItemPropertyGetter() {
			@SideOnly(Side.CLIENT)
			public float func_185085_a(ItemStack stack, @Nullable World worldIn,
					@Nullable EntityLivingBase entityIn) {
				if (entityIn == null) {
					return 0.0F;
				} else {
					return !(entityIn.func_184607_cu().func_77973_b() instanceof TreasuryProjectionGauntlet) ? 0.0F
							: (float) (stack.func_77988_m() - entityIn.func_184605_cv()) / 20.0F;
				}
			}
		});
		this.func_185043_a(new ResourceLocation("pulling"), new IItemPropertyGetter() {
			@SideOnly(Side.CLIENT)
			public float func_185085_a(ItemStack stack, @Nullable World worldIn,
					@Nullable EntityLivingBase entityIn) {
				// Returns 1 only while the entity is using this exact stack instance, not merely
				// another stack of the same item.
				return entityIn != null && entityIn.func_184587_cr()
						&& entityIn.func_184607_cu() == stack ? 1.0F : 0.0F;
			}
		});
	}

	/**
	 * Always succeeds and only begins continuous use; all spell work happens in onUsingTick while
	 * the item stays in use.
	 */
	public ActionResult<ItemStack> func_77659_a(World worldIn, EntityPlayer playerIn, EnumHand handIn) {
		playerIn.func_184598_c(handIn);
		return new ActionResult(EnumActionResult.SUCCESS, playerIn.func_184586_b(handIn));
	}

	public void onUsingTick(ItemStack stack, EntityLivingBase player, int count) {
		// Runs only for players and only on the server side, so projectiles are spawned once and
		// mana is drained once.
		if (player instanceof EntityPlayer && !player.field_70170_p.field_72995_K) {
			int mana = MahouTsukaiServerConfig.projection.treasuryProjection.TREASURY_PROJECTION_GAUNTLET_MANA_COST;
			int cooldown = MahouTsukaiServerConfig.projection.treasuryProjection.TREASURY_PROJECTION_COOLDOWN;
			// count counts down from 72000, so this fires every cooldown ticks; with a cooldown of
			// 10 it fires at 71990, 71980 and so on. The cooldown must be positive, because 0
			// makes the modulo throw.
			if (count % cooldown == 0) {
				// Casts only when drainMana returns exactly the full cost; a partial drain casts
				// nothing.
				if (PlayerManaManager.drainMana((EntityPlayer) player, mana, false, false) == mana) {
					// The target is computed before the sneak check, so a chain and a weapon aim
					// at the same spot.
					Vec3d v = findSpotToCast(player.field_70170_p, player);
					Random random = player.func_70681_au();
					// Sneaking, the gates throw a chain at the spot instead of a weapon.
					if (player.func_70093_af()) {
						throwChainAt(player.field_70170_p, v, (EntityPlayer) player, random);
						return;
					}
					int size = ((EntityPlayer) player).field_71071_by.field_70462_a.size();
					ArrayList<ItemStack> projectables = new ArrayList<ItemStack>();
					for (int i = 0; i < size; i ++) {
						ItemStack stack1 = ((EntityPlayer) player).field_71071_by.field_70462_a.get(i); // back pack?
																					// backpack
																					// item
																					// has
																					// inventory
																					// to
																					// pull
																					// from
						if (isArrow(stack1)) {
							// Stacks are collected by reference; shootWeaponAt spawns a copy, so
							// the source stack is never shrunk and a cast costs only mana.
							projectables.add(stack1);
							
						}
						// Items that expose an item handler, such as bags, are searched one level
						// deep; containers nested inside them are not opened.
						if (stack1.hasCapability(CapabilityItemHandler.ITEM_HANDLER_CAPABILITY, null)) {
							IItemHandler inv = stack1
									.getCapability(CapabilityItemHandler.ITEM_HANDLER_CAPABILITY, null);
							if (inv != null) {
								int z = inv.getSlots();
								int j;
								for (j = 0; j < z; j++) {
									ItemStack stack2 = inv.getStackInSlot(j);
									if (isArrow(stack2)) {
										projectables.add(stack2);
									}
								}
							}
						}
					}
					// Repeats the same two-level scan over the ender chest inventory.
					for (int i = 0; i < ((EntityPlayer) player).func_71005_bN().func_70302_i_(); i++) { // and also ender
																									// chest
						ItemStack stack1 = ((EntityPlayer) player).func_71005_bN().func_70301_a(i);
						if (isArrow(stack1)) {
							projectables.add(stack1);
						}
						if (stack1.hasCapability(CapabilityItemHandler.ITEM_HANDLER_CAPABILITY, null)) {
							IItemHandler inv = stack1
									.getCapability(CapabilityItemHandler.ITEM_HANDLER_CAPABILITY, null);
							if (inv != null) {
								int z = inv.getSlots();
								int j;
								for (j = 0; j < z; j++) {
									ItemStack stack2 = inv.getStackInSlot(j);
									if (isArrow(stack2)) {
										projectables.add(stack2);
									}
								}
							}
						}
					}
					// When nothing qualifies, the mana drained above is still spent but nothing is
					// fired.
					if (projectables.size() > 0) {
						// The pick is uniform over entries, so an item spread over more slots is
						// chosen more often.
						ItemStack projectile = projectables.get(random.nextInt(projectables.size()));
						shootWeaponAt(projectile, player.field_70170_p, v, player, random);
					}
				}
			}
		}
		super.onUsingTick(stack, player, count);
	}

	/**
	 * The blacklist wins over everything else. Otherwise a stack is accepted if it is one of the
	 * built-in weapon or tool types (unless deny_all is set), if it is whitelisted, or if
	 * allow_all is set. For example, a blacklisted sword is rejected even with allow_all, and a
	 * whitelisted non-tool is accepted even with deny_all.
	 */
	protected boolean isArrow(ItemStack stack) {
		Item tmpi = stack.func_77973_b();
		// Empty stacks are rejected before any list lookup.
		if(stack.func_190926_b()) return false;
		String[] white = MahouTsukaiServerConfig.projection.treasuryProjection.TREASURY_PROJECTION_WHITELIST;
		String[] black = MahouTsukaiServerConfig.projection.treasuryProjection.TREASURY_PROJECTION_BLACKLIST;
		boolean allow_all = MahouTsukaiServerConfig.projection.treasuryProjection.TREASURY_PROJECTION_ALLOW_ALL;
		boolean deny_all = MahouTsukaiServerConfig.projection.treasuryProjection.TREASURY_PROJECTION_DENY_ALL;

		boolean sword = tmpi instanceof ItemSword || tmpi instanceof ItemTool || tmpi instanceof ItemShield
				|| tmpi instanceof ItemShears || tmpi instanceof ItemFishingRod || tmpi instanceof ItemHoe;

		if (deny_all) {
			sword = false;
		}
		boolean inwhite = false;
		boolean inblack = false;

		for (int i = 0; i < white.length; i++) {
			// Matching is an exact comparison against the full registry name string.
			if (tmpi.getRegistryName() != null && white[i].equals(tmpi.getRegistryName().toString())) {
				inwhite = true;
				break;
			}
		}
		for (int i = 0; i < black.length; i++) {
			if (tmpi.getRegistryName() != null && black[i].equals(tmpi.getRegistryName().toString())) {
				inblack = true;
				break;
			}
		}

		if (inblack) {
			return false;
		}

		if (sword || inwhite || allow_all) {
			return true;
		}

		return false;
	}

	public EnumAction func_77661_b(ItemStack stack) {
		return EnumAction.BLOCK;
	}

	/**
	 * An entity in the player's line of sight takes priority, and its position is used; otherwise
	 * the target falls back to a block.
	 */
	public Vec3d findSpotToCast(World world, EntityLivingBase player) {

		Entity e = ProjectionSpellEffect.playerLook(player, MahouTsukaiServerConfig.other.GLOBAL_LOOK_RANGE, world,
				null);
		Vec3d v;
		if (e instanceof EntityLivingBase) {
			v = new Vec3d(e.field_70165_t, e.field_70163_u, e.field_70161_v);
		} else {
			// raytrace instead and shoot over whatever is looked at
			v = getTargetBlock(player);
		}

		return v;
	}

	public Vec3d getTargetBlock(EntityLivingBase player) {
		RayTraceResult result = ForgeHooks.rayTraceEyes(player, MahouTsukaiServerConfig.other.GLOBAL_LOOK_RANGE);
		if (result != null) {
			// On a hit, the target is the centre of the block's x and z at the block's own y.
			return new Vec3d(result.func_178782_a().func_177958_n() + 0.5, result.func_178782_a().func_177956_o(),
					result.func_178782_a().func_177952_p() + 0.5);
		}

		// Else drop down to the nearest block
		Vec3d v = player.func_70676_i(0.0f);
		// Scales the look vector to the full look range; for a range of 20 looking level, this
		// gives a point 20 blocks ahead.
		Vec3d v2 = new Vec3d(v.field_72450_a * MahouTsukaiServerConfig.other.GLOBAL_LOOK_RANGE,
				v.field_72448_b * MahouTsukaiServerConfig.other.GLOBAL_LOOK_RANGE,
				v.field_72449_c * MahouTsukaiServerConfig.other.GLOBAL_LOOK_RANGE);

		// slightly hackish way of doing this...
		Vec3d v3 = player.func_174824_e(0.0f).func_178787_e(v2);
		// Steps down one block at a time while the position is air and y is above 0. For example,
		// with the end point at y 70 and solid ground at y 64, it stops once it reaches the y 64
		// block.
		while (player.field_70170_p.func_180495_p(new BlockPos(v3)).func_177230_c() == Blocks.field_150350_a
				&& v3.field_72448_b > 0.0) {
			v3 = v3.func_178787_e(new Vec3d(0.0, -1.0, 0.0));
		}
		return v3;
	}
    
    /**
     * Limited to one per stack.
     */
    public int getItemStackLimit(ItemStack stack)
    {
        return 1;
    }
	
	/**
     * How long it takes to use or consume an item
     */
    public int func_77626_a(ItemStack stack)
    {
        // 72000 is the maximum use duration and the starting value of the count passed to
        // onUsingTick.
        return 72000;
    }
    
	/**
	 * A gate chain in the player's chain colour, from a gate on the sphere the weapons come from
	 * (as in shootWeaponAt) toward the spot.
	 */
	public static void throwChainAt(World world, Vec3d pos, EntityPlayer player, Random random) {
		// d2 must be positive for nextInt, and the distance ranges from d - d2 to d - 1.
		int d  = MahouTsukaiServerConfig.projection.treasuryProjection.TREASURY_PROJECTION_DISTANCE;
		int d2 = MahouTsukaiServerConfig.projection.treasuryProjection.TREASURY_PROJECTION_MIN_DISTANCE;
		int circleDegrees = random.nextInt(360);
		int groundDegrees = random.nextInt(70) + 20;
		int distance = random.nextInt(d2) + (d - d2);
		// The ground angle ranges from 20 to 89 degrees and is measured from vertical. For a
		// distance of 10 and an angle of 60, height = 10 × cos 60 = 5 and radius = √(100 − 25) ≈
		// 8.66.
		double height = distance * Math.cos(MysticStaffMahoujinEntity.toRad(groundDegrees));
		double radius = Math.sqrt(distance * distance - height * height);
		Vec3d gate = new Vec3d(pos.field_72450_a - radius * Math.cos(MysticStaffMahoujinEntity.toRad(circleDegrees)), pos.field_72448_b + height,
				pos.field_72449_c + radius * Math.sin(MysticStaffMahoujinEntity.toRad(circleDegrees)));
		// The first three settings are RGB values from 0 to 255, scaled to 0 to 1, so the list
		// needs at least three entries.
		java.util.List<Integer> c = MahouSettings.getIntSettings(player, MahouSettings.Spell.TREASURY_CHAINS);
		world.func_72838_d(new GateChainEntity(world, c.get(0) / 255F, c.get(1) / 255F, c.get(2) / 255F, 1F, gate, pos));
	}

	public static void shootWeaponAt(ItemStack stack, World world, Vec3d pos, EntityLivingBase player, Random random) {
		int d  = MahouTsukaiServerConfig.projection.treasuryProjection.TREASURY_PROJECTION_DISTANCE;
		int d2 = MahouTsukaiServerConfig.projection.treasuryProjection.TREASURY_PROJECTION_MIN_DISTANCE;
		// Resamples the gate position up to 20 times until it sits in air; if every try is
		// blocked, the last one is spawned anyway.
		int tries = 0;
		GateWeaponProjectileEntity weapon;
		do {
			tries ++;
			int circleDegrees = random.nextInt(360);
			int groundDegrees = random.nextInt(70) + 20;
			int distance = random.nextInt(d2) + (d - d2); // between d - d2 and d - 1

			double height = distance * Math.cos(MysticStaffMahoujinEntity.toRad(groundDegrees));
			double radius = Math.sqrt(distance * distance - height * height);

			double zplus = radius * Math.sin(MysticStaffMahoujinEntity.toRad(circleDegrees));
			// The x offset is negated, so a circle angle of 0 puts the gate on the negative-x side
			// of the target.
			double xplus = -radius * Math.cos(MysticStaffMahoujinEntity.toRad(circleDegrees));

			weapon = new GateWeaponProjectileEntity(world, 
			pos.field_72450_a + xplus, pos.field_72448_b + height, pos.field_72449_c + zplus, stack.func_77946_l(), player);
			// Points the entity's orientation fields, field_70125_A and field_70177_z, using the
			// same sampled angles.
			weapon.field_70125_A = groundDegrees;
			weapon.field_70177_z = circleDegrees - 90;
			Vec3d aim = new Vec3d(weapon.field_70165_t ,weapon.field_70163_u, weapon.field_70161_v).func_178788_d(pos);
			// aim runs from the target to the gate, so negating it sends the projectile back
			// toward the target, with velocity 3 and inaccuracy 4.
			weapon.func_70186_c(-aim.field_72450_a, -aim.field_72448_b, -aim.field_72449_c, 3f, 4f);
		} while(!world.func_175623_d(weapon.func_180425_c()) && tries < 20);
		world.func_72838_d(weapon);
	}
	
}
