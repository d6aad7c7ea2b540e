/*
 * Forge event subscribers that keep each player's IMahou capability in step with game events,
 * mostly on the server. Two shared counters, advanced by server world ticks, pace the per-player
 * work in onPlayerTick: the drawing-timer countdown and passive mana regen run only on ticks when
 * a counter sits at its limit. Other handlers copy capability data across respawn, and send it and
 * the config to clients at login. They also record casters for barriers and circles, toggle
 * familiars, and pair displacement circles over two sneak-clicks, holding the first circle in the
 * capability between clicks. Murky-fluid acceleration is handed to the mod proxy for players and
 * world entities.
 */
package pelbelia.mahoutsukai.handlers;

import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Items;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.EnumHand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.Vec3d;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.util.text.TextFormatting;
import net.minecraftforge.common.DimensionManager;
import net.minecraftforge.common.config.Config;
import net.minecraftforge.common.config.ConfigManager;
import net.minecraftforge.event.entity.living.LivingEntityUseItemEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.entity.player.PlayerWakeUpEvent;
import net.minecraftforge.event.world.BlockEvent;
import net.minecraftforge.fml.client.event.ConfigChangedEvent;
import net.minecraftforge.fml.common.eventhandler.EventPriority;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

import pelbelia.mahoutsukai.MahouTsukaiConfig;
import pelbelia.mahoutsukai.MahouTsukaiMod;
import pelbelia.mahoutsukai.ModFluids;
import pelbelia.mahoutsukai.blocks.ModBlocks;
import pelbelia.mahoutsukai.blocks.mahoujin.MahoujinTileEntity;
import pelbelia.mahoutsukai.blocks.mahoujin.spells.barriers.InvisibleBarrierBlock;
import pelbelia.mahoutsukai.blocks.mahoujin.spells.barriers.InvisibleBarrierBlockTileEntity;
import pelbelia.mahoutsukai.blocks.mahoujin.spells.displacement.EquivalentDisplacementMahoujinTileEntity;
import pelbelia.mahoutsukai.entity.familiar.FamiliarEntity;
import pelbelia.mahoutsukai.mana.players.IMahou;
import pelbelia.mahoutsukai.mana.players.MahouProvider;
import pelbelia.mahoutsukai.mana.players.PlayerManaManager;
import pelbelia.mahoutsukai.networking.ConfigPacket;
import pelbelia.mahoutsukai.networking.PacketHandler;
import pelbelia.mahoutsukai.util.BlockDim;

public class MahouEventHandlerServer {
	private int regenTickCounter = 0; // Track ticks to regen mana
	private int bleedingTickCounter = 0; // Track ticks to decrement bleeding
	private static final int ticksPerSecond = 20; //20 ticks in one second
	private static final int manaRegenSeconds = 100; //mana regen interval, counted in world ticks
	@SuppressWarnings("unused")

	@SubscribeEvent
	public void onPlayerTick(TickEvent.PlayerTickEvent event) {
		// Runs at END of each server-side player tick; both helpers only act when onTick has left
		// a counter at its limit, so their rate depends entirely on onTick.
		if (!event.player.func_130014_f_().field_72995_K
				&& event.phase == TickEvent.Phase.END) {
			damageCountdown(event);
			manaRegen(event);
		}
	}
	@SubscribeEvent
	public void onTick(TickEvent.WorldTickEvent event){
		if (!event.world.field_72995_K && event.phase == TickEvent.Phase.END){
			// Both counters are instance fields shared by all players and advanced once per server
			// world tick event, so every loaded dimension adds a step. A counter reaches its
			// limit, holds it for one step, then exceeds it and wraps to 0: regen sees 100 once
			// every 101 steps, bleeding sees 20 once every 21.
			regenTickCounter += 1;
			bleedingTickCounter += 1;
			if (regenTickCounter > manaRegenSeconds){
				regenTickCounter = 0;
			}
			if (bleedingTickCounter > ticksPerSecond){
				bleedingTickCounter = 0;
			}
		}
	}


