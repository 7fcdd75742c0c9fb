/*
 * Turns a manifest's JSON text into the few fields a shortcut needs, resolving the start URL,
 * scope and icon sources against the manifest URL through resolve. Malformed JSON or an icon entry
 * that is not an object throws JSONException to the caller.
 */
package com.fenvoro.lemonade.webapp;

import android.net.Uri;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The fields of a web app manifest that a home-screen shortcut uses. URLs are resolved against
 * the manifest's own URL.
 */
public final class WebappManifest {
    public Uri startUrl;
    public Uri scope;
    public String name;
    public String shortName;
    /** As the engine numbers orientations: 1 or 7 portrait, 3 or 6 landscape, 0 any. */
    public int orientation;
    public final ArrayList<WebappManifestManager.ImageResource> icons = new ArrayList<>();

    public static WebappManifest parse(String json, Uri manifestUrl) throws JSONException {
        JSONObject object = new JSONObject(json);
        WebappManifest manifest = new WebappManifest();
        manifest.startUrl = resolve(manifestUrl, object.optString("start_url", ""));
        // A missing scope stays null, unlike a missing start_url, which becomes Uri.EMPTY.
        manifest.scope = object.has("scope") ? resolve(manifestUrl, object.getString("scope")) : null;
        manifest.name = object.optString("name", null);
        manifest.shortName = object.optString("short_name", null);
        String orientation = object.optString("orientation", "");
        // Plain "portrait" gives 7 and "portrait-primary" or "portrait-secondary" give 1;
        // "landscape" gives 6 and its variants 3; "any", "natural" or no value leave 0.
        if (orientation.startsWith("portrait")) {
            manifest.orientation = orientation.equals("portrait") ? 7 : 1;
        } else if (orientation.startsWith("landscape")) {
            manifest.orientation = orientation.equals("landscape") ? 6 : 3;
        }
        JSONArray icons = object.optJSONArray("icons");
        for (int i = 0; icons != null && i < icons.length(); i++) {
            JSONObject icon = icons.getJSONObject(i);
            manifest.icons.add(new WebappManifestManager.ImageResource(resolve(manifestUrl, icon.optString("src", "")), icon.optString("sizes", "")));
        }
        return manifest;
    }

    /** An empty reference stays empty (no start URL). */
    public static Uri resolve(Uri base, String reference) {
        if (reference.isEmpty()) {
            return Uri.EMPTY;
        }
        try {
            return Uri.parse(new java.net.URI(base.toString()).resolve(reference).toString());
        } catch (Exception e) {
            return Uri.parse(reference);
        }
    }
}
