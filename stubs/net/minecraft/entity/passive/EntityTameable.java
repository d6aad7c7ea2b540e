// Stand-in for the game's 1.12 tameable animal, written for this project: an animal with an owner (kept by the
// owner's id in the synced data, so the client's copy knows it too; found among the level's players) that can be
// told to sit.
package net.minecraft.entity.passive;

import java.util.Optional;
import java.util.UUID;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.ai.EntityAISit;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.network.datasync.DataParameter;
import net.minecraft.network.datasync.DataSerializers;
import net.minecraft.network.datasync.EntityDataManager;
import net.minecraft.world.World;

public abstract class EntityTameable extends EntityAnimal {
    @SuppressWarnings("unchecked")
    private static final DataParameter<Optional<UUID>> OWNER = EntityDataManager.func_187226_a(EntityTameable.class, DataSerializers.field_187203_m);
    protected EntityAISit field_70911_d;
    private boolean sitting;

    public EntityTameable(World world) {
        super(world);
    }

    protected EntityTameable(net.minecraft.world.entity.EntityType<?> type, net.minecraft.world.level.Level level) {
        super(type, level);
    }

    @Override
    protected void func_70088_a() {
        super.func_70088_a();
        field_70180_af.func_187214_a(OWNER, Optional.empty());
    }

    public UUID func_184753_b() {
        return field_70180_af.func_187225_a(OWNER).orElse(null);
    }

    public void func_184754_b(UUID ownerId) {
        field_70180_af.func_187227_b(OWNER, Optional.ofNullable(ownerId));
    }

    public EntityLivingBase func_70902_q() {
        UUID ownerId = func_184753_b();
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
