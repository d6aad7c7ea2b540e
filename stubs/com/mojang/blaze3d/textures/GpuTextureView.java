// Stand-in for the game's GPU texture view (blaze3d), written for this project.
package com.mojang.blaze3d.textures;

public record GpuTextureView(GpuTexture texture) {
}
