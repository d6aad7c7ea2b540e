package pelbelia.mahoutsukai.block;

import net.minecraft.block.AbstractBlock;
import net.minecraft.block.Block;

import pelbelia.mahoutsukai.MahouTsukaiMod;

/**
 * A mod block registered under its name; the blocks circle recipes turn into are of this type.
 */
public class BlockBase extends Block {
    protected String name;

    public BlockBase(AbstractBlock.Properties properties, String name) {
        super(properties);
        this.name = name;
        setRegistryName(MahouTsukaiMod.MODID, name);
    }
}
