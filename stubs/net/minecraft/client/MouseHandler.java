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
     * a use acts on what the crosshair picks (see useItem); the use key is held while the right button is. */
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

    /** A use, hand by hand until one takes it, of what the crosshair picks, each sent to the server's player too: an entity, the
     * player's interaction with it; a block, its use (see useItemOn; a refused one ends the click); when neither takes it (a pass),
     * the held item's use in the air, after Forge's right-click event on the client; an empty hand at nothing posts Forge's empty
     * right click. */
    private void useItem() {
        net.minecraft.entity.player.PlayerEntity player = minecraft.player;
        for (net.minecraft.world.InteractionHand hand : net.minecraft.world.InteractionHand.values()) {
            net.minecraft.world.item.ItemStack stack = player.getItemInHand(hand);
            if (minecraft.hitResult instanceof net.minecraft.world.phys.EntityHitResult hit) {
                int id = hit.getEntity().getId();
                net.minecraft.network.Connection.sendToServer(player, io.netty.buffer.Unpooled.EMPTY_BUFFER, (data, sender) -> {
                    net.minecraft.world.entity.Entity target = sender.level().getEntity(id);
                    if (target != null) sender.interactOn(target, hand);
                });
                if (player.interactOn(hit.getEntity(), hand).consumesAction()) return;
            } else if (minecraft.hitResult instanceof net.minecraft.world.phys.BlockHitResult hit && hit.getType() == net.minecraft.world.phys.HitResult.Type.BLOCK) {
                net.minecraft.network.Connection.sendToServer(player, io.netty.buffer.Unpooled.EMPTY_BUFFER, (data, sender) -> {
                    net.minecraft.server.level.ServerPlayer server = (net.minecraft.server.level.ServerPlayer) sender;
                    server.gameMode.useItemOn(server, server.level(), server.getItemInHand(hand), hand, hit);
                });
                net.minecraft.world.InteractionResult result = useItemOn(player, stack, hand, hit);
                if (result.consumesAction() || result == net.minecraft.world.InteractionResult.FAIL) return;
            } else if (stack.isEmpty()) {
                net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(new net.minecraftforge.event.entity.player.PlayerInteractEvent.RightClickEmpty(player));
            }
            if (stack.isEmpty()) continue;
            net.minecraft.network.Connection.sendToServer(player, io.netty.buffer.Unpooled.EMPTY_BUFFER, (data, sender) -> {
                net.minecraft.server.level.ServerPlayer server = (net.minecraft.server.level.ServerPlayer) sender;
                server.gameMode.useItem(server, server.level(), server.getItemInHand(hand), hand);
            });
            if (net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(new net.minecraftforge.event.entity.player.PlayerInteractEvent.RightClickItem(player))) return;
            if (stack.use(player.level(), player, hand).consumesAction()) return;
        }
    }

    /** The client's use of the block hit, as the server's game mode does it: Forge's right-click event (cancelled, nothing is used), the
     * block's use unless the player sneaks with an item in hand, then the held item's use on the block. */
    private static net.minecraft.world.InteractionResult useItemOn(net.minecraft.entity.player.PlayerEntity player, net.minecraft.world.item.ItemStack stack,
            net.minecraft.world.InteractionHand hand, net.minecraft.world.phys.BlockHitResult hit) {
        if (net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(new net.minecraftforge.event.entity.player.PlayerInteractEvent.RightClickBlock(player, new net.minecraft.util.math.BlockPos(hit.getBlockPos())))) return net.minecraft.world.InteractionResult.FAIL;
        net.minecraft.world.level.block.state.BlockState state = player.level().getBlockState(hit.getBlockPos());
        if (!player.isShiftKeyDown() || stack.isEmpty()) {
            net.minecraft.world.InteractionResult result = state.useItemOn(stack, player.level(), player, hand, hit);
            if (result.consumesAction()) return result;
            if (result == net.minecraft.world.InteractionResult.TRY_WITH_EMPTY_HAND && hand == net.minecraft.world.InteractionHand.MAIN_HAND) {
                result = state.useWithoutItem(player.level(), player, hit);
                if (result.consumesAction()) return result;
            }
        }
        return stack.isEmpty() ? net.minecraft.world.InteractionResult.PASS : stack.useOn(new net.minecraft.world.item.context.UseOnContext(player, hand, hit));
    }

    public double xpos() {
        return x;
    }

    public double ypos() {
        return y;
    }
}
