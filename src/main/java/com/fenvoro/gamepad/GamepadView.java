/*
 * Builds a fixed pad of buttons in code and tags each button with its key code. Every button's
 * touches go through one onTouch, which reports each press and release to the delegate. The
 * delegate may be set later; touches before then only change the pressed look.
 */
package com.fenvoro.gamepad;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.LinearLayout;

/**
 * The on-screen gamepad over the page: arrow keys at the bottom left, A (Enter) and B (Space) at
 * the bottom right. Each press and release goes to the delegate as a key.
 */
public final class GamepadView extends FrameLayout implements View.OnTouchListener {
    public interface Delegate {
        void onGamepadKey(int keyCode, boolean down);
    }

    public Delegate delegate;

    public GamepadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        GridLayout pad = new GridLayout(context);
        pad.setColumnCount(3);
        // The 3-column grid fills row by row, so the blank cells put Up at top centre, Left and
        // Right beside an empty middle, and Down at bottom centre.
        addKey(pad, null, 0);
        addKey(pad, "Up", KeyEvent.KEYCODE_DPAD_UP);
        addKey(pad, null, 0);
        addKey(pad, "Left", KeyEvent.KEYCODE_DPAD_LEFT);
        addKey(pad, null, 0);
        addKey(pad, "Right", KeyEvent.KEYCODE_DPAD_RIGHT);
        addKey(pad, null, 0);
        addKey(pad, "Down", KeyEvent.KEYCODE_DPAD_DOWN);
        addView(pad, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.START));
        LinearLayout actions = new LinearLayout(context);
        // B is added first, so it sits left of A.
        addKey(actions, "B", KeyEvent.KEYCODE_SPACE);
        addKey(actions, "A", KeyEvent.KEYCODE_ENTER);
        addView(actions, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
    }

    private void addKey(ViewGroup parent, String label, int keyCode) {
        // Each cell is 56 dp square; at density 2.0 that is 112 px.
        int size = (int) (56 * getResources().getDisplayMetrics().density);
        View key;
        if (label == null) {
            // A blank placeholder gets no tag or listener, so it never reaches onTouch.
            key = new View(getContext());
        } else {
            Button button = new Button(getContext());
            button.setText(label);
            button.setAlpha(0.7f);
            button.setTag(keyCode);
            button.setOnTouchListener(this);
            key = button;
        }
        parent.addView(key, new ViewGroup.LayoutParams(size, size));
    }

    public final void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        int action = event.getActionMasked();
        // MOVE is not reported, so each touch gives the delegate one down and then one up, with a
        // cancel also reported as up.
        if (delegate != null && (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP
                || action == MotionEvent.ACTION_CANCEL)) {
            delegate.onGamepadKey((Integer) view.getTag(), action == MotionEvent.ACTION_DOWN);
        }
        view.setPressed(action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE);
        // Returning true consumes the touch, so the button's own click handling does not run.
        return true;
    }
}
