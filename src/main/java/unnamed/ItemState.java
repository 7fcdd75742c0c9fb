/*
 * Mutable holder of enabled and visible flags, a tag, and items.
 */
package unnamed;

import java.util.ArrayList;

public final class ItemState
{
    public boolean isEnabled;
    public boolean isVisible;
    public Object tag;
    public final ArrayList items = new ArrayList();
}
