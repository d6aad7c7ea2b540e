/*
 * Builds a small model of a body, tail, two wings, a head with a beak child and two legs, each
 * given an enlarged overlay copy of its boxes, and animates it from FamiliarEntity state. Each
 * frame, func_78086_a assigns the base rotations and heights and picks the sitting, flying or
 * standing state. func_78087_a then adds leg swing and time-based offsets according to that state,
 * and func_78088_a draws the parts. The leg rotations in func_78087_a are added with +=, so they
 * depend on func_78086_a resetting them first.
 */
package pelbelia.mahoutsukai.entity.familiar;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.util.math.MathHelper;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

public class ModelFamiliar extends MTModelBase {
	MTModelRenderer body;
	MTModelRenderer tail;
	MTModelRenderer wingLeft;
	MTModelRenderer wingRight;
	MTModelRenderer head;
	MTModelRenderer beak1;
	MTModelRenderer legLeft;
	MTModelRenderer legRight;
	
	List<MTModelRenderer> parts = new ArrayList<MTModelRenderer>();
	List<MTModelRenderer> renderparts = new ArrayList<MTModelRenderer>();
	
	@SideOnly(Side.CLIENT)
	enum State { FLYING, STANDING, SITTING };
	private State state = State.STANDING;

	public ModelFamiliar() {
		// Set before any renderer is created, because each renderer copies the model's texture
		// size when it is constructed.
		field_78090_t = 64;
		field_78089_u = 64;

		body = new MTModelRenderer(this, 0, 0);
		body.addBox(-1.5F, 2F, -1.5F, 3, 4, 3);
		body.func_78793_a(0F, 16.5F, -3F);

		tail = new MTModelRenderer(this, 0, 0);
		tail.addBox(-1.5F, -1F, -1F, 3, 4, 1);
		tail.func_78793_a(0F, 21.07F, 1.16F);

		wingLeft = new MTModelRenderer(this, 0, 0);
		wingLeft.addBox(-1F, 1.8F, -1.5F, 1, 5, 3);
		wingLeft.func_78793_a(1.5F, 16.94F, -3.26F);

		wingRight = new MTModelRenderer(this, 0, 0);
		wingRight.addBox(-0F, 1.8F, -1.5F, 1, 5, 3);
		wingRight.func_78793_a(-1.5F, 16.94F, -3.26F);

		head = new MTModelRenderer(this, 0, 0);
		head.addBox(-1F, 0.5F, -1F, 2, 3, 2);
		head.func_78793_a(0, 15.69F, -2.76F);

		beak1 = new MTModelRenderer(this, 0, 0);
		beak1.addBox(-0.5F, 1.2F, -0.5F, 1, 1, 1);
		beak1.func_78793_a(0F, -0.5F, -1.5F);
		head.addChild(beak1);

		legLeft = new MTModelRenderer(this, 0, 0);
		legLeft.addBox(-0.5F, 0, -0.5F, 1, 2, 1);
		legLeft.func_78793_a(1F, 22F, -1.05F);

		legRight = new MTModelRenderer(this, 0, 0);
		legRight.addBox(-0.5F, 0, -0.5F, 1, 2, 1);
		legRight.func_78793_a(-1F, 22F, -1.05F);
		
		parts.add(body);
		parts.add(tail);
		parts.add(wingLeft);
		parts.add(wingRight);
		parts.add(head);
		// beak1 is listed here so it also gets an overlay copy, although it is drawn only as one
		// of head's children.
		parts.add(beak1);
		parts.add(legLeft);
		parts.add(legRight);

		for (MTModelRenderer b : parts) {
			addBoxesToEachFace(b);
		}
	}
	
	/**
	 * Wraps each box in a child renderer whose box is 0.001 larger on every side; e.g. posX1 -1.5
	 * and posX2 1.5 give a copy starting at -1.501 with width 3.002. The child has no rotation
	 * point, so it sits over the parent's box inside the parent's transform, and isRenderChild
	 * gives it the overlay texture.
	 */
	public void addBoxesToEachFace(MTModelRenderer box) {
		float rs = -0.001f;
		
		int sz = box.field_78804_l.size();
		for(int j = 0; j < sz; j++) {
			MTModelBox b = box.field_78804_l.get(j);
			MTModelRenderer mr = new MTModelRenderer(this, 0, 0);
			mr.addBox(b.posX1+rs, b.posY1+rs, b.posZ1+rs, b.posX2-b.posX1-rs-rs,
					b.posY2-b.posY1-rs-rs, b.posZ2-b.posZ1-rs-rs);
			mr.isRenderChild = true;
			box.addChild(mr);
		}
	}

