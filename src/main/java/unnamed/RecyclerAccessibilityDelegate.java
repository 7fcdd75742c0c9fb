/*
 * An accessibility delegate that forwards each callback for a view to a per-view delegate
 * registered in itemDelegates. When a view has no entry, it falls back to the base behaviour or to
 * the framework delegate. For node info and actions, the host list matters too: only when
 * recyclerView.O() is false and a layout manager exists does the layout manager add its node info
 * before the per-item delegate runs. Keys are held weakly, so item views can be collected without
 * being unregistered.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;

import androidx.recyclerview.widget.RecyclerView;

import java.util.WeakHashMap;

public final class RecyclerAccessibilityDelegate extends AccessibilityDelegateBase {

    /**
     * A lookup for an unregistered or collected view returns null, which sends each method down
     * its fallback path.
     */
    public final WeakHashMap itemDelegates = new WeakHashMap();

    /**
     * Supplies the list whose state and layout manager decide how node info and actions are
     * handled.
     */
    public final RecyclerHost recyclerDelegate;

    public RecyclerAccessibilityDelegate(RecyclerHost recyclerHost) {
        this.recyclerDelegate = recyclerHost;
    }

    @Override // unnamed.AccessibilityDelegateBase
    public final boolean dispatchPopulateAccessibilityEvent(View view, AccessibilityEvent event) {
        AccessibilityDelegateBase delegate = (AccessibilityDelegateBase) this.itemDelegates.get(view);
        if (delegate != null) {
            return delegate.dispatchPopulateAccessibilityEvent(view, event);
        }
        // With no per-item delegate, the event goes straight to the framework delegate rather than
        // through the base class.
        return this.frameworkDelegate.dispatchPopulateAccessibilityEvent(view, event);
    }

    @Override // unnamed.AccessibilityDelegateBase
    public final NodeProviderWrapper getAccessibilityNodeProvider(View view) {
        AccessibilityDelegateBase delegate = (AccessibilityDelegateBase) this.itemDelegates.get(view);
        if (delegate != null) {
            return delegate.getAccessibilityNodeProvider(view);
        }
        return super.getAccessibilityNodeProvider(view);
    }

    @Override // unnamed.AccessibilityDelegateBase
    public final void onInitializeAccessibilityEvent(View view, AccessibilityEvent event) {
        AccessibilityDelegateBase delegate = (AccessibilityDelegateBase) this.itemDelegates.get(view);
        if (delegate != null) {
            delegate.onInitializeAccessibilityEvent(view, event);
        } else {
            super.onInitializeAccessibilityEvent(view, event);
        }
    }

    @Override // unnamed.AccessibilityDelegateBase
    public final void onInitializeAccessibilityNodeInfo(View view, NodeInfoWrapper accessibilityNodeInfoCompat) {
        RecyclerHost accessibilityDelegateCompat = this.recyclerDelegate;
        // The layout manager's f0 fills the node first, so that a per-item delegate can see and
        // adjust that info afterwards.
        if (!accessibilityDelegateCompat.recyclerView.O()) {
            RecyclerView recyclerView = accessibilityDelegateCompat.recyclerView;
            if (recyclerView.getLayoutManager() != null) {
                recyclerView.getLayoutManager().f0(view, accessibilityNodeInfoCompat);
                AccessibilityDelegateBase delegate = (AccessibilityDelegateBase) this.itemDelegates.get(view);
                if (delegate != null) {
                    delegate.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfoCompat);
                    return;
                } else {
                    // The framework delegate receives the wrapper's info field rather than the
                    // wrapper itself.
                    this.frameworkDelegate.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfoCompat.info);
                    return;
                }
            }
        }
        // When the check fails or there is no layout manager, only the framework delegate fills
        // the node.
        this.frameworkDelegate.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfoCompat.info);
    }

    @Override // unnamed.AccessibilityDelegateBase
    public final void onPopulateAccessibilityEvent(View view, AccessibilityEvent event) {
        AccessibilityDelegateBase delegate = (AccessibilityDelegateBase) this.itemDelegates.get(view);
        if (delegate != null) {
            delegate.onPopulateAccessibilityEvent(view, event);
        } else {
            super.onPopulateAccessibilityEvent(view, event);
        }
    }

    @Override // unnamed.AccessibilityDelegateBase
    public final boolean onRequestSendAccessibilityEvent(ViewGroup viewGroup, View view, AccessibilityEvent event) {
        // The lookup is keyed by the parent group, not by the child view that raised the event.
        AccessibilityDelegateBase delegate = (AccessibilityDelegateBase) this.itemDelegates.get(viewGroup);
        if (delegate != null) {
            return delegate.onRequestSendAccessibilityEvent(viewGroup, view, event);
        }
        return this.frameworkDelegate.onRequestSendAccessibilityEvent(viewGroup, view, event);
    }

    @Override // unnamed.AccessibilityDelegateBase
    public final boolean performAccessibilityAction(View view, int i, Bundle bundle) {
        RecyclerHost accessibilityDelegateCompat = this.recyclerDelegate;
        if (!accessibilityDelegateCompat.recyclerView.O()) {
            RecyclerView recyclerView = accessibilityDelegateCompat.recyclerView;
            if (recyclerView.getLayoutManager() != null) {
                AccessibilityDelegateBase delegate = (AccessibilityDelegateBase) this.itemDelegates.get(view);
                if (delegate != null) {
                    // A handled action returns true at once; an unhandled one ends with false
                    // below instead of reaching the base call at the bottom.
                    if (delegate.performAccessibilityAction(view, i, bundle)) {
                        return true;
                    }
                } else if (super.performAccessibilityAction(view, i, bundle)) {
                    return true;
                }
                androidx.recyclerview.widget.h recycler = recyclerView.getLayoutManager().h.i;
                return false;
            }
        }
        // When the check fails or there is no layout manager, the base implementation alone
        // decides the action.
        return super.performAccessibilityAction(view, i, bundle);
    }

    @Override // unnamed.AccessibilityDelegateBase
    public final void sendAccessibilityEvent(View view, int i) {
        // Sending an event follows the same lookup: the per-item delegate if one is registered,
        // else the base class.
        AccessibilityDelegateBase delegate = (AccessibilityDelegateBase) this.itemDelegates.get(view);
        if (delegate != null) {
            delegate.sendAccessibilityEvent(view, i);
        } else {
            super.sendAccessibilityEvent(view, i);
        }
    }

    @Override // unnamed.AccessibilityDelegateBase
    public final void sendAccessibilityEventUnchecked(View view, AccessibilityEvent event) {
        AccessibilityDelegateBase delegate = (AccessibilityDelegateBase) this.itemDelegates.get(view);
        if (delegate != null) {
            delegate.sendAccessibilityEventUnchecked(view, event);
        } else {
            super.sendAccessibilityEventUnchecked(view, event);
        }
    }
}
