/*
 * Hosts the Flash theater overlay: a keyboard button and a more button along the bottom edge, both
 * draggable sideways, plus the FlashMoreMenu that the more button opens. On attach it links the
 * menu back to itself and restores the saved quality and button positions from settings. A click
 * on the keyboard button hides the overlay and a click on the more button opens the menu, while
 * touch handling lets the same buttons be dragged without firing a click. Both buttons share
 * touchStartX, savedMargins and dragged, and these are reset on each ACTION_DOWN. Positions are
 * stored as a left and right margin pair, and the smaller one decides which edge the button is
 * anchored to on the next attach.
 */
package com.fenvoro.flashtheater;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.fenvoro.app.MainView;
import com.fenvoro.lemonade.LemonUtilities;
import com.fenvoro.puffinCloudBrowser.R;

import unnamed.StringUtils;
import unnamed.ToolbarAction;
import unnamed.ConstantUtils;

public class FlashTheaterViewContainer extends FrameLayout implements
        View.OnClickListener, View.OnTouchListener {
    public final TextView keyboardButton;
    public final TextView moreButton;
    public final FlashMoreMenu moreMenu;

    /**
     * Set by setDelegate. Until it is set, attaching restores nothing, hideButtons only hides the
     * menu, and drags are not saved.
     */
    public MainView delegate = null;

    /**
     * Margins captured at ACTION_DOWN, with index 0 for left and 1 for right. Drag positions come
     * from these plus the total finger movement, not from step-by-step changes.
     */
    public final int savedMargins[] = new int[2];

    public float touchStartX;
    /**
     * Pixel distance the finger must travel sideways before a press counts as a drag.
     */
    public final int touchMoveThreshold;

    /**
     * Turns true on the first MOVE past the threshold and stays true for the rest of the gesture.
     * It decides whether the UP is consumed and whether the new position is saved.
     */
    public boolean dragged = false;
    /**
     * Records the menu state for setMoreMenuVisible, which changes views only when this differs
     * from the requested value.
     */
    public boolean moreMenuShown = false;

    public FlashTheaterViewContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlashTheaterViewContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        LayoutInflater.from(context).inflate(R.layout.viewcomp_theater_mode, this, true);

        keyboardButton = (TextView)findViewById(R.id.flashKeyboardButton);
        moreButton = (TextView)findViewById(R.id.flashMoreButton);
        moreMenu = (FlashMoreMenu)findViewById(R.id.flashMoreMenu);

        touchMoveThreshold = getContext().getResources()
                .getDimensionPixelSize(R.dimen.flash_overlay_button_touch_move_threshold);

        keyboardButton.setOnClickListener(this);
        keyboardButton.setOnTouchListener(this);
        moreButton.setOnClickListener(this);
        moreButton.setOnTouchListener(this);
    }

    public void setDelegate(MainView delegate) {
        this.delegate = delegate;
    }

    /**
     * Anchors the button to whichever edge has the smaller stored margin, with ties going right,
     * and sets only that margin; null margins leave the button untouched. Example: a saved left of
     * 10000 and right of 30 anchor it bottom-right, 30 px in. The 10000 defaults below use this
     * rule to put the keyboard button on the left and the more button on the right until the user
     * moves them.
     */
    public static void positionButton(View button, Integer leftMargin, Integer rightMargin) {
        if (leftMargin == null || rightMargin == null) {
            return;
        }

        FrameLayout.LayoutParams flp = (FrameLayout.LayoutParams)button.getLayoutParams();
        if (rightMargin <= leftMargin) {
            flp.rightMargin = rightMargin;
            flp.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        } else {
            flp.leftMargin = leftMargin;
            flp.gravity = Gravity.BOTTOM | Gravity.LEFT;
        }

        button.setLayoutParams(flp);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        Integer keyboardLeftMargin = null;
        Integer keyboardRightMargin = null;
        Integer moreLeftMargin = null;
        Integer moreRightMargin = null;
        // 0 means no quality was read, in which case the seek bar keeps its layout position.
        int quality = 0;

        boolean valid = false;
        if (delegate != null) {
            valid = true;

            keyboardLeftMargin = StringUtils.settings.prefs.getInt("FLASH_KEYBOARD_BUTTON_LEFT_MARGIN",
                    LemonUtilities.appContext.getResources()
                            .getDimensionPixelSize(R.dimen.flash_overlay_button_min_left_margin));
            keyboardRightMargin = StringUtils.settings.prefs.getInt("FLASH_KEYBOARD_BUTTON_RIGHT_MARGIN", 10000);
            moreLeftMargin = StringUtils.settings.prefs.getInt("FLASH_MORE_MENU_BUTTON_LEFT_MARGIN", 10000);
            moreRightMargin = StringUtils.settings.prefs.getInt("FLASH_MORE_MENU_BUTTON_RIGHT_MARGIN",
                    LemonUtilities.appContext.getResources()
                            .getDimensionPixelSize(R.dimen.flash_overlay_button_min_right_margin));

            quality = StringUtils.settings.flashQuality();
        }

        // Assigned before setProgress so that FlashMoreMenu.onProgressChanged, if it runs, can
        // reach this container's delegate.
        moreMenu.container = this;
        if (valid && quality != 0) {
            // Converts the stored quality level into a seek bar position.
            int qualityOrd = ConstantUtils.toOrdinal(quality);
            moreMenu.qualitySeekBar.setProgress(qualityOrd);
        }

        if (valid) {
            positionButton(keyboardButton, keyboardLeftMargin, keyboardRightMargin);
            positionButton(moreButton, moreLeftMargin, moreRightMargin);
        }
    }

    /**
     * Sends ToolbarAction 13 straight to the delegate's onEvent rather than through the EventBus.
     * It then hides the gamepad and mouse views, the more menu and finally the theater view.
     */
    public final void hideButtons() {
        if (delegate != null) {
            MainView mainView = (MainView) delegate;
            // 13 is the keyboard action (ordinal 12).
            ToolbarAction action = new ToolbarAction(13);
            mainView.onEvent(action);

            View gamepadView = ((MainView) delegate).gamepadView;
            if (gamepadView != null) {
                gamepadView.setVisibility(View.INVISIBLE);
            }
            View mouseView = ((MainView) delegate).mousePadView;
            if (mouseView != null) {
                mouseView.setVisibility(View.INVISIBLE);
            }
        }
        setMoreMenuVisible(false);
        if (delegate != null) {
            View theaterView = ((MainView) delegate).flashTheaterView;
            if (theaterView != null) {
                theaterView.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Showing hides both overlay buttons and raises the menu inside this layout, and this layout
     * inside its parent. Hiding brings both buttons back on top. Repeating a call with the current
     * value returns early, so a second show does not raise the views again.
     */
    public final void setMoreMenuVisible(boolean visible) {
        if (moreMenuShown == visible) {
            return;
        }

        moreMenuShown = visible;

        if (visible) {
            moreButton.setVisibility(View.INVISIBLE);
            keyboardButton.setVisibility(View.INVISIBLE);
            moreMenu.setVisibility(View.VISIBLE);

            moreMenu.bringToFront();
            bringToFront();
        } else {
            moreMenu.setVisibility(View.INVISIBLE);
            moreButton.setVisibility(View.VISIBLE);
            moreButton.bringToFront();

            keyboardButton.setVisibility(View.VISIBLE);
            keyboardButton.bringToFront();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == keyboardButton) {
            hideButtons();
        } else if (v == moreButton) {
            setMoreMenuVisible(true);
        }
    }

    /**
     * Both buttons share the same drag logic and differ only in preference keys and in which
     * button counts as the other one. Returning false on DOWN and on short MOVEs leaves the view's
     * own handling in place, so a plain tap still reaches onClick. An UP that ends a drag is
     * consumed, which suppresses the click.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v == keyboardButton) {
            int screenWidth = LemonUtilities.getScreenWidth();
            int buttonWidth = getContext().getResources()
                    .getDimensionPixelSize(R.dimen.flash_overlay_button_width);

            int minLeftMargin = getContext().getResources()
                    .getDimensionPixelSize(R.dimen.flash_overlay_button_min_left_margin);
            int minRightMargin = getContext().getResources()
                    .getDimensionPixelSize(R.dimen.flash_overlay_button_min_right_margin);

            switch(event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Records where the button sat and where the finger started; every later MOVE
                    // measures from these.
                    float rawX = event.getRawX();
                    FrameLayout.LayoutParams flp =
                            (FrameLayout.LayoutParams)v.getLayoutParams();

                    savedMargins[0]= flp.leftMargin;
                    savedMargins[1]= flp.rightMargin;
                    dragged = false;
                    touchStartX = event.getRawX();
                    break;

                case MotionEvent.ACTION_MOVE:
                    rawX = event.getRawX();
                    int dx = (int)(event.getRawX() - touchStartX);
                    // Movement within the threshold is not yet a drag, so small jitter during a
                    // tap leaves the button in place. Once dragged is true, every MOVE repositions
                    // it.
                    if (!dragged && Math.abs(dx) <= touchMoveThreshold) {
                        break;
                    }

                    FrameLayout.LayoutParams flp1 =
                            (FrameLayout.LayoutParams)v.getLayoutParams();

                    // The left and right margins shift in opposite directions by the same dx, and
                    // only the one for the anchored edge is used.
                    int newLeftMargin = savedMargins[0] + dx;
                    int newRightMargin = savedMargins[1] - dx;

                    // Only the exact BOTTOM|RIGHT gravity counts as right-anchored here; any other
                    // gravity takes the left branch.
                    boolean bottomRight = flp1.gravity == (Gravity.BOTTOM | Gravity.RIGHT);
                    if (bottomRight) {
                        // The minimum-margin variable is reused as the result. It stays at the
                        // minimum unless the new margin is larger, and it is then capped so the
                        // far side keeps its own minimum. Example: screen 1080, button 100, both
                        // minimums 20 give a cap of 1080 − 120 = 960, so a new right margin of 140
                        // is used as is and 1000 becomes 960.
                        if (newRightMargin > minRightMargin) {
                            int maxRightMargin = screenWidth -
                                    (buttonWidth + minLeftMargin);
                            if (newRightMargin < maxRightMargin) {
                                minRightMargin = newRightMargin;
                            } else {
                                minRightMargin = maxRightMargin;
                            }
                        }

                        // setMargins zeroes the opposite margin, which is why UP rebuilds that
                        // margin from the screen width.
                        flp1.setMargins(0, 0, minRightMargin, getContext().getResources()
                                .getDimensionPixelSize(R.dimen.flash_overlay_button_bottom_margin));
                    } else {
                        if (newLeftMargin > minLeftMargin) {
                            int maxLeftMargin = screenWidth -
                                    (buttonWidth + minRightMargin);
                            if (newLeftMargin < maxLeftMargin) {
                                minLeftMargin = newLeftMargin;
                            } else {
                                minLeftMargin = maxLeftMargin;
                            }
                        }

                        flp1.setMargins(minLeftMargin, 0, 0, getContext().getResources()
                                .getDimensionPixelSize(R.dimen.flash_overlay_button_bottom_margin));
                    }
                    v.setLayoutParams(flp1);

                    // From here on MOVEs are consumed, so the button owns the rest of the gesture.
                    dragged = true;
                    return true;

                case MotionEvent.ACTION_UP:
                    // An UP without a drag returns false, so the normal click still runs.
                    if (dragged) {
                        FrameLayout.LayoutParams flp2 =
                                (FrameLayout.LayoutParams) v.getLayoutParams();

                        int keyboardLeftMargin = flp2.leftMargin;
                        int keyboardRightMargin = flp2.rightMargin;
                        int keyboardLayoutGravity = flp2.gravity;
                        // Converts the keyboard button's position to a left-edge coordinate
                        // whichever edge it is anchored to, so it can be compared with the more
                        // button's.
                        if ((keyboardLayoutGravity & Gravity.RIGHT) == Gravity.RIGHT) {
                            keyboardLeftMargin = screenWidth - keyboardRightMargin - buttonWidth;
                        } else if ((keyboardLayoutGravity & Gravity.LEFT) == Gravity.LEFT) {
                            keyboardRightMargin = screenWidth - keyboardLeftMargin - buttonWidth;
                        }

                        FrameLayout.LayoutParams flp3 =
                                (FrameLayout.LayoutParams) moreButton.getLayoutParams();

                        int moreLeftMargin = flp3.leftMargin;
                        int moreRightMargin = flp3.rightMargin;
                        int moreLayoutGravity = flp3.gravity;
                        // The more button's left edge is derived the same way when it is
                        // right-anchored; otherwise its stored leftMargin is used directly.
                        if ((moreLayoutGravity & Gravity.RIGHT) == Gravity.RIGHT) {
                            moreLeftMargin = screenWidth - moreRightMargin - buttonWidth;
                        }

                        // Push the button away if it overlaps the more button
                        int marginX = keyboardLeftMargin - moreLeftMargin;
                        // The buttons overlap when their left edges are closer than one button
                        // width, and the dragged button is pushed away on its own side by the
                        // overlap. Example: width 100, keyboard at 300 and more at 350 give a gap
                        // of −50. The keyboard button moves 50 left to 250 and its right margin
                        // grows by 50.
                        if (Math.abs(marginX) < buttonWidth) {
                            int shiftX = buttonWidth - Math.abs(marginX);

                            if (keyboardLeftMargin >= moreLeftMargin) {
                                keyboardLeftMargin = keyboardLeftMargin + shiftX;
                                keyboardRightMargin = keyboardRightMargin - shiftX;
                            } else {
                                keyboardLeftMargin = keyboardLeftMargin - shiftX;
                                keyboardRightMargin = keyboardRightMargin + shiftX;
                            }
                        }

                        // If the result falls below the minimum right margin it jumps two button
                        // widths left, and below the minimum left margin two widths right. Each
                        // check runs once and the overlap test is not repeated.
                        if (keyboardRightMargin < minRightMargin) {
                            keyboardLeftMargin = keyboardLeftMargin - buttonWidth * 2;
                            keyboardRightMargin = keyboardRightMargin + buttonWidth * 2;
                        }

                        if (keyboardLeftMargin < minLeftMargin) {
                            keyboardLeftMargin = keyboardLeftMargin + buttonWidth * 2;
                            keyboardRightMargin = keyboardRightMargin - buttonWidth * 2;
                        }

                        // Only the anchored edge's margin is applied. A drag never changes
                        // gravity, so the button stays anchored to the same side during this
                        // attach.
                        if ((keyboardLayoutGravity & Gravity.RIGHT) == Gravity.RIGHT) {
                            flp2.setMargins(0, 0, keyboardRightMargin, getContext().getResources()
                                    .getDimensionPixelSize(R.dimen.flash_overlay_button_bottom_margin));
                        } else if ((keyboardLayoutGravity & Gravity.LEFT) == Gravity.LEFT) {
                            flp2.setMargins(keyboardLeftMargin, 0, 0, getContext().getResources()
                                    .getDimensionPixelSize(R.dimen.flash_overlay_button_bottom_margin));
                        }

                        v.setLayoutParams(flp2);

                        // Both derived margins are saved. On the next attach positionButton
                        // anchors to whichever is smaller, so a button dragged past the middle can
                        // switch edges.
                        if (delegate != null) {
                            StringUtils.settings.putInt(keyboardLeftMargin, "FLASH_KEYBOARD_BUTTON_LEFT_MARGIN");
                            StringUtils.settings.putInt(keyboardRightMargin, "FLASH_KEYBOARD_BUTTON_RIGHT_MARGIN");
                        }
                    }

                    return dragged;

                default:
                    break;
            }
        } else if (v == moreButton) {
            // Same drag logic as the keyboard branch, with the two buttons' roles swapped and the
            // more button's preference keys.
            int screenWidth = LemonUtilities.getScreenWidth();
            int buttonWidth = getContext().getResources()
                    .getDimensionPixelSize(R.dimen.flash_overlay_button_width);

            int minLeftMargin = getContext().getResources()
                    .getDimensionPixelSize(R.dimen.flash_overlay_button_min_left_margin);
            int minRightMargin = getContext().getResources()
                    .getDimensionPixelSize(R.dimen.flash_overlay_button_min_right_margin);

            switch(event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    float rawX = event.getRawX();
                    FrameLayout.LayoutParams flp =
                            (FrameLayout.LayoutParams)v.getLayoutParams();

                    savedMargins[0]= flp.leftMargin;
                    savedMargins[1]= flp.rightMargin;
                    dragged = false;
                    touchStartX = event.getRawX();
                    break;

                case MotionEvent.ACTION_MOVE:
                    rawX = event.getRawX();
                    int dx = (int)(event.getRawX() - touchStartX);
                    // As above, movement within the threshold leaves the button where it is.
                    if (!dragged && Math.abs(dx) <= touchMoveThreshold) {
                        break;
                    }

                    FrameLayout.LayoutParams flp1 =
                            (FrameLayout.LayoutParams)v.getLayoutParams();

                    int newRightMargin = savedMargins[1] - dx;
                    int newLeftMargin = savedMargins[0] + dx;

                    // Only the exact BOTTOM|RIGHT gravity takes the right-anchored path.
                    boolean bottomRight = flp1.gravity == (Gravity.BOTTOM | Gravity.RIGHT);
                    if (bottomRight) {
                        // Same clamp as for the keyboard button: at least the minimum on this
                        // side, and at most the screen width minus the button width and the
                        // far-side minimum.
                        if (newRightMargin > minRightMargin) {
                            int maxRightMargin = screenWidth -
                                    (buttonWidth + minLeftMargin);
                            if (newRightMargin < maxRightMargin) {
                                minRightMargin = newRightMargin;
                            } else {
                                minRightMargin = maxRightMargin;
                            }
                        }

                        flp1.setMargins(0, 0, minRightMargin, getContext().getResources()
                                .getDimensionPixelSize(R.dimen.flash_overlay_button_bottom_margin));
                    } else {
                        if (newLeftMargin > minLeftMargin) {
                            int maxLeftMargin = screenWidth -
                                    (buttonWidth + minRightMargin);
                            if (newLeftMargin < maxLeftMargin) {
                                minLeftMargin = newLeftMargin;
                            } else {
                                minLeftMargin = maxLeftMargin;
                            }
                        }

                        flp1.setMargins(minLeftMargin, 0, 0, getContext().getResources()
                                .getDimensionPixelSize(R.dimen.flash_overlay_button_bottom_margin));
                    }
                    v.setLayoutParams(flp1);

                    dragged = true;
                    return true;

                case MotionEvent.ACTION_UP:
                    if (dragged) {
                        FrameLayout.LayoutParams flp2 =
                                (FrameLayout.LayoutParams) v.getLayoutParams();

                        int moreLeftMargin = flp2.leftMargin;
                        int moreRightMargin = flp2.rightMargin;
                        int moreLayoutGravity = flp2.gravity;

                        // Converts the more button's anchored margin into both a left and a right
                        // margin measured from the screen width.
                        if ((moreLayoutGravity & Gravity.RIGHT) == Gravity.RIGHT) {
                            moreLeftMargin = screenWidth - moreRightMargin - buttonWidth;
                        } else if ((moreLayoutGravity & Gravity.LEFT) == Gravity.LEFT) {
                            moreRightMargin = screenWidth - moreLeftMargin - buttonWidth;
                        }

                        FrameLayout.LayoutParams flp3 =
                                (FrameLayout.LayoutParams) keyboardButton.getLayoutParams();

                        int keyboardLeftMargin = flp3.leftMargin;
                        int keyboardRightMargin = flp3.rightMargin;
                        int keyboardLayoutGravity = flp3.gravity;
                        // When the keyboard button is left-anchored, its stored leftMargin is used
                        // directly as its left edge.
                        if ((keyboardLayoutGravity & Gravity.RIGHT) == Gravity.RIGHT) {
                            keyboardLeftMargin = screenWidth - keyboardRightMargin - buttonWidth;
                        }

                        // Push the button away if it overlaps the keyboard button
                        int marginX = moreLeftMargin - keyboardLeftMargin;
                        // Same overlap push as the keyboard branch, measured from the keyboard
                        // button's left edge this time.
                        if (Math.abs(marginX) < buttonWidth) {
                            int shiftX = buttonWidth - Math.abs(marginX);

                            if (moreLeftMargin >= keyboardLeftMargin) {
                                moreLeftMargin = moreLeftMargin + shiftX;
                                moreRightMargin = moreRightMargin - shiftX;
                            } else {
                                moreLeftMargin = moreLeftMargin - shiftX;
                                moreRightMargin = moreRightMargin + shiftX;
                            }
                        }

                        // The same two-width jumps keep the more button inside the minimum margins
                        // after the push.
                        if (moreRightMargin < minRightMargin) {
                            moreLeftMargin = moreLeftMargin - buttonWidth * 2;
                            moreRightMargin = moreRightMargin + buttonWidth * 2;
                        }

                        if (moreLeftMargin < minLeftMargin) {
                            moreLeftMargin = moreLeftMargin + buttonWidth * 2;
                            moreRightMargin = moreRightMargin - buttonWidth * 2;
                        }

                        if ((moreLayoutGravity & Gravity.RIGHT) == Gravity.RIGHT) {
                            flp2.setMargins(0, 0, moreRightMargin, getContext().getResources()
                                    .getDimensionPixelSize(R.dimen.flash_overlay_button_bottom_margin));
                        } else if ((moreLayoutGravity & Gravity.LEFT) == Gravity.LEFT) {
                            flp2.setMargins(moreLeftMargin, 0, 0, getContext().getResources()
                                    .getDimensionPixelSize(R.dimen.flash_overlay_button_bottom_margin));
                        }

                        v.setLayoutParams(flp2);

                        // Saved under the more-button keys and read back by onAttachedToWindow
                        // through positionButton.
                        if (delegate != null) {
                            StringUtils.settings.putInt(moreLeftMargin, "FLASH_MORE_MENU_BUTTON_LEFT_MARGIN");
                            StringUtils.settings.putInt(moreRightMargin, "FLASH_MORE_MENU_BUTTON_RIGHT_MARGIN");
                        }
                    }

                    return dragged;

                default:
                    break;
            }
        }

        // Reached for DOWN, for MOVEs still under the threshold, for other actions and for any
        // other view, so none of these events is consumed.
        return false;
    }
}
