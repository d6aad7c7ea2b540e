/*
 * Drives per-entity magic-circle animations for a family of renderers, and each subclass instance
 * registers itself in a shared list when it is constructed. render lazily creates a State for an
 * entity and a Playback for each circle slot, samples a frame at the entity's age, applies the
 * subclass transform and draws it. tick drops entities that were removed or left the client's
 * level and closes their playbacks. A null map value marks an entity whose state creation failed,
 * and a State's failed flag marks one whose drawing threw; either makes render return false until
 * the entry is released or cleared.
 */
package pelbelia.mahoutsukai.render.circle;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.Entity;

import org.joml.Matrix4f;

public abstract class EntityCircleRenderer<E extends Entity, S extends EntityCircleRenderer.State> {
    private static final List<EntityCircleRenderer<?, ?>> RENDERERS = new ArrayList<>();

    public static class State implements AutoCloseable {
        private final double lifeOffset;
        private final CircleRenderer.Playback[] circles;
        private boolean failed;

        protected State(Entity entity, double life, int circleCount) {
            if (circleCount < 1 || !Double.isFinite(life)) {
                throw new IllegalArgumentException("Circle state requires a finite age and at least one slot");
            }
            // Stores the starting life minus the entity's tick count, so life() keeps counting
            // from the given value. Created with life 10 at tickCount 100, the offset is -90, so
            // at tickCount 105 with partialTicks 0.5 life returns 15.5.
            lifeOffset = life - entity.tickCount;
            circles = new CircleRenderer.Playback[circleCount];
        }

        public double life(Entity entity, float partialTicks) {
            return lifeOffset + entity.tickCount + partialTicks;
        }

        public final void release(int index) {
            // Closing and nulling the slot lets render build a fresh playback later and makes
            // release repeatable.
            if (circles[index] != null) {
                circles[index].close();
                circles[index] = null;
            }
        }

        @Override
        public void close() {
            for (int i = 0; i < circles.length; i++) {
                release(i);
            }
        }
    }

    /**
     * Keyed by identity rather than equals, so each entity object has its own state.
     */
    private final Map<E, S> active = new IdentityHashMap<>();

    protected EntityCircleRenderer() {
        RENDERERS.add(this);
    }

    protected final S state(E entity) {
        return active.get(entity);
    }

    protected final boolean failed(E entity) {
        State state = active.get(entity);
        // containsKey separates a stored null, which is a failed creation, from an entity never
        // seen.
        return active.containsKey(entity) && (state == null || state.failed);
    }

    protected abstract S createState(E entity);

    protected abstract CircleRenderer.Playback createPlayback(S state, int index);

    protected abstract double startTick(int index);

    protected abstract float scale(int index);

    protected void transform(E entity, S state, int index, PoseStack poses, float partialTicks, double life) {
    }

    protected void rendered(E entity, S state, int index, CircleRenderer.Frame frame, double age, double duration) {
    }

    protected void tick(E entity, S state) {
    }

    public final boolean render(E entity, int index, PoseStack poses, float partialTicks, float red, float green, float blue, float opacity) {
        if (!CircleRenderOptions.animationsEnabled()) {
            // Uses clearAll rather than clear, so every registered renderer releases its playbacks
            // when animations are switched off.
            clearAll();
            return false;
        }
        S state = active.get(entity);
        if (state == null) {
            // A stored null means creation already failed, so it is not retried.
            if (active.containsKey(entity)) return false;
            try {
                state = createState(entity);
                if (state == null) return false;
                active.put(entity, state);
            } catch (RuntimeException error) {
                // Records the failure as a null entry so later frames skip creation.
                active.put(entity, null);
                return false;
            }
        }
        State playbackState = state;
        if (playbackState.failed) return false;

        poses.pushPose();
        try {
            double life = state.life(entity, partialTicks);
            // Any life before the slot's start tick is clamped to an age of zero.
            double age = Math.max(0, life - startTick(index));
            if (playbackState.circles[index] == null) {
                playbackState.circles[index] = createPlayback(state, index);
            }
            CircleRenderer.Playback playback = playbackState.circles[index];
            CircleRenderer.Frame frame = playback.prepare(age);
            transform(entity, state, index, poses, partialTicks, life);
            Matrix4f pose = poses.last().pose();
            // Takes the dot product of the pose's z-axis column with its translation; zero or
            // below counts as the front face and is passed to draw.
            boolean front = pose.m20() * pose.m30()
                    + pose.m21() * pose.m31()
                    + pose.m22() * pose.m32() <= 0;
            // Each channel is scaled to 0..255 and clamped before packing as 0xRRGGBB, so red 1.2
            // gives 306, which is clamped to 255.
            int color = Math.clamp((int) (red * 255), 0, 255) << 16
                    | Math.clamp((int) (green * 255), 0, 255) << 8
                    | Math.clamp((int) (blue * 255), 0, 255);
            CircleRenderer.draw(frame, poses, scale(index), color, opacity, front);
            rendered(entity, state, index, frame, age, playback.drawingDuration());
            // Reports failure when the frame's backend is "gpu-error", without marking the state
            // failed.
            return !frame.backend().equals("gpu-error");
        } catch (RuntimeException error) {
            // Any throw closes all of the entity's playbacks and marks the state failed, so later
            // calls return false until release or clear removes the entry.
            state.close();
            playbackState.failed = true;
            return false;
        } finally {
            poses.popPose();
        }
    }

    public final void tick() {
        if (!CircleRenderOptions.animationsEnabled()) {
            clear();
            return;
        }
        Minecraft client = Minecraft.getInstance();
        Iterator<Map.Entry<E, S>> entries = active.entrySet().iterator();
        while (entries.hasNext()) {
            Map.Entry<E, S> entry = entries.next();
            E entity = entry.getKey();
            S state = entry.getValue();
            // Entities that were removed or are not in the client's current level are dropped and
            // their playbacks closed, and the iterator's remove keeps the loop valid.
            if (entity.isRemoved() || entity.level() != client.level) {
                if (state != null) state.close();
                entries.remove();
                continue;
            }
            if (state != null) tick(entity, state);
        }
    }

    public final void release(E entity) {
        S state = active.remove(entity);
        if (state != null) state.close();
    }

    public final void clear() {
        for (S state : active.values()) {
            if (state != null) state.close();
        }
        active.clear();
    }

    public static void tickAll() {
        for (EntityCircleRenderer<?, ?> renderer : RENDERERS) renderer.tick();
    }

    public static void clearAll() {
        for (EntityCircleRenderer<?, ?> renderer : RENDERERS) renderer.clear();
    }
}
