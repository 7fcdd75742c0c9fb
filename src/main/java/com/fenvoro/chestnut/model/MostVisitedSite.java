/*
 * An immutable title, URL, display URL and favicon for one most-visited site, all fixed at
 * construction.
 */
package com.fenvoro.chestnut.model;

public class MostVisitedSite {
    public final String title;
    public final String url;
    public final String displayUrl;
    public final String favicon;

    public MostVisitedSite(String title, String url, String displayUrl, String favicon) {
        this.title = title;
        this.url = url;
        this.displayUrl = displayUrl;
        this.favicon = favicon;
    }
}
