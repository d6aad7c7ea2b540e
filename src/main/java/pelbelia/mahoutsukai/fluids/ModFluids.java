/*
 * Registers the still and flowing forms of the murky fluid under the "mahoutsukai" namespace
 * through one deferred register. Each RegistryObject resolves only after FLUIDS has been attached
 * to the mod event bus and registration has run.
 */
package pelbelia.mahoutsukai.fluids;

import java.util.function.Supplier;

import net.minecraft.fluid.Fluid;
import net.minecraftforge.fml.RegistryObject;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;

public class ModFluids {

    public static final DeferredRegister<Fluid> FLUIDS = DeferredRegister.create(ForgeRegistries.FLUIDS, "mahoutsukai");

    public static final RegistryObject<Fluid> MURKY_STILL = register("murky_still", MurkyWater.Source::new);
    public static final RegistryObject<Fluid> MURKY_FLOW = register("murky_flow", MurkyWater.Flowing::new);

    /**
     * Generic so each handle keeps its concrete fluid type.
     */
    private static <T extends Fluid> RegistryObject<T> register(final String name, final Supplier<T> sup) {
        return FLUIDS.register(name, sup);
    }

}
