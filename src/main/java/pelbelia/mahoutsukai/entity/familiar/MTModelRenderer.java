/*
 * Extends ModelRenderer with its own copies of the box, child, texture and transform fields, and
 * draws its boxes through a display list. The list is compiled on first use and compiled again
 * whenever a FamiliarEntity's colour changes. The constructor registers the renderer with its
 * MTModelBase and copies the model's texture size, so a model must set that size before creating
 * renderers. addBox builds MTModelBox entries from the current texture offset, and addChild nests
 * renderers. render applies offsets, the rotation point and rotations, then calls the list and
 * renders the children inside the same transform; renderers flagged isRenderChild compile with a
 * separate texture and a white tint.
 */
package pelbelia.mahoutsukai.entity.familiar;

import com.google.common.collect.Lists;

import java.util.Arrays;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.ModelRenderer;
import net.minecraft.client.model.TextureOffset;
import net.minecraft.client.renderer.BufferBuilder;
import net.minecraft.client.renderer.GLAllocation;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.entity.Entity;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

public class MTModelRenderer extends ModelRenderer {
    /**
     * Texture width and height as floats; they default to 32 each and are overwritten by
     * setTextureSize.
     */
    public float field_78801_a;
    public float field_78799_b;
    private int textureOffsetX;
    private int textureOffsetY;
    /**
     * Rotation point, set by func_78793_a and multiplied by scale when the renderer is translated
     * before its rotations.
     */
    public float field_78800_c;
    public float field_78797_d;
    public float field_78798_e;
    /**
     * Rotations in radians about X, Y and Z; render converts each at 57.295776 degrees per radian
     * and skips any axis whose value is exactly 0.
     */
    public float field_78795_f;
    public float field_78796_g;
    public float field_78808_h;
    /**
     * compiled and displayList say whether a list exists; once compiled, a later compile frees the
     * old list before allocating a new one.
     */
    private boolean compiled;
    private int displayList;
    /**
     * Copy of the FamiliarEntity colour from the last compile, compared by colorChanged; it stays
     * null until a FamiliarEntity has been rendered.
     */
    private float[] compiledColor;
    public boolean field_78809_i;
    /**
     * render, renderWithRotation and postRender act only when field_78807_k is false and
     * field_78806_j is true; field_78806_j starts true.
     */
    public boolean field_78806_j;
    public boolean field_78807_k;
    /**
     * Boxes that are compiled into the display list; the child list field_78805_m stays null until
     * the first addChild.
     */
    public List<MTModelBox> field_78804_l;
    public List<MTModelRenderer> field_78805_m;
    public final String field_78802_n;
    private final MTModelBase baseModel;
    /**
     * Extra offsets that render applies unscaled around everything it draws and then reverses.
     */
    public float field_82906_o;
    public float field_82908_p;
    public float field_82907_q;
    /**
     * Marks overlay renderers: they bind a different texture, draw in white, and colorChanged
     * never reports a change for them.
     */
    public boolean isRenderChild = false;
    public MTModelRenderer(MTModelBase model, String boxNameIn) {
        super(model,boxNameIn);
        this.field_78801_a = 32.0F;
        this.field_78799_b = 32.0F;
        this.field_78806_j = true;
        this.field_78804_l = Lists.newArrayList();
        this.baseModel = model;
        // Registers this renderer in the owning model's field_78092_r list.
        model.field_78092_r.add(this);
        this.field_78802_n = boxNameIn;
        // Copies the model's texture size as it is at this moment, so field_78090_t and
        // field_78089_u must already be set.
        this.setTextureSize(model.field_78090_t, model.field_78089_u);
    }

    public MTModelRenderer(MTModelBase model) {
        this(model, (String)null);
    }

    public MTModelRenderer(MTModelBase model, int texOffX, int texOffY) {
        this(model);
        this.setTextureOffset(texOffX, texOffY);
    }

    /**
     * Creates the child list on first use; render draws children inside this renderer's transform.
     */
    public void addChild(MTModelRenderer renderer) {
        if (this.field_78805_m == null) {
            this.field_78805_m = Lists.newArrayList();
        }

        this.field_78805_m.add(renderer);
    }

    public MTModelRenderer setTextureOffset(int x, int y) {
        this.textureOffsetX = x;
        this.textureOffsetY = y;
        return this;
    }

    public MTModelRenderer addBox(String partName, float offX, float offY, float offZ, float width, float height, float depth) {
        // Qualifies the part name with this renderer's name, e.g. renderer "head" and part "beak"
        // give "head.beak", and takes that entry's texture offset from the model for the new box.
        partName = this.field_78802_n + "." + partName;
        TextureOffset textureoffset = this.baseModel.func_78084_a(partName);
        this.setTextureOffset(textureoffset.field_78783_a, textureoffset.field_78782_b);
        this.field_78804_l.add((new MTModelBox(this, this.textureOffsetX, this.textureOffsetY, offX, offY, offZ, width, height, depth, 0.0F)).setBoxName(partName));
        return this;
    }

