package unnamed;

import com.fenvoro.lemonade.PuffinPage;
import com.fenvoro.tab.Tab;
import com.fenvoro.tab.TabManager;

import java.lang.ref.WeakReference;

import rx.exceptions.Exceptions;

/**
 * Lookups of a window's active tab and page through its weak TabManager reference.
 */
public final class DrawableUtils {
    public static Tab getActiveTab(WeakReference<? extends TabManager> tabManagerRef) {
        TabManager tabManager = TabManager.getManager(tabManagerRef);
        return tabManager == null ? null : tabManager.getTab(tabManager.currentIndex);
    }

    /** The active tab's web page, or null while it shows the start page. */
    public static PuffinPage getActivePage(WeakReference<? extends TabManager> tabManagerRef) {
        TabManager tabManager = TabManager.getManager(tabManagerRef);
        TabContent view = tabManager == null ? null : tabManager.getCurrentView();
        return view instanceof PuffinPage ? (PuffinPage) view : null;
    }

    /** Rethrows errors no code should swallow (Rx Exceptions.throwIfFatal). */
    public static void throwIfFatal(Throwable t) {
        Exceptions.throwIfFatal(t);
    }

    /** True when both path data have as many nodes, each with as many params. */
    public static boolean haveSameShape(PathNode[] nodes, PathNode[] other) {
        if (nodes == null || other == null || nodes.length != other.length) {
            return false;
        }
        for (int i = 0; i < nodes.length; i++) {
            if (nodes[i].params.length != other[i].params.length) {
                return false;
            }
        }
        return true;
    }

    /** A deep copy of path data; null stays null. */
    public static PathNode[] copyNodes(PathNode[] nodes) {
        if (nodes == null) {
            return null;
        }
        PathNode[] copy = new PathNode[nodes.length];
        for (int i = 0; i < nodes.length; i++) {
            copy[i] = new PathNode(nodes[i].type, nodes[i].params.clone());
        }
        return copy;
    }
}
