// Stand-in for the game's baked quad, written for this project: four corners with packed uvs, a facing and
// the material it is drawn with.
package net.minecraft.client.resources.model.geometry;

import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.core.Direction;

import org.joml.Vector3fc;

public record BakedQuad(Vector3fc position0, Vector3fc position1, Vector3fc position2, Vector3fc position3,
        long packedUV0, long packedUV1, long packedUV2, long packedUV3, Direction direction, MaterialInfo materialInfo,
        int[] bakedNormals, int[] bakedColors) {

    public Vector3fc position(int i) {
        return switch (i) { case 0 -> position0; case 1 -> position1; case 2 -> position2; default -> position3; };
    }

    public long packedUV(int i) {
        return switch (i) { case 0 -> packedUV0; case 1 -> packedUV1; case 2 -> packedUV2; default -> packedUV3; };
    }

    public record MaterialInfo(Object sprite, Object layer, RenderType renderType, int tintIndex, boolean shade,
            int lightEmission, boolean ambientOcclusion) {
    }
}
