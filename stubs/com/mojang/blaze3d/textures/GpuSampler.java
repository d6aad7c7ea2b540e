// Stand-in for the game's texture sampler (blaze3d), written for this project.
package com.mojang.blaze3d.textures;

public record GpuSampler(FilterMode filter, boolean clampToEdge) {
}
