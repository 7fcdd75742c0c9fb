/*
 * Keeps a process-wide list of search tags and matches URLs against them. onPivotChanged rebuilds
 * the list from the browser client's "search_tag" entries. getEnabledEngines drops tags whose ids
 * are named by no_search_tag engine entries, and findEngineForUrl returns the first remaining tag
 * whose pattern matches the whole URL. extractMatchedUrl pulls and decodes the first capture group
 * from such a URL.
 */
package unnamed;

import android.net.Uri;
import android.text.Html;

import com.fenvoro.lemonade.BrowserClient;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public final class SearchEngineRegistry implements PivotListener {
    public static SearchEngineRegistry sInstance;
    public ArrayList mTags;
    /**
     * findEngineForUrl returns null while this is false.
     */
    public boolean loaded;

    public static String extractMatchedUrl(String str, SearchTag searchTag) {
        String decode;
        Matcher matcher = searchTag.matchPattern.matcher(str);
        // matches requires the entire string to fit the pattern, and the pattern needs at least
        // one group for group(1).
        if (matcher.matches()) {
            String group = matcher.group(1);
            try {
                // URLDecoder also turns '+' into a space, so "a+b%21" becomes "a b!"; Uri.decode
                // is used instead if UTF-8 is rejected.
                decode = URLDecoder.decode(group, "UTF-8");
            } catch (UnsupportedEncodingException unused) {
                decode = Uri.decode(group);
            }
            return decode;
        }
        return null;
    }

    /**
     * Created lazily on the first call, with an empty tag list.
     */
    public static SearchEngineRegistry getInstance() {
        if (sInstance == null) {
            SearchEngineRegistry searchEngineRegistry = new SearchEngineRegistry();
            searchEngineRegistry.mTags = new ArrayList();
            sInstance = searchEngineRegistry;
        }
        return sInstance;
    }

    public final ArrayList getEnabledEngines() {
        SearchEngineManager searchEngineManager = StringUtils.searchEngines;
        ArrayList arrayList;
        synchronized (searchEngineManager.searchEngines) {
            arrayList = new ArrayList();
            for (int i = 0; i < searchEngineManager.searchEngines.size(); i++) {
                // An engine entry counts as disabling when its string contains no_search_tag; such
                // entries are collected while the list's lock is held and compared after it is
                // released.
                if (((String) searchEngineManager.searchEngines.get(i)).contains("no_search_tag")) {
                    arrayList.add((String) searchEngineManager.searchEngines.get(i));
                }
            }
        }
        if (arrayList.size() != 0) {
            ArrayList arrayList2 = new ArrayList();
            Iterator it2 = this.mTags.iterator();
            loop1:
            while (it2.hasNext()) {
                SearchTag searchTag = (SearchTag) it2.next();
                for (int i2 = 0; i2 < arrayList.size(); i2++) {
                    if (SearchEngineManager.getField((String) arrayList.get(i2), "id").equalsIgnoreCase(
                            searchTag.id)) {
                        // A tag whose id equals the id field of any disabling entry, ignoring
                        // case, is skipped; a tag "abc" is dropped by an entry with id "ABC".
                        continue loop1;
                    }
                }
                arrayList2.add(searchTag);
            }
            return arrayList2;
        }
        // With no disabling entries, the live mTags list itself is returned, not a copy.
        return this.mTags;
    }

    public final SearchTag findEngineForUrl(String str) {
        if (this.loaded) {
            Iterator it2 = getEnabledEngines().iterator();
            while (it2.hasNext()) {
                SearchTag searchTag = (SearchTag) it2.next();
                if (searchTag.matchPattern.matcher(str).matches()) {
                    return searchTag;
                }
            }
            return null;
        }
        return null;
    }

    @Override
    public final void onPivotChanged() {
        String[] qpd = BrowserClient.instance.qpd("search_tag");
        ArrayList arrayList = this.mTags;
        // The list is cleared in place, so a list returned earlier by getEnabledEngines as mTags
        // changes too.
        arrayList.clear();
        // Each entry is a tab-separated list of key=value fields, and every field must contain
        // '=', or substring(0, -1) throws. Values keep any later '=' and are HTML-unescaped, so
        // "name=A&amp;B" gives the name "A&B". Unknown keys are ignored.
        for (int i = 0; i < qpd.length; i++) {
            SearchTag searchTag = new SearchTag();
            String[] split = qpd[i].split("\t");
            PatternSyntaxException patternSyntaxException = null;
            for (int i2 = 0; i2 < split.length; i2++) {
                if (split[i2].substring(0, split[i2].indexOf("=")).equals("id")) {
                    searchTag.id = Html.fromHtml(
                            split[i2].substring(split[i2].indexOf("=") + 1)).toString();
                } else if (split[i2].substring(0, split[i2].indexOf("=")).equals("name")) {
                    searchTag.name = Html.fromHtml(
                            split[i2].substring(split[i2].indexOf("=") + 1)).toString();
                } else if (split[i2].substring(0, split[i2].indexOf("=")).equals("search_url")) {
                    searchTag.searchUrl = Html.fromHtml(
                            split[i2].substring(split[i2].indexOf("=") + 1)).toString();
                } else if (split[i2].substring(0, split[i2].indexOf("=")).equals("match_url")) {
                    try {
                        searchTag.matchPattern = Pattern.compile(Html.fromHtml(
                                split[i2].substring(split[i2].indexOf("=") + 1)).toString());
                    } catch (PatternSyntaxException e) {
                        patternSyntaxException = e;
                    }
                }
            }
            // A tag whose match_url failed to compile is left out of the list.
            if (patternSyntaxException == null) {
                arrayList.add(searchTag);
            }
        }
    }
}
