/*
 * Finds and downloads a page's web app manifest off the main thread. The page's HTML is fetched
 * again by its URL and scanned with regular expressions for link tags. The first tag with
 * rel=manifest and a quoted href is resolved against the page URL, then downloaded and parsed with
 * its own URL as base. The manifest, or null, reaches the callback in onPostExecute on the main
 * thread.
 */
package com.fenvoro.lemonade.webapp;

import android.net.Uri;
import android.os.AsyncTask;

import com.fenvoro.lemonade.LemonUtilities;
import com.fenvoro.lemonade.PuffinPage;

import org.chromium.base.Callback;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads the web app manifest that a page links with rel="manifest".
 */
public final class WebappManifestManager {
    private static final Pattern LINK = Pattern.compile("<link\\b[^>]*>", Pattern.CASE_INSENSITIVE);
    /**
     * The rel value must begin with manifest, so rel="icon manifest" is not found; the href must
     * be quoted.
     */
    private static final Pattern REL = Pattern.compile("\\brel\\s*=\\s*[\"']?manifest\\b", Pattern.CASE_INSENSITIVE);
    private static final Pattern HREF = Pattern.compile("\\bhref\\s*=\\s*[\"']([^\"']*)[\"']", Pattern.CASE_INSENSITIVE);

    /** An icon of the manifest; sizes holds the square sizes it lists ("48x48 96x96"), 0 for "any". */
    public static final class ImageResource {
        public final Uri src;
        public final int[] sizes;

        public ImageResource(Uri src, String sizes) {
            this.src = src;
            String[] parts = sizes.trim().isEmpty() ? new String[0] : sizes.trim().split("\\s+");
            this.sizes = new int[parts.length];
            for (int i = 0; i < parts.length; i++) {
                String[] wh = parts[i].toLowerCase().split("x");
                // Only the width counts: "96x96" gives 96, while "any" or "96x" split into one
                // part and give 0.
                this.sizes[i] = wh.length == 2 && wh[0].matches("\\d+") ? Integer.parseInt(wh[0]) : 0;
            }
        }
    }

    /** Delivers the manifest, or null when the page links none or it cannot be read. */
    public static void fetchManifest(PuffinPage page, Callback callback) {
        String pageUrl = page.url;
        new AsyncTask<Void, Void, WebappManifest>() {
            @Override
            protected WebappManifest doInBackground(Void... voids) {
                try {
                    Uri base = Uri.parse(pageUrl);
                    Matcher links = LINK.matcher(read(pageUrl));
                    while (links.find()) {
                        Matcher href = HREF.matcher(links.group());
                        if (REL.matcher(links.group()).find() && href.find()) {
                            Uri manifestUrl = WebappManifest.resolve(base, href.group(1));
                            // Only the first matching link is tried; if its manifest cannot be
                            // read or parsed, the exception ends the search with null.
                            return WebappManifest.parse(read(manifestUrl.toString()), manifestUrl);
                        }
                    }
                } catch (Exception e) {
                    // Unreachable page or malformed manifest: no manifest.
                }
                return null;
            }

            @Override
            protected void onPostExecute(WebappManifest manifest) {
                callback.onResult(manifest);
            }
        }.execute();
    }

    /**
     * A plain GET with default timeouts; HttpURLConnection throws on error statuses, so those
     * count as failures.
     */
    public static String read(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = connection.getInputStream()) {
            return LemonUtilities.readText(in);
        } finally {
            connection.disconnect();
        }
    }
}
