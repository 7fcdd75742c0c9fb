/*
 * A TagFilter over the given text, limited to the tag names html and head.
 */
package unnamed;

public final class HtmlHeadFilter extends TagFilter {
    public static final String[] ALLOWED_TAG_NAME = new String[]{"html", "head"};

    public HtmlHeadFilter(String text) {
        super(text, ALLOWED_TAG_NAME);
    }

}
