package com.fenvoro.crashReport;

/**
 * The process's crash reporter.
 */
public final class CrashReportHolder {
    public static final CrashReporter reporter = new CrashReporter();
}
