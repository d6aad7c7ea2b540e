// Stand-in for Forge's fake player, written for this project: the same fake player under its Forge name.
package net.minecraftforge.common.util;

import com.mojang.authlib.GameProfile;

import net.minecraft.world.server.ServerWorld;

public class FakePlayer extends net.neoforged.neoforge.common.util.FakePlayer {
    public FakePlayer(ServerWorld world, GameProfile profile) {
        super(world, profile);
    }
}
