/*
 * Holds the values a mahoujin block entity renderer reads after extraction; defaults are off,
 * empty lists and null references.
 */
package pelbelia.mahoutsukai.render.tile;

import java.util.ArrayList;

import net.minecraft.client.renderer.blockentity.state.BlockEntityRenderState;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class MahoujinState extends BlockEntityRenderState {
    public ArrayList<String> order = new ArrayList<>();
    public boolean fay = false;
    public AABB insightBounds;
    public boolean on = false;
    public boolean cloth = false;
    public boolean itemPreview = false;
    public long time = 0;
    public boolean cup = false;
    public float cupY = 0;
    /**
     * scry and scryTargetPos start as null, so code that reads them must check for null first.
     */
    public Entity scry = null;
    public Vec3 scryTargetPos = null;
    public float partialTicks = 0;
    public ArrayList<BlockState> scryBlocks = new ArrayList<>();
    public String display = null;
}
