package com.fenvoro.lemonade;

import org.chromium.base.annotations.CalledByNative;

/** A permission the engine asks about for a request: its type and its current status. */
public final class PermissionInfo {
    public final int type;
    public final int status;

    @CalledByNative
    public PermissionInfo(int type, int status) {
        this.type = type;
        this.status = status;
    }
}
