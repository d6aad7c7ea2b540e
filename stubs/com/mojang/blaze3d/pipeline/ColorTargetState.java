// Stand-in for the game's colour target state (blaze3d), written for this project: an optional blend.
package com.mojang.blaze3d.pipeline;

import java.util.Optional;

public record ColorTargetState(Optional<BlendFunction> blendFunction) {
    public static final ColorTargetState DEFAULT = new ColorTargetState(Optional.empty());

    public ColorTargetState(BlendFunction blend) {
        this(Optional.of(blend));
    }
}
