package pelbelia.mahoutsukai.tile.mystic;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.ITickableTileEntity;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.chunk.Chunk;
import net.minecraft.world.chunk.IChunk;

import pelbelia.mahoutsukai.config.MTConfig;
import pelbelia.mahoutsukai.item.ModItems;
import pelbelia.mahoutsukai.tile.ModTileEntities;
import pelbelia.mahoutsukai.tile.SingleUseMahoujinTileEntity;

public class CupOfHeavenMahoujinTileEntity extends SingleUseMahoujinTileEntity implements ITickableTileEntity {
	public CupOfHeavenMahoujinTileEntity() {
		super(ModTileEntities.cupOfHeaven);
	}


	private int nearby = 1;
	private double random = 0.0;

	/**
	 * Every second the cup gathers the network of cups chained to it for its caster and keeps how many
	 * cups it holds (itself counted; 1 without a caster), which sizes its sky circle (MahoujinRenderer.cupRender).
	 */
	@Override
	public void func_73660_a() {
		if (field_145850_b.func_82737_E() % 20 == 0) {
			HashSet<BlockPos> network = buildNetwork(null, getCasterUUID());
			nearby = network == null ? 1 : Math.max(1, network.size());
		}
	}

	public int getNearby() {
		return nearby;
	}

	@Override
	public ItemStack getItemToGive() {
		return new ItemStack(ModItems.cupOfHeavenScroll);
	}

	/**
	 * Gathers the positions of cup mahoujins linked by chains of cups, each within the configured
	 * distance of the next. The same set is returned, grown. A null uuid returns the network
	 * exactly as passed, even when it is null.
	 */
	public HashSet<BlockPos> buildNetwork(HashSet<BlockPos> network, UUID uuid){
		if(uuid == null){
			return network;
		}
		if(network == null){
			network = new HashSet<>();
		}
		int distance = MTConfig.HEAVENS_CUP_NETWORK_DISTANCE;
		IChunk pp = field_145850_b.func_217349_x(field_174879_c.func_177982_a(distance,0,distance));
		IChunk mm = field_145850_b.func_217349_x(field_174879_c.func_177982_a(-distance,0,-distance));
		// get chunk locations
		int maxx = pp.func_76632_l().field_77276_a;
		int maxz = pp.func_76632_l().field_77275_b;
		int minx = mm.func_76632_l().field_77276_a;
		int minz = mm.func_76632_l().field_77275_b;

		// already visited, don't need to do anything.
		if(network.contains(field_174879_c)){
			return network;
		}

		// iterate through all chunks in range, looking for other cups to join into the network
		for (int i = minx; i < maxx + 1; i++) {
			for (int j = minz; j < maxz + 1; j++) {
				Chunk chunk = field_145850_b.func_212866_a_(i,j);
				Map<BlockPos, TileEntity> map = chunk.func_177434_r();
				Set<BlockPos> s = map.keySet();
				// The block bounds are strict, so a cup exactly distance blocks away on x or z is
				// not joined. Height is never checked.
				for (BlockPos p : s) {
					if(network.contains(p)){
						continue;
					}
					// only look within the configured block distance of this mahoujin
					if (p.func_177958_n() < field_174879_c.func_177958_n() + distance && p.func_177958_n() > field_174879_c.func_177958_n() - distance &&
							p.func_177952_p() < field_174879_c.func_177952_p() + distance && p.func_177952_p() > field_174879_c.func_177952_p() - distance) {
						TileEntity te = map.get(p);
						if (te instanceof CupOfHeavenMahoujinTileEntity) {
							CupOfHeavenMahoujinTileEntity cte = (CupOfHeavenMahoujinTileEntity) te;
							// A cup adds itself only when its own scan reaches its position. Other
							// cups join by recursing into them with the shared set.
							if(p.equals(field_174879_c)){
								network.add(field_174879_c);
								continue;
							}else if(uuid.equals(cte.getCasterUUID())){
								network = cte.buildNetwork(network,uuid);
							}
						}
					}
				}
			}
		}
		return network;
	}

	/**
	 * Drawn from any distance and never culled by bounds, so the circle stays visible from far
	 * away.
	 */
	@Override
	public double func_145833_n() {
		return Double.POSITIVE_INFINITY;
	}

	@Override
	public AxisAlignedBB getRenderBoundingBox() {
		return INFINITE_EXTENT_AABB;
	}


}
