// Stand-in for the game's 1.12 tameable animal, written for this project: an animal with an owner (kept by the
// owner's id, found among the level's players) that can be told to sit.
package net.minecraft.entity.passive;

import java.util.UUID;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.ai.EntityAISit;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.world.World;

public abstract class EntityTameable extends EntityAnimal {
    protected EntityAISit field_70911_d;
    private UUID ownerId;
    private boolean sitting;

    public EntityTameable(World world) {
        super(world);
    }

    protected EntityTameable(net.minecraft.world.entity.EntityType<?> type, net.minecraft.world.level.Level level) {
        super(type, level);
    }

    public UUID func_184753_b() {
        return ownerId;
    }

    public void func_184754_b(UUID ownerId) {
        this.ownerId = ownerId;
    }

    public EntityLivingBase func_70902_q() {
        return ownerId == null ? null : (EntityLivingBase) field_70170_p.getPlayerByUUID(ownerId);
    }

    public boolean func_152114_e(EntityLivingBase entity) {
        return entity == func_70902_q();
    }

    public boolean func_70906_o() {
        return sitting;
    }

    public void func_70904_g(boolean sitting) {
        this.sitting = sitting;
    }
}
