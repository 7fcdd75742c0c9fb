package com.fenvoro.lemonade;

import org.chromium.base.annotations.CalledByNative;

/** The cloud server the engine is connected to. */
public final class ServerInfo {
    public final String address;
    public final int port;

    @CalledByNative
    public ServerInfo(String address, int port) {
        this.address = address;
        this.port = port;
    }
}
