// Stand-in for NeoForge's fake player, written for this project: a server player no client stands behind,
// named by its profile. It links under the host's server player class, so it is every generation's player.
package net.neoforged.neoforge.common.util;

import com.mojang.authlib.GameProfile;

import net.minecraft.server.level.ServerLevel;

public class FakePlayer extends net.minecraft.entity.player.ServerPlayerEntity {
    private final GameProfile profile;

    public FakePlayer(ServerLevel level, GameProfile profile) {
        super(level);
        this.profile = profile;
        setUUID(profile.getId());
    }

    public GameProfile getGameProfile() {
        return profile;
    }
}
