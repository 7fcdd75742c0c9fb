/*
 * Records a target state for a side sheet and posts settleRunnable on the sheet's view for the
 * next animation frame, at most once while settlePending is set.
 */
package unnamed;

import android.view.View;

import com.google.android.material.sidesheet.SideSheetBehavior;

import java.lang.ref.Reference;

public final class SideSheetSettler {

    public int state;

    public boolean settlePending;

    public final SideSheetBehavior sheet;

    public final IndexedRunnable settleRunnable;

    public SideSheetSettler(SideSheetBehavior sideSheetBehavior) {
        this.sheet = sideSheetBehavior;
        this.settleRunnable = new IndexedRunnable(6, this);
    }

    public final void setState(int i) {
        SideSheetBehavior sideSheetBehavior = this.sheet;
        Reference viewRef = sideSheetBehavior.o;
        // With no view yet, or a collected one, the call is ignored and state keeps its old value.
        if (viewRef == null || viewRef.get() == null) {
            return;
        }
        this.state = i;
        if (this.settlePending) {
            return;
        }
        ViewCompatHelper.postOnAnimation((View) sideSheetBehavior.o.get(), this.settleRunnable);
        // Later calls made before the flag is cleared only overwrite state, without posting again.
        this.settlePending = true;
    }
}
