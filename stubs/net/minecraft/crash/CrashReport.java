// Stand-in for the game's crash report, written for this project: a cause with a description.
package net.minecraft.crash;

public class CrashReport {
    public final Throwable cause;
    public final String description;

    private CrashReport(Throwable cause, String description) {
        this.cause = cause;
        this.description = description;
    }

    /** makeCrashReport. */
    public static CrashReport func_85055_a(Throwable cause, String description) {
        return new CrashReport(cause, description);
    }
}
