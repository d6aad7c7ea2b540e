/*
 * Registers five textures with the texture map in the pre-stitch phase. Both block textures are
 * only registered. The three particle sprites are also kept in static fields on their particle
 * classes for later use.
 */
package pelbelia.mahoutsukai.handlers;

import net.minecraft.util.ResourceLocation;
import net.minecraftforge.client.event.TextureStitchEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

import pelbelia.mahoutsukai.entity.familiar.ParticlePetal;
import pelbelia.mahoutsukai.render.effects.FogParticle;
import pelbelia.mahoutsukai.render.effects.ParticleWind;

public class StitchHandler {
    @SubscribeEvent
    public void onTextureStitch(TextureStitchEvent.Pre event) {
        ResourceLocation m_casting = new ResourceLocation("mahoutsukai:block/mahoujin_casting");
        ResourceLocation m_change = new ResourceLocation("mahoutsukai:block/mahoujin_changeable");
        ResourceLocation petal = new ResourceLocation("mahoutsukai:particles/petal");
        ResourceLocation wind  = new ResourceLocation("mahoutsukai:particles/wind");
        ResourceLocation fog  = new ResourceLocation("mahoutsukai:particles/fog");
        event.getMap().func_174942_a(m_casting);
        event.getMap().func_174942_a(m_change);
        // func_174942_a returns the registered sprite; these static fields are reassigned on every
        // Pre stitch, so they hold the sprites of the most recent stitch.
        ParticlePetal.petalSprite = event.getMap().func_174942_a(petal);
        ParticleWind.windSprite = event.getMap().func_174942_a(wind);
        FogParticle.fogSprite = event.getMap().func_174942_a(fog);
    }
}
