package example;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonInfo;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

/** The player's hand and input as the game has them: the server's player holds a stack and the inventory sync brings it to the
 * client; keys and the use button go through the client's keyboard and mouse handlers. */
public final class Input {
    static final ExampleHost host = ExampleHost.start();

    public static void hold(ItemStack stack) {
        host.player.setItemInHand(InteractionHand.MAIN_HAND, stack);
        host.tick();
    }

    public static void key(KeyMapping mapping, boolean down) {
        host.client.keyboardHandler.keyPress(host.client.getWindow().handle(), down ? 1 : 0, new KeyEvent(mapping.getKey().getValue(), 0, 0));
    }

    /** A press and release of the key. */
    public static void press(KeyMapping mapping) {
        key(mapping, true);
        key(mapping, false);
    }

    /** The use button held down or let go. */
    public static void use(boolean down) {
        host.client.mouseHandler.onButton(host.client.getWindow().handle(), new MouseButtonInfo(1, 0), down ? 1 : 0);
    }

    /** A use click while sneaking, and the ticks that bring its result. */
    public static void sneakUse() {
        key(host.client.options.keyShift, true);
        host.tick();
        use(true);
        use(false);
        host.runTicks(2);
        key(host.client.options.keyShift, false);
    }

    /** The player is turned and moved to the place on the server, and its client follows. */
    public static void stand(double x, double y, double z, float yaw, float pitch) {
        host.player.setYRot(yaw);
        host.player.setXRot(pitch);
        host.player.teleportTo(x, y, z);
        host.tick();
    }

    /** The player stands at the place looking at the point; the client's tick picks what the crosshair is on. */
    public static void lookAt(Vec3 place, Vec3 point) {
        double dx = point.x - place.x, dy = point.y - place.y - host.player.getEyeHeight(), dz = point.z - place.z;
        stand(place.x, place.y, place.z, (float) Math.toDegrees(Math.atan2(-dx, dz)), (float) -Math.toDegrees(Math.atan2(dy, Math.sqrt(dx * dx + dz * dz))));
    }

    /** The player logs out and joins again, as the same player object. */
    public static void rejoin() {
        host.server.getPlayerList().remove(host.player);
        host.tick();
        host.player.field_70128_L = false;
        host.server.getPlayerList().placeNewPlayer(host.player, host.server.overworld());
        host.tick();
    }

    private Input() {
    }
}
