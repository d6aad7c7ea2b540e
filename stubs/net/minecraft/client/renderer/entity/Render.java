// Stand-in for the game's 1.12 entity renderer, written for this project: a renderer of its render manager.
package net.minecraft.client.renderer.entity;

import net.minecraft.entity.Entity;
import net.minecraft.resources.Identifier;

public abstract class Render<T extends Entity> {
    protected final RenderManager field_76990_c;

    protected Render(RenderManager manager) {
        field_76990_c = manager;
    }

    /** doRender. */
    public void func_76986_a(T entity, double x, double y, double z, float yaw, float partialTicks) {
    }

    public RenderManager func_177068_d() {
        return field_76990_c;
    }

    /** bindTexture. */
    public void func_110776_a(Identifier texture) {
        field_76990_c.field_78724_e.func_110577_a(texture);
    }
}
