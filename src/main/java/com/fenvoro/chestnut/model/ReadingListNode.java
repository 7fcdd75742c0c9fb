/*
 * A mutable reading-list entry with public fields and no constructor arguments.
 */
package com.fenvoro.chestnut.model;

public class ReadingListNode {
    public int id;
    public String title;
    public String url;
    public long time;
    public boolean read;
}
