package unnamed;

/**
 * An HTML element rule that also closes open elements: besides the parents to auto-open (up to
 * the limits), the parents whose open elements it closes, up to its close limits.
 */
public class TagRuleSet extends TagFilter {
    public final String[] autoOpenLimits;
    public final String[] autoCloseParents;
    public final String[] autoCloseLimits;

    public TagRuleSet(String name, String[] autoOpenParents, String[] autoOpenLimits, String[] autoCloseParents,
            String[] autoCloseLimits) {
        super(name, autoOpenParents);
        this.autoOpenLimits = autoOpenLimits;
        this.autoCloseParents = autoCloseParents;
        this.autoCloseLimits = autoCloseLimits;
    }
}
