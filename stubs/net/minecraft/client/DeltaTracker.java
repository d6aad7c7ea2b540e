// Stand-in for the game's frame time tracker, written for this project: the partial tick of the frame and
// the ticks of real time since the last frame.
package net.minecraft.client;

public interface DeltaTracker {
    DeltaTracker ONE = new Timer();

    float getGameTimeDeltaPartialTick(boolean runsNormally);

    float getRealtimeDeltaTicks();

    /** The client's tracker: each frame sets its partial tick and real-time delta. */
    class Timer implements DeltaTracker {
        float partialTick = 1.0F;
        float realtimeDeltaTicks = 1.0F;

        @Override
        public float getGameTimeDeltaPartialTick(boolean runsNormally) {
            return partialTick;
        }

        @Override
        public float getRealtimeDeltaTicks() {
            return realtimeDeltaTicks;
        }
    }
}
