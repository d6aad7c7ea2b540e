// Stand-in for the game's 1.16 window, written for this project: the old names over Window.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;

public class MainWindow extends Window {
    public long func_198092_i() {
        return handle();
    }
}
