// Stand-in for the game's uniform kinds (blaze3d), written for this project.
package com.mojang.blaze3d.shaders;

public enum UniformType {
    UNIFORM_BUFFER, TEXEL_BUFFER
}
