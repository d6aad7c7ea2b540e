// Stand-in for the game's 1.16 window, written for this project: the old names over Window.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;

public class MainWindow extends Window {
    public int func_198105_m() {
        return getWidth();
    }

    public int func_198083_n() {
        return getHeight();
    }

    public long func_198092_i() {
        return handle();
    }
}
