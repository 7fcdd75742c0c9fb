/*
 * Builds the Flash theater's options menu: a quality seek bar and a row of icon buttons for camera
 * mirror and flip, keyboard, mouse, gamepad and exit, spaced to fit the screen width. The
 * constructor inflates the layout and wires each button through addButton, which also fills the
 * buttons list that updateLayout spaces. It then registers on the EventBus so that outside
 * mouse-state and compact-layout events keep the toggles and layout in step. Toggle state lives in
 * public boolean fields that the click handlers and FlashMoreMenuButtonListener flip, and each
 * button's background tint follows its flag. Quality changes are saved only once a
 * FlashTheaterViewContainer has set container and that container has a delegate.
 */
package com.fenvoro.flashtheater;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.fenvoro.app.MainView;
import com.fenvoro.lemonade.LemonUtilities;
import com.fenvoro.puffinCloudBrowser.R;

import java.util.ArrayList;

import unnamed.MouseEnabledEvent;
import unnamed.StringUtils;
import unnamed.EventBus;
import unnamed.CompactLayoutEvent;
import unnamed.EventSubscriber;
import unnamed.ConstantUtils;
import unnamed.Constants;
import unnamed.ToolbarAction;

class FlashMoreMenu extends RelativeLayout implements SeekBar.OnSeekBarChangeListener{
    public final View menuView;
    public final LinearLayout qualityLayout;
    public final LinearLayout buttonLayout;
    public final SeekBar qualitySeekBar;
    public final TextView mirrorCameraButton;
    public final TextView flipCameraButton;
    public final TextView keyboardButton;
    public final TextView mouseButton;
    public final TextView gamepadButton;
    public final View moreMenuBackground;
    public final View moreMenuValidArea;

    /**
     * One flag per stateful button, and each is the source of that button's tint. The exit action
     * in FlashMoreMenuButtonListener resets all of them to false except compactLayout.
     */
    public boolean keyboardEnabled = false;
    public boolean mouseEnabled = false;
    public boolean flipped = false;
    public boolean gamepadEnabled = false;
    public boolean mirrored = false;
    /**
     * Set only by CompactLayoutEvent and false until the first one arrives, so the constructor's
     * updateLayout call hides the two camera buttons.
     */
    public boolean compactLayout = false;

    /**
     * Filled by addButton in call order. updateLayout reads its size for spacing and applies
     * margins to every entry, including buttons it has hidden.
     */
    public final ArrayList<TextView> buttons = new ArrayList<TextView>();
    /**
     * SRC mode replaces the background's pixels with one flat colour of alpha 51 (20% of 255):
     * black for off and white when the matching toggle is on.
     */
    public final PorterDuffColorFilter normalFilter =
            new PorterDuffColorFilter(Color.argb(51, 0, 0, 0), PorterDuff.Mode.SRC);
    public final PorterDuffColorFilter highlightFilter =
            new PorterDuffColorFilter(Color.argb(51, 255, 255, 255), PorterDuff.Mode.SRC);

    public FlashTheaterViewContainer container;

    public FlashMoreMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with attach set to true adds the layout under this view, which is why the
        // lookups below can use this.findViewById.
        menuView = LayoutInflater.from(context).inflate(R.layout.flash_more_menu, this, true);

        TextView flashQualityTextView = (TextView)this.findViewById(R.id.flashQualityTextView);
        LinearLayout qualitySeekBarLayout = (LinearLayout)this.findViewById(R.id.flashQualitySeekBarLayout);
        qualityLayout = (LinearLayout)this.findViewById(R.id.flashQualityLayout);
        buttonLayout = (LinearLayout)this.findViewById(R.id.flashButtonLayout);
        qualitySeekBar = (SeekBar)this.findViewById(R.id.flashQualitySeekBar);

        mirrorCameraButton = (TextView)this.findViewById(R.id.flashMirrorCameraButton);
        flipCameraButton = (TextView)this.findViewById(R.id.flashFlipCameraButton);
        keyboardButton = (TextView)this.findViewById(R.id.flashKeyboardButton);
        mouseButton = (TextView)this.findViewById(R.id.flashMouseButton);
        gamepadButton = (TextView)this.findViewById(R.id.flashGamepadButton);
        TextView exitButton = (TextView)this.findViewById(R.id.flashExitButton);
        moreMenuBackground = findViewById(R.id.flashMoreMenuBackground);
        moreMenuValidArea = findViewById(R.id.flashMoreMenuValidArea);

        // Mirror and exit are handled by FlashMoreMenuButtonListener with action codes 0 and 1.
        // The other four buttons use inline listeners that flip their flag and then retint.
        addButton(mirrorCameraButton, "\ue924",
                new FlashMoreMenuButtonListener(this, 0));
        // Flip only changes its local flag and tint. Unlike the keyboard, mouse and gamepad
        // buttons, it posts nothing to the EventBus.
        addButton(flipCameraButton, "\ue925",   new View.OnClickListener() {
            public void onClick(View v) {
                flipped = !flipped;
                Drawable bg = flipCameraButton.getBackground();
                if (flipped) {
                    bg.setColorFilter(highlightFilter);
                } else {
                    bg.setColorFilter(normalFilter);
                }
            }
        });