	@SubscribeEvent
	public void onPlayerDeath(PlayerEvent.Clone event){
		// Clone gives a new player entity, so the IMahou state is copied from the original and the
		// whole state is then sent to that player's client.
		EntityPlayer oldPlayer = event.getOriginal();
		IMahou mahou = event.getEntityPlayer().getCapability(MahouProvider.MAHOU, null);
		if (mahou != null){
			mahou.copyMahou(oldPlayer.getCapability(MahouProvider.MAHOU, null));
			PlayerManaManager.updateClientMahou((EntityPlayerMP) event.getEntityPlayer(), mahou);
		}
	}
	@SubscribeEvent
	public void onConfigChanged(ConfigChangedEvent.OnConfigChangedEvent event)
	{
		if(event.getModID().equals("mahoutsukai"))
		{
			// Writes the edited values back into the annotated config before
			// MahouTsukaiConfig.updateFromServer reads them.
			ConfigManager.sync("mahoutsukai", Config.Type.INSTANCE);
			MahouTsukaiConfig.updateFromServer();
		}
	}
	//regen mana when waking up, server side only
	@SubscribeEvent
	public void onPlayerSleepEvent(PlayerWakeUpEvent event){
		if (event.getEntity().func_130014_f_().field_72995_K){
			return;
		}
		// Reduces total world time to time of day. Waking at 1000 or 23999 counts as day and calls
		// regenMana with true; waking at 13000 grants nothing.
		long time = event.getEntity().func_130014_f_().func_72820_D()%24000;
		if (time > 23998L || time < 12500L){
			// regen mana when waking during the day
			PlayerManaManager.regenMana(event.getEntityPlayer(), true);
		}
	}
	@SubscribeEvent
	public void onPlayerLogin(net.minecraftforge.fml.common.gameevent.PlayerEvent.PlayerLoggedInEvent event){
		if (event.player.func_130014_f_().field_72995_K){
			return;
		}
		// Sends the stored capability on login so the client copy matches the server.
		PlayerManaManager.updateClientMahou((EntityPlayerMP) event.player, event.player.getCapability(MahouProvider.MAHOU, null));
	}

	@SubscribeEvent
	public void onBlockPlaced(BlockEvent.PlaceEvent event){
		IBlockState bs = event.getPlacedBlock();
		// Only barrier blocks are handled; the placing player is stored on the new tile entity,
		// and placements with no player or no tile entity are skipped.
		if (bs.func_177230_c() instanceof InvisibleBarrierBlock){
			InvisibleBarrierBlockTileEntity te = (InvisibleBarrierBlockTileEntity) event.getWorld().func_175625_s(event.getPos());
			if (te != null && event.getPlayer() != null)
				te.setCaster(event.getPlayer());
		}
	}
	//decrement the circle drawing timer once per second
	public void damageCountdown(TickEvent.PlayerTickEvent event){
		// Acts only on player ticks where the shared counter sits at 20, so the timer drops one
		// unit per 21 counter steps: 3 becomes 2, and a negative value is reset to 0 instead of
		// decremented.
		if (bleedingTickCounter >= ticksPerSecond) {
			IMahou mahou = PlayerManaManager.getMahou(event.player);
			int timeLeft = mahou.getTimeLeftToDrawCircle();
			if (timeLeft < 0) {
				mahou.setTimeLeftToDrawCircle(0);
			}
			//decrement if bigger
			else if (timeLeft > 0) {
				mahou.setTimeLeftToDrawCircle(timeLeft-1);
			}
		}
	}
	@SubscribeEvent
	public void onPlayerHurt(LivingHurtEvent event){
		EntityLivingBase entity = event.getEntityLiving();
		if (!(entity instanceof EntityPlayer)) return;
		EntityPlayer player = (EntityPlayer)entity;
		IMahou mahou = PlayerManaManager.getMahou(player);
		// Any hurt event raises the circle drawing timer to at least 5 without lowering a larger
		// value: 2 becomes 5, 8 stays 8. damageCountdown then counts it back down.
		int timeLeft = mahou.getTimeLeftToDrawCircle();
		int timeToBeSet = 5;
		if (timeToBeSet > timeLeft){
			mahou.setTimeLeftToDrawCircle(timeToBeSet);
		}
	}

