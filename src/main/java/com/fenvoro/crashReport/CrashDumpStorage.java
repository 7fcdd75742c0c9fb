package com.fenvoro.crashReport;

/**
 * Where the engine's crash handler writes its minidumps (set when crash reports are on).
 */
public final class CrashDumpStorage {
    public String storagePath;

    public final void setStoragePath(String path) {
        storagePath = path;
    }
}
