package pelbelia.mahoutsukai.tile.exchange;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.block.Block;
import net.minecraft.tileentity.TileEntityType;
import net.minecraft.util.math.BlockPos;

import pelbelia.mahoutsukai.MahouTsukaiServerConfig;
import pelbelia.mahoutsukai.config.MTConfig;

/**
 * The alchemical exchange circle; like the chronal one it keeps a time of day (see Mahoujin.transformToSpell:
 * the time it was formed at, rounded down to 20 ticks, plus 100). Once a day at that time, checked on the
 * ticks whose time of day is a multiple of ALCHEMICAL_EXCHANGE_BLOCK_CYCLE, the blocks of the column of
 * ALCHEMICAL_EXCHANGE_HEIGHT blocks under it that the exchange table names turn into their counterparts, its
 * caster paying ALCHEMICAL_EXCHANGE_MANA_COST for each.
 */
public class AlchemicalExchangeMahoujinTileEntity extends ChronalExchangeMahoujinTileEntity {
    /** Each block the exchange turns into another; filled by init. */
    public static final Map<Block, Block> exchanges = new HashMap<>();

    public AlchemicalExchangeMahoujinTileEntity(TileEntityType<?> type) {
        super(type);
    }

    /**
     * Fills the exchange table at setup from the configured table of block exchanges, the parallel id lists
     * FALLEN_DOWN_BEAM_IN and FALLEN_DOWN_BEAM_OUT; ids naming no block are left out.
     */
    public static void init() {
        exchanges.clear();
        List<String> in = MTConfig.FALLEN_DOWN_BEAM_IN, out = MTConfig.FALLEN_DOWN_BEAM_OUT;
        for (int i = 0; i < Math.min(in.size(), out.size()); i++) {
            Block from = getBlockFromRegistryName(in.get(i)), to = getBlockFromRegistryName(out.get(i));
            if (from != null && to != null) exchanges.put(from, to);
        }
    }

    @Override
    public void func_73660_a() {
        long time = Math.floorMod(field_145850_b.func_72820_D(), 24000L);
        if (field_145850_b.field_72995_K || time % MahouTsukaiServerConfig.exchange.alchemical.ALCHEMICAL_EXCHANGE_BLOCK_CYCLE != 0
                || time != getPlacedTime() % 24000L) {
            return;
        }
        int cost = MahouTsukaiServerConfig.exchange.alchemical.ALCHEMICAL_EXCHANGE_MANA_COST;
        for (int i = 1; i <= MahouTsukaiServerConfig.exchange.alchemical.ALCHEMICAL_EXCHANGE_HEIGHT; i++) {
            BlockPos p = field_174879_c.func_177982_a(0, -i, 0);
            Block to = exchanges.get(field_145850_b.func_180495_p(p).func_177230_c());
            if (to != null && pay(cost)) {
                field_145850_b.func_175656_a(p, to.func_176223_P());
            }
        }
    }

    /** The block with the id, or null when no block has it. */
    public static net.minecraft.block.Block getBlockFromRegistryName(String name) {
        net.minecraft.resources.Identifier id = net.minecraft.resources.Identifier.parse(name);
        return net.minecraft.core.registries.BuiltInRegistries.BLOCK.containsKey(id) && net.minecraft.core.registries.BuiltInRegistries.BLOCK.getValue(id) instanceof net.minecraft.block.Block block ? block : null;
    }
}
