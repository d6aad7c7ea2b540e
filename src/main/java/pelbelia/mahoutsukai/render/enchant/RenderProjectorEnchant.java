/*
 * Draws projector circles on living entities wearing projector-enchanted armour. During
 * render-state extraction, collectProjectorRenderState gathers one entry per ProjectorValues on
 * each enchanted armour slot, with a head flag and ticks since equip, and stores the list on the
 * render state. renderProjectorEnchantment later reads only that list and draws each entry through
 * ProjectorRenderer.
 */
package pelbelia.mahoutsukai.render.enchant;

import com.google.common.reflect.TypeToken;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.Identifier;
import net.minecraft.util.context.ContextKey;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.client.event.RenderLivingEvent;
import net.neoforged.neoforge.client.renderstate.RegisterRenderStateModifiersEvent;

import pelbelia.mahoutsukai.dataattachments.DataAttachments;
import pelbelia.mahoutsukai.render.ProjectorRenderer;
import pelbelia.mahoutsukai.render.RenderBufferWrapper;
import pelbelia.mahoutsukai.render.RenderUtils;
import pelbelia.mahoutsukai.util.Utils;

public class RenderProjectorEnchant {

	public static int rindex = 0;

	public static final ContextKey<List<ProjectorRenderEntry>> PROJECTOR_RENDER_ENTRIES =
			new ContextKey<>(Identifier.fromNamespaceAndPath("mahoutsukai", "projector_render_entries"));

	/**
	 * equippedTicks counts whole game ticks since the slot's recorded equip time and is never
	 * negative.
	 */
	public record ProjectorRenderEntry(ProjectorValues projectorValues, boolean headSlot, long equippedTicks) {}

	public static void registerProjectorRenderState(RegisterRenderStateModifiersEvent event) {
		// Attaches the collector to LivingEntityRenderer render states so the entries exist before
		// the render event reads them.
		event.registerEntityModifier(
				new TypeToken<LivingEntityRenderer<LivingEntity, LivingEntityRenderState, ?>>() {},
				RenderProjectorEnchant::collectProjectorRenderState
		);
	}

	private static void collectProjectorRenderState(LivingEntity living, LivingEntityRenderState renderState) {
		List<ProjectorRenderEntry> entries = new ArrayList<>();
		for (EquipmentSlot slot : EquipmentSlotGroup.ARMOR) {
			ItemStack stack = living.getItemBySlot(slot);
			if (!Utils.hasProjectorEnchant(stack)) {
				continue;
			}
			List<ProjectorValues> projectorValues = Utils.getProjectorEnchant(stack).getPv();
			long now = living.level().getGameTime();
			// The attachment is a tag keyed by slot name; with no entry, start equals now and
			// elapsed is 0. For now 1000 and start 960 the entry gets 40; a start after now clamps
			// to 0.
			long start = ((CompoundTag) living.getData(DataAttachments.PROJECTOR_EQUIP_TIMES))
					.getLongOr(slot.getName(), now);
			for (ProjectorValues projectorValue : projectorValues) {
				entries.add(new ProjectorRenderEntry(projectorValue, slot == EquipmentSlot.HEAD, Math.max(0L, now - start)));
			}
		}
		// Null rather than an empty list when nothing is enchanted, which the render handler
		// treats as nothing to draw.
		renderState.setRenderData(PROJECTOR_RENDER_ENTRIES, entries.isEmpty() ? null : Collections.unmodifiableList(entries));
	}

	public static void renderProjectorEnchantment(RenderLivingEvent.Pre event) {
		List<ProjectorRenderEntry> entries = event.getRenderState().getRenderData(PROJECTOR_RENDER_ENTRIES);
		if (entries == null || entries.isEmpty()) {
			return;
		}
		for (ProjectorRenderEntry entry : entries) {
			PoseStack poseStack = event.getPoseStack();
			// Push/pop keeps each entry's rotation from compounding onto the next entry or the
			// entity's own rendering.
			poseStack.pushPose();
			// Head armour follows the head rotation, other slots follow the body
			float offset = entry.headSlot() ? event.getRenderState().yRot : event.getRenderState().bodyRot;
			float pitch = entry.headSlot() ? event.getRenderState().xRot : 0;
			RenderUtils.rotateQ(-offset, 0, 1, 0, poseStack);
			// Animation time is whole equip ticks plus the frame's partial tick, e.g. 40 + 0.5
			// gives 40.5.
			ProjectorRenderer.doProjectorRender(true, entry.projectorValues(), poseStack, new RenderBufferWrapper.SubmitNodeCollectorWrapper(event.getSubmitNodeCollector()), event.getPartialTick(), 0, 0, pitch, (double) entry.equippedTicks() + event.getPartialTick());
			poseStack.popPose();
		}
	}

}
