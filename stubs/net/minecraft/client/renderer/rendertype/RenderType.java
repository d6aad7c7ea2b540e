// Stand-in for the game's render type, written for this project: a named render setup drawn into the
// client's main target.
package net.minecraft.client.renderer.rendertype;

import com.mojang.blaze3d.pipeline.RenderPipeline;
import com.mojang.blaze3d.pipeline.RenderTarget;

import net.minecraft.client.Minecraft;

public class RenderType {
    public final String name;
    public final RenderSetup state;

    protected RenderType(String name, RenderSetup state) {
        this.name = name;
        this.state = state;
    }

    public static RenderType create(String name, RenderSetup state) {
        return new RenderType(name, state);
    }

    public RenderPipeline pipeline() {
        return state.pipeline;
    }

    public OutputTarget outputTarget() {
        return OutputTarget.MAIN;
    }

    @Override
    public String toString() {
        return "RenderType[" + name + "]";
    }

    public interface OutputTarget {
        OutputTarget MAIN = () -> Minecraft.getInstance().getMainRenderTarget();

        RenderTarget getRenderTarget();
    }
}