	public void manaRegen(TickEvent.PlayerTickEvent event){
		// Passive regen passes false, unlike the wake-up path which passes true; it runs on the
		// player ticks where the regen counter sits at 100.
		if (regenTickCounter >= manaRegenSeconds){
			PlayerManaManager.getMahou(event.player);

			PlayerManaManager.regenMana(event.player, false);
		}
	}

	@SubscribeEvent
	public void playerLoggedIn(net.minecraftforge.fml.common.gameevent.PlayerEvent.PlayerLoggedInEvent event)
	{
		if (!event.player.field_70170_p.field_72995_K)
		{
			// A second login subscriber, separate from onPlayerLogin, that pushes the server's
			// config to the joining client.
			PacketHandler.sendTo((EntityPlayerMP) event.player, new ConfigPacket());
		}
	}

	@SubscribeEvent
	public void eatPoisonPotato(LivingEntityUseItemEvent.Finish event){
		EntityLivingBase e = event.getEntityLiving();
		if (!e.field_70170_p.field_72995_K && e instanceof EntityPlayer) {
			// Only finishing the use of this one item clears buffs; the client is then resynced
			// with the changed capability.
			if (event.getItem().func_77973_b() != Items.field_151117_aB) return;
			IMahou mahou = e.getCapability(MahouProvider.MAHOU, null);
			if (mahou != null) {
				mahou.clearBuffs(e);
				if (e instanceof EntityPlayerMP) {
					PlayerManaManager.updateClientMahou((EntityPlayerMP) e, mahou);
				}
			}

		}

	}

	@SubscribeEvent
	public void onPlayerShiftRightClick(PlayerInteractEvent.RightClickBlock event) {
		// Sneak-clicking an owned displacement circle is a two-step bind: the first click stores
		// its position and dimension in the capability, and a second click on a different owned
		// circle links the two. Sneak-clicking any other block discards the stored circle, and
		// clicking the stored circle again does nothing.
		if (!event.getWorld().field_72995_K && event.getHand() == EnumHand.MAIN_HAND) {
			Vec3d vec = event.getHitVec();
			if (vec != null){
				// The block comes from the clicked position.
				TileEntity te = event.getWorld().func_175625_s(event.getPos());
				EntityPlayer player = event.getEntityPlayer();
				IMahou mahou = player.getCapability(MahouProvider.MAHOU, null);
				if (mahou!= null) {
					if (player.func_70093_af()) {
						if (te instanceof EquivalentDisplacementMahoujinTileEntity) {
							EquivalentDisplacementMahoujinTileEntity mte = (EquivalentDisplacementMahoujinTileEntity) te;
							if (player.func_110124_au().equals(mte.getCasterUUID())) {
								BlockDim bd = mahou.getMemorizedEDMTE();
								if (bd == null || bd.pos == null) {
									bd = new BlockDim(event.getPos(), player.field_71093_bK);
									mahou.setMemorizedEDMTE(bd);
									player.func_145747_a(new TextComponentString(TextFormatting.GREEN+"Saving circle for binding."));
								} else {
									if (!bd.pos.equals(mte.func_174877_v()) || bd.dim != player.field_71093_bK) {
										// A null world for the saved dimension leads to the else
										// branch, which drops the saved circle just as when the
										// block there is no longer a displacement circle.
										TileEntity tte = DimensionManager.getWorld(bd.dim) == null ? null : DimensionManager.getWorld(bd.dim).func_175625_s(bd.pos);
										if (tte instanceof EquivalentDisplacementMahoujinTileEntity) {
											EquivalentDisplacementMahoujinTileEntity targette = (EquivalentDisplacementMahoujinTileEntity)tte;
											if (player.func_110124_au().equals(targette.getCasterUUID())){
												//bind from saved->current
												targette.setTargetLocation(event.getPos());
											}
											targette.setTargetDimension(player.field_71093_bK);

											// The current circle always targets the saved one; the
											// saved circle's location is changed only when the
											// player is also its caster.
											mte.setTargetDimension(bd.dim);
											mte.setTargetLocation(bd.pos);
											// Clearing the memory lets the next sneak-click start
											// a new pair.
											mahou.setMemorizedEDMTE(null);
											player.func_145747_a(new TextComponentString(TextFormatting.RED + "Binding circle to " + bd.pos.toString() + " in dimension " + bd.dim + "."));
										} else {
											mahou.setMemorizedEDMTE(null);
											event.getEntityPlayer().func_145747_a(new TextComponentString(TextFormatting.RED + "(MahouTsukai) Cleared saved circle for binding."));
										}
									}

								}
							}
						} else {
							if (mahou.getMemorizedEDMTE() != null){
								mahou.setMemorizedEDMTE(null);
								player.func_145747_a(new TextComponentString(TextFormatting.RED + "(MahouTsukai) Cleared saved circle for binding."));
							}
						}
					}
				}
			}
		}
	}
	@SubscribeEvent(priority = EventPriority.NORMAL, receiveCanceled = true)
	public void onEvent(TickEvent.PlayerTickEvent event)
	{
		// At the start of each client-side player tick the proxy applies the murky water block's
		// material to the local player.
		if (event.phase == TickEvent.Phase.START && event.player.field_70170_p.field_72995_K) {
			EntityPlayer thePlayer = event.player;
			MahouTsukaiMod.proxy.handleMaterialAcceleration(thePlayer, ModBlocks.murkyWaterBlock.func_176223_P().func_185904_a());
		}
	}

