/*
 * Keeps an ordered, growable array of child widgets. copyFrom rebuilds a copy's child list by
 * looking up each source child's counterpart in a map.
 */
package unnamed;

import java.util.Arrays;
import java.util.HashMap;

public class WidgetArrayList extends LayoutWidget {
    public LayoutWidget[] children = new LayoutWidget[4];
    public int childCount = 0;

    public final void addChild(LayoutWidget widget) {
        // Null and the list itself are skipped, so copyFrom drops children with no entry in the
        // map.
        if (widget != this && widget != null) {
            int i = this.childCount + 1;
            LayoutWidget[] barrierArray = this.children;
            if (i > barrierArray.length) {
                // Capacity doubles when full, from 4 to 8 the first time.
                this.children = (LayoutWidget[]) Arrays.copyOf(barrierArray, barrierArray.length * 2);
            }
            LayoutWidget[] barrierArray2 = this.children;
            int i2 = this.childCount;
            barrierArray2[i2] = widget;
            this.childCount = i2 + 1;
        }
    }

    public void reset() {
    }

    @Override
    public void copyFrom(LayoutWidget other, HashMap map) {
        super.copyFrom(other, map);
        WidgetArrayList source = (WidgetArrayList) other;
        this.childCount = 0;
        int i = source.childCount;
        for (int i2 = 0; i2 < i; i2++) {
            addChild((LayoutWidget) map.get(source.children[i2]));
        }
    }
}