	@Override
	public void func_78088_a(Entity entityIn, float limbSwing, float limbSwingAmount, float ageInTicks,
			float netHeadYaw, float headPitch, float scale) {

		// Draws seven top-level parts; each one also renders its overlay children, and head
		// renders beak1 as well.
		body.render(entityIn,scale);
		wingLeft.render(entityIn,scale);
		wingRight.render(entityIn,scale);
		tail.render(entityIn,scale);
		head.render(entityIn,scale);
		legLeft.render(entityIn,scale);
		legRight.render(entityIn,scale);
	}
	

	@Override
	public void func_78087_a(float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw,
			float headPitch, float scaleFactor, Entity entityIn) {

		// f grows with ageInTicks and is added to every part's field_78797_d below; e.g.
		// ageInTicks 10 gives f = 3 and sets head's value to 18.69.
		float f = ageInTicks * 0.3F;

		head.field_78795_f = headPitch * 0.017453292F; // rotationPitch
		head.field_78796_g = netHeadYaw * 0.017453292F; // rotationYaw

		head.field_78808_h = 0.0F;
		head.field_78800_c = 0.0F;
		body.field_78800_c = 0.0F;
		tail.field_78800_c = 0.0F;
		wingRight.field_78800_c = -1.3f;
		wingLeft.field_78800_c = 1.3f;

		// The sitting state returns here and keeps the heights and angles from func_78086_a; the
		// flying state skips the leg swing but still takes the offsets below.
		if (state == State.FLYING) {
		} else if (state == State.SITTING) {
			return;
		} else {
			// Legs swing by cos(limbSwing × 0.6662) × 1.4 × limbSwingAmount; the right leg is
			// shifted by π, so it moves opposite to the left.
			legLeft.field_78795_f += MathHelper.func_76134_b(limbSwing * 0.6662F) * 1.4F * limbSwingAmount;
			legRight.field_78795_f += MathHelper.func_76134_b(limbSwing * 0.6662F + (float) Math.PI) * 1.4F * limbSwingAmount;
		}
		head.field_78797_d = 15.69f + f;
		tail.field_78795_f = 1.015F + MathHelper.func_76134_b(limbSwing * 0.6662F) * 0.3F * limbSwingAmount;
		tail.field_78797_d = 21.07f + f;
		body.field_78797_d = 16.5F + f;
		// The wings' Z rotation changes linearly with ageInTicks, in opposite directions for the
		// two wings.
		wingLeft.field_78808_h = -0.0873F - ageInTicks;
		wingLeft.field_78797_d = 17.94F + f;
		wingRight.field_78808_h = 0.0873F + ageInTicks;
		wingRight.field_78797_d = 17.94F + f;
		legLeft.field_78797_d = 22.0f + f;
		legRight.field_78797_d = 22.0f + f;

	}

	@Override
	public void func_78086_a(EntityLivingBase entitylivingbaseIn, float limbSwing, float limbSwingAmount,
			float partialTickTime) {

		// Resets the base pose on every call, so the += adjustments below and in func_78087_a
		// start from fixed values.
		body.field_78795_f = 0.4937f;
		wingLeft.field_78795_f = -0.69813174F;
		wingLeft.field_78796_g = -3.1415927F;
		wingRight.field_78795_f = -0.69813174F;
		wingRight.field_78796_g = -3.1415927F;
		legLeft.field_78795_f = -0.0299F;
		legRight.field_78795_f = -0.0299F;
		legLeft.field_78797_d = 22.0f;
		legRight.field_78797_d = 22.0f;

		if (entitylivingbaseIn instanceof FamiliarEntity) {
			FamiliarEntity familiar = (FamiliarEntity) entitylivingbaseIn;

			// Sitting takes priority over flying; state keeps its previous value when the entity
			// is not a FamiliarEntity.
			if (familiar.func_70906_o()) {
				float f = 1.9F;
				head.field_78797_d = 17.59F;
				tail.field_78795_f = 1.5388988F;
				tail.field_78797_d = 22.97F;
				body.field_78797_d = 18.4F;
				wingLeft.field_78808_h = -0.0873F;
				wingLeft.field_78797_d = 17.94F;
				wingRight.field_78808_h = 0.0873F;
				wingRight.field_78797_d = 17.94F;
				legLeft.field_78797_d += 1.0F;
				legRight.field_78797_d += 1.0F;
				legLeft.field_78795_f += 1.0F;
				legRight.field_78795_f += 1.0F;
				state = State.SITTING;

			} else if (familiar.isFlying()) {

				legLeft.field_78795_f += 0.69813174F;
				legRight.field_78795_f += 0.69813174F;
				state = State.FLYING;

			} else {
				state = State.STANDING;
			}

			legLeft.field_78808_h = 0.0F;
			legRight.field_78808_h = 0.0F;
		}
	}
}
