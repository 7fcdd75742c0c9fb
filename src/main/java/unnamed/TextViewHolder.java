package unnamed;

import com.fenvoro.citrus.ImeAdapter2;

/**
 * The soft keyboard's connection to a page's focused editable element: what it types and the
 * editor actions it sends go to the page's ImeAdapter2. The engine hands one in; this tree
 * creates none.
 */
public abstract class TextViewHolder {
    public ImeAdapter2 imeAdapter;
    /** A dead key (accent) waiting for the next character; 0 for none. */
    public int pendingState;
    /** Who is told when the connection is released; DeferredRelease requires it still set. */
    public Object callback;
}
