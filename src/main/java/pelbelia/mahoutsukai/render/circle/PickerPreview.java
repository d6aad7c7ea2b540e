/*
 * Draws a preview of a projector circle inside a GUI region through the picture-in-picture path.
 * show records the region, the projector values, the main and seal spell ids and two change
 * counters into a render state. The Renderer redraws its offscreen texture only when one of these
 * differs from the state it last drew; otherwise the old texture is blitted. With no main id it
 * renders the full projector effect scaled to fit. Otherwise it draws the main spell circle, plus
 * six small seal circles around it unless the seal is null or "none", with frames cached per slot.
 */
package pelbelia.mahoutsukai.render.circle;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import java.util.Objects;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.navigation.ScreenRectangle;
import net.minecraft.client.gui.render.pip.PictureInPictureRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.state.gui.pip.PictureInPictureRenderState;
import net.minecraft.resources.Identifier;

import pelbelia.mahoutsukai.render.GifInfo;
import pelbelia.mahoutsukai.render.ProjectorRenderer;
import pelbelia.mahoutsukai.render.RenderBufferWrapper;
import pelbelia.mahoutsukai.render.ThreadDownloadImageData;
import pelbelia.mahoutsukai.render.enchant.ProjectorValues;
import pelbelia.mahoutsukai.util.ClientImageDownloadUtil;