    public MTModelRenderer addBox(float offX, float offY, float offZ, float width, float height, float depth) {
        this.field_78804_l.add(new MTModelBox(this, this.textureOffsetX, this.textureOffsetY, offX, offY, offZ, width, height, depth, 0.0F));
        return this;
    }

    public MTModelRenderer addBox(float offX, float offY, float offZ, float width, float height, float depth, boolean mirrored) {
        this.field_78804_l.add(new MTModelBox(this, this.textureOffsetX, this.textureOffsetY, offX, offY, offZ, width, height, depth, 0.0F, mirrored));
        return this;
    }

    /**
     * Unlike the other overloads, this one returns nothing, so it can't be chained; scaleFactor is
     * passed straight to the box.
     */
    public void addBox(float offX, float offY, float offZ, float width, float height, float depth, float scaleFactor) {
        this.field_78804_l.add(new MTModelBox(this, this.textureOffsetX, this.textureOffsetY, offX, offY, offZ, width, height, depth, scaleFactor));
    }

    public void func_78793_a(float rotationPointXIn, float rotationPointYIn, float rotationPointZIn) {
        this.field_78800_c = rotationPointXIn;
        this.field_78797_d = rotationPointYIn;
        this.field_78798_e = rotationPointZIn;
    }

    @SideOnly(Side.CLIENT)
    public void render(Entity e,float scale) {
        // Compiles on first use, or when the entity's colour differs from the colour at the last
        // compile.
        if (!this.field_78807_k && this.field_78806_j) {
            if (!this.compiled || this.colorChanged(e)) {
                this.compileDisplayList(e,scale);
            }

            GlStateManager.func_179109_b(this.field_82906_o, this.field_82908_p, this.field_82907_q);
            // There are three paths. With no rotation and a zero rotation point, the list is drawn
            // as is. With only a rotation point, the translation is applied and then undone by its
            // negation. Otherwise the matrix is pushed, translated, rotated and popped.
            if (this.field_78795_f == 0.0F && this.field_78796_g == 0.0F && this.field_78808_h == 0.0F) {
                if (this.field_78800_c == 0.0F && this.field_78797_d == 0.0F && this.field_78798_e == 0.0F) {
                    GlStateManager.func_179148_o(this.displayList);
                    if (this.field_78805_m != null) {
                        for(int k = 0; k < this.field_78805_m.size(); ++k) {
                            // Children render inside this transform, so their own rotation points
                            // are relative to this renderer's.
                            this.field_78805_m.get(k).render(e,scale);
                        }
                    }
                } else {
                    GlStateManager.func_179109_b(this.field_78800_c * scale, this.field_78797_d * scale, this.field_78798_e * scale);
                    GlStateManager.func_179148_o(this.displayList);
                    if (this.field_78805_m != null) {
                        for(int j = 0; j < this.field_78805_m.size(); ++j) {
                            this.field_78805_m.get(j).render(e,scale);
                        }
                    }

                    GlStateManager.func_179109_b(-this.field_78800_c * scale, -this.field_78797_d * scale, -this.field_78798_e * scale);
                }
            } else {
                GlStateManager.func_179094_E();
                GlStateManager.func_179109_b(this.field_78800_c * scale, this.field_78797_d * scale, this.field_78798_e * scale);
                if (this.field_78808_h != 0.0F) {
                    // Rotations go Z, then Y, then X, each only if non-zero; e.g. a field_78808_h
                    // of 0.5 turns by 0.5 × 57.295776 ≈ 28.65 degrees about (0, 0, 1).
                    GlStateManager.func_179114_b(this.field_78808_h * 57.295776F, 0.0F, 0.0F, 1.0F);
                }

                if (this.field_78796_g != 0.0F) {
                    GlStateManager.func_179114_b(this.field_78796_g * 57.295776F, 0.0F, 1.0F, 0.0F);
                }

                if (this.field_78795_f != 0.0F) {
                    GlStateManager.func_179114_b(this.field_78795_f * 57.295776F, 1.0F, 0.0F, 0.0F);
                }

                GlStateManager.func_179148_o(this.displayList);
                if (this.field_78805_m != null) {
                    for(int i = 0; i < this.field_78805_m.size(); ++i) {
                        this.field_78805_m.get(i).render(e,scale);
                    }
                }

                GlStateManager.func_179121_F();
            }

            GlStateManager.func_179109_b(-this.field_82906_o, -this.field_82908_p, -this.field_82907_q);
        }
    }

    /**
     * Uses the same translation as render but rotates in Y, X, Z order, skips the field_82906_o
     * offsets and draws no children.
     */
    @SideOnly(Side.CLIENT)
    public void renderWithRotation(Entity e,float scale) {
        if (!this.field_78807_k && this.field_78806_j) {
            if (!this.compiled || this.colorChanged(e)) {
                this.compileDisplayList(e,scale);
            }

            GlStateManager.func_179094_E();
            GlStateManager.func_179109_b(this.field_78800_c * scale, this.field_78797_d * scale, this.field_78798_e * scale);
            if (this.field_78796_g != 0.0F) {
                GlStateManager.func_179114_b(this.field_78796_g * 57.295776F, 0.0F, 1.0F, 0.0F);
            }

            if (this.field_78795_f != 0.0F) {
                GlStateManager.func_179114_b(this.field_78795_f * 57.295776F, 1.0F, 0.0F, 0.0F);
            }

            if (this.field_78808_h != 0.0F) {
                GlStateManager.func_179114_b(this.field_78808_h * 57.295776F, 0.0F, 0.0F, 1.0F);
            }

            GlStateManager.func_179148_o(this.displayList);
            GlStateManager.func_179121_F();
        }
    }

