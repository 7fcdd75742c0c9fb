package com.fenvoro.chestnut.model;

/**
 * One history row for the start page; time is in seconds since the epoch.
 */
public class BrowsingHistory {
    public final int id;
    public final String url;
    public final String title;
    public final String displayTitle;
    public final long time;

    public BrowsingHistory(int id, String url, String title, String displayTitle, long time) {
        this.id = id;
        this.url = url;
        this.title = title;
        this.displayTitle = displayTitle;
        this.time = time;
    }
}
