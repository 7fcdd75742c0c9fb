/*
 * An immutable record of one download, with every field fixed by the constructor.
 */
package com.fenvoro.chestnut.model;

/**
 * One download row for the start page's download list; time is in seconds.
 */
public class ChestnutDownloadRecord {
    public final long id;
    public final String name;
    public final long time;
    public final String location;
    public final String type;
    public final long downloaded;
    public final long total;
    /**
     * Stored as given; nothing here computes it from downloaded and total.
     */
    public final float percentage;
    public final String url;
    public final String path;

    /**
     * Arguments are assigned in declaration order, and the two long sizes sit between type and
     * percentage, so callers must pass values in exactly this order.
     */
    public ChestnutDownloadRecord(long id, String name, long time, String location, String type, long downloaded,
                                  long total, float percentage, String url, String path) {
        this.id = id;
        this.name = name;
        this.time = time;
        this.location = location;
        this.type = type;
        this.downloaded = downloaded;
        this.total = total;
        this.percentage = percentage;
        this.url = url;
        this.path = path;
    }
}
