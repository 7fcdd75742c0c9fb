package com.fenvoro.chestnut.model;

/**
 * A bookmark or folder row handed to the start page (native reads the fields).
 */
public class BookmarkNode {
    public final int id;
    public final int parentId;
    public final boolean isFolder;
    public final String title;
    public final String url;
    public final String displayUrl;
    public final String favicon;

    public BookmarkNode(int id, int parentId, boolean isFolder, String title, String url, String displayUrl, String favicon) {
        this.id = id;
        this.parentId = parentId;
        this.isFolder = isFolder;
        this.title = title;
        this.url = url;
        this.displayUrl = displayUrl;
        this.favicon = favicon;
    }
}
