// Stand-in for the game's window (blaze3d), written for this project: no real window; it keeps which keys
// are held and its gui-scaled size.
package com.mojang.blaze3d.platform;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class Window {
    private static final Map<Long, Window> WINDOWS = new HashMap<>();
    private static long nextHandle = 1;
    private final long handle;
    private final Set<Integer> keysDown = new HashSet<>();
    /**
     * The size is fixed at 960 by 540 with gui scale 2, giving 480 by 270; the game's window
     * follows its real framebuffer.
     */
    private final int width = 960, height = 540, guiScale = 2;

    public Window() {
        handle = nextHandle++;
        WINDOWS.put(handle, this);
    }

    public static Window byHandle(long handle) {
        return WINDOWS.get(handle);
    }

    public long handle() {
        return handle;
    }

    public boolean isKeyDown(int key) {
        return keysDown.contains(key);
    }

    public void setKeyDown(int key, boolean down) {
        if (down) keysDown.add(key); else keysDown.remove(key);
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getGuiScaledWidth() {
        return width / guiScale;
    }

    public int getGuiScaledHeight() {
        return height / guiScale;
    }
}
