// Stand-in for the game's compiled pipeline (blaze3d), written for this project.
package com.mojang.blaze3d.pipeline;

public record CompiledRenderPipeline(RenderPipeline info, boolean isValid) {
}