public record PickerPreview(
        int x0, int y0, int x1, int y1,
        ProjectorValues values,
        String main,
        String seal,
        long generation,
        int imageVersion,
        ScreenRectangle scissorArea
) implements PictureInPictureRenderState {
    public static void show(
            GuiGraphicsExtractor graphics,
            int x,
            int y,
            int size,
            ProjectorValues values,
            String main,
            String seal
    ) {
        // Empty regions and missing values submit nothing.
        if (size < 1 || values == null) {
            return;
        }
        // The resource generation and the image ready version are captured so that reloaded
        // circles or newly downloaded images force a redraw.
        graphics.submitPictureInPictureRenderState(new PickerPreview(
                x, y, x + size, y + size,
                values,
                main,
                seal,
                CircleResources.INSTANCE.generation(),
                ThreadDownloadImageData.readyVersion(),
                graphics.peekScissorStack()
        ));
    }

    @Override
    public float scale() {
        // Scale is 45% of the region width, so a 100-pixel preview gives 45.
        return (x1 - x0) * 0.45f;
    }

    @Override
    public ScreenRectangle bounds() {
        return PictureInPictureRenderState.getBounds(x0, y0, x1, y1, scissorArea);
    }

    public static final class Renderer extends PictureInPictureRenderer<PickerPreview> {
        private PickerPreview last;

        public Renderer(MultiBufferSource.BufferSource bufferSource) {
            super(bufferSource);
        }

        @Override
        public Class<PickerPreview> getRenderStateClass() {
            return PickerPreview.class;
        }

        @Override
        protected String getTextureLabel() {
            return "Mahou circle preview";
        }

        @Override
        protected float getTranslateY(int height, int guiScale) {
            // Moves the origin to the vertical centre of the texture.
            return height / 2f;
        }

        @Override
        protected boolean textureIsReadyToBlit(PickerPreview state) {
            // values is compared by reference, while main and seal are compared with
            // Objects.equals, so null ids match each other.
            return last != null
                    && state.values == last.values
                    && state.generation == last.generation
                    && state.imageVersion == last.imageVersion
                    && Objects.equals(state.main, last.main)
                    && Objects.equals(state.seal, last.seal);
        }

        @Override
        protected void renderToTexture(PickerPreview state, PoseStack poses) {
            // Recorded before drawing, so the next textureIsReadyToBlit compares against this
            // state.
            last = state;
            ProjectorValues v = state.values;
            RenderBufferWrapper.MultiBufferSourceWrapper buffer = new RenderBufferWrapper.MultiBufferSourceWrapper(bufferSource);
            if (state.main == null) {
                // The fit factor is the larger of size and absolute height times 0.65, plus the
                // length of the (cx, cy, cz) offset, and never below 1. For example, csize 2,
                // height 1 and a zero offset give 1.3, so the scene is scaled by 1/1.3.
                float extent = Math.max(
                        1,
                        Math.max(v.csize, Math.abs(v.height)) * 0.65f
                                + (float) Math.sqrt(v.cx * v.cx + v.cy * v.cy + v.cz * v.cz)
                );
                poses.scale(1 / extent, 1 / extent, 1 / extent);
                poses.mulPose(Axis.XP.rotationDegrees(90));
                poses.translate(-0.5f, -0.5f, -0.5f);
                // The angles are advanced by drawTicks on the copy() result, posing the projector
                // as it stands after drawTicks ticks.
                v = v.copy();
                v.cyaw += v.cyawspeed * v.drawTicks;
                v.cpitch += v.cpitspeed * v.drawTicks;
                v.crotation = v.cspeed * v.drawTicks;
                v.corbit = v.corbitspeed * v.drawTicks;
                // The index is checked against the image list before its GIF info is looked up.
                if (v.image >= 0 && v.image < ClientImageDownloadUtil.lst.size()) {
                    GifInfo gif = ClientImageDownloadUtil.gifmap.get(ClientImageDownloadUtil.lst.get(v.image));
                    if (gif != null) {
                        // Picks framecount minus one, or framecount when gif_layer is set, never
                        // below zero.
                        v.gif_frame = Math.max(0, gif.framecount - (v.gif_layer ? 0 : 1));
                    }
                }
                ProjectorRenderer.doProjectorRender(false, v, poses, buffer, 1.0F, 0.0F, 0.0F, 0.0F, v.drawTicks);
                return;
            }

            poses.mulPose(Axis.XP.rotationDegrees(90));
            drawSpell(state.main, false, v, poses, buffer);
            if (state.seal != null && !"none".equals(state.seal)) {
                // Six seal copies at 60-degree steps, each moved 0.8 outward along its rotated x
                // axis and drawn at quarter size.
                for (int i = 0; i < 6; i++) {
                    poses.pushPose();
                    poses.mulPose(Axis.YP.rotationDegrees(60 * i));
                    poses.translate(0.8f, 0, 0);
                    poses.scale(0.25f, 0.25f, 0.25f);
                    drawSpell(state.seal, true, v, poses, buffer);
                    poses.popPose();
                }
            }
        }

        private CircleDefinition resolve(String value) {
            Identifier id = Identifier.tryParse(value);
            return id == null ? null : CircleResources.INSTANCE.projector(id);
        }

        /**
         * Slot 0 holds the main spell and slot 1 the seal, each with the definition its cached
         * frame was built from.
         */
        private final CircleDefinition[] sources = new CircleDefinition[2];
        private final CircleRenderer.Frame[] frames = new CircleRenderer.Frame[2];

        private void drawSpell(String id, boolean seal, ProjectorValues values, PoseStack poses, RenderBufferWrapper buffer) {
            // An empty id, an unparsable one, or one with no projector definition falls back to
            // the built-in seal or casting circle, which is adapted rather than tinted.
            CircleDefinition source = id.isEmpty() ? null : resolve(id);
            boolean custom = source != null;
            if (!custom) {
                source = CircleResources.INSTANCE.get(Identifier.fromNamespaceAndPath("mahoutsukai", seal ? "beam/seal" : "animations/casting"));
            }
            if (source == null) {
                return;
            }
            int index = seal ? 1 : 0;
            // Compared by reference, so a reload that yields a new definition object rebuilds the
            // frame.
            if (sources[index] != source) {
                CircleDefinition appearance = custom
                        ? CastingCircleAppearance.tintSpellTextures(source)
                        : CastingCircleAppearance.adapt(source);
                // The playback is closed once the frame at the end of its drawing duration is
                // prepared, and only the frame is kept.
                try (CircleRenderer.Playback playback = new CircleRenderer.Playback(appearance, 1.0, seal ? 0.0 : 1.0)) {
                    frames[index] = playback.prepareForProjector(playback.drawingDuration());
                }
                sources[index] = source;
            }
            poses.pushPose();
            // Seals, custom spells and the built-in casting circle each use their own fixed scale.
            float scale = seal ? 2f : custom ? 0.98828125f : 0.4296875f;
            poses.scale(scale, scale, scale);
            ProjectorCircleRenderer.drawFrame(frames[index], values, poses, buffer, true);
            poses.popPose();
        }
    }
}
