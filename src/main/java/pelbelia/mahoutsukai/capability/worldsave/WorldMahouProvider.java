/*
 * Attaches one lazily created WorldMahou to its owner as the MAHOU capability, and saves or loads
 * it through WorldMahouStorage.
 */
package pelbelia.mahoutsukai.capability.worldsave;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import net.minecraft.core.Direction;
import net.minecraft.nbt.Tag;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.CapabilityToken;
import net.minecraftforge.common.capabilities.ICapabilitySerializable;
import net.minecraftforge.common.util.LazyOptional;

public class WorldMahouProvider implements ICapabilitySerializable<Tag> {

    private final LazyOptional<IWorldMahou> mahouImpl = LazyOptional.of(WorldMahou::new);
    public static Capability<IWorldMahou> MAHOU = CapabilityManager.get(new CapabilityToken<IWorldMahou>() {
    });

    @Override
    public Tag serializeNBT() {
        if(MAHOU == null) {
            return null;
        } else {
            // If the lazy value is absent, an empty WorldMahou is written instead, giving a tag
            // with two empty sections.
            return WorldMahouStorage.writeNBT(mahouImpl.orElse(new WorldMahou()));
        }
    }

    @Override
    public void deserializeNBT(Tag nbt) {
        // Reading adds into the existing collections without clearing them first.
        mahouImpl.ifPresent(impl -> WorldMahouStorage.readNBT(impl, nbt));
    }

    @Nonnull
    @Override
    public <T> LazyOptional<T> getCapability(@Nonnull Capability<T> cap, @Nullable Direction side) {
        // Any other capability gets an empty optional.
        return cap == MAHOU ? mahouImpl.cast() : LazyOptional.empty();
    }
}
