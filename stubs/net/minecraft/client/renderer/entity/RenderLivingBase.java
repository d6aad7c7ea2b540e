// Stand-in for the game's 1.12 living entity renderer, written for this project.
package net.minecraft.client.renderer.entity;

import net.minecraft.entity.EntityLivingBase;

public abstract class RenderLivingBase<T extends EntityLivingBase> extends Render<T> {
    protected RenderLivingBase(RenderManager manager) {
        super(manager);
    }
}
