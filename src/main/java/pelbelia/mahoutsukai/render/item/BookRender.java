package pelbelia.mahoutsukai.render.item;

import java.util.EnumMap;
import java.util.Map;

/**
 * The pose of a drawn book: how far its front cover and its pages are open. An animation moves one of
 * them from where it is to a target, by a fixed step each client tick, and ends there.
 */
public class BookRender implements Cloneable {
    public enum TRANSFORMABLE {
        open_angle, open_percentage
    }

    public record Animation(float target, double speed) {
    }

    public float front_cover_open_angle = 90;
    public float percentage_page_open = 0.5F;
    public Map<TRANSFORMABLE, Animation> animations = new EnumMap<>(TRANSFORMABLE.class);

    public void startAnimation(TRANSFORMABLE what, float from, float to, double speed) {
        set(what, from);
        animations.put(what, new Animation(to, speed));
    }

    public void animateTick(long clientTicks) {
        animations.entrySet().removeIf(e -> {
            float now = get(e.getKey()), target = e.getValue().target();
            double step = e.getValue().speed();
            boolean done = Math.abs(target - now) <= step;
            set(e.getKey(), done ? target : (float) (now + Math.signum(target - now) * step));
            return done;
        });
    }

    private float get(TRANSFORMABLE what) {
        return what == TRANSFORMABLE.open_angle ? front_cover_open_angle : percentage_page_open;
    }

    private void set(TRANSFORMABLE what, float value) {
        if (what == TRANSFORMABLE.open_angle) front_cover_open_angle = value;
        else percentage_page_open = value;
    }

    @Override
    public BookRender clone() {
        try {
            BookRender copy = (BookRender) super.clone();
            copy.animations = new EnumMap<>(animations);
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
