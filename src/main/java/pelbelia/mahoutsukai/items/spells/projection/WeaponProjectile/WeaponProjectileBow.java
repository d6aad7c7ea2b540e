/*
 * Makes a bow that fires weapon and tool items instead of arrows. Ammo is the first stack
 * func_185058_h_ accepts, searched in the off hand, then the main hand, then inventory slots. On
 * release, the server spawns a WeaponProjectileEntity carrying a copy of that stack, damages the
 * bow by one, and, outside creative, removes one item from the ammo stack. On the client,
 * func_77659_a records a copy of the chosen ammo in the bow's NBT under AMMO_STACK, which
 * getAmmoStack reads back and deleteAmmoStack blanks.
 */
package pelbelia.mahoutsukai.items.spells.projection.WeaponProjectile;

import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.SoundEvents;
import net.minecraft.item.EnumAction;
import net.minecraft.item.IItemPropertyGetter;
import net.minecraft.item.Item;
import net.minecraft.item.ItemBow;
import net.minecraft.item.ItemFishingRod;
import net.minecraft.item.ItemHoe;
import net.minecraft.item.ItemShears;
import net.minecraft.item.ItemShield;
import net.minecraft.item.ItemStack;
import net.minecraft.item.ItemSword;
import net.minecraft.item.ItemTool;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.stats.StatList;
import net.minecraft.util.ActionResult;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.EnumHand;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundCategory;
import net.minecraft.world.World;
import net.minecraftforge.event.ForgeEventFactory;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

import pelbelia.mahoutsukai.MahouTsukaiMod;
import pelbelia.mahoutsukai.entity.WeaponProjectileEntity;

public class WeaponProjectileBow extends ItemBow{
	
	String name = "weapon_projectile_bow";
	/**
	 * The NBT key under which the selected ammo copy is stored on the bow.
	 */
	public static String AMMO_STACK = "mahoutsukai_ammo_stack";
	
	public WeaponProjectileBow() {
		super(new Properties().setISTER(() -> pelbelia.mahoutsukai.render.item.WeaponProjectileBowRenderer::new));
		this.func_77655_b(name);
		this.setRegistryName(name);
		// Gives the bow 20 durability points, and each shot costs one.
		this.func_77656_e(20);
		    this.func_185043_a(new ResourceLocation("pull"), new IItemPropertyGetter()
		        {
		            @SideOnly(Side.CLIENT)
		            public float func_185085_a(ItemStack stack, World worldIn, EntityLivingBase entityIn)
		            {
		                if (entityIn == null)
		                {
		                    return 0.0F;
		                }
		                else
		                {
		                    // Uses the same formula as the gauntlet: ticks held divided by 20,
		                    // unclamped.
		                    return !(entityIn.func_184607_cu().func_77973_b() instanceof WeaponProjectileBow) ? 0.0F : (float)(stack.func_77988_m() - entityIn.func_184605_cv()) / 20.0F;
		                }
		            }
		        });
		        this.func_185043_a(new ResourceLocation("pulling"), new IItemPropertyGetter()
		        {
		            @SideOnly(Side.CLIENT)
		            public float func_185085_a(ItemStack stack, World worldIn, EntityLivingBase entityIn)
		            {
		                return entityIn != null && entityIn.func_184587_cr() && entityIn.func_184607_cu() == stack ? 1.0F : 0.0F;
		            }
		        });
	}
	
	@Override
    public ActionResult<ItemStack> func_77659_a(World world, EntityPlayer player, EnumHand hand)
    {
        ItemStack stack = player.func_184586_b(hand);
        ItemStack s = this.func_185060_a(player);

        boolean flag = s != null && !s.func_190926_b();
        // Without ammo the use fails and drawing never starts.
        if (!flag) {
            return new ActionResult(EnumActionResult.FAIL, stack);
        }
        // The ammo copy is written only on the client, so this call leaves the server-side stack's
        // NBT unchanged.
        if(world.field_72995_K) {
        	this.setAmmoStack(stack, s);
        }
        player.func_184598_c(hand);
        return new ActionResult(EnumActionResult.SUCCESS, stack);
    }

	
	public void deleteAmmoStack(ItemStack stack){
		NBTTagCompound nbt = stack.func_77978_p();
        if(nbt != null && nbt.func_74764_b(AMMO_STACK)) {
        	// Overwrites the entry with an empty compound rather than removing it, so the key
        	// stays present and getAmmoStack then reads an empty compound.
        	nbt.func_74782_a(AMMO_STACK, new NBTTagCompound());
        	stack.func_77982_d(nbt);
        }
	}
	
	public void setAmmoStack(ItemStack bow, ItemStack projectile) {
		NBTTagCompound nbt = bow.func_77978_p();
        if (nbt == null) {
           nbt=new NBTTagCompound();
        }
        nbt.func_74782_a(AMMO_STACK, projectile.func_77946_l().serializeNBT());
        bow.func_77982_d(nbt);
	}
	
