// Stand-in for the game's blend functions (blaze3d), written for this project.
package com.mojang.blaze3d.pipeline;

public enum BlendFunction {
    TRANSLUCENT, ADDITIVE, LIGHTNING
}
