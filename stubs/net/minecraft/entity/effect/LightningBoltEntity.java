// Stand-in for the game's 1.16 lightning bolt, written for this project: a bolt with its strike position and
// whether it is only visual; the mod makes it to carry a strike through Forge's lightning event.
package net.minecraft.entity.effect;

import net.minecraft.entity.Entity;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.world.World;

public class LightningBoltEntity extends Entity {
    private boolean visualOnly;

    public LightningBoltEntity(net.minecraft.world.entity.EntityType<?> type, World world) {
        super(type, world);
    }

    public void func_233576_c_(Vector3d pos) {
        moveTo(pos.x, pos.y, pos.z, getYRot(), getXRot());
    }

    public void func_233623_a_(boolean visualOnly) {
        this.visualOnly = visualOnly;
    }

    public boolean isVisualOnly() {
        return visualOnly;
    }
}
