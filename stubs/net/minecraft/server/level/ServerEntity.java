// Stand-in for the game's server-side entity tracker, written for this project: it brings a level's entities
// to the clients of the other players in it (a player as a remote player): a spawn message (with its equipment and synced
// attachments) when one is new or a player comes into the level, its synced values when they change, its
// place and angles when they move, and its removal. The messages travel over the in-memory connection and are
// applied to the client's level. An entity's changed equipment and synced attachments go to the same clients,
// its own player's among them.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import net.minecraft.client.Minecraft;
import net.minecraft.network.Connection;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.fml.network.FMLPlayMessages;
import net.minecraftforge.fml.network.NetworkHooks;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public class ServerEntity {
    private final ServerLevel level;
    private final Entity entity;
    private double x, y, z;
    private float yRot, xRot;
    private final java.util.Set<java.util.UUID> seen = new java.util.HashSet<>();

    ServerEntity(ServerLevel level, Entity entity) {
        this.level = level;
        this.entity = entity;
        spawn();
        entity.getEntityData().packDirty();
        remember();
    }

    /** The players that came into the level since the last call get the spawn message; those that left it are forgotten. */
    private void spawn() {
        List<ServerPlayer> players = level.players();
        seen.retainAll(players.stream().map(Entity::getUUID).toList());
        for (ServerPlayer player : players) {
            if (player == entity || !seen.add(player.getUUID())) continue;
            FMLPlayMessages.SpawnEntity spawn = (FMLPlayMessages.SpawnEntity) NetworkHooks.getEntitySpawningPacket(entity);
            List<Consumer<Entity>> paired = new ArrayList<>();
            if (entity instanceof LivingEntity living) for (EquipmentSlot slot : EquipmentSlot.values()) paired.add(equipment(living, slot));
            for (AttachmentType<?> type : NeoForgeRegistries.ATTACHMENT_TYPES) if (type.streamCodec() != null && entity.hasData(type)) paired.add(attachment(entity, type));
            sendTo(level, player, client -> {
                Entity copy = entity instanceof Player ? new net.minecraft.client.player.RemotePlayer(client) : spawn.type == null ? null : spawn.type.create(client);
                if (copy == null || client.getEntity(spawn.entityId) != null) return;
                copy.setId(spawn.entityId);
                copy.setUUID(spawn.uuid);
                copy.moveTo(spawn.posX, spawn.posY, spawn.posZ, spawn.yaw, spawn.pitch);
                paired.forEach(action -> action.accept(copy));
                copy.getEntityData().assignValues(spawn.data);
                client.addFreshEntity(copy);
            });
        }
    }

    /** Sends what changed since the last call; false once the entity has left the level. */
    boolean sendChanges() {
        int id = entity.getId();
        if (entity.isRemoved() || entity.level() != level) {
            send(level, entity, client -> {
                Entity copy = client.getEntity(id);
                if (copy != null) copy.discard();
            });
            return false;
        }
        spawn();
        List<SynchedEntityData.DataValue<?>> data = entity.getEntityData().packDirty();
        if (data != null) send(level, entity, client -> {
            Entity copy = client.getEntity(id);
            if (copy != null) copy.getEntityData().assignValues(data);
        });
        if (x != entity.getX() || y != entity.getY() || z != entity.getZ() || yRot != entity.getYRot() || xRot != entity.getXRot()) {
            double nx = entity.getX(), ny = entity.getY(), nz = entity.getZ();
            float ny2 = entity.getYRot(), nx2 = entity.getXRot();
            remember();
            send(level, entity, client -> {
                Entity copy = client.getEntity(id);
                if (copy != null) copy.lerpTo(nx, ny, nz, ny2, nx2, 3);
            });
        }
        return true;
    }

    private void remember() {
        x = entity.getX();
        y = entity.getY();
        z = entity.getZ();
        yRot = entity.getYRot();
        xRot = entity.getXRot();
    }

    /** The stack in the slot, put in the same slot of a copy. */
    public static Consumer<Entity> equipment(LivingEntity living, EquipmentSlot slot) {
        ItemStack stack = living.getItemBySlot(slot).copy();
        return copy -> ((LivingEntity) copy).setItemSlot(slot, stack);
    }

    /** The attachment's value, encoded by its type's stream codec, decoded onto a copy. */
    public static <T> Consumer<Entity> attachment(Entity entity, AttachmentType<T> type) {
        ByteBuf data = Unpooled.buffer();
        type.streamCodec().encode(new RegistryFriendlyByteBuf(data), entity.getData(type));
        return copy -> copy.setData(type, type.streamCodec().decode(new RegistryFriendlyByteBuf(data.duplicate())));
    }

    /** Applies the action to the entity's copy (the one with its id) on the clients of the players in its level. */
    public static void sendToClients(Entity entity, Consumer<Entity> action) {
        if (!(entity.level() instanceof ServerLevel level)) return;
        int id = entity.getId();
        send(level, null, client -> {
            Entity copy = client.getEntity(id);
            if (copy != null) action.accept(copy);
        });
    }

    private interface ClientAction {
        void apply(net.minecraft.world.level.Level client);
    }

    /** Sends the action to the clients of the level's players but the one excepted. */
    private static void send(ServerLevel level, Entity except, ClientAction action) {
        for (ServerPlayer player : level.players()) if (player != except) sendTo(level, player, action);
    }

    private static void sendTo(ServerLevel level, ServerPlayer player, ClientAction action) {
        Connection.sendToClient(player, Unpooled.EMPTY_BUFFER, (data, receiving) -> {
            Minecraft client = Minecraft.getInstance();
            if (client != null && client.level != null && client.level.dimension() == level.dimension()) action.apply(client.level);
        });
    }
}
