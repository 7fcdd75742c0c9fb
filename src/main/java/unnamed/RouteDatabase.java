package unnamed;

import com.fenvoro.lemonade.PuffinPage;

import rx.functions.Func1;

/**
 * Kind-switch helper. Kind 13 is the colour picker's listener: it hands the picked colour to the
 * page's colour chooser. Kind 14 maps a page's bookmark lookup to the page's Tab.
 */
public final class RouteDatabase implements ColorChangeListener, Func1<Object, Object> {
    public final int kind;
    public final Object target;

    public RouteDatabase(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    public RouteDatabase(int kind) {
        this(kind, null);
    }

    @Override
    public final void onColorChanged(int color) {
        ((PuffinPage) target).scc(color);
    }

    /** Kind 14: a bookmark lookup's result for a page is handed on with its Tab (target). */
    @Override
    public final Object call(Object result) {
        return target;
    }
}