	public ItemStack getAmmoStack(ItemStack stack) {
		NBTTagCompound nbt = stack.func_77978_p();
        if(nbt != null && nbt.func_74764_b(WeaponProjectileBow.AMMO_STACK)) {
        	// Returns a fresh copy built from the stored compound, or null when the key is absent.
        	return (new ItemStack((NBTTagCompound) nbt.func_74781_a(AMMO_STACK))).func_77946_l();
        }
        return null;
	}
	
	private boolean hasAmmo(EntityPlayer player)
    {
        return !this.func_185060_a(player).func_190926_b();
    }
	
	public int func_77626_a(ItemStack stack)
    {
        return 72000;
    }
	
    public EnumAction func_77661_b(ItemStack stack)
    {
        return EnumAction.BOW;
    }
	
    protected ItemStack func_185060_a(EntityPlayer player)
    {
    	// Returns the empty stack rather than null when nothing matches.
    	if (this.func_185058_h_(player.func_184586_b(EnumHand.OFF_HAND))) {
            return player.func_184586_b(EnumHand.OFF_HAND);
        } else if (this.func_185058_h_(player.func_184586_b(EnumHand.MAIN_HAND))) {
            return player.func_184586_b(EnumHand.MAIN_HAND);
        } else {
            for (int i = 0; i < player.field_71071_by.func_70302_i_(); ++i) {
                ItemStack itemstack = player.field_71071_by.func_70301_a(i);

                if (this.func_185058_h_(itemstack)) {
                    return itemstack;
                }
            }

            return ItemStack.field_190927_a;
        }
    }

	public void func_77615_a(ItemStack stack, World world, EntityLivingBase shooter, int useTicks)
    {
        // The cast assumes the shooter is always a player.
        EntityPlayer player = (EntityPlayer)shooter;
        
        boolean flag = this.hasAmmo(player);
        ItemStack projectile = this.func_185060_a(player);
        
        
        // The result is the number of ticks held; releasing at 71980 remaining gives 20.
        int i = this.func_77626_a(stack) - useTicks;
        // The Forge event may change the charge, and a negative value cancels the shot.
        i = ForgeEventFactory.onArrowLoose(stack, world, player, i, flag);
        if (i < 0) return;

        if(flag) {
            // For a bow, func_185059_b maps ticks to a 0 to 1 charge: 3 ticks gives about 0.11, so
            // shorter draws fall below 0.1 and fire nothing.
            float f = func_185059_b(i);

            if (f >= 0.1D)
            {
                if (!world.field_72995_K)
                {
                    // Rechecks the ammo type before spawning, because the found stack may be the
                    // empty stack.
                    if(!this.func_185058_h_(projectile)) return;
                    WeaponProjectileEntity projectileEntity = new WeaponProjectileEntity(world, shooter, projectile.func_77946_l());
                    // Launch speed scales with charge, up to 3 at a full draw.
                    projectileEntity.func_184547_a(shooter, shooter.field_70125_A, shooter.field_70177_z, 0.0F, f * 3.0F, 1.0F);
                    world.func_72838_d(projectileEntity);
                    stack.func_77972_a(1, shooter);
                }

                // Ammo is consumed on both sides unless the player is in creative mode, and an
                // emptied stack is removed from the inventory.
                if(!player.field_71075_bZ.field_75098_d)
                {
                    projectile.func_190918_g(1);

                    if (projectile.func_190926_b())
                    {
                        player.field_71071_by.func_184437_d(projectile);
                    }
                }
                
                // Randomises the pitch slightly and raises it with charge.
                world.func_184148_a((EntityPlayer)null, shooter.field_70165_t, shooter.field_70163_u, shooter.field_70161_v, SoundEvents.field_187737_v, SoundCategory.NEUTRAL, 1.0F, 1.0F / (field_77697_d.nextFloat() * 0.4F + 1.2F) + f * 0.5F);
                
                player.func_71029_a(StatList.func_188057_b(this));
            }
        }
    }
	protected boolean func_185058_h_(ItemStack stack)
    {
		Item tmpi;
		tmpi = stack.func_77973_b();
        // Accepts only these fixed item types; unlike the gauntlet, no config lists apply.
        return tmpi instanceof ItemSword || tmpi instanceof ItemTool || tmpi instanceof ItemShield || tmpi instanceof ItemShears|| tmpi instanceof ItemFishingRod || tmpi instanceof ItemHoe;
    }
	
	public void registerItemModel() {
		MahouTsukaiMod.proxy.registerItemRenderer(this, 0, name);
	}
	/**
	 * Calls super directly, because the func_77637_a override below delegates here and would
	 * otherwise recurse.
	 */
	public WeaponProjectileBow setCreativeTab(CreativeTabs tab) {
		super.func_77637_a(tab);
		return this;
	}
	
	@Override
	public Item func_77637_a(CreativeTabs tabs) {
		return setCreativeTab(tabs);
	}
	
}
