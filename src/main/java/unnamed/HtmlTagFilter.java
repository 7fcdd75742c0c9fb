/*
 * TagFilter for a host, fixed to the html and head tags.
 */
package unnamed;

public final class HtmlTagFilter extends TagFilter {
	public HtmlTagFilter(String hostName) {
		super(hostName, ROOT_TAGS);
	}

	public static final String[] ROOT_TAGS = {"html", "head"};
}
