// Stand-in for Forge's player interaction events, written for this project: the player's click and interaction
// methods post them; a cancelled one does not act.
package net.minecraftforge.event.entity.player;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

public class PlayerInteractEvent extends PlayerEvent {
    private final BlockPos pos;

    /**
     * Unlike Forge, the constructors take no hand or face, so these events carry neither, nor the
     * held item stack.
     */
    protected PlayerInteractEvent(PlayerEntity player, BlockPos pos) {
        super(player);
        this.pos = pos;
    }

    public BlockPos getPos() {
        return pos;
    }

    public World getWorld() {
        return getPlayer().field_70170_p;
    }

    @Override
    public boolean isCancelable() {
        return true;
    }

    /**
     * Forge's block right click also gives the hit vector and the use-block and use-item results;
     * this stub has none of them.
     */
    public static class RightClickBlock extends PlayerInteractEvent {
        public RightClickBlock(PlayerEntity player, BlockPos pos) {
            super(player, pos);
        }
    }

    public static class LeftClickBlock extends PlayerInteractEvent {
        public LeftClickBlock(PlayerEntity player, BlockPos pos) {
            super(player, pos);
        }
    }

    public static class RightClickItem extends PlayerInteractEvent {
        public RightClickItem(PlayerEntity player) {
            super(player, player.func_233580_cy_());
        }
    }

    public static class EntityInteract extends PlayerInteractEvent {
        private final Entity target;

        public EntityInteract(PlayerEntity player, Entity target) {
            super(player, target.func_233580_cy_());
            this.target = target;
        }

        public Entity getTarget() {
            return target;
        }
    }

    public static class LeftClickEmpty extends PlayerInteractEvent {
        public LeftClickEmpty(PlayerEntity player) {
            super(player, player.func_233580_cy_());
        }

        @Override
        public boolean isCancelable() {
            return false;
        }
    }

    // a right click at nothing
    public static class RightClickEmpty extends PlayerInteractEvent {
        public RightClickEmpty(PlayerEntity player) {
            super(player, player.func_233580_cy_());
        }

        @Override
        public boolean isCancelable() {
            return false;
        }
    }
}
