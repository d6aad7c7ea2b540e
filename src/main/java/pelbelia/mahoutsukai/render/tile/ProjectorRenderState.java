/*
 * Carries projector data from extractRenderState to submit, so drawing never touches the block
 * entity.
 */
package pelbelia.mahoutsukai.render.tile;

import net.minecraft.client.renderer.blockentity.state.BlockEntityRenderState;
import net.minecraft.core.BlockPos;

import pelbelia.mahoutsukai.render.enchant.ProjectorValues;

public class ProjectorRenderState extends BlockEntityRenderState {
    public ProjectorValues pv = new ProjectorValues();
    /**
     * Defaults to true, matching how a projector without a level is treated.
     */
    public boolean on = true;
    public boolean locator = false;
    public boolean itemRender = false;
    public double animationAge;
    public float partialTicks = 0f;
    public BlockPos blockPos = null;
}
