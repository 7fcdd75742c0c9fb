package unnamed;

/**
 * An HTML element rule: the element's name, and the parents the parser opens around it when they
 * are missing.
 */
public class TagFilter {
    public final String name;
    public final String[] autoOpenParents;

    public TagFilter(String name, String[] autoOpenParents) {
        this.name = name;
        this.autoOpenParents = autoOpenParents;
    }
}
