// Stand-in for the game's teleport transition, written for this project: where an entity goes, how fast and
// facing where, and what runs once it is there.
package net.minecraft.world.level.portal;

import java.util.Set;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Relative;
import net.minecraft.world.phys.Vec3;

public record TeleportTransition(ServerLevel newLevel, Vec3 position, Vec3 deltaMovement, float yRot, float xRot,
        Set<Relative> relatives, PostTeleportTransition postTeleportTransition) {
    public interface PostTeleportTransition {
        void onTransition(Entity entity);
    }
}
