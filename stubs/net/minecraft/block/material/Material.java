// Stand-in for the game's 1.16 block material, written for this project: whether blocks of it are solid.
package net.minecraft.block.material;

public class Material {
    public static final Material field_151592_s = new Material(true);
    public static final Material field_151580_n = new Material(true);
    public static final Material field_151586_h = new Material(false);

    private final boolean solid;
    private final boolean flammable;

    public Material(boolean solid) {
        this(solid, false);
    }

    public Material(boolean solid, boolean flammable) {
        this.solid = solid;
        this.flammable = flammable;
    }

    public boolean func_76217_h() {
        return flammable;
    }

    public boolean func_76220_a() {
        return solid;
    }
}
