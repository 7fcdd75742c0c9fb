package unnamed;

import java.util.regex.Pattern;

/**
 * A search engine that the toolbar offers as a tag: its results URLs match matchPattern (group 1
 * is the query), and searchUrl runs a query ("{searchTerms}" stands for it).
 */
public final class SearchTag {
    public String id;
    public String name;
    public String searchUrl;
    public Pattern matchPattern;
}
