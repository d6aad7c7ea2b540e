// Stand-in for the game's model part (1.17 on), written for this project: a pivot, a rotation, cubes and child
// parts; the 1.16 ModelRenderer extends it, and its fields (under their 1.16 names) are the one storage.
// Positions are in model pixels (16 to a block).
package net.minecraft.client.model.geom;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import org.joml.Quaternionf;
import org.joml.Vector3f;
import org.joml.Vector3fc;

public class ModelPart {
    public float field_78800_c, field_78797_d, field_78798_e;
    public float field_78795_f, field_78796_g, field_78808_h;
    public final List<Cube> field_78804_l = new ArrayList<>();
    protected final List<ModelPart> children = new ArrayList<>();

    public ModelPart(List<Cube> cubes, List<? extends ModelPart> children) {
        this.field_78804_l.addAll(cubes);
        this.children.addAll(children);
    }

    public void translateAndRotate(PoseStack poseStack) {
        poseStack.translate(field_78800_c / 16.0F, field_78797_d / 16.0F, field_78798_e / 16.0F);
        if (field_78795_f != 0 || field_78796_g != 0 || field_78808_h != 0) {
            poseStack.mulPose(new Quaternionf().rotationZYX(field_78808_h, field_78796_g, field_78795_f));
        }
    }

    /** Each cube of this part and its children under the part's pose; the path names the child parts by index. */
    public void visit(PoseStack poseStack, Visitor visitor) {
        visit(poseStack, visitor, "");
    }

    private void visit(PoseStack poseStack, Visitor visitor, String path) {
        poseStack.pushPose();
        translateAndRotate(poseStack);
        for (int i = 0; i < field_78804_l.size(); i++) visitor.visit(poseStack.last(), path, i, field_78804_l.get(i));
        for (int i = 0; i < children.size(); i++) children.get(i).visit(poseStack, visitor, path + "/" + i);
        poseStack.popPose();
    }

    public interface Visitor {
        void visit(PoseStack.Pose pose, String path, int cubeIndex, Cube cube);
    }

    /** A box, its six faces seen from outside (east, west, up, down, south, north). */
    public static class Cube {
        public final Polygon[] polygons;
        public final float minX, minY, minZ, maxX, maxY, maxZ;

        public Cube(float x, float y, float z, float width, float height, float depth) {
            minX = x; minY = y; minZ = z;
            maxX = x + width; maxY = y + height; maxZ = z + depth;
            polygons = new Polygon[] {
                    face(1, 0, 0, maxX, minY, maxZ, maxX, minY, minZ, maxX, maxY, minZ, maxX, maxY, maxZ),
                    face(-1, 0, 0, minX, minY, minZ, minX, minY, maxZ, minX, maxY, maxZ, minX, maxY, minZ),
                    face(0, 1, 0, maxX, maxY, minZ, minX, maxY, minZ, minX, maxY, maxZ, maxX, maxY, maxZ),
                    face(0, -1, 0, maxX, minY, maxZ, minX, minY, maxZ, minX, minY, minZ, maxX, minY, minZ),
                    face(0, 0, 1, minX, minY, maxZ, maxX, minY, maxZ, maxX, maxY, maxZ, minX, maxY, maxZ),
                    face(0, 0, -1, maxX, minY, minZ, minX, minY, minZ, minX, maxY, minZ, maxX, maxY, minZ)};
        }

        private static Polygon face(float nx, float ny, float nz, float... corners) {
            Vertex[] vertices = new Vertex[4];
            for (int i = 0; i < 4; i++) vertices[i] = new Vertex(corners[i * 3], corners[i * 3 + 1], corners[i * 3 + 2]);
            return new Polygon(vertices, new Vector3f(nx, ny, nz));
        }

        /** The faces into the buffer under the pose, each showing the whole texture. */
        public void compile(PoseStack.Pose pose, VertexConsumer buffer, int light, int overlay, int color) {
            for (Polygon polygon : polygons) {
                Vector3f n = pose.transformNormal(polygon.normal(), new Vector3f());
                for (int i = 0; i < 4; i++) {
                    Vertex v = polygon.vertices()[i];
                    Vector3f p = pose.pose().transformPosition(v.worldX(), v.worldY(), v.worldZ(), new Vector3f());
                    buffer.addVertex(p.x, p.y, p.z, color, i < 2 ? 0 : 1, i == 1 || i == 2 ? 1 : 0, overlay, light, n.x, n.y, n.z);
                }
            }
        }
    }

    public record Polygon(Vertex[] vertices, Vector3fc normal) {
    }

    public record Vertex(float x, float y, float z) {
        public float worldX() {
            return x / 16.0F;
        }

        public float worldY() {
            return y / 16.0F;
        }

        public float worldZ() {
            return z / 16.0F;
        }
    }
}