    /**
     * Applies this renderer's translation and rotations to the current matrix without drawing and
     * without push or pop, so the caller keeps the transform and must restore it; with no rotation
     * and a zero rotation point it changes nothing.
     */
    @SideOnly(Side.CLIENT)
    public void postRender(Entity e, float scale) {
        if (!this.field_78807_k && this.field_78806_j) {
            if (!this.compiled || this.colorChanged(e)) {
                this.compileDisplayList(e,scale);
            }

            if (this.field_78795_f == 0.0F && this.field_78796_g == 0.0F && this.field_78808_h == 0.0F) {
                if (this.field_78800_c != 0.0F || this.field_78797_d != 0.0F || this.field_78798_e != 0.0F) {
                    GlStateManager.func_179109_b(this.field_78800_c * scale, this.field_78797_d * scale, this.field_78798_e * scale);
                }
            } else {
                GlStateManager.func_179109_b(this.field_78800_c * scale, this.field_78797_d * scale, this.field_78798_e * scale);
                if (this.field_78808_h != 0.0F) {
                    GlStateManager.func_179114_b(this.field_78808_h * 57.295776F, 0.0F, 0.0F, 1.0F);
                }

                if (this.field_78796_g != 0.0F) {
                    GlStateManager.func_179114_b(this.field_78796_g * 57.295776F, 0.0F, 1.0F, 0.0F);
                }

                if (this.field_78795_f != 0.0F) {
                    GlStateManager.func_179114_b(this.field_78795_f * 57.295776F, 1.0F, 0.0F, 0.0F);
                }
            }

        }
    }

    /**
     * Rebuilds the display list from every box; the two state calls before the loop are reversed
     * by the two after it, and the list is ended last.
     */
    @SideOnly(Side.CLIENT)
    private void compileDisplayList(Entity e, float scale) {
        // Frees the previous list before a new one is allocated.
        if (this.compiled) {
            GLAllocation.func_74523_b(this.displayList);
        }
        this.displayList = GLAllocation.func_74526_a(1);
        GlStateManager.func_187423_f(this.displayList, 4864);
        BufferBuilder bufferbuilder = Tessellator.func_178181_a().func_178180_c();
        GlStateManager.func_179147_l();
        GlStateManager.func_179141_d();
        for(int i = 0; i < this.field_78804_l.size(); ++i) {
            // For a FamiliarEntity, the texture binding and tint are set per box inside the list:
            // normal renderers use t1 with the entity colour and overlay renderers use t2 with
            // white, both at alpha 0.5; boxes for other entities are drawn unchanged.
            if(e instanceof FamiliarEntity) {
                float[] rgb = ((FamiliarEntity)e).getColor();
                if(!isRenderChild) {
                    Minecraft.func_71410_x().field_71446_o.func_110577_a(RenderFamiliarEntity.t1);
                    (this.field_78804_l.get(i)).setColor(rgb[0], rgb[1], rgb[2], 0.5f);
                } else {
                    Minecraft.func_71410_x().field_71446_o.func_110577_a(RenderFamiliarEntity.t2);
                    (this.field_78804_l.get(i)).setColor(1f, 1f, 1f, 0.5f);
                }
                (this.field_78804_l.get(i)).render(bufferbuilder, scale);
            } else {
                (this.field_78804_l.get(i)).render(bufferbuilder, scale);
            }
        }

        GlStateManager.func_179084_k();
        GlStateManager.func_179118_c();
        GlStateManager.func_187415_K();
        if (e instanceof FamiliarEntity) {
            // Stores a clone, so later changes to the entity's array still show as different in
            // colorChanged.
            this.compiledColor = ((FamiliarEntity)e).getColor().clone();
        }
        this.compiled = true;
    }

    /**
     * Returns false for non-FamiliarEntity renders and for overlay renderers, so those compile
     * only when no list exists yet; a non-null colour compared with a still-null compiledColor
     * counts as a change.
     */
    private boolean colorChanged(Entity e) {
        return e instanceof FamiliarEntity && !this.isRenderChild
                && !Arrays.equals(((FamiliarEntity)e).getColor(), this.compiledColor);
    }

    public MTModelRenderer setTextureSize(int textureWidthIn, int textureHeightIn) {
        this.field_78801_a = (float)textureWidthIn;
        this.field_78799_b = (float)textureHeightIn;
        return this;
    }
    /**
     * These overrides route calls made through the ModelRenderer type to this class's own setters
     * and fields.
     */
    public ModelRenderer func_78787_b(int textureWidth, int textureHeight) {
        return this.setTextureSize(textureWidth,textureHeight);
    }
    public ModelRenderer func_78784_a(int textureX, int textureY) {
        return this.setTextureOffset(textureX,textureY);
    }
}
