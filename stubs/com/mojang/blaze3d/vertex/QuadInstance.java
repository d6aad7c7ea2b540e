// Stand-in for the game's quad instance, written for this project: the light and overlay a quad is put with.
package com.mojang.blaze3d.vertex;

public class QuadInstance {
    public int lightCoords = 0xF000F0;
    public int overlayCoords;

    public void setLightCoords(int light) {
        this.lightCoords = light;
    }

    public void setOverlayCoords(int overlay) {
        this.overlayCoords = overlay;
    }
}
