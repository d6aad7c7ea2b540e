/*
 * Builds an eight-part box model, gives each part a slightly larger shell of copied boxes, and
 * poses it every frame in two steps that share the state field. func_212843_a_ first resets a base
 * pose and, when given a FamiliarEntity, picks FLYING or STANDING. func_225597_a_ then lays head
 * angles, leg swing and a vertical bob over that pose, so it must run second because it adds to
 * the leg angles rather than setting them. setupAnim drives both steps from a FamiliarRenderState
 * instead of an entity and takes the pose from it directly. render and func_225601_a_ both hand
 * out the same seven top-level parts.
 */
package pelbelia.mahoutsukai.render.entity.familiar;

import com.google.common.collect.ImmutableList;
import com.mojang.blaze3d.matrix.MatrixStack;
import com.mojang.blaze3d.vertex.IVertexBuilder;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.IRenderTypeBuffer;
import net.minecraft.client.renderer.entity.model.SegmentedModel;
import net.minecraft.client.renderer.model.ModelRenderer;
import net.minecraft.util.math.MathHelper;

import pelbelia.mahoutsukai.entity.familiar.FamiliarEntity;

public class ModelFamiliar extends SegmentedModel<FamiliarEntity> {
    FamiliarModelRenderer body;
    FamiliarModelRenderer tail;
    FamiliarModelRenderer wingLeft;
    FamiliarModelRenderer wingRight;
    FamiliarModelRenderer head;
    FamiliarModelRenderer beak1;
    FamiliarModelRenderer legLeft;
    FamiliarModelRenderer legRight;

    /**
     * Holds every part built in the constructor, beak1 included, so each one gets the shell from
     * addBoxesToEachFace; drawing uses getFParts instead.
     */
    List<FamiliarModelRenderer> parts = new ArrayList<>();

    List<FamiliarModelRenderer> renderparts = new ArrayList<>();


    enum State{
        FLYING, STANDING,SITTING
    }
    /**
     * Written by func_212843_a_ from an entity or by setupAnim from the render state, and read by
     * func_225597_a_; SITTING can only arrive through setupAnim.
     */
    private State state = State.STANDING;
    /**
     * Sets the model's various rotation angles.
     *  @param mob the mob
     */
    @Override
    public void func_225597_a_(FamiliarEntity mob, float limbSwing, float limbSwingAmount, float ageInTicks,
                              float netHeadYaw, float headPitch) {
        // Vertical offset added to each part's base height below; with ageInTicks 10 it is 3, so
        // the head sits at 18.69. When called from setupAnim, the flap angle fills this slot, so
        // the bob follows the flap.
        float intensity = ageInTicks * 0.3f;

        // Degrees to radians: a headPitch of 90 gives about 1.571.
        this.head.field_78795_f = headPitch * ((float)Math.PI / 180F);
        this.head.field_78796_g = netHeadYaw * ((float)Math.PI / 180F);

        // These resets run before the SITTING return, so even a sitting pose clears leftover head
        // roll and side offsets.
        this.head.field_78808_h = 0;
        this.head.field_78800_c = 0;

        this.body.field_78800_c = 0;
        this.tail.field_78800_c = 0;

        this.wingRight.field_78800_c = -1.3f;
        this.wingLeft.field_78800_c = 1.3f;

        if (state != State.FLYING) {
            if (state == State.SITTING) {
                // Sitting stops here, so the legs keep the base pose and the heights and wing
                // angles below stay as the last non-sitting frame left them.
                return;
            }

            // Leg swing scales with limbSwingAmount, so with an amount of 0 both values are 0 and
            // the legs stay at -0.0299; f1 shifts the argument by pi relative to f.
            float f = MathHelper.func_76134_b( limbSwing * 0.6662F) * 1.4F * limbSwingAmount;
            float f1 = MathHelper.func_76134_b( limbSwing * 0.6662F + (float)Math.PI) * 1.4F * limbSwingAmount;
            // The += relies on func_212843_a_ having reset the legs this frame; without that reset
            // the swing would pile up frame after frame.
            legLeft.field_78795_f += f;
            legRight.field_78795_f += f1;
        }

        // Each height is its base plus the bob; flying skips only the leg swing above and still
        // reaches here, with the legs keeping their 0.698 tuck.
        head.field_78797_d = 15.69f + intensity;
        tail.field_78795_f = 1.015f + MathHelper.func_76134_b( limbSwing * 0.6662F) * 0.3f * limbSwingAmount;
        tail.field_78797_d = 21.07f + intensity;

        body.field_78797_d = 16.5f + intensity;
        // The wings' field_78808_h grows with ageInTicks in mirrored signs; an ageInTicks of 0
        // leaves them at -0.0873 and 0.0873.
        wingLeft.field_78808_h = -0.0873f - ageInTicks;
        wingLeft.field_78797_d = 17.94f + intensity;
        wingRight.field_78808_h = 0.0873f + ageInTicks;
        wingRight.field_78797_d = 17.94f + intensity;
        legLeft.field_78797_d = 22f + intensity;
        legRight.field_78797_d = 22f + intensity;
    }

