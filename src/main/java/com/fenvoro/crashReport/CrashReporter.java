package com.fenvoro.crashReport;

import android.content.Context;

import java.io.File;

/**
 * Crash records of the previous runs: the engine's minidumps (*.dmp in delegate's storage path)
 * and the Java crash log that CrashHandler writes. isReportEnabled tells the first window after a
 * crash (and consumes the Java log), which then restores its tabs deferred.
 */
public final class CrashReporter {
    public static final String JAVA_CRASH_LOG = "java_crash.log";

    public final CrashDumpStorage delegate = new CrashDumpStorage();

    public final boolean isReportEnabled(Context context) {
        if (new File(context.getFilesDir(), JAVA_CRASH_LOG).delete()) {
            return true;
        }
        File[] dumps = delegate.storagePath == null ? null
                : new File(delegate.storagePath).listFiles((dir, name) -> name.endsWith(".dmp"));
        return dumps != null && dumps.length > 0;
    }
}
