/*
 * Content frame that routes key events to a window delegate before handling them itself, and
 * closes the delegate's panel 0 when a touch starts just outside its bounds.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.ContentFrameLayout;

public final class DismissableContentFrame extends ContentFrameLayout {
    public final WindowDelegate delegate;

    public DismissableContentFrame(WindowDelegate windowDelegate, ContextThemeWrapper themedContext) {
        super(themedContext, null);
        this.delegate = windowDelegate;
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent keyEvent) {
        // The delegate gets each key event first; the frame's own dispatch runs only when the
        // delegate returns false.
        return this.delegate.dispatchKeyEvent(keyEvent) || super.dispatchKeyEvent(keyEvent);
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        // Action 0 is ACTION_DOWN, so only the start of a gesture is tested against the bounds.
        if (motionEvent.getAction() == 0) {
            int x = (int) motionEvent.getX();
            int y = (int) motionEvent.getY();
            // A touch down more than 5px outside the frame is handed to the delegate and consumed.
            if (x < -5 || y < -5 || x > getWidth() + 5 || y > getHeight() + 5) {
                WindowDelegate windowDelegate = this.delegate;
                windowDelegate.closePanel(windowDelegate.getPanel(0), true);
                return true;
            }
        }
        return super.onInterceptTouchEvent(motionEvent);
    }

    @Override
    public final void setBackgroundResource(int resId) {
        // The drawable is resolved through UiUtils.getDrawable with this frame's context before
        // being set.
        setBackgroundDrawable(UiUtils.getDrawable(getContext(), resId));
    }
}
