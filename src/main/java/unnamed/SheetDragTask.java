/*
 * Serves two roles through one untyped field. As a critical section, it treats sheet as an
 * ItemRescheduler and schedules every item its store query returns with attempt 1. As a view
 * action, it treats sheet as a drag handle and performs the handle's click action. The field must
 * hold the type the called method expects, or a ClassCastException follows.
 */
package unnamed;

import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.material.bottomsheet.BottomSheetDragHandleView;

import java.util.Iterator;

public final class SheetDragTask implements ViewAction, SynchronizationGuard.CriticalSection {
    public final Object sheet;

    @Override
    public Object execute() {
        ItemRescheduler rescheduler = (ItemRescheduler) this.sheet;
        Iterator it2 = ((Iterable<WorkItem>) ((ItemStore) rescheduler.store).query(new ItemQuery())).iterator();
        while (it2.hasNext()) {
            rescheduler.scheduler.schedule((WorkItem) it2.next(), 1, false);
        }
        return null;
    }

    @Override
    public boolean perform(View view) {
        // The handle's own click action expands or collapses its sheet.
        return ((BottomSheetDragHandleView) this.sheet).performAccessibilityAction(AccessibilityNodeInfo.ACTION_CLICK, null);
    }

    public SheetDragTask(Object obj) {
        this.sheet = obj;
    }
}
