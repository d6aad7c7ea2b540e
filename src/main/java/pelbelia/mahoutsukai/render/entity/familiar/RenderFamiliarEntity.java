/*
 * Renders the familiar mob by drawing its model in two custom-geometry passes from an added render
 * layer, rather than through the base model pass. extractRenderState copies the wing flap, the
 * pose and an opaque tint from the entity into the render state. The layer's submit then calls
 * submitFamiliar, which submits a tinted body pass with one texture and an untinted face pass with
 * the other, drawn on slightly enlarged cubes. Both passes pose the shared model inside their
 * callbacks and walk its cubes, mapping each face onto the full texture instead of the model's UV
 * layout.
 */
package pelbelia.mahoutsukai.render.entity.familiar;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.resources.Identifier;
import net.minecraft.util.ARGB;
import net.minecraft.util.Mth;

import org.joml.Matrix4f;
import org.joml.Vector3f;
import org.jspecify.annotations.Nullable;

import pelbelia.mahoutsukai.entity.familiar.FamiliarEntity;
import pelbelia.mahoutsukai.render.MahoujinRenderType;

@SuppressWarnings("NullableProblems")
public class RenderFamiliarEntity extends MobRenderer<FamiliarEntity, FamiliarRenderState, ModelFamiliar> {

	/**
	 * t1 is the body texture and t2 the face texture, each used by the matching render type below.
	 */
	static Identifier t1 = Identifier.fromNamespaceAndPath("mahoutsukai","textures/item/familiar-texture1.png");
	static Identifier t2 = Identifier.fromNamespaceAndPath("mahoutsukai","textures/item/familiar-texture2.png");
	private static final RenderType FAMILIAR_BODY = MahoujinRenderType.createMahoujinRenderType(t1, 0, false);
	private static final RenderType FAMILIAR_FACE = MahoujinRenderType.createMahoujinRenderType(t2, 0, false);

	public RenderFamiliarEntity(EntityRendererProvider.Context renderManagerIn)
	{
		// 0.3 is the shadow radius passed to MobRenderer.
		super(renderManagerIn, new ModelFamiliar(), 0.3F);
		// This layer is where the familiar's geometry is produced; see getRenderType.
		this.addLayer(new RenderLayer<>(this) {
			@Override
			public void submit(PoseStack poseStack, SubmitNodeCollector collector, int lightCoords, FamiliarRenderState state, float yRot, float xRot) {
				submitFamiliar(state, poseStack, collector);
			}
		});
	}

	/**
	 * The render-state lookup returns the body texture; the overload below, which takes the
	 * entity, returns the face texture.
	 */
	@Override
	public Identifier getTextureLocation(FamiliarRenderState entity) {
		return t1;
	}

	public Identifier getTextureLocation(FamiliarEntity entity) {
		return t2;
	}

	@Override
	public FamiliarRenderState createRenderState() {
		return new FamiliarRenderState();
	}

	@Override
	public void extractRenderState(FamiliarEntity entity, FamiliarRenderState state, float partialTicks) {
		super.extractRenderState(entity, state, partialTicks);
		// Flap values are interpolated between the last two ticks. flapAngle = (sin(flap) + 1) *
		// flapSpeed stays within 0..2 * flapSpeed; for example, flap 0 and speed 0.5 give 0.5.
		float flap = Mth.lerp(partialTicks, entity.oFlap, entity.flap);
		float flapSpeed = Mth.lerp(partialTicks, entity.oFlapSpeed, entity.flapSpeed);
		state.flapAngle = (Mth.sin(flap) + 1.0F) * flapSpeed;
		state.familiarPose = entity.isFlying() ? ModelFamiliar.State.FLYING : ModelFamiliar.State.STANDING;
		float[] rgb = entity.getColor();
		// Alpha is fixed at 1, so the tint is always opaque.
		state.color = ARGB.colorFromFloat(1.0F, rgb[0], rgb[1], rgb[2]);
	}

	@Override
	protected int getModelTint(FamiliarRenderState state) {
		return state.color;
	}

