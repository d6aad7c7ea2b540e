// Stand-in for the game's 1.16 segmented model, written for this project: a model made of top-level parts; its
// newest root is a part holding them.
package net.minecraft.client.renderer.entity.model;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.model.ModelRenderer;
import net.minecraft.entity.Entity;

public abstract class SegmentedModel<E extends Entity> extends EntityModel<E> {
    public abstract Iterable<ModelRenderer> func_225601_a_();

    @Override
    public ModelPart root() {
        List<ModelPart> parts = new ArrayList<>();
        func_225601_a_().forEach(parts::add);
        return new ModelPart(List.of(), parts);
    }
}