	/**
	 * Used to update to ALL the entities in the tick
	 *
	 * @param event the event
	 */
	@SubscribeEvent(priority = EventPriority.NORMAL, receiveCanceled = true)
	public void onEvent(TickEvent.WorldTickEvent event)
	{
		// Unlike onPlayerTick this runs at START and on both sides, covering every entity loaded
		// in the world; any exception thrown mid-iteration ends the pass for that tick without
		// being reported.
		if (event.phase == TickEvent.Phase.END)
		{
			return;
		}
		List<Entity> entityList;
		try{
			entityList = event.world.field_72996_f;

			Iterator iterator = entityList.iterator();
			while (iterator.hasNext())
			{
				Entity theEntity = (Entity) iterator.next();
				MahouTsukaiMod.proxy.handleMaterialAcceleration(theEntity, ModFluids.murkyMaterial);
			}
		}catch (Exception e){

		}

	}
	//lets the owner toggle the familiar's holiday mode
	@SubscribeEvent
	public void rightClick(PlayerInteractEvent.EntityInteract event){
		if (event.getTarget() instanceof FamiliarEntity){
			if (!event.getTarget().field_70170_p.field_72995_K && event.getHand() == EnumHand.MAIN_HAND){
				FamiliarEntity fe = (FamiliarEntity) event.getTarget();
				// Only a player whose UUID matches the UUID stored on the familiar can toggle it;
				// other players' main-hand clicks do nothing here.
				if (event.getEntityPlayer().func_110124_au().equals(((FamiliarEntity) event.getTarget()).func_184753_b())) {
					fe.toggleHoliday();
				}
			}
		}
	}

	@SubscribeEvent
	public void rightClickCircle(PlayerInteractEvent.RightClickBlock event){
		if (!event.getEntityPlayer().field_70170_p.field_72995_K) {
			BlockPos p = event.getPos();
			if (p != null){
				TileEntity te = event.getEntityPlayer().field_70170_p.func_175625_s(p);
				if (te instanceof MahoujinTileEntity){
					MahoujinTileEntity mte = (MahoujinTileEntity)te;
					// Runs for either hand and alongside onPlayerShiftRightClick. The clicker
					// becomes the circle's caster when isFay is set or the stored caster is null
					// or equals the fixed UUID; otherwise the existing caster is kept.
					if (mte.isFay() || mte.getCasterUUID() == null || mte.getCasterUUID().equals(UUID.fromString("00000000-0000-0000-0000-000000000000")))
						mte.setCasterUUID(event.getEntityPlayer().func_110124_au());
				}
			}
		}
	}

}
