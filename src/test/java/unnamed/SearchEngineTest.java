/*
 * Checks SearchEngineManager and SearchEngineRegistry, which work from engine lines made of
 * tab-separated key=value fields. Setting a default engine saves its URL, with its locale
 * placeholders filled in, to preferences and switches the registry's loaded flag. The registry
 * matches visited URLs against search tags and pulls out the decoded query. setUp fixes the
 * default locale and installs the manager in StringUtils, so both classes see the same two engine
 * lines.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.fenvoro.lemonade.LemonUtilities;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SearchEngineTest {
    /**
     * The name is HTML-escaped, and the url holds {language} and {country} placeholders that are
     * filled from the default locale.
     */
    private static final String WEB = "id=web\tname=Web &amp; more\turl=https://web.test/?q={keywords}&hl={language}&gl={country}";
    /**
     * no_search_tag is a bare flag with no "=" and no value.
     */
    private static final String NEWS = "id=news\tname=News\turl=https://news.test/s?q={keywords}\tno_search_tag";
    private SearchEngineManager manager;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        // A fixed locale makes the expected URL hold hl=de and gl=AT whatever the machine's own
        // locale is.
        Locale.setDefault(new Locale("de", "AT"));
        LemonUtilities.appContext = RuntimeEnvironment.getApplication();
        prefs = PreferenceManager.getDefaultSharedPreferences(LemonUtilities.appContext);
        manager = new SearchEngineManager();
        manager.searchEngines = new ArrayList<>(Arrays.asList(WEB, NEWS));
        StringUtils.searchEngines = manager;
    }

    @Test
    public void engineLinesGiveFieldsAndLocalizedSearchUrls() {
        // getField unescapes HTML entities, splits a field only at its first "=", takes the last
        // of repeated keys and returns null for a missing key.
        assertEquals("Web & more", SearchEngineManager.getField(WEB, "name"));
        assertEquals("x=y", SearchEngineManager.getField("id=a\turl=x=y", "url"));
        assertEquals("b", SearchEngineManager.getField("id=a\tid=b", "id"));
        assertNull(SearchEngineManager.getField(WEB, "locale"));

        manager.setDefaultEngine("web");
        assertEquals("https://web.test/?q={keywords}&hl=de&gl=AT", prefs.getString("default_search_engine_url", null));
        // Choosing an engine without no_search_tag leaves the registry loaded; choosing news,
        // which carries the flag, clears it.
        assertTrue(SearchEngineRegistry.getInstance().loaded);
        manager.setDefaultEngine("news");
        assertFalse(SearchEngineRegistry.getInstance().loaded);
        // An unknown id falls back to the first engine.
        manager.setDefaultEngine("gone");
        assertEquals("https://web.test/?q={keywords}&hl=de&gl=AT", prefs.getString("default_search_engine_url", null));

        // The stored id is read back lower-cased, so "NEWS" written straight into preferences
        // yields "news".
        assertEquals("web", manager.getDefaultEngineId());
        prefs.edit().putString("default_search_engine", "NEWS").apply();
        assertEquals("news", manager.getDefaultEngineId());
    }

    @Test
    public void searchTagsRecognizeResultPagesOfEnabledEngines() {
        SearchEngineRegistry registry = SearchEngineRegistry.getInstance();
        SearchTag web = new SearchTag();
        web.id = "web";
        web.matchPattern = Pattern.compile("https://web\\.test/\\?q=([^&]*).*");
        SearchTag news = new SearchTag();
        news.id = "NEWS";
        news.matchPattern = Pattern.compile("https://news\\.test/s\\?q=(.*)");
        registry.mTags = new ArrayList<>(Arrays.asList(web, news));

        registry.loaded = false;
        // Lookups return null until the registry is loaded.
        assertNull(registry.findEngineForUrl("https://web.test/?q=a"));
        registry.loaded = true;
        SearchTag found = registry.findEngineForUrl("https://web.test/?q=caf%C3%A9+au+lait&hl=de");
        assertEquals("web", found.id);
        // The captured group is URL-decoded: %C3%A9 becomes é and + becomes a space.
        assertEquals("café au lait", SearchEngineRegistry.extractMatchedUrl("https://web.test/?q=caf%C3%A9+au+lait&hl=de", found));
        // The news engine carries no_search_tag, so its tag is not offered.
        assertNull(registry.findEngineForUrl("https://news.test/s?q=x"));
        // A URL the tag's pattern does not match gives null.
        assertNull(SearchEngineRegistry.extractMatchedUrl("https://other.test/", web));
    }
}
