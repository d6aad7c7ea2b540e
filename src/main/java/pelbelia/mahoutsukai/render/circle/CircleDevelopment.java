package pelbelia.mahoutsukai.render.circle;

/** Compile-time switches for development instrumentation. */
public final class CircleDevelopment {

    /** Circle rendering telemetry. */
    public static final boolean ENABLED = false
        ;

    /** Render timing profiler. */
    public static final boolean RENDER_PROFILING = false
        ;

    /**
     * Holds constants only and is never instantiated.
     */
    private CircleDevelopment() {
    }
}