	/**
	 * Returning null leaves the inherited model pass with no render type, so the familiar is drawn
	 * only by the layer's submitFamiliar.
	 */
	@Override
	protected @Nullable RenderType getRenderType(FamiliarRenderState state, boolean isBodyVisible, boolean forceTransparent, boolean appearGlowing) {
		return null;
	}

	private void submitFamiliar(FamiliarRenderState state, PoseStack poseStack, SubmitNodeCollector submitNodeCollector) {
		// An invisible familiar submits nothing in either pass.
		if (!state.isInvisible) {
			int overlayCoords = LivingEntityRenderer.getOverlayCoords(state, this.getWhiteOverlayProgress(state));
			int color = state.color;
			// Both callbacks share one model, so each sets up the animation from this state right
			// before walking the parts. The parts then match this familiar when the geometry is
			// written.
			submitNodeCollector.submitCustomGeometry(
					poseStack,
					FAMILIAR_BODY,
					(pose, buffer) -> {
						this.model.setupAnim(state);
						renderParts(this.model.root(), poseStackFrom(pose), buffer, state.lightCoords, overlayCoords, color, false);
					}
			);
			submitNodeCollector.submitCustomGeometry(
					poseStack,
					FAMILIAR_FACE,
					(pose, buffer) -> {
						this.model.setupAnim(state);
						// -1 is opaque white in ARGB, which leaves the face texture untinted, and
						// faceOnly switches to enlarged cubes.
						renderParts(this.model.root(), poseStackFrom(pose), buffer, state.lightCoords, overlayCoords, -1, true);
					}
			);
		}
	}

	/**
	 * root.visit needs a PoseStack, so the callback's single pose is copied into the top entry of
	 * a fresh stack.
	 */
	private static PoseStack poseStackFrom(PoseStack.Pose pose) {
		PoseStack stack = new PoseStack();
		stack.last().set(pose);
		return stack;
	}

	/**
	 * The face pass grows every cube by 0.02 model pixels per side, so the face texture sits just
	 * outside the body surfaces rather than on the same planes.
	 */
	private static void renderParts(ModelPart root, PoseStack poseStack, VertexConsumer buffer, int light, int overlay, int color, boolean faceOnly) {
		root.visit(poseStack, (pose, path, cubeIndex, cube) -> {
			if (faceOnly) {
				renderExpandedCubeWithFullTexture(pose, buffer, cube, light, overlay, color, 0.02F);
			} else {
				renderCubeWithFullTexture(pose, buffer, cube, light, overlay, color);
			}
		});
	}

	/**
	 * Each polygon gets the full 0..1 texture in corner order (0,0), (0,1), (1,1), (1,0), ignoring
	 * the cube's own texture coordinates.
	 */
	private static void renderCubeWithFullTexture(PoseStack.Pose pose, VertexConsumer buffer, ModelPart.Cube cube, int light, int overlay, int color) {
		Matrix4f matrix = pose.pose();
		Vector3f scratch = new Vector3f();
		for (ModelPart.Polygon polygon : cube.polygons) {
			// scratch holds the normal only until its components are copied out; addVertex then
			// reuses scratch for each transformed position.
			Vector3f normal = pose.transformNormal(polygon.normal(), scratch);
			float nx = normal.x();
			float ny = normal.y();
			float nz = normal.z();
			ModelPart.Vertex[] vertices = polygon.vertices();
			addVertex(matrix, buffer, vertices[0], color, 0.0F, 0.0F, overlay, light, nx, ny, nz, scratch);
			addVertex(matrix, buffer, vertices[1], color, 0.0F, 1.0F, overlay, light, nx, ny, nz, scratch);
			addVertex(matrix, buffer, vertices[2], color, 1.0F, 1.0F, overlay, light, nx, ny, nz, scratch);
			addVertex(matrix, buffer, vertices[3], color, 1.0F, 0.0F, overlay, light, nx, ny, nz, scratch);
		}
	}

