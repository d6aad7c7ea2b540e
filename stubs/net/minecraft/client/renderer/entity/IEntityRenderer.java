// Stand-in for the game's 1.16 entity renderer with a model, written for this project: what a layer draws over.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.renderer.entity.model.EntityModel;
import net.minecraft.entity.Entity;

public interface IEntityRenderer<T extends Entity, M extends EntityModel<T>> {
    M func_217764_d();
}
