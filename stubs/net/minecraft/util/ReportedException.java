// Stand-in for the game's reported exception, written for this project: a crash report thrown.
package net.minecraft.util;

import net.minecraft.crash.CrashReport;

public class ReportedException extends RuntimeException {
    public ReportedException(CrashReport report) {
        super(report.description, report.cause);
    }
}
