/*
 * Describes one download as immutable fields: source, destination and page URIs, optional MIME
 * type, title and tag, notification and incognito flags, request headers and an expected size. It
 * has two serial forms. toJson and fromJson use a JSON object in which absent optional values
 * appear as JSON null. writeToParcel writes a fixed field sequence, and the reading side lives in
 * CREATOR. A change to either form has to be mirrored in its counterpart.
 */
package com.fenvoro.puffindownloadmanager;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.collection.ArrayMap;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.MultiParcelCreator;

public class PuffinDownloadRequest implements Parcelable {

    /**
     * Parcel reading is delegated to this creator, which must consume values in exactly the order
     * writeToParcel writes them.
     */
    public static final Creator<PuffinDownloadRequest> CREATOR = new MultiParcelCreator(5);
    public final Uri destinationUri;
    /**
     * The constructor takes an ArrayMap. Keys and values are treated as strings when serialized.
     */
    public final Map headers;
    public final boolean incognito;
    public final String mimeType;
    public final boolean showNotification;
    /**
     * A size of -1 means unknown: fromJson defaults to it, and the service's resume path passes
     * it.
     */
    public final long size;
    public final String tag;

    public final String title;

    public final Uri uri;
    public final Uri webpageDownloadUri;

    public PuffinDownloadRequest(Uri uri, Uri destinationUri, Uri webpageDownloadUri, String mimeType, String title,
                                 boolean showNotification, ArrayMap headers, boolean incognito, String tag, long size) {
        this.uri = uri;
        this.destinationUri = destinationUri;
        this.webpageDownloadUri = webpageDownloadUri;
        this.mimeType = mimeType;
        this.title = title;
        this.showNotification = showNotification;
        this.headers = headers;
        this.incognito = incognito;
        this.tag = tag;
        this.size = size;
    }

    // Returns null when the JSON is malformed or a required field is missing
    public static PuffinDownloadRequest fromJson(String json) {
        // Stays null when any JSONException is thrown, so malformed input and missing required
        // keys both yield null.
        PuffinDownloadRequest request = null;
        try {
            JSONObject object = new JSONObject(json);
            // getString throws when "uri", "destinationUri" or "webpageDownloadUri" is missing,
            // and the catch below then returns null.
            Uri uri = Uri.parse(object.getString("uri"));
            Uri destinationUri = Uri.parse(object.getString("destinationUri"));
            Uri webpageDownloadUri = Uri.parse(object.getString("webpageDownloadUri"));
            ArrayMap headers = new ArrayMap();
            String mimeType = null;
            // isNull is true both for an absent key and for JSON null, so either gives a null
            // field, matching toJson's null output, e.g. "title":null reads back as a null title.
            if (!object.isNull("mimeType")) {
                mimeType = object.getString("mimeType");
            }
            String title = null;
            if (!object.isNull("title")) {
                title = object.getString("title");
            }
            boolean showNotification = false;
            // The boolean flags use has, not isNull, so an absent key leaves the default false.
            if (object.has("showNotification")) {
                showNotification = object.getBoolean("showNotification");
            }
            boolean incognito = false;
            if (object.has("incognito")) {
                incognito = object.getBoolean("incognito");
            }
            String tag = null;
            if (!object.isNull("tag")) {
                tag = object.getString("tag");
            }
            long size = -1;
            if (object.has("size")) {
                size = object.getLong("size");
            }
            // Each header key is copied with its value into the ArrayMap, in the order keys()
            // yields them.
            if (object.has("headers")) {
                JSONObject mapObject = object.getJSONObject("headers");
                Iterator<String> keys = mapObject.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    headers.put(key, mapObject.getString(key));
                }
            }
            request = new PuffinDownloadRequest(uri, destinationUri, webpageDownloadUri, mimeType, title,
                                                showNotification, headers, incognito, tag, size);
        } catch (JSONException ignore) {
        }
        return request;
    }

    /** The form fromJson reads back. */
    public final String toJson() {
        // Every field is written, nulls included, so fromJson's isNull checks restore the same
        // nulls.
        JSONObject object = new JSONObject();
        try {
            // The three URIs must be non-null here; calling toString on a null URI throws outside
            // the JSONException catch.
            putJsonValue(object, "uri", uri.toString());
            putJsonValue(object, "destinationUri", destinationUri.toString());
            putJsonValue(object, "webpageDownloadUri", webpageDownloadUri.toString());
            putJsonValue(object, "mimeType", mimeType);
            putJsonValue(object, "title", title);
            putJsonValue(object, "showNotification", showNotification);
            putJsonValue(object, "incognito", incognito);
            putJsonValue(object, "tag", tag);
            putJsonValue(object, "size", size);
            JSONObject headerObject = new JSONObject();
            for (Map.Entry entry : (Set<Map.Entry>) headers.entrySet()) {
                // Absent header values are left out.
                if (entry.getValue() != null) {
                    headerObject.put((String) entry.getKey(), entry.getValue());
                }
            }
            object.put("headers", headerObject);
        } catch (JSONException e) {
            // The checked exception is wrapped, so callers of toJson need no try block.
            throw new IllegalStateException(e);
        }
        return object.toString();
    }

    /**
     * org.json removes a key when put is given a null value, so JSONObject.NULL is used to keep
     * the key present with an explicit null.
     */
    public static void putJsonValue(JSONObject object, String key, Object value) throws JSONException {
        if (value == null) {
            object.put(key, JSONObject.NULL);
        } else {
            object.put(key, value);
        }
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // The write order below is the parcel format: three URIs, MIME type, title, notification
        // flag, headers, incognito flag, tag, size.
        uri.writeToParcel(dest, flags);
        destinationUri.writeToParcel(dest, flags);
        webpageDownloadUri.writeToParcel(dest, flags);
        dest.writeString(mimeType);
        dest.writeString(title);
        // Booleans are written as ints 1 or 0.
        dest.writeInt((byte) (showNotification ? 1 : 0));
        Map headers = this.headers;
        // The entry count comes before the pairs so the reader knows how many strings follow, e.g.
        // two headers give 2, then k1, v1, k2, v2.
        dest.writeInt(headers.size());
        for (Map.Entry entry : (Set<Map.Entry>) headers.entrySet()) {
            dest.writeString((String) entry.getKey());
            dest.writeString((String) entry.getValue());
        }
        dest.writeInt((byte) (incognito ? 1 : 0));
        dest.writeString(tag);
        dest.writeLong(size);
    }
}
