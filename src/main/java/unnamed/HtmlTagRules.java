/*
 * Tag rule set for HTML that exposes static tag-name arrays for root, block and preserved
 * elements. Its constructor forwards a name and four tag arrays unchanged to TagRuleSet.
 */
package unnamed;

public final class HtmlTagRules  extends TagRuleSet  {

    public static final String[] ROOT_TAGS = new String[]{"html", "body"};

    public static final String[] BLOCK_TAGS = new String[]{"p", "head"};

    public static final String[] PRESERVE_TAGS = {"script", "template", "element", "decorator", "content", "shadow"};

    /**
     * The static arrays are not filled in automatically, so callers pass whichever arrays they
     * want.
     */
    public HtmlTagRules(String name, String[] rootTags, String[] blockTags, String[] disconnectedTags, String[] preserveTags) {
        super(name, rootTags, blockTags, disconnectedTags, preserveTags);
    }

}
