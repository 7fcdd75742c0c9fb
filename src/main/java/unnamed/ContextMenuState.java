package unnamed;

/**
 * The current text selection of a page: the allowed edit actions (flags: 4 cut, 8 copy, 16
 * paste, 64 select all), the selected text and its rectangle in dips.
 */
public final class ContextMenuState {
    public int flags;
    public Object text;
    public Object rect;

    @Override
    public String toString() {
        return "selection flags=" + flags + " text=" + text + " rect=" + rect;
    }
}
