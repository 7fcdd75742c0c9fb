package unnamed;

import android.view.KeyEvent;

import com.fenvoro.app.MainView;
import com.fenvoro.gamepad.GamepadView;
import com.fenvoro.lemonade.PuffinPage;
import com.fenvoro.tab.Tab;

import org.chromium.base.ThreadUtils;

import java.lang.ref.SoftReference;

import rx.functions.Func1;
import rx.functions.Func2;

/**
 * A helper whose job depends on kind. 9: the gamepad's keys go to the active page of target (a
 * MainView). 15: run, it (re)starts target's session (a ClientStateObserver). 22: joins SQL
 * conditions with AND into clause. 25: applied to a new thumbnail of target (a Tab), keeps it as
 * the tab's cached thumbnail. 17 and 18 serve a page, see below.
 */
public final class SqlWhereBuilder implements GamepadView.Delegate, Runnable, Func1<Object, Object>, Func2<Object, Object, Object> {
    public final int kind;
    public Object target;
    public Object clause;

    public SqlWhereBuilder(int kind) {
        this.kind = kind;
        if (kind == 22) {
            clause = new StringBuilder();
        }
    }

    public SqlWhereBuilder(int kind, Object target) {
        this(kind);
        this.target = target;
    }

    public final void appendClause(String condition) {
        StringBuilder builder = (StringBuilder) clause;
        if (builder.length() > 0) {
            builder.append(" AND ");
        }
        builder.append(condition);
    }

    @Override
    public final void onGamepadKey(int keyCode, boolean down) {
        PuffinPage page = DrawableUtils.getActivePage(((MainView) target).tabManagerRef);
        if (page != null) {
            page.contentView.dispatchKeyEvent(new KeyEvent(down ? KeyEvent.ACTION_DOWN : KeyEvent.ACTION_UP, keyCode));
        }
    }

    @Override
    public final Object call(Object thumbnail) {
        if (thumbnail != null) {
            ((Tab) target).cachedState = new SoftReference<>(thumbnail);
        }
        return thumbnail;
    }

    /**
     * Kind 18: a loaded page's bookmark state (with its Tab) is known; the toolbar refreshes on the main
     * thread, as the zip ends on the thread of its last result, which may be the io one.
     */
    @Override
    public final Object call(Object bookmarked, Object tab) {
        ThreadUtils.runOnUiThread(() -> ((TabPageListener) target).eventBus.post(new BookmarkChangedEvent()));
        return bookmarked;
    }

    /** Kind 17: the value picked for a page's date or time input (target is the page). */
    public final void replaceDateTime(double value) {
        ((PuffinPage) target).sdtc(value);
    }

    public final void cancelDateTime() {
        ((PuffinPage) target).cdtc();
    }

    @Override
    public final void run() {
        ((ClientStateObserver) target).startWhenReady(null);
    }
}
