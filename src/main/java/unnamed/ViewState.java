package unnamed;

import android.graphics.Bitmap;

import androidx.constraintlayout.core.motion.utils.KeyCache;

import com.fenvoro.lemonade.PuffinPage;

import java.lang.ref.WeakReference;

import org.chromium.base.ObserverList;

import rx.functions.Action1;

/**
 * A weakly or directly held owner handed to a listener; for the mouse pad it is the MainView whose
 * active page gets the pointer. Given a favicon fetched for a page (owner a WeakReference to it),
 * it hands the icon to the page's observers, unless the page is gone. As a motion KeyCache it keeps
 * the wave phase of each view a time cycle (ViewTransformer) moves.
 */
public final class ViewState extends KeyCache implements Action1<Object> {
    public final Object owner;

    public ViewState(Object owner) {
        this.owner = owner;
    }

    @Override
    public void call(Object favicon) {
        PuffinPage page = (PuffinPage) ((WeakReference) this.owner).get();
        if (page != null) {
            for (PageCallbacks callback : (ObserverList<PageCallbacks>) page.pageEventObservers) {
                callback.onFaviconReceived(page, (Bitmap) favicon);
            }
        }
    }
}
