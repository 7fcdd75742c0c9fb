/*
 * Checks that WebappManifest.parse reads manifest JSON against the manifest's own URI. Relative
 * start_url, scope and icon src values become absolute, and both names are copied. The orientation
 * keyword becomes an integer and the icon sizes text becomes an int array. A second case shows
 * which fields stay empty or null when the JSON holds only an orientation.
 */
package com.fenvoro.lemonade.webapp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WebappManifestTest {
    /**
     * Base URI for every parse, so relative URLs in the JSON resolve against its /static/
     * directory.
     */
    private static final Uri MANIFEST = Uri.parse("https://app.example/static/manifest.json");

    @Test
    public void parseResolvesUrlsAgainstTheManifestAndMapsOrientation() throws Exception {
        WebappManifest manifest = WebappManifest.parse("{\"start_url\": \"../index.html?home=1\", \"scope\": \"/\","
                + " \"name\": \"Example App\", \"short_name\": \"Example\", \"orientation\": \"landscape\","
                + " \"icons\": [{\"src\": \"icon-192.png\", \"sizes\": \"192x192 512x512\"}]}", MANIFEST);
        // The ../ climbs out of /static/ to the site root, and the query string survives
        // resolution.
        assertEquals("https://app.example/index.html?home=1", manifest.startUrl.toString());
        assertEquals("https://app.example/", manifest.scope.toString());
        assertEquals("Example", manifest.shortName);
        assertEquals("Example App", manifest.name);
        // The test fixes landscape at 6 here and portrait-primary at 1 below.
        assertEquals(6, manifest.orientation);
        assertEquals("https://app.example/static/icon-192.png", manifest.icons.get(0).src.toString());
        // One entry per space-separated size token: 192x192 gives 192 and 512x512 gives 512.
        assertArrayEquals(new int[] {192, 512}, manifest.icons.get(0).sizes);
    }

    @Test
    public void missingFieldsStayEmpty() throws Exception {
        WebappManifest manifest = WebappManifest.parse("{\"orientation\": \"portrait-primary\"}", MANIFEST);
        // An empty start URL lets the shortcut fall back to the tab's URL.
        assertEquals("", manifest.startUrl.toString());
        assertNull(manifest.scope);
        assertNull(manifest.name);
        assertEquals(1, manifest.orientation);
        assertEquals(0, manifest.icons.size());
    }
}