	private static void addVertex(Matrix4f matrix, VertexConsumer buffer, ModelPart.Vertex vertex, int color, float u, float v, int overlay, int light, float nx, float ny, float nz, Vector3f scratch) {
		// The position is transformed by the pose matrix into scratch, overwriting whatever
		// scratch held.
		Vector3f pos = matrix.transformPosition(vertex.worldX(), vertex.worldY(), vertex.worldZ(), scratch);
		buffer.addVertex(pos.x(), pos.y(), pos.z(), color, u, v, overlay, light, nx, ny, nz);
	}

	private static void renderExpandedCubeWithFullTexture(PoseStack.Pose pose, VertexConsumer buffer, ModelPart.Cube cube, int light, int overlay, int color, float expand) {
		// Cube bounds are in model pixels; each side is pushed out by expand before dividing by
		// 16. For example, minX -2 and maxX 2 with expand 0.02 become -0.12625 and 0.12625.
		float minX = (cube.minX - expand) / 16.0F;
		float minY = (cube.minY - expand) / 16.0F;
		float minZ = (cube.minZ - expand) / 16.0F;
		float maxX = (cube.maxX + expand) / 16.0F;
		float maxY = (cube.maxY + expand) / 16.0F;
		float maxZ = (cube.maxZ + expand) / 16.0F;
		// East.
		emitQuad(pose, buffer, color, overlay, light, 1.0F, 0.0F, 0.0F, maxX, minY, maxZ, maxX, minY, minZ, maxX, maxY, minZ, maxX, maxY, maxZ);
		// West.
		emitQuad(pose, buffer, color, overlay, light, -1.0F, 0.0F, 0.0F, minX, minY, minZ, minX, minY, maxZ, minX, maxY, maxZ, minX, maxY, minZ);
		// Up.
		emitQuad(pose, buffer, color, overlay, light, 0.0F, 1.0F, 0.0F, maxX, maxY, minZ, minX, maxY, minZ, minX, maxY, maxZ, maxX, maxY, maxZ);
		// Down.
		emitQuad(pose, buffer, color, overlay, light, 0.0F, -1.0F, 0.0F, maxX, minY, maxZ, minX, minY, maxZ, minX, minY, minZ, maxX, minY, minZ);
		// South.
		emitQuad(pose, buffer, color, overlay, light, 0.0F, 0.0F, 1.0F, minX, minY, maxZ, maxX, minY, maxZ, maxX, maxY, maxZ, minX, maxY, maxZ);
		// North.
		emitQuad(pose, buffer, color, overlay, light, 0.0F, 0.0F, -1.0F, maxX, minY, minZ, minX, minY, minZ, minX, maxY, minZ, maxX, maxY, minZ);
	}

	private static void emitQuad(PoseStack.Pose pose, VertexConsumer buffer, int color, int overlay, int light,
								 float nx, float ny, float nz,
								 float x0, float y0, float z0,
								 float x1, float y1, float z1,
								 float x2, float y2, float z2,
								 float x3, float y3, float z3) {
		// The normal gets its own vector because scratch is overwritten at every vertex, while the
		// same normal is needed for all four.
		Vector3f normal = pose.transformNormal(nx, ny, nz, new Vector3f());
		Matrix4f matrix = pose.pose();
		Vector3f scratch = new Vector3f();
		addVertex(matrix, buffer, x0, y0, z0, color, 0.0F, 0.0F, overlay, light, normal, scratch);
		addVertex(matrix, buffer, x1, y1, z1, color, 0.0F, 1.0F, overlay, light, normal, scratch);
		addVertex(matrix, buffer, x2, y2, z2, color, 1.0F, 1.0F, overlay, light, normal, scratch);
		addVertex(matrix, buffer, x3, y3, z3, color, 1.0F, 0.0F, overlay, light, normal, scratch);
	}

	private static void addVertex(Matrix4f matrix, VertexConsumer buffer, float x, float y, float z, int color, float u, float v, int overlay, int light, Vector3f normal, Vector3f scratch) {
		Vector3f pos = matrix.transformPosition(x, y, z, scratch);
		buffer.addVertex(pos.x(), pos.y(), pos.z(), color, u, v, overlay, light, normal.x(), normal.y(), normal.z());
	}

}
