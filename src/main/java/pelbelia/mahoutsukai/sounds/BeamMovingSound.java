package pelbelia.mahoutsukai.sounds;

import net.minecraft.client.audio.ISound;
import net.minecraft.client.audio.TickableSound;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.math.vector.Vector3d;

import pelbelia.mahoutsukai.config.MTConfig;
import pelbelia.mahoutsukai.entity.mahoujin.MysticStaffBeamMahoujinEntity;

public class BeamMovingSound extends TickableSound {
    private final PlayerEntity player;
    private final MysticStaffBeamMahoujinEntity beam;
    private float lastvolume = 0;

    public BeamMovingSound(PlayerEntity player, MysticStaffBeamMahoujinEntity beam) {
        super(ModSounds.BEAM_TWINKLE, SoundCategory.NEUTRAL);
        this.player = player;
        this.beam = beam;
        // No distance falloff is applied, because the volume is computed by hand in each tick.
        this.field_147666_i = ISound.AttenuationType.NONE;
        this.field_147659_g = true;
        this.field_147665_h = 0;
        this.field_147662_b = (0.001f);
        this.lastvolume = 0.001f;
    }

    public void func_73660_a() {
        if (this.beam.func_70089_S()) {
            float len = beam.getBeamLength();
            float pt = beam.getRotationPitch();
            float yw = beam.getRotationYaw();
            Vector3d direction = Vector3d.func_189986_a(90f-pt, 360f-yw+180f).func_72432_b();
            Vector3d position = beam.func_213303_ch();
            // Distance from one block above the player's position to the beam segment, which runs
            // len blocks along the beam's facing.
            double d = distanceToLine(position,position.func_178787_e(direction.func_186678_a(len)),player.func_213303_ch().func_178787_e(new Vector3d(0,1,0)));
            this.lastvolume = field_147662_b;
            if(d > 128D)
            {
                this.field_147662_b = 0.0F;
            }else
            {
                // This value grows with the sphere and beam sizes: 0.3 when both are zero, 1.1
                // when both are 0.7.
                this.field_147663_c = 0.3f+(0.4f*(beam.getSphereSize())/0.7f);
                this.field_147663_c = this.field_147663_c + (0.4f*(beam.getBeamSize())/0.7f);
                // Capped at 1 before the config factor is applied. Example: sizes of 0.7 each at d
                // = 2 give 0.14 × 2 = 0.28. At d = 0 the division gives infinity, so the cap
                // yields 1.
                this.field_147662_b = (float) Math.min(((beam.getSphereSize()*0.1f)+(beam.getBeamSize()*0.1f))*(4.0/d),1.0);
                this.field_147662_b *= MTConfig.MYSTIC_STAFF_BEAM_VOLUME_FACTOR;
            }
        }else{
            this.func_239509_o_();
        }
    }

    public double distanceToLine(Vector3d v, Vector3d w, Vector3d p) {
        // Return minimum distance between line segment vw and point p
        Vector3d VW = v.func_178788_d(w);
        if (VW.func_189985_c() == 0.0)  // v == w case
            return p.func_72438_d(v);   // So the distance from p to v or w.
        // Consider the line extending the segment, parameterized as v + t (w - v).
        // We find projection of point p onto the line.
        // It falls where t = (p-v) . (w-v) / |w-v|^2
        // Projections falling outside the segment vw use the distance to an endpoint instead.

        Vector3d z;
        z = v.func_178788_d(VW.func_186678_a(v.func_178788_d(p).func_72430_b(VW)/VW.func_72430_b(VW)));
        // Squared distances are enough for these comparisons. Since z lies on the line, being
        // farther from v than w is means z lies past w.
        double dv = z.func_72436_e(v);
        double dw = z.func_72436_e(w);
        double dvw = v.func_72436_e(w);
        if(dv > dvw)
            return p.func_72438_d(w);
        if(dw > dvw)
            return p.func_72438_d(v);

        return p.func_72438_d(z);
    }
}
