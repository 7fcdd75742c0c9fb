package com.fenvoro.lemonade;

import android.os.Parcel;
import android.os.Parcelable;

/** A page's back/forward list: titles and URLs by entry, and the index of the current entry. */
public class NavigationHistoryInfo implements Parcelable {
    public int mCurrentIndex;
    public String[] mTitle;
    public String[] mUrl;

    public NavigationHistoryInfo(int currentIndex, String[] titles, String[] urls) {
        this.mCurrentIndex = currentIndex;
        this.mTitle = titles;
        this.mUrl = urls;
    }

    /** The URL before the current entry, or null at the first one. */
    public String getPrevUrl() {
        return this.mCurrentIndex > 0 && this.mCurrentIndex <= this.mUrl.length ? this.mUrl[this.mCurrentIndex - 1] : null;
    }

    /** The URL after the current entry, or null at the last one. */
    public String getNextUrl() {
        return this.mCurrentIndex >= -1 && this.mCurrentIndex + 1 < this.mUrl.length ? this.mUrl[this.mCurrentIndex + 1] : null;
    }

    /** Drops the entries after the current one and adds url as the new current entry. */
    public void appendNewHistory(String url, String title) {
        int keep = Math.min(this.mCurrentIndex + 1, this.mUrl.length);
        String[] urls = new String[keep + 1];
        String[] titles = new String[keep + 1];
        System.arraycopy(this.mUrl, 0, urls, 0, keep);
        System.arraycopy(this.mTitle, 0, titles, 0, keep);
        urls[keep] = url;
        titles[keep] = title;
        this.mUrl = urls;
        this.mTitle = titles;
        this.mCurrentIndex = keep;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.mCurrentIndex);
        parcel.writeStringArray(this.mTitle);
        parcel.writeStringArray(this.mUrl);
    }

    public static final Creator<NavigationHistoryInfo> CREATOR = new Creator<NavigationHistoryInfo>() {
        @Override
        public NavigationHistoryInfo createFromParcel(Parcel parcel) {
            return new NavigationHistoryInfo(parcel.readInt(), parcel.createStringArray(), parcel.createStringArray());
        }

        @Override
        public NavigationHistoryInfo[] newArray(int size) {
            return new NavigationHistoryInfo[size];
        }
    };
}
