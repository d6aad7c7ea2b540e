// Stand-in for Forge's block events, written for this project: breaking (cancellable) and placing by a player.
package net.minecraftforge.event.world;

import net.minecraft.block.BlockState;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.eventbus.api.Event;

public class BlockEvent extends Event {
    private final World world;
    private final BlockPos pos;
    private final BlockState state;

    public BlockEvent(World world, BlockPos pos, BlockState state) {
        this.world = world;
        this.pos = pos;
        this.state = state;
    }

    public World getWorld() {
        return world;
    }

    public BlockPos getPos() {
        return pos;
    }

    public BlockState getState() {
        return state;
    }

    public static class BreakEvent extends BlockEvent {
        private final PlayerEntity player;

        /**
         * Forge's break event also carries the experience the block drops, which listeners may
         * change; this stub has no such value.
         */
        public BreakEvent(World world, BlockPos pos, BlockState state, PlayerEntity player) {
            super(world, pos, state);
            this.player = player;
        }

        public PlayerEntity getPlayer() {
            return player;
        }

        @Override
        public boolean isCancelable() {
            return true;
        }
    }

    public static class PlaceEvent extends BlockEvent {
        private final PlayerEntity player;

        /**
         * Forge builds its place event from a block snapshot and also gives the block placed
         * against; this stub takes the placed state directly.
         */
        public PlaceEvent(World world, BlockPos pos, BlockState placed, PlayerEntity player) {
            super(world, pos, placed);
            this.player = player;
        }

        public PlayerEntity getPlayer() {
            return player;
        }

        public BlockState getPlacedBlock() {
            return getState();
        }

        @Override
        public boolean isCancelable() {
            return true;
        }
    }
}
