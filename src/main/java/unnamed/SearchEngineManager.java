/*
 * Keeps the search engines chosen for the current locale and writes the default engine's search
 * URL to shared preferences. Each engine is one tab-separated string of key=value fields, read
 * with getField. onPivotChanged rebuilds the list from values returned by BrowserClient.qpd, using
 * the first non-empty group among exact locale matches, language matches and engines with no
 * locale. It then picks and stores the default engine; when the feature is off, it stores the
 * bundled default URL instead. Either way, BrowserClient is notified at the end.
 */
package unnamed;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.Html;

import com.fenvoro.lemonade.BrowserClient;
import com.fenvoro.lemonade.LemonUtilities;
import com.fenvoro.puffinCloudBrowser.R;

import java.util.ArrayList;

/**
 * Manages the list of search engines and the default search URL.
 */
public final class SearchEngineManager
        implements PivotListener {
    
    /**
     * Readers and writers lock on this list itself, so it must be non-null before getSearchEngines
     * or onPivotChanged runs; synchronizing on null throws NullPointerException.
     */
    public ArrayList searchEngines;

    /**
     * Example: for "id=g\tname=A&amp;B" and field "name", the second token matches, "A&amp;B" is
     * kept and unescaped to "A&B". A missing key gives null, tokens without = are skipped, and
     * when a key repeats the last occurrence wins.
     */
    public static String getField(String line, String field) {
        String[] lineTokens = line.split("\t");
        String fieldAndNull = null;
        for (int i = 0; i < lineTokens.length; i++) {
            int equalPos = lineTokens[i].indexOf("=");
            if (equalPos == -1) {
                continue;
            }
            if (lineTokens[i].substring(0, equalPos).equals(field)) {
                fieldAndNull = lineTokens[i];
                // The value starts after the first =, so a value may itself contain = characters.
                fieldAndNull = fieldAndNull.substring(fieldAndNull.indexOf("=") + 1);
            }
        }
        // This compares references, so HTML decoding happens only when field is the same String
        // object as the "name" literal, as an interned constant passed by a caller is.
        if (fieldAndNull != null && "name" == field) {
            return Html.fromHtml(fieldAndNull).toString();
        }
        return fieldAndNull;
    }

    /**
     * Example: with locale "en-US", "hl={language}&gl={country}" becomes "hl=en&gl=US", and every
     * occurrence of each placeholder is replaced. The country part is everything after the first
     * dash, and a locale with no dash makes substring throw.
     */
    public static String localizeUrl(String url) {
        String locale = LemonUtilities.getLocale();
        String language = locale.substring(0, locale.indexOf("-"));
        String country = locale.substring(locale.indexOf("-") + 1);
        url = url.replace("{language}", language);
        url = url.replace("{country}", country);
        return url;
    }

    /**
     * Returns "" when the list is null or empty. Otherwise the saved preference, or the
     * feature-flag value if none is saved, is matched case-insensitively against each engine id. A
     * missing value or no match falls back to the first engine.
     */
    public final String getDefaultEngineId() {
        ArrayList searchEngines = this.getSearchEngines();
        if (searchEngines == null || searchEngines.size() == 0) {
            return "";
        }
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(LemonUtilities.appContext);
        String string = prefs.getString("default_search_engine", null);
        if (string == null) {
            string = FeatureFlags.getValue(LemonUtilities.appContext, "default_search_engine");
        }
        int selectIndex = 0;
        if (string != null) {
            for (int i = 0; i < searchEngines.size(); i++) {
                // getField returns null for an engine with no id field, and calling
                // equalsIgnoreCase on it would throw. Every engine string therefore needs an id.
                if (SearchEngineManager.getField((String) searchEngines.get(i), "id").equalsIgnoreCase(string)) {
                    selectIndex = i;
                    break;
                }
            }
        }
        String id = SearchEngineManager.getField((String) searchEngines.get(selectIndex), "id");
        return id;
    }

    /**
     * The lock guards only the read of the field. Callers then use the returned list without the
     * lock, and it is the same object that onPivotChanged clears and refills.
     */
    public final ArrayList getSearchEngines() {
        Object object = this.searchEngines;
        synchronized (object) {
            ArrayList arrayList = this.searchEngines;
            return arrayList;
        }
    }

    @Override
    public final void onPivotChanged() {
        // The list is rebuilt only when the first value is exactly "1". An empty array or any
        // other value takes the fallback branch.
        String[] enabled = BrowserClient.instance.qpd("search_engine_enabled");
        if (enabled.length > 0 && enabled[0].equals("1")) {
            String[] engines = BrowserClient.instance.qpd("search_engine");
            String locale = LemonUtilities.getLocale();
            // The locale must contain a dash, or substring(0, -1) throws.
            String language = locale.substring(0, locale.indexOf("-"));
            ArrayList<String> any = new ArrayList<>();
            ArrayList<String> localeMatches = new ArrayList<>();
            ArrayList<String> languageMatches = new ArrayList<>();
            // Example with locale "en-US": an engine with locale=en-US goes to localeMatches, one
            // with en-GB or en goes to languageMatches, one with fr-FR is dropped, and one with no
            // locale field goes to any.
            for (int i = 0; i < engines.length; i++) {
                String engineLocale = SearchEngineManager.getField(engines[i], "locale");
                if (engineLocale == null) {
                    any.add(engines[i]);
                    continue;
                }
                if (engineLocale.equalsIgnoreCase(locale)) {
                    localeMatches.add(engines[i]);
                    continue;
                }
                int dashPos = engineLocale.indexOf("-");
                String engineLanguage = dashPos != -1 ? engineLocale.substring(0, dashPos) : engineLocale;
                if (!engineLanguage.equalsIgnoreCase(language)) {
                    continue;
                }
                languageMatches.add(engines[i]);
            }
            Object object = this.searchEngines;
            synchronized (object) {
                ArrayList arrayList = this.searchEngines;
                arrayList.clear();
                // Only one group is copied, so when any exact match exists, language matches and
                // locale-free engines are left out.
                if (localeMatches.size() > 0) {
                    this.searchEngines.addAll(localeMatches);
                } else if (languageMatches.size() > 0) {
                    this.searchEngines.addAll(languageMatches);
                } else {
                    this.searchEngines.addAll(any);
                }
            }
            // This runs after the lock is released, and both calls read the list again through
            // getSearchEngines.
            String id = this.getDefaultEngineId();
            this.setDefaultEngine(id);
        } else {
            // This branch leaves searchEngines and the registry flag unchanged and only overwrites
            // the stored URL.
            String url = LemonUtilities.appContext.getString(R.string.default_search_url);
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(LemonUtilities.appContext);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("default_search_engine_url", url);
            editor.apply();
        }
        BrowserClient.instance.notifySearchEngineUpdated();
    }

    /**
     * Stores the localized url of the engine whose id equals the argument, and sets the registry's
     * loaded flag to whether that engine string lacks no_search_tag. Matching here is
     * case-sensitive, unlike getDefaultEngineId. An empty list leaves everything unchanged.
     */
    public final void setDefaultEngine(String id) {
        ArrayList searchEngines = this.getSearchEngines();
        if (searchEngines == null || searchEngines.size() == 0) {
            return;
        }
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(LemonUtilities.appContext);
        SharedPreferences.Editor editor = prefs.edit();
        boolean isAuto = id.equals("auto_search_engine");
        int index = 0;
        // Falls back to the first engine when the id is automatic or not found
        if (!isAuto) {
            for (int i = 0; i < searchEngines.size(); i++) {
                if (SearchEngineManager.getField((String) searchEngines.get(i), "id").equals(id)) {
                    index = i;
                    break;
                }
            }
        }
        // The url must be present, since localizeUrl calls replace on it.
        String engineUrl = SearchEngineManager.getField((String) searchEngines.get(index), "url");
        String searchUrl = SearchEngineManager.localizeUrl(engineUrl);
        editor.putString("default_search_engine_url", searchUrl);
        editor.apply();
        // contains scans the whole engine string, so the tag counts wherever it appears.
        SearchEngineRegistry.getInstance().loaded = !((String) searchEngines.get(index)).contains("no_search_tag");
    }
}