    /**
     * The newest form, posed from the familiar's render state: the base pose (the legs tucked while flying),
     * then the angles above with the flap angle as the bob.
     */
    public void setupAnim(FamiliarRenderState s) {
        // Passing null skips the entity branch, so only the base pose is reset and state is left
        // for the next line to set.
        func_212843_a_(null, s.walkAnimationPos, s.walkAnimationSpeed, 0);
        state = s.familiarPose;
        if (state == State.FLYING) {
            legLeft.field_78795_f += 0.69813174f;
            legRight.field_78795_f += 0.69813174f;
        }
        // Render-state values fill the entity slots: flapAngle stands in for ageInTicks and drives
        // both the bob and the wing angle, yRot serves as yaw and xRot as pitch.
        func_225597_a_(null, s.walkAnimationPos, s.walkAnimationSpeed, s.flapAngle, s.yRot, s.xRot);
    }

    public Iterable<FamiliarModelRenderer> getFParts() {
        // Returns the seven top-level parts; beak1 is left out because it hangs on head.
        return ImmutableList.of(body, wingLeft, wingRight, tail, head, legLeft, legRight);
    }

    /**
     * Gives a part one extra child per existing box, each copy 0.001 larger on every side, so a
     * box spanning -1.5 to 1.5 becomes origin -1.501 with width 3.002. Because size is read once,
     * only the boxes present at the call are copied. Every entry in field_78804_l must be a
     * FamiliarModelRenderer.ModelBox, or the cast throws.
     */
    public void addBoxesToEachFace(FamiliarModelRenderer part) {
        int size = part.field_78804_l.size();
        float incval = -0.001f;
        for(int i = 0; i < size; i++) {
            FamiliarModelRenderer.ModelBox box = (FamiliarModelRenderer.ModelBox) part.field_78804_l.get(i);
            FamiliarModelRenderer renderPart = new FamiliarModelRenderer(this, 0,0);
            renderPart.addBox(box.field_78252_a+incval,box.field_78250_b+incval,box.field_78251_c+incval,
                                box.field_78248_d - box.field_78252_a - incval - incval, box.field_78249_e - box.field_78250_b - incval - incval,
                                box.field_78246_f - box.field_78251_c - incval - incval);
            part.addChild(renderPart);
            renderPart.isRenderChild = true;
        }
    }

