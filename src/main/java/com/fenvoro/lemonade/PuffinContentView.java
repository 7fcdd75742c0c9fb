package com.fenvoro.lemonade;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Observable;

import unnamed.ViewSize;

/**
 * The view the engine draws the pages of an activity into. It knows the pages created in it and
 * which one is shown, and tells its size observers (the pages) each new size in pixels.
 */
public class PuffinContentView extends FrameLayout {
    public final SizeObservable sizeObservable = new SizeObservable();
    public final ArrayList<PuffinPage> pages = new ArrayList<>();
    private PuffinPage activePage;

    public PuffinContentView(Context context) {
        super(context);
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    public PuffinContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    public final void addPage(PuffinPage page) {
        if (!pages.contains(page)) {
            pages.add(page);
        }
    }

    public final void removePage(PuffinPage page) {
        pages.remove(page);
        if (activePage == page) {
            activePage = null;
        }
    }

    public final PuffinPage getActivePage() {
        return activePage;
    }

    public final void setActivePage(PuffinPage page) {
        activePage = page;
    }

    public final ViewSize getSize() {
        return new ViewSize(getWidth(), getHeight());
    }

    public final ViewSize getSizeDip() {
        float density = LemonUtilities.getDensity();
        return new ViewSize((int) (getWidth() / density), (int) (getHeight() / density));
    }

    /** An embedded plugin fixed the page's size in pixels. */
    public final void setPageSize(int width, int height) {
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params != null) {
            params.width = width;
            params.height = height;
            setLayoutParams(params);
        }
    }

    public final void refreshLayout() {
        requestLayout();
        invalidate();
    }

    /** Keys go to the shown page (the window keeps the system keys, such as Back). */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return activePage != null && !event.isSystem() && activePage.sendKeyEvent(event) || super.dispatchKeyEvent(event);
    }

    /** The soft keyboard types into the shown page, through the page's ImeAdapter2. */
    @Override
    public boolean onCheckIsTextEditor() {
        return activePage != null;
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        return activePage == null || activePage.getImeAdapter() == null ? null : activePage.getImeAdapter().onCreateInputConnection(outAttrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        sizeObservable.changed(new ViewSize(w, h));
    }

    public static final class SizeObservable extends Observable {
        public final void changed(ViewSize size) {
            setChanged();
            notifyObservers(size);
        }
    }
}
