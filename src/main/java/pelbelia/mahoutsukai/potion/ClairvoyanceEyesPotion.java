/*
 * Server-side tick for the Clairvoyance effect: it collects the active navigation paths of
 * creatures in a cube around the player and sends their entity ids and paths in one packet to that
 * player.
 */
package pelbelia.mahoutsukai.potion;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.entity.CreatureEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.pathfinding.Path;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.world.World;

import pelbelia.mahoutsukai.config.MTConfig;
import pelbelia.mahoutsukai.networking.EntityPathPacket;
import pelbelia.mahoutsukai.networking.PacketHandler;
import pelbelia.mahoutsukai.util.EffectUtil;

public class ClairvoyanceEyesPotion extends EyesPotion {



	protected ClairvoyanceEyesPotion() {
		super(ModEffects.getColorNumber(59, 204, 209));
	}

	public static ConcurrentHashMap<CreatureEntity, Path> predictionMap = new ConcurrentHashMap<>();


	public static ConcurrentHashMap<CreatureEntity, CompoundNBT> entityNBTMap = new ConcurrentHashMap<>();
	
	public static Iterator<CreatureEntity> iterator = null;
	

	
	
	

	/**
	 * The cube reaches CLAIRVOYANCE_RANGE blocks in each direction from the player's block, so a
	 * range of 16 gives a 33-block-wide cube.
	 */
	public static void clairvoyanceEyesPlayerTick(PlayerEntity player) {
		int range = MTConfig.CLAIRVOYANCE_RANGE;
		World world = player.field_70170_p;
		AxisAlignedBB aabb = new AxisAlignedBB(player.func_233580_cy_().func_177982_a(-range, -range, -range),
				player.func_233580_cy_().func_177982_a(range, range, range));
		if (EffectUtil.hasBuff(player, ModEffects.CLAIRVOYANCE)) {
			List<CreatureEntity> lst = world.func_217357_a(CreatureEntity.class, aabb);
			ArrayList<Integer> entities = new ArrayList<Integer>();
			ArrayList<Path> paths = new ArrayList<Path>();

			for (CreatureEntity e : lst) {
				Path p = e.func_70661_as().func_75505_d();
				// Paths with no points or that are already finished are skipped; entities and
				// paths are appended together so that matching indexes pair up.
				if (p != null && p.func_75874_d() > 0 && !p.func_75879_b()) {
					entities.add(e.func_145782_y());
					paths.add(p);
				}

			}
			// The packet is sent even when no creature has a path, and then carries two empty
			// lists.
			PacketHandler.sendTo((ServerPlayerEntity)player, new EntityPathPacket(entities, paths));
		}
	}

}
