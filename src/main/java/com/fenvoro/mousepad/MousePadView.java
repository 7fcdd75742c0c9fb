/*
 * Turns touches on a small pad into mouse events for the active page. onTouch follows each gesture
 * from down to up. The finger's movement moves the pointer image, relative in trackpad mode and
 * absolute otherwise, and sendToPage builds each mouse event at the pointer. Outside scrolling
 * mode, a down starts the hold ring, and a finished ring sets held. After that, moving presses the
 * primary button, while releasing without moving right-clicks. held and dragging are cleared on up
 * and cancel; the other gesture fields reset on the next down.
 */
package com.fenvoro.mousepad;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvoro.app.MainView;
import com.fenvoro.lemonade.PuffinPage;
import com.fenvoro.puffinCloudBrowser.R;

import unnamed.DrawableUtils;
import unnamed.MouseAnimationView;
import unnamed.ViewState;

/**
 * The on-screen mouse pad over the page. Sliding a finger on the pad moves the pointer (by the
 * finger's movement as a trackpad, else to the matching spot of the page); a tap clicks the page
 * under the pointer. A finger resting on the pad fills a ring (MouseAnimationView); once it is full
 * a slide drags with the button held and a release right-clicks. In scrolling mode a slide drags the
 * page under the pointer instead. The page gets them as mouse events.
 */
public final class MousePadView extends FrameLayout implements View.OnTouchListener {
    public final boolean trackpad;
    public final ViewState state;
    public final TextView padView;
    public final ImageView cursorView;
    public boolean scrolling;
    private float lastX, lastY, downX, downY;
    private long downTime;
    private boolean moved;
    /** How long a finger rests before it holds the button. */
    private static final long HOLD_MILLIS = 600;
    private MouseAnimationView holdRing;
    private ValueAnimator holdAnimator;
    private boolean held, dragging;

