package com.fenvoro.lemonade;

/** One proxy: type 0 direct, 1 or 2 HTTP, 3 SOCKS; credentials empty when none are stored. */
public final class ProxySetting {
    public int mType;
    public String mAddress;
    public int mPort;
    public String mUsername = "";
    public String mPassword = "";
}
