package com.fenvoro.chestnut.model;

/**
 * A speed-dial tile as the start page's speed-dial calls exchange it.
 */
public class SpeedDial {
    public String id;
    public String title;
    public String url;
}