    public ModelFamiliar() {
        this.field_78090_t = 64;
        this.field_78089_u = 64;

        // body
        {
            int i = 0;
            int j = 0;
            this.body = new FamiliarModelRenderer(this, i, j);
            this.body.addBox(-1.5F, 2, -1.5F, 3, 4, 3);
            // The second coordinate, 24 minus 7.5, equals the 16.5 that func_225597_a_ adds the
            // bob to; the head, tail and legs follow the same pattern.
            this.body.func_78793_a(0.0F, 24.0F-7.5f, -3.0F);
        }

        // tail
        {
            int i = 0;
            int j = 0;
            this.tail = new FamiliarModelRenderer(this, i, j);
            this.tail.addBox(-1.5f, -1f, -1f, 3, 4, 1);
            this.tail.func_78793_a(0f, 24f-2.93f, 1.16f);
        }

        // wing
        {
            int i = 0;
            int j = 0;
            this.wingLeft = new FamiliarModelRenderer(this, i, j);
            this.wingLeft.addBox(-1f, 1.8f, -1.5f, 1, 5, 3);
            this.wingLeft.func_78793_a(1.5f, 24f-7.06f, -3.26f);

            i = 0;
            j = 0;
            this.wingRight = new FamiliarModelRenderer(this, i, j);
            this.wingRight.addBox(-0f, 1.8f, -1.5f, 1, 5, 3);
            this.wingRight.func_78793_a(-1.5f, 24f-7.06f, -3.26f);
        }

        // head
        {
            int i = 0;
            int j = 0;
            this.head = new FamiliarModelRenderer(this, i, j);
            this.head.addBox(-1f, 0.5f, -1f, 2, 3, 2);
            this.head.func_78793_a(0.0F, 24.0F-8.31f, -2.76f);
        }

        // beak
        {
            int i = 0;
            int j = 0;
            this.beak1 = new FamiliarModelRenderer(this, i, j);
            this.beak1.addBox(-0.5f, 1.2f, -0.5f, 1, 1, 1);
            this.beak1.func_78793_a( 0f, -0.5f, -1.5f);

            // beak1 is placed relative to head and attached to it rather than listed in getFParts.
            head.addChild(beak1);
        }

        // leg
        {
            int i = 0;
            int j = 0;
            this.legLeft = new FamiliarModelRenderer(this, i, j);
            this.legLeft.addBox(-0.5f, 0, -0.5f, 1, 2, 1);
            this.legLeft.func_78793_a(1f, 24f-2f, -1.05f);

            i = 0;
            j = 0;
            this.legRight = new FamiliarModelRenderer(this, i, j);
            this.legRight.addBox( -0.5f, 0, -0.5f, 1,2,1);
            this.legRight.func_78793_a(-1f, 24f-2f, -1.05f);

        }


        parts.add(body);parts.add(tail);parts.add(wingLeft);parts.add(wingRight);
        parts.add(head);parts.add(beak1);
        parts.add(legLeft);parts.add(legRight);

        // Runs after all eight parts exist; iterating parts rather than getFParts is what gives
        // beak1 its shell too.
        for(FamiliarModelRenderer part: parts) {
            addBoxesToEachFace(part);
        }
    }



    /**
     * Returns the same seven parts as getFParts, typed as ModelRenderer.
     */
    @Override
    public Iterable<ModelRenderer> func_225601_a_() {
        return ImmutableList.of(this.body, this.wingLeft, this.wingRight, this.tail,
                this.head,
                this.legLeft, this.legRight);
    }

    public void func_225598_a_(MatrixStack stack, IVertexBuilder ibv, int v1, int v2, float v3, float v4, float v5, float v6) {

    }

    @Override
    public void func_212843_a_(FamiliarEntity entityIn, float p_212843_2_, float p_212843_3_, float p_212843_4_) {
        // Resets the base pose on every call, which func_225597_a_ depends on because it adds to
        // the leg angles.
        this.body.field_78795_f = 0.4937f;
        this.wingLeft.field_78795_f = -0.69813174f;
        this.wingLeft.field_78796_g = -(float)Math.PI;
        this.wingRight.field_78795_f = -0.69813174f;
        this.wingRight.field_78796_g = -(float)Math.PI;
        this.legLeft.field_78795_f = -0.0299f;
        this.legRight.field_78795_f = -0.0299f;
        this.legLeft.field_78797_d = 24f-2f;
        this.legRight.field_78797_d = 24f-2f;

        // A null entity fails this check and leaves state unchanged; this branch never chooses
        // SITTING.
        if (entityIn instanceof FamiliarEntity) {
            FamiliarEntity familiar = (FamiliarEntity) entityIn;
            if (familiar.isFlying()) {
                // Flying tucks both legs by 0.698 rad, about 40 degrees, on top of the -0.0299
                // base.
                legLeft.field_78795_f += 0.69813174f;
                legRight.field_78795_f += 0.69813174f;
                state = State.FLYING;
            } else {
                state = State.STANDING;
            }
            legLeft.field_78808_h = 0.0f;
            legRight.field_78808_h = 0.0f;


        }
    }


    public void render(MatrixStack matrixStack, IRenderTypeBuffer buffer, int pack, int v, float p1, float p2, float p3, float p4) {
        // Draws the seven getFParts in order and passes every argument through unchanged.
        this.getFParts().forEach(m -> m.render(matrixStack, buffer, pack, v,p1,p2,p3,p4));
    }
}
