/*
 * Declares the mod's item data component types on one DeferredRegister under the mod id; each
 * holder names its type by a registry path and builds it lazily with only a persistent codec, so
 * the value is saved with the item stack.
 */
package pelbelia.mahoutsukai.datacomponents;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.Registries;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

import pelbelia.mahoutsukai.MahouTsukaiMod;
import pelbelia.mahoutsukai.datacomponents.fiction.FictionMahou;
import pelbelia.mahoutsukai.datacomponents.sword.SwordMahou;

/**
 * The mod's item data components; registered before the items, whose properties carry them.
 */
public class DataComponents {
    public static final DeferredRegister<DataComponentType<?>> COMPONENTS = DeferredRegister.create(Registries.DATA_COMPONENT_TYPE, MahouTsukaiMod.MODID);

    /**
     * A holder can be read only after COMPONENTS has been hooked to the registry and the type is
     * registered; reading it earlier fails.
     */
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<SwordMahou>> SWORD_COMPONENT =
            COMPONENTS.register("sword", () -> DataComponentType.<SwordMahou>builder().persistent(SwordMahou.CODEC).build());
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<FictionMahou>> FICTION_COMPONENT =
            COMPONENTS.register("fiction", () -> DataComponentType.<FictionMahou>builder().persistent(FictionMahou.CODEC).build());
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<ProjectorEnchant>> PROJECTOR_ENCHANT =
            COMPONENTS.register("projector_enchant", () -> DataComponentType.<ProjectorEnchant>builder().persistent(ProjectorEnchant.CODEC).build());
}
