// Stand-in for the game's 1.16 local player, the class the host creates, written for this project: a link of the entity chain.
// Each step it reads the movement keys into its movement input and posts Forge's input event (moving the
// player by that input is not modelled); the sneak key's state is sent to the server.
package net.minecraft.client.entity.player;

import net.minecraft.client.Minecraft;
import net.minecraft.client.Options;
import net.minecraft.util.MovementInput;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.event.InputUpdateEvent;
import net.minecraftforge.common.MinecraftForge;

public class ClientPlayerEntity extends net.minecraft.client.entity.EntityPlayerSP {
    public final MovementInput field_71158_b = new MovementInput();

    public ClientPlayerEntity(Level level) {
        super(level);
    }

    @Override
    public void aiStep() {
        Options keys = Minecraft.getInstance().options;
        MovementInput in = field_71158_b;
        in.field_187255_c = keys.keyUp.isDown();
        in.field_187256_d = keys.keyDown.isDown();
        in.field_187257_e = keys.keyLeft.isDown();
        in.field_187258_f = keys.keyRight.isDown();
        in.field_78901_c = keys.keyJump.isDown();
        in.field_228350_h_ = keys.keyShift.isDown();
        in.field_78899_d = in.field_228350_h_; // the sneak key under its 1.12 name too
        in.field_192832_b = (in.field_187255_c ? 1 : 0) - (in.field_187256_d ? 1 : 0);
        in.field_78902_a = (in.field_187257_e ? 1 : 0) - (in.field_187258_f ? 1 : 0);
        MinecraftForge.EVENT_BUS.post(new InputUpdateEvent(this, in));
        in.field_228350_h_ &= in.field_78899_d; // a 1.12 handler releases it by its old name
        boolean sneak = in.field_228350_h_;
        if (sneak != isShiftKeyDown()) { // the player sneaks by the key, and the server's player hears of each change
            setShiftKeyDown(sneak);
            net.minecraft.network.Connection.sendToServer(this, io.netty.buffer.Unpooled.EMPTY_BUFFER, (data, player) -> player.setShiftKeyDown(sneak));
        }
        super.aiStep();
    }
}
