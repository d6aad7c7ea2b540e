// Stand-in for the game's compiled pipeline (blaze3d), written for this project: whether it compiled, and the
// samplers and uniform blocks its shader files declare.
package com.mojang.blaze3d.pipeline;

public record CompiledRenderPipeline(RenderPipeline info, boolean isValid, java.util.Set<String> declared) {
}
