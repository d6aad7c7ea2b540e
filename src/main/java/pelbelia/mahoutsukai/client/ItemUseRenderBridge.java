/*
 * Carries item-use progress from living entities to item rendering code that only receives an
 * ItemStack. During render-state extraction, collectRenderState stores a snapshot of the entity's
 * current use (a copy of the item, the hand and the ticks) under ITEM_USE_RENDER_DATA. Later, the
 * push methods work out the use ticks for the stack about to be drawn and push them onto a
 * per-thread stack. getUseTicks and getDisplayContext read the top entry, and popContext removes
 * it, so every push must be paired with one pop.
 */
package pelbelia.mahoutsukai.client;

import com.google.common.reflect.TypeToken;

import java.util.ArrayDeque;
import java.util.Deque;

import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.state.ArmedEntityRenderState;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.resources.Identifier;
import net.minecraft.util.context.ContextKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.client.renderstate.RegisterRenderStateModifiersEvent;

import org.jspecify.annotations.Nullable;

public final class ItemUseRenderBridge {

    /**
     * Key under which collectRenderState attaches ItemUseRenderData to living-entity render
     * states, for pushThirdPersonContext to read back.
     */
    public static final ContextKey<ItemUseRenderData> ITEM_USE_RENDER_DATA = new ContextKey<>(
            Identifier.fromNamespaceAndPath("mahoutsukai", "item_use_render_data"));

    // Per-thread stack of the items currently being rendered, innermost on top.
    private static final ThreadLocal<Deque<ActiveItemRenderContext>> ACTIVE_CONTEXT =
            ThreadLocal.withInitial(ArrayDeque::new);

    private ItemUseRenderBridge() {
    }

    /**
     * The TypeToken names LivingEntityRenderer with a wildcard model, so collectRenderState runs
     * for every living-entity renderer.
     */
    public static void registerRenderState(RegisterRenderStateModifiersEvent event) {
        event.registerEntityModifier(
                new TypeToken<LivingEntityRenderer<LivingEntity, LivingEntityRenderState, ?>>() {},
                ItemUseRenderBridge::collectRenderState);
    }

    private static void collectRenderState(LivingEntity entity, LivingEntityRenderState renderState) {
        if (!entity.isUsingItem()) {
            // Writes null instead of skipping, so a state that held use data earlier stops
            // reporting it.
            renderState.setRenderData(ITEM_USE_RENDER_DATA, null);
            return;
        }

        renderState.setRenderData(ITEM_USE_RENDER_DATA, new ItemUseRenderData(
                entity.getUseItem().copy(),
                entity.getUsedItemHand(),
                entity.getTicksUsingItem()));
    }

    public static void pushFirstPersonContext(
            LivingEntity entity,
            ItemStack renderedStack,
            ItemDisplayContext displayContext) {
        // A non-first-person context maps to a null arm; the context is still pushed with 0 ticks,
        // so the caller's pop stays balanced.
        HumanoidArm handSide = switch (displayContext) {
            case FIRST_PERSON_RIGHT_HAND -> HumanoidArm.RIGHT;
            case FIRST_PERSON_LEFT_HAND -> HumanoidArm.LEFT;
            default -> null;
        };
        HumanoidArm arm = handSide;
        // For a right-handed entity, FIRST_PERSON_LEFT_HAND gives arm LEFT and so OFF_HAND, and
        // ticks are reported only while the off hand is in use; a null arm also lands on OFF_HAND,
        // which the arm != null check below cancels.
        InteractionHand renderedHand = arm == entity.getMainArm()
                ? InteractionHand.MAIN_HAND
                : InteractionHand.OFF_HAND;
        float useTicks = arm != null
                && entity.isUsingItem()
                && entity.getUsedItemHand() == renderedHand
                && matchesRenderedItem(entity.getUseItem(), renderedStack)
                        ? entity.getTicksUsingItem()
                        : 0.0F;

        pushContext(renderedStack, displayContext, useTicks);
    }