        // The ToolbarAction is posted before the retint, and the flag is toggled locally without
        // waiting for any reply.
        addButton(keyboardButton, "\ue929", new View.OnClickListener() {
            public void onClick(View v) {
                keyboardEnabled = !keyboardEnabled;
                EventBus.get(getContext()).post(new ToolbarAction(13));
                Drawable bg = keyboardButton.getBackground();
                if (keyboardEnabled) {
                    bg.setColorFilter(highlightFilter);
                } else {
                    bg.setColorFilter(normalFilter);
                }
            }
        });

        // Same pattern as the keyboard button, but mouseEnabled can also be overwritten from
        // outside by a MouseEnabledEvent, which does not post this action.
        addButton(mouseButton, "\ue928", new View.OnClickListener() {
            public void onClick(View v) {
                mouseEnabled = !mouseEnabled;
                EventBus.get(getContext()).post(new ToolbarAction(11));
                Drawable bg = mouseButton.getBackground();
                if (mouseEnabled) {
                    bg.setColorFilter(highlightFilter);
                } else {
                    bg.setColorFilter(normalFilter);
                }
            }
        });

        addButton(gamepadButton, "\ue927", new View.OnClickListener() {
            public void onClick(View v) {
                gamepadEnabled = !gamepadEnabled;
                EventBus.get(getContext()).post(new ToolbarAction(14));
                Drawable bg = gamepadButton.getBackground();
                if (gamepadEnabled) {
                    bg.setColorFilter(highlightFilter);
                } else {
                    bg.setColorFilter(normalFilter);
                }
            }
        });

        addButton(exitButton, "\ue926", new FlashMoreMenuButtonListener(this, 1));

        qualitySeekBar.setOnSeekBarChangeListener(this);

        // Touches on the dimmed background are handed to the parent view's onTouchEvent so the
        // player underneath keeps receiving them. The listener always returns true, so the
        // background consumes every event it sees.
        moreMenuBackground.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                View playerView = (View)v.getParent();
                if (playerView != null) {
                    // pass starts true, so DOWN, MOVE and any other action are forwarded. Only UP
                    // is set to false, and the outside-area check below turns it back on. For
                    // example, a tap outside the valid area forwards both DOWN and UP, while a tap
                    // inside it forwards DOWN only.
                    boolean pass = true;
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            pass = true;
                            break;

                        case MotionEvent.ACTION_MOVE:
                            break;

                        case MotionEvent.ACTION_UP:
                            pass = false;
                            break;
                    }

                    // While the background is showing, any touch outside moreMenuValidArea's hit
                    // rectangle is forwarded whatever its action.
                    if (moreMenuBackground.isShown()) {
                        Rect validArea = new Rect();
                        moreMenuValidArea.getHitRect(validArea);
                        if (!validArea.contains((int) event.getX(), (int) event.getY())) {
                            pass = true;
                        }
                    }

