/*
 * Plain mutable parse state: a char buffer with position, count and limit, four flags and four
 * char-array lists.
 */
package unnamed;

public final class ParseState {
    public int count;

    public boolean ignoreCase;

    public int position;

    public char[] buffer;

    public boolean strict;

    public boolean ready;

    public boolean done;

    public char[][] patterns;

    public char[][] includes;

    public char[][] excludes;

    public char[][] aliases;

    public int limit;
}