    public static void pushThirdPersonModelContext(
            LivingEntity entity,
            ItemStack renderedStack,
            ItemDisplayContext displayContext) {
        HumanoidArm handSide = switch (displayContext) {
            case THIRD_PERSON_RIGHT_HAND -> HumanoidArm.RIGHT;
            case THIRD_PERSON_LEFT_HAND -> HumanoidArm.LEFT;
            default -> null;
        };
        HumanoidArm arm = handSide;
        // Unlike the first-person path, nothing is pushed for a non-hand context, so callers must
        // skip popContext in that case.
        if (arm == null) {
            return;
        }
        InteractionHand renderedHand = arm == entity.getMainArm()
                ? InteractionHand.MAIN_HAND
                : InteractionHand.OFF_HAND;
        float useTicks = entity.isUsingItem()
                && entity.getUsedItemHand() == renderedHand
                && matchesRenderedItem(entity.getUseItem(), renderedStack)
                        ? entity.getTicksUsingItem()
                        : 0.0F;
        pushContext(renderedStack, displayContext, useTicks);
    }

    public static void pushThirdPersonContext(
            ArmedEntityRenderState renderState,
            HumanoidArm arm,
            ItemStack renderedStack) {
        // The render state's own per-arm tick count wins; the collected data is used only when
        // that count is zero or less and its item and hand match this arm.
        float useTicks = renderState.ticksUsingItem(arm);
        if (useTicks <= 0.0F) {
            ItemUseRenderData data = renderState.getRenderData(ITEM_USE_RENDER_DATA);
            if (data != null && data.matches(renderedStack, renderState.mainArm, arm)) {
                useTicks = data.useTicks();
            }
        }

        ItemDisplayContext displayContext = arm == HumanoidArm.RIGHT
                ? ItemDisplayContext.THIRD_PERSON_RIGHT_HAND
                : ItemDisplayContext.THIRD_PERSON_LEFT_HAND;
        pushContext(renderedStack, displayContext, useTicks);
    }

    private static void pushContext(
            ItemStack renderedStack,
            ItemDisplayContext displayContext,
            float useTicks) {
        // The stack is copied, so the entry keeps the item as it was at push time even if the
        // rendered stack changes later.
        ACTIVE_CONTEXT.get().push(new ActiveItemRenderContext(
                renderedStack.copy(),
                displayContext,
                useTicks));
    }

    public static void popContext() {
        Deque<ActiveItemRenderContext> stack = ACTIVE_CONTEXT.get();
        // A pop on an empty stack is ignored. Once the stack is empty, the thread-local is cleared
        // and the next get() builds a fresh deque.
        if (!stack.isEmpty()) {
            stack.pop();
        }
        if (stack.isEmpty()) {
            ACTIVE_CONTEXT.remove();
        }
    }

    public static float getUseTicks(ItemStack renderedStack) {
        ActiveItemRenderContext context = peek();
        // Only the innermost entry is checked, so a nested render of a different item gets 0
        // rather than an outer entry's ticks.
        return context != null && matchesRenderedItem(context.renderedStack(), renderedStack)
                ? context.useTicks()
                : 0.0F;
    }

    public static @Nullable ItemDisplayContext getDisplayContext(ItemStack renderedStack) {
        ActiveItemRenderContext context = peek();
        return context != null && matchesRenderedItem(context.renderedStack(), renderedStack)
                ? context.displayContext()
                : null;
    }

    private static @Nullable ActiveItemRenderContext peek() {
        Deque<ActiveItemRenderContext> stack = ACTIVE_CONTEXT.get();
        return stack.isEmpty() ? null : stack.peek();
    }

    private static boolean matchesRenderedItem(ItemStack left, ItemStack right) {
        // Any two stacks of the same item count as a match, even when their counts or components
        // differ.
        return ItemStack.matches(left, right) || left.getItem() == right.getItem();
    }

    /**
     * Snapshot of one entity's item use, taken at extraction. matches turns the rendered arm into
     * a hand, using the state's main arm, before comparing it with usedHand.
     */
    public record ItemUseRenderData(ItemStack itemStack, InteractionHand usedHand, float useTicks) {
        public boolean matches(ItemStack renderedStack, HumanoidArm mainArm, HumanoidArm renderedArm) {
            if (!matchesRenderedItem(itemStack, renderedStack)) {
                return false;
            }
            InteractionHand renderedHand = renderedArm == mainArm
                    ? InteractionHand.MAIN_HAND
                    : InteractionHand.OFF_HAND;
            return usedHand == renderedHand;
        }
    }

    private record ActiveItemRenderContext(
            ItemStack renderedStack,
            ItemDisplayContext displayContext,
            float useTicks) {
    }
}
