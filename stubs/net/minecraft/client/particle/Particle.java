// Stand-in for the game's particle, written for this project: position (and the last tick's), motion, age and
// lifetime in its client level. The default tick ages it, lets it fall by gravity and slows it by friction.
// A 1.12 particle keeps these values under its old names, as its constructor and its update hook set them; the
// newer names take them after each tick.
package net.minecraft.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.phys.Vec3;

public abstract class Particle {
    protected final ClientLevel level;
    protected double xo, yo, zo;
    protected double x, y, z;
    protected double xd, yd, zd;
    protected boolean onGround;
    protected int age;
    protected int lifetime;
    protected float gravity;
    protected float friction = 0.98F;
    protected final RandomSource random = RandomSource.create();
    private boolean removed;

    protected Particle(ClientLevel level, double x, double y, double z) {
        this.level = level;
        setPos(x, y, z);
        this.xo = x;
        this.yo = y;
        this.zo = z;
        this.lifetime = (int) (4.0F / (random.nextFloat() * 0.9F + 0.1F));
    }

    public Particle(ClientLevel level, double x, double y, double z, double xd, double yd, double zd) {
        this(level, x, y, z);
        this.xd = xd;
        this.yd = yd;
        this.zd = zd;
    }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void setParticleSpeed(double xd, double yd, double zd) {
        this.xd = xd;
        this.yd = yd;
        this.zd = zd;
    }

    public Vec3 getPos() {
        return new Vec3(x, y, z);
    }

    // the 1.12 particle's names. Position, last position, motion, age, lifetime and ground are the
    // values above: a 1.12 particle's own, copied to the newer names after each tick; a newer one's
    // copied in before the tick.
    public static net.minecraft.util.math.Vec3d field_190016_K = new net.minecraft.util.math.Vec3d(0, 0, 1);
    protected double field_187126_f, field_187127_g, field_187128_h, field_187123_c, field_187124_d, field_187125_e;
    protected double field_187129_i, field_187130_j, field_187131_k;
    protected int field_70546_d, field_70547_e;
    protected boolean field_187132_l;
    protected final java.util.Random field_187136_p = random;
    protected float field_70552_h = 1.0F, field_70553_i = 1.0F, field_70551_j = 1.0F;
    protected float field_70544_f;
    protected int field_94054_b, field_94055_c;
    protected float field_190014_F, field_190015_G;
    private net.minecraft.client.renderer.texture.TextureAtlasSprite texture;

    /** A 1.12 particle: its motion is the given speed plus a random part (up to 0.4 each way). */
    protected Particle(net.minecraft.world.World world, double x, double y, double z, double xd, double yd, double zd) {
        this((ClientLevel) world, x, y, z, xd + (Math.random() * 2.0D - 1.0D) * 0.4D, yd + (Math.random() * 2.0D - 1.0D) * 0.4D, zd + (Math.random() * 2.0D - 1.0D) * 0.4D);
        this.field_70544_f = (random.nextFloat() * 0.5F + 0.5F) * 2.0F;
        oldIn();
        this.legacy = true;
    }

    /** Made by the 1.12 constructor: drawn by its own hook, its state under the 1.12 names. */
    public final boolean legacy() {
        return legacy;
    }

    private boolean legacy;

    private void oldIn() {
        field_187126_f = x; field_187127_g = y; field_187128_h = z;
        field_187123_c = xo; field_187124_d = yo; field_187125_e = zo;
        field_187129_i = xd; field_187130_j = yd; field_187131_k = zd;
        field_70546_d = age; field_70547_e = lifetime; field_187132_l = onGround;
    }

    private void oldOut() {
        x = field_187126_f; y = field_187127_g; z = field_187128_h;
        xo = field_187123_c; yo = field_187124_d; zo = field_187125_e;
        xd = field_187129_i; yd = field_187130_j; zd = field_187131_k;
        age = field_70546_d; lifetime = field_70547_e; onGround = field_187132_l;
    }

    /** The host's tick reaches the 1.12 update hook. */
    public void tick() {
        if (!legacy) oldIn();
        func_189213_a();
        oldOut();
    }

    public void func_189213_a() {
        oldOut();
        tickMotion();
        oldIn();
    }

    public void func_187110_a(double dx, double dy, double dz) {
        oldOut();
        move(dx, dy, dz);
        oldIn();
    }

    public void func_187112_i() {
        remove();
    }

    public void func_187117_a(net.minecraft.client.renderer.texture.TextureAtlasSprite sprite) {
        this.texture = sprite;
    }

    public int func_70537_b() {
        return 0;
    }

    /** Draws itself as one camera-facing quad of its scale (a tenth of a block per unit), in its colour. */
    public void func_180434_a(net.minecraft.client.renderer.BufferBuilder buffer, net.minecraft.entity.Entity viewer, float partialTicks, float rotationX,
            float rotationZ, float rotationYZ, float rotationXY, float rotationXZ) {
        float size = 0.1F * field_70544_f;
        double px = field_187123_c + (field_187126_f - field_187123_c) * partialTicks;
        double py = field_187124_d + (field_187127_g - field_187124_d) * partialTicks;
        double pz = field_187125_e + (field_187128_h - field_187125_e) * partialTicks;
        double[][] corners = {{-rotationX - rotationXY, -rotationZ, -rotationYZ - rotationXZ}, {-rotationX + rotationXY, rotationZ, -rotationYZ + rotationXZ},
                {rotationX + rotationXY, rotationZ, rotationYZ + rotationXZ}, {rotationX - rotationXY, -rotationZ, rotationYZ - rotationXZ}};
        for (double[] c : corners) buffer.vertex(px + c[0] * size, py + c[1] * size, pz + c[2] * size, field_70552_h, field_70553_i, field_70551_j);
    }

    private void tickMotion() {
        xo = x;
        yo = y;
        zo = z;
        if (age++ >= lifetime) {
            remove();
            return;
        }
        yd -= 0.04 * gravity;
        move(xd, yd, zd);
        xd *= friction;
        yd *= friction;
        zd *= friction;
    }

    /** Moves freely; landing on the ground below stops the fall. */
    public void move(double dx, double dy, double dz) {
        double floor = Math.floor(y);
        setPos(x + dx, y + dy, z + dz);
        onGround = dy < 0 && y < floor && !level.getBlockState(net.minecraft.core.BlockPos.containing(x, y, z)).isAir();
        if (onGround) {
            y = floor;
            yd = 0;
        }
    }

    public void remove() {
        removed = true;
    }

    public boolean isAlive() {
        return !removed;
    }

    /** A 1.12 particle is drawn by its own code (func_180434_a). */
    public ParticleRenderType getGroup() {
        return ParticleRenderType.NO_RENDER;
    }
}
