// Stand-in for the game's entity, written for this project: the root of the entity chain of every
// generation (net.minecraft.entity.Entity, LivingEntity, EntityLivingBase, Player...). State that older
// generations read as fields lives here under their names, and the newer accessors read the same fields.
package net.minecraft.world.entity;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.world.World;
import net.minecraft.world.level.Level;

public class Entity implements net.neoforged.neoforge.attachment.IAttachmentHolder {
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);

    private final EntityType<?> type;
    private int id = NEXT_ID.getAndIncrement();
    private UUID uuid = UUID.randomUUID();
    private boolean removed;
    public World field_70170_p;
    public double field_70165_t;
    public double field_70163_u;
    public double field_70161_v;
    public int tickCount;

    protected Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.field_70170_p = (World) level;
    }

    public EntityType<?> getType() {
        return type;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public UUID getUUID() {
        return uuid;
    }

    public void setUUID(UUID uuid) {
        this.uuid = uuid;
    }

    public Level level() {
        return field_70170_p;
    }

    public void setLevel(Level level) {
        this.field_70170_p = (World) level;
    }

    public double getX() {
        return field_70165_t;
    }

    public double getY() {
        return field_70163_u;
    }

    public double getZ() {
        return field_70161_v;
    }

    public void setPos(double x, double y, double z) {
        this.field_70165_t = x;
        this.field_70163_u = y;
        this.field_70161_v = z;
    }

    public boolean isRemoved() {
        return removed;
    }

    public void discard() {
        removed = true;
    }

    public void tick() {
    }

    private final net.neoforged.neoforge.attachment.AttachmentHolder.AsField attachments = new net.neoforged.neoforge.attachment.AttachmentHolder.AsField(this);

    @Override
    public net.neoforged.neoforge.attachment.AttachmentHolder.AsField attachments() {
        return attachments;
    }

    /** Saves the entity's data (its attachments) as the game saves an entity. */
    public void saveWithoutId(net.minecraft.world.level.storage.ValueOutput output) {
        attachments.save(output);
    }

    /** Loads what saveWithoutId wrote. */
    public void load(net.minecraft.world.level.storage.ValueInput input) {
        attachments.load(input);
    }

    // blocks: sneaking
    private boolean shiftKeyDown;

    public boolean isShiftKeyDown() {
        return shiftKeyDown;
    }

    public void setShiftKeyDown(boolean down) {
        shiftKeyDown = down;
    }
}
