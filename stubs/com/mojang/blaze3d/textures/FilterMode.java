// Stand-in for the game's texture filter (blaze3d), written for this project.
package com.mojang.blaze3d.textures;

public enum FilterMode {
    NEAREST, LINEAR
}