    public MousePadView(Context context, boolean trackpad, ViewState state) {
        super(context);
        this.trackpad = trackpad;
        this.state = state;
        float density = getResources().getDisplayMetrics().density;
        cursorView = new ImageView(context);
        cursorView.setImageResource(R.drawable.tutorial_cursor);
        addView(cursorView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        padView = new TextView(context);
        padView.setText("Mouse pad");
        padView.setGravity(Gravity.CENTER);
        padView.setTextColor(Color.WHITE);
        padView.setBackgroundColor(0x99455a64);
        padView.setOnTouchListener(this);
        // The cursor is added first, so the pad draws over it; the pad is 180 by 120 dp, e.g. 360
        // by 240 px at density 2.
        addView(padView, new LayoutParams((int) (180 * density), (int) (120 * density)));
    }

    /** Puts the pad in the bottom right corner of a w x h area and the pointer in its middle. */
    public final void placeInBounds(int width, int height) {
        LayoutParams params = (LayoutParams) padView.getLayoutParams();
        // With a 1080-px-wide area and a 360-px pad, the left margin is 720; an area smaller than
        // the pad clamps the margin to 0.
        params.leftMargin = Math.max(0, width - params.width);
        params.topMargin = Math.max(0, height - params.height);
        padView.setLayoutParams(params);
        cursorView.setX(width / 2f);
        cursorView.setY(height / 2f);
    }

    public final void setMousePadScrolling(boolean scrolling) {
        this.scrolling = scrolling;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        float x = event.getRawX();
        float y = event.getRawY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = downX = x;
                lastY = downY = y;
                moved = false;
                downTime = SystemClock.uptimeMillis();
                if (scrolling) {
                    sendToPage(MotionEvent.ACTION_DOWN, 0f, 0f, MotionEvent.BUTTON_PRIMARY);
                } else {
                    startHold();
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                // Once the finger strays more than 8 px from where it went down, moved stays true
                // for the rest of the gesture.
                moved |= Math.abs(x - downX) > 8 || Math.abs(y - downY) > 8;
                // Moving before the ring fills cancels the hold, so the slide only moves the
                // pointer; moving after it fills presses the primary button once and starts a
                // drag.
                if (moved && !held) {
                    endHold();
                } else if (moved && !dragging) {
                    dragging = true;
                    sendToPage(MotionEvent.ACTION_DOWN, 0f, 0f, MotionEvent.BUTTON_PRIMARY);
                }
                if (scrolling) {
                    // Scrolling mode leaves the pointer still and sends the total offset from the
                    // down point, so the page sees a primary-button drag that starts at the
                    // pointer.
                    sendToPage(MotionEvent.ACTION_MOVE, x - downX, y - downY, MotionEvent.BUTTON_PRIMARY);
                } else if (trackpad) {
                    movePointer(cursorView.getX() + x - lastX, cursorView.getY() + y - lastY);
                } else {
                    // Absolute mode maps the finger's spot on the pad to the same fraction of this
                    // view: x 180 on a 360-px pad in a 1080-px view puts the pointer at 540.
                    movePointer(event.getX() / view.getWidth() * getWidth(), event.getY() / view.getHeight() * getHeight());
                }
                lastX = x;
                lastY = y;
                return true;
            case MotionEvent.ACTION_UP:
                endHold();
                if (scrolling) {
                    sendToPage(MotionEvent.ACTION_UP, x - downX, y - downY, 0);
                } else if (dragging) {
                    sendToPage(MotionEvent.ACTION_UP, 0f, 0f, 0);
                } else if (held) {
                    sendToPage(MotionEvent.ACTION_DOWN, 0f, 0f, MotionEvent.BUTTON_SECONDARY);
                    sendToPage(MotionEvent.ACTION_UP, 0f, 0f, 0);
                } else if (!moved) {
                    sendToPage(MotionEvent.ACTION_DOWN, 0f, 0f, MotionEvent.BUTTON_PRIMARY);
                    sendToPage(MotionEvent.ACTION_UP, 0f, 0f, 0);
                }
                held = dragging = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                endHold();
                if (scrolling) {
                    // A cancelled gesture only releases a press already sent, at the last known
                    // finger position; it never clicks.
                    sendToPage(MotionEvent.ACTION_UP, lastX - downX, lastY - downY, 0);
                } else if (dragging) {
                    sendToPage(MotionEvent.ACTION_UP, 0f, 0f, 0);
                }
                held = dragging = false;
                return true;
            default:
                return true;
        }
    }

    private void movePointer(float x, float y) {
        // The pointer is clamped inside the view, e.g. x 2000 in a 1080-px view becomes 1079 and a
        // negative x becomes 0.
        cursorView.setX(Math.max(0f, Math.min(x, getWidth() - 1f)));
        cursorView.setY(Math.max(0f, Math.min(y, getHeight() - 1f)));
        sendToPage(dragging ? MotionEvent.ACTION_MOVE : MotionEvent.ACTION_HOVER_MOVE, 0f, 0f, dragging ? MotionEvent.BUTTON_PRIMARY : 0);
    }

    /** The ring at the pointer fills while the finger rests; full, the button is held. */
    private void startHold() {
        int size = (int) (48 * getResources().getDisplayMetrics().density);
        holdRing = new MouseAnimationView(getContext(), size, size);
        // At density 2 the ring is 96 px, laid out in a 120-px box placed 48 px up and left of the
        // pointer.
        addView(holdRing, new LayoutParams(size * 5 / 4, size * 5 / 4));
        holdRing.setX(cursorView.getX() - size / 2f);
        holdRing.setY(cursorView.getY() - size / 2f);
        holdAnimator = ValueAnimator.ofFloat(0f, 360f).setDuration(HOLD_MILLIS);
        holdAnimator.addUpdateListener(animation -> {
            holdRing.sweepAngle = (float) animation.getAnimatedValue();
            holdRing.invalidate();
        });
        holdAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Only a run that finishes without being cancelled sets held. cancel also calls
                // onAnimationEnd, but endHold clears holdAnimator before cancelling, so this check
                // fails for a cancelled run.
                held |= animation == holdAnimator;
            }
        });
        holdAnimator.start();
    }

    private void endHold() {
        ValueAnimator animator = holdAnimator;
        holdAnimator = null;
        if (animator != null) {
            animator.cancel();
        }
        removeView(holdRing);
    }

    /** A mouse event at the pointer (moved by dx, dy) for the active page, with the buttons held. */
    private void sendToPage(int action, float dx, float dy, int buttons) {
        PuffinPage page = DrawableUtils.getActivePage(((MainView) state.owner).tabManagerRef);
        if (page == null) {
            return;
        }
        MotionEvent.PointerProperties pointer = new MotionEvent.PointerProperties();
        pointer.toolType = MotionEvent.TOOL_TYPE_MOUSE;
        MotionEvent.PointerCoords at = new MotionEvent.PointerCoords();
        at.x = cursorView.getX() + dx;
        at.y = cursorView.getY() + dy;
        // Every event of a gesture carries the downTime of its last touch-down on the pad; the
        // event is recycled right after handleMouseEvent, so it is valid only during that call.
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, 1,
                new MotionEvent.PointerProperties[]{pointer}, new MotionEvent.PointerCoords[]{at}, 0, buttons,
                1f, 1f, 0, 0, InputDevice.SOURCE_MOUSE, 0);
        page.handleMouseEvent(event);
        event.recycle();
    }
}
