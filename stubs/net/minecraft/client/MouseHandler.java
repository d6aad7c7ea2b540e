// Stand-in for the game's mouse handler, written for this project: the host moves the cursor (in gui-scaled
// coordinates) and presses buttons; an open screen gets the clicks.
package net.minecraft.client;

import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.input.MouseButtonInfo;

public class MouseHandler {
    private final Minecraft minecraft;
    private double x, y;

    public MouseHandler(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    public void onMove(long window, double x, double y) {
        this.x = x;
        this.y = y;
    }

    /** action: 1 press, 0 release. Without a screen, an attack or use press is announced to the mods; an attack strikes the entity picked,
     * a use uses the held item; the use key is held while the right button is. */
    public void onButton(long window, MouseButtonInfo info, int action) {
        if (minecraft.screen == null) {
            if (action == 1 && info.button() == 0) KeyMapping.click(minecraft.field_71474_y.field_74312_F.getKey()); // the attack key (1.12)
            if (info.button() == 1) KeyMapping.set(minecraft.options.keyUse.getKey(), action == 1); // the use key is down while the button is
            net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(new net.minecraftforge.fml.common.gameevent.InputEvent.MouseInputEvent());
            if (action == 1 && info.button() <= 1 && minecraft.player != null) {
                net.neoforged.neoforge.client.event.InputEvent.InteractionKeyMappingTriggered triggered = net.neoforged.neoforge.common.NeoForge.EVENT_BUS.post(new net.neoforged.neoforge.client.event.InputEvent.InteractionKeyMappingTriggered(info.button()));
                // an attack that meets nothing is announced as a left click on empty air
                if (info.button() == 0 && !triggered.isCanceled() && (minecraft.hitResult == null || minecraft.hitResult.getType() == net.minecraft.world.phys.HitResult.Type.MISS)
                        && minecraft.player instanceof net.minecraft.entity.player.PlayerEntity player) {
                    net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(new net.minecraftforge.event.entity.player.PlayerInteractEvent.LeftClickEmpty(player));
                }
                if (info.button() == 1 && !triggered.isCanceled()) useItem();
                // an attack on the entity picked goes to the server, whose player attacks it
                if (info.button() == 0 && !triggered.isCanceled() && minecraft.hitResult instanceof net.minecraft.world.phys.EntityHitResult hit) {
                    int id = hit.getEntity().getId();
                    net.minecraft.network.Connection.sendToServer(minecraft.player, io.netty.buffer.Unpooled.EMPTY_BUFFER, (data, player) -> {
                        net.minecraft.world.entity.Entity target = player.level().getEntity(id);
                        if (target != null) player.attack(target);
                    });
                }
            }
            return;
        }
        MouseButtonEvent event = new MouseButtonEvent(x, y, info);
        if (action == 1) minecraft.screen.mouseClicked(event, false);
        else minecraft.screen.mouseReleased(event);
    }

    /** A use of the held items, hand by hand until one is used: the server's player is sent the use (its game mode's use in the air),
     * and the client's player uses the item too, after Forge's right-click event on the client. */
    private void useItem() {
        net.minecraft.entity.player.PlayerEntity player = minecraft.player;
        for (net.minecraft.world.InteractionHand hand : net.minecraft.world.InteractionHand.values()) {
            net.minecraft.world.item.ItemStack stack = player.getItemInHand(hand);
            if (stack.isEmpty()) continue;
            net.minecraft.network.Connection.sendToServer(player, io.netty.buffer.Unpooled.EMPTY_BUFFER, (data, sender) -> {
                net.minecraft.server.level.ServerPlayer server = (net.minecraft.server.level.ServerPlayer) sender;
                server.gameMode.useItem(server, server.level(), server.getItemInHand(hand), hand);
            });
            if (net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(new net.minecraftforge.event.entity.player.PlayerInteractEvent.RightClickItem(player))) return;
            if (stack.use(player.level(), player, hand).consumesAction()) return;
        }
    }

    public double xpos() {
        return x;
    }

    public double ypos() {
        return y;
    }
}
