package com.fenvoro.chestnut.model;

/**
 * The ad content that native rfbacb fills into the start page. Ads stay off in this build, so
 * none is ever built.
 */
public class PuffinFbNativeAd {
    public String placementId;
    public String title;
    public String body;
    public String url;
}
