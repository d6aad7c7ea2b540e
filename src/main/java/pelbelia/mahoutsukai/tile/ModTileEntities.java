package pelbelia.mahoutsukai.tile;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.block.Block;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.tileentity.TileEntityType;
import net.minecraftforge.registries.IForgeRegistry;

import pelbelia.mahoutsukai.MahouTsukaiMod;
import pelbelia.mahoutsukai.block.ModBlocks;
import pelbelia.mahoutsukai.tile.circuits.ManaCircuitMagitechTileEntity;
import pelbelia.mahoutsukai.tile.circuits.ManaCircuitTileEntity;

/**
 * The mod's tile entity types, made by createTypes, then registered.
 */
public class ModTileEntities {
    private static final List<TileEntityType<?>> TYPES = new ArrayList<>();

    public static TileEntityType<ManaCircuitTileEntity> circuit;
    public static TileEntityType<ManaCircuitMagitechTileEntity> circuitMagitech;

    public static void createTypes() {
        TYPES.clear();
        circuit = type("mana_circuit", ManaCircuitTileEntity::new, ModBlocks.manaCircuitBlock);
        circuitMagitech = type("mana_circuit_magitech", ManaCircuitMagitechTileEntity::new, ModBlocks.manaCircuitMagitechBlock);
    }

    public static void register(IForgeRegistry<TileEntityType<?>> registry) {
        for (TileEntityType<?> type : TYPES) registry.register(type);
    }

    private static <T extends TileEntity> TileEntityType<T> type(String name, Supplier<T> factory, Block... blocks) {
        TileEntityType<T> type = TileEntityType.Builder.<T>func_223042_a(factory, blocks).func_206865_a(null);
        type.setRegistryName(MahouTsukaiMod.MODID, name);
        TYPES.add(type);
        return type;
    }
}
