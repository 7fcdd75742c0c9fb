/*
 * Builds, once during static initialisation, a table of HTML element names as char arrays. The
 * names are first sorted by String order and then converted, so VALUES is ordered for lookups that
 * compare in that same char order.
 */
package unnamed;

import java.util.Arrays;

/**
 * The standard HTML element names, sorted, as char arrays: a CharArrayHolder shares these instead
 * of copying a name it finds here.
 */
public final class InternedStrings {
    /**
     * The order of the literal list does not matter because toChars sorts it; for example "h6"
     * ends up before "head" because '6' precedes 'e'.
     */
    public static final char[][] VALUES = toChars(
            "a", "abbr", "address", "area", "article", "aside", "audio", "b", "base", "bdi", "bdo",
            "blockquote", "body", "br", "button", "canvas", "caption", "cite", "code", "col",
            "colgroup", "data", "datalist", "dd", "del", "details", "dfn", "dialog", "div", "dl",
            "dt", "em", "embed", "fieldset", "figcaption", "figure", "footer", "form", "h1", "h2",
            "h3", "h4", "h5", "h6", "head", "header", "hr", "html", "i", "iframe", "img", "input",
            "ins", "kbd", "label", "legend", "li", "link", "main", "map", "mark", "meta", "meter",
            "nav", "noscript", "object", "ol", "optgroup", "option", "output", "p", "param",
            "picture", "pre", "progress", "q", "rp", "rt", "ruby", "s", "samp", "script", "section",
            "select", "small", "source", "span", "strong", "style", "sub", "summary", "sup",
            "table", "tbody", "td", "template", "textarea", "tfoot", "th", "thead", "time", "title",
            "tr", "track", "u", "ul", "var", "video", "wbr");

    private static char[][] toChars(String... names) {
        // Sorts the varargs array in place with String.compareTo, so a prefix comes first: "b"
        // sorts before "base", which sorts before "bdi".
        Arrays.sort(names);
        char[][] values = new char[names.length][];
        for (int i = 0; i < names.length; i++) {
            // toCharArray returns a new array, so rows share no storage with the source Strings.
            values[i] = names[i].toCharArray();
        }
        return values;
    }
}