                    if (pass) {
                        playerView.onTouchEvent(event);
                    }
                }
                return true;
            }
        });

        // Layout is computed once all six buttons are in the list. Registration comes last and is
        // undone in onDetachedFromWindow.
        updateLayout();

        EventBus.get(context).register(this);
    }

    /**
     * Precondition: Constants.iconTypeface must be set before the menu is built, or construction
     * throws IllegalStateException. The label text is drawn in that typeface.
     */
    public final void addButton(TextView button, String text, View.OnClickListener listener) {
        Typeface flashTypeface = Constants.iconTypeface;
        if (flashTypeface == null)
            throw new IllegalStateException();

        button.setTypeface(flashTypeface);
        button.setText(text);
        button.setTextColor(Color.WHITE);

        // Every button starts with the off tint, matching the initial false flags.
        Drawable bg = button.getBackground();
        bg.setColorFilter(normalFilter);

        button.setOnClickListener(listener);

        buttons.add(button);
    }

    /**
     * Chooses the button row's orientation and horizontal margins from the screen width, then the
     * quality row's orientation. It runs again on every CompactLayoutEvent.
     */
    public final void updateLayout() {
        int screenWidth = LemonUtilities.getScreenWidth();
        int buttonWidth = getContext().getResources().getDimensionPixelSize(R.dimen.flash_function_button_width);
        int buttonMarginX = getContext().getResources().getDimensionPixelSize(R.dimen.flash_function_button_margin_x);
        int buttonMarginY = getContext().getResources().getDimensionPixelSize(R.dimen.flash_function_button_margin_y);
        int actualMarginX = buttonMarginX / 2;
        int buttonsPerView;

        if (compactLayout) {
            mirrorCameraButton.setVisibility(View.VISIBLE);
            flipCameraButton.setVisibility(View.VISIBLE);

            // In compact mode all six buttons show, and each needs its width plus half the
            // configured margin on each side. Example: a width of 100 and a margin of 20 give 6 ×
            // (100 + 10 × 2) = 720. A 700 px screen then stacks vertically with round(6 / 2) = 3
            // buttons per view.
            int minRequiredWidth = buttons.size() * (buttonWidth + actualMarginX * 2);
            if (screenWidth > minRequiredWidth) {
                buttonLayout.setOrientation(LinearLayout.HORIZONTAL);

                buttonsPerView = buttons.size();
            } else {
                buttonLayout.setOrientation(LinearLayout.VERTICAL);
                buttonsPerView = Math.round(((float)buttons.size()) / 2);
            }
        } else {
            mirrorCameraButton.setVisibility(View.GONE);
            flipCameraButton.setVisibility(View.GONE);

            buttonLayout.setOrientation(LinearLayout.HORIZONTAL);

            // The two camera buttons are hidden
            buttonsPerView = buttons.size() - 2;
        }

        // Hides the three input buttons whenever hardware input is detected, in either mode.
        if (LemonUtilities.hasHardwareInput()) {
            gamepadButton.setVisibility(View.GONE);
            keyboardButton.setVisibility(View.GONE);
            mouseButton.setVisibility(View.GONE);
        }

        // Divides the leftover width evenly: free space per button, halved for the left and right
        // sides, then capped at the configured margin. Example: a 1080 px screen with 4 buttons of
        // 100 px gives (1080 − 400) / 4 / 2 = 85, which is capped to a margin of 20.
        int marginX = (screenWidth - buttonsPerView * buttonWidth) / buttonsPerView / 2;
        if (marginX > buttonMarginX) {
            marginX = buttonMarginX;
        }

        // The same margins go to every listed button, visible or not, with the vertical margin
        // dimension applied at both top and bottom.
        for (TextView button : buttons) {
            LinearLayout.LayoutParams flashMoreMenuButtonLp =
                    (LinearLayout.LayoutParams)button.getLayoutParams();

            flashMoreMenuButtonLp.setMargins(marginX, buttonMarginY, marginX, buttonMarginY);
            button.setLayoutParams(flashMoreMenuButtonLp);
        }

        // The quality label and seek bar sit side by side only when the screen is wider than their
        // two fixed widths combined; otherwise they stack.
        int minRequiredWidth = getContext().getResources().getDimensionPixelSize(R.dimen.flash_quality_text_width)
                + getContext().getResources().getDimensionPixelSize(R.dimen.flash_quality_seekbar_layout_width);
        if (screenWidth > minRequiredWidth) {
            qualityLayout.setOrientation(LinearLayout.HORIZONTAL);
        } else {
            qualityLayout.setOrientation(LinearLayout.VERTICAL);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // Matches the register call in the constructor, so a detached menu stops receiving events.
        EventBus.get(getContext()).unregister(this);
        super.onDetachedFromWindow();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only the quality seek bar is handled here. FlashTheaterViewContainer.onAttachedToWindow
        // also sets its progress from saved settings.
        if (seekBar == qualitySeekBar) {
            // Seek bar positions 0, 1, 2 map to quality levels 1, 2, 3
            int quality;
            switch (progress) {
                case 0:
                    quality = 1;
                    break;

                case 2:
                    quality = 3;
                    break;

                // Any position other than 0 or 2 falls back to quality 2.
                case 1:
                default:
                    quality = 2;
                    break;
            }

            // The quality name from ConstantUtils is saved under "flash_quality" only when the
            // menu has a container whose delegate is set. Moves made before then change the bar
            // but are not stored.
            if (container != null) {
                FlashTheaterViewContainer flashContainer = container;
                MainView flashDelegate = ((FlashTheaterViewContainer)flashContainer).delegate;

                if (flashDelegate != null) {
                    StringUtils.settings.putString("flash_quality", ConstantUtils.flashQualityName(quality));
                }
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        int progress = seekBar.getProgress();
    }

    /**
     * Lets other code set the mouse toggle directly. Unlike a click, it posts no ToolbarAction; it
     * only syncs the flag and the tint.
     */
    @EventSubscriber
    public void onEvent(MouseEnabledEvent event) {
        mouseEnabled = event.enabled;

        Drawable bg = mouseButton.getBackground();
        if (mouseEnabled) {
            bg.setColorFilter(highlightFilter);
        } else {
            bg.setColorFilter(normalFilter);
        }
    }

    /**
     * Switching compact mode reruns updateLayout, and that is the step that shows or hides the
     * camera buttons.
     */
    @EventSubscriber
    public void onEvent(CompactLayoutEvent event) {
        compactLayout = event.enabled;
        updateLayout();
    }
}
