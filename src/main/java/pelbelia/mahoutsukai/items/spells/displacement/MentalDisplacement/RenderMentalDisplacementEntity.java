/*
 * A renderer for MentalDisplacementEntity that draws nothing: func_110775_a returns null as its
 * texture and func_76986_a has an empty body, so no geometry is ever submitted for the entity.
 */
package pelbelia.mahoutsukai.items.spells.displacement.MentalDisplacement;

import javax.annotation.Nullable;

import net.minecraft.client.renderer.entity.Render;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.util.ResourceLocation;

import pelbelia.mahoutsukai.entity.MentalDisplacementEntity;

public class RenderMentalDisplacementEntity extends Render<MentalDisplacementEntity> {
	
	public RenderMentalDisplacementEntity(RenderManager renderManager) {
		super(renderManager);
	}
	
    @Override
    @Nullable
    protected ResourceLocation func_110775_a(MentalDisplacementEntity entity)
    {
        return null;
    }

    @Override
    public void func_76986_a(MentalDisplacementEntity entity, double x, double y, double z, float entityYaw, float partialTicks)
    {
        // this entity is invisible
    }

}
