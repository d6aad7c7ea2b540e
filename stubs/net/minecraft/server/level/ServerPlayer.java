// Stand-in for the game's server player, written for this project: a link of the entity chain. It keeps
// the system messages sent to it (its chat) and gives the command source it runs commands as.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.permissions.PermissionSet;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class ServerPlayer extends net.minecraft.entity.player.PlayerEntity {
    // chat and commands
    public final List<Component> chat = new ArrayList<>();

    public final ServerPlayerGameMode gameMode = new ServerPlayerGameMode(this);

    public ServerPlayer(Level level) {
        super(level);
        if (this instanceof net.minecraft.entity.player.EntityPlayerMP mp) field_71135_a = new net.minecraft.network.NetHandlerPlayServer(mp);
    }

    // chat and commands
    public void sendSystemMessage(Component message) {
        chat.add(message);
    }

    /** Operators have level 4, other players 0. */
    public CommandSourceStack createCommandSourceStack() {
        ServerLevel level = (ServerLevel) level();
        boolean op = level.getServer().getPlayerList().isOp(getUUID());
        return new CommandSourceStack(this::sendSystemMessage, new Vec3(getX(), getY(), getZ()), level,
                op ? PermissionSet.ALL_PERMISSIONS : PermissionSet.NO_PERMISSIONS, level.getServer(), this);
    }
    // the player itself moves into the level; each coordinate and angle named in relatives
    // is taken from where the player is; its client follows (and is told the time of a level it joins)
    public boolean teleportTo(ServerLevel level, double x, double y, double z, java.util.Set<net.minecraft.world.entity.Relative> relatives,
            float yaw, float pitch, boolean resetCamera) {
        if (relatives.contains(net.minecraft.world.entity.Relative.X)) x += getX();
        if (relatives.contains(net.minecraft.world.entity.Relative.Y)) y += getY();
        if (relatives.contains(net.minecraft.world.entity.Relative.Z)) z += getZ();
        if (relatives.contains(net.minecraft.world.entity.Relative.Y_ROT)) yaw += getYRot();
        if (relatives.contains(net.minecraft.world.entity.Relative.X_ROT)) pitch += getXRot();
        boolean joins = level != level();
        if (joins) {
            level().takeEntity(this);
            level.addFreshEntity(this);
        }
        moveTo(x, y, z, yaw, pitch);
        sendPosition();
        if (joins) level.sendTime(this);
        return true;
    }

    @Override
    public void teleportTo(double x, double y, double z) {
        super.teleportTo(x, y, z);
        sendPosition();
    }

    /**
     * The player's client follows it: when the client's level is of another dimension, its level becomes a new
     * one of the player's dimension with its player in it; then its player takes the player's place and angles.
     */
    private void sendPosition() {
        net.minecraft.resources.ResourceKey<Level> dimension = level().dimension();
        double x = getX(), y = getY(), z = getZ();
        float yaw = getYRot(), pitch = getXRot();
        net.minecraft.network.Connection.sendToClient(this, io.netty.buffer.Unpooled.EMPTY_BUFFER, (data, player) -> {
            net.minecraft.client.Minecraft client = net.minecraft.client.Minecraft.getInstance();
            if (client.level.dimension() != dimension) {
                client.level = new net.minecraft.client.world.ClientWorld(dimension);
                client.level.addFreshEntity(player);
            }
            player.moveTo(x, y, z, yaw, pitch);
        });
    }

    /** A tick of the player: first its block breaking goes on; last, its client hears of its inventory's changes. */
    @Override
    public void tick() {
        gameMode.tick();
        super.tick();
        sendInventory();
    }

    private final java.util.Map<Integer, net.minecraft.world.item.ItemStack> sentSlots = new java.util.HashMap<>();
    private int sentSelected;

    /** The slots of the inventory (main, armour, off hand) that changed since last sent, and the selected slot, go to the player's client. */
    private void sendInventory() {
        var inventory = getInventory();
        List<List<net.minecraft.world.item.ItemStack>> lists = List.of(inventory.items, inventory.armor, inventory.offhand);
        for (int list = 0, slot = 0; list < lists.size(); list++) {
            for (int index = 0; index < lists.get(list).size(); index++, slot++) {
                net.minecraft.world.item.ItemStack now = lists.get(list).get(index), sent = sentSlots.getOrDefault(slot, net.minecraft.world.item.ItemStack.EMPTY);
                if (net.minecraft.world.item.ItemStack.matches(now, sent) && now.getDamageValue() == sent.getDamageValue()) continue;
                sentSlots.put(slot, now.copy());
                net.minecraft.world.item.ItemStack copy = now.copy();
                int in = list, at = index;
                net.minecraft.network.Connection.sendToClient(this, io.netty.buffer.Unpooled.EMPTY_BUFFER, (data, player) -> {
                    var own = ((net.minecraft.world.entity.player.Player) player).getInventory();
                    List.of(own.items, own.armor, own.offhand).get(in).set(at, copy);
                });
            }
        }
        int selected = inventory.field_70461_c;
        if (selected != sentSelected) {
            sentSelected = selected;
            net.minecraft.network.Connection.sendToClient(this, io.netty.buffer.Unpooled.EMPTY_BUFFER,
                    (data, player) -> ((net.minecraft.world.entity.player.Player) player).getInventory().field_70461_c = selected);
        }
    }

    /** The server end of the player's connection. */
    public net.minecraft.network.NetHandlerPlayServer field_71135_a;

    // a message over the hotbar or in chat, kept with the chat
    @Override
    public void displayClientMessage(Component message, boolean overlay) {
        chat.add(message);
    }

    // the player's effects reach its own client whenever they change, as the game sends them
    @Override
    public boolean addEffect(net.minecraft.world.effect.MobEffectInstance instance) {
        boolean added = super.addEffect(instance);
        syncEffects();
        return added;
    }

    @Override
    public boolean removeEffect(net.minecraft.core.Holder<net.minecraft.world.effect.MobEffect> effect) {
        boolean removed = super.removeEffect(effect);
        if (removed) syncEffects();
        return removed;
    }

    @Override
    protected void tickEffects() {
        int before = getActiveEffects().size();
        super.tickEffects();
        if (getActiveEffects().size() != before) syncEffects();
    }

    private void syncEffects() {
        List<net.minecraft.world.effect.MobEffectInstance> copy = getActiveEffects().stream()
                .map(e -> new net.minecraft.world.effect.MobEffectInstance(e.getEffect(), e.getDuration(), e.getAmplifier())).toList();
        net.minecraft.network.Connection.sendToClient(this, io.netty.buffer.Unpooled.EMPTY_BUFFER,
                (data, player) -> ((net.minecraft.world.entity.LivingEntity) player).setClientEffects(copy));
    }
}
