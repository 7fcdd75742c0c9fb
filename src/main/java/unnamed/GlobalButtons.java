/*
 * Shows a draggable bar with a grip and back, forward, reload and tab-list buttons over the page.
 * Back is sent to the activity as a key press, while forward, reload and tabs are posted on the
 * event bus. The forward button's enabled state is computed once at construction and again on each
 * ActiveTabChangedEvent or ReloadEvent. The bar's parent must be a FrameLayout, because dragging
 * the grip moves the bar by changing its FrameLayout margins, and the margins are saved when the
 * finger lifts.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.fenvoro.app.MainView;
import com.fenvoro.lemonade.NavigationHistoryInfo;
import com.fenvoro.tab.Tab;

import java.lang.ref.WeakReference;

/**
 * The quick control bar over the page: back, forward, reload and the tab list. Dragging its grip
 * moves it; where it was left is kept in quick_control_offset_left / _bottom.
 */
public final class GlobalButtons extends LinearLayout implements View.OnClickListener, View.OnTouchListener {
    public final MainView parent;
    public final WeakReference mainViewRef;
    public final EventBus eventBus;
    public final Button backButton;
    public final Button forwardButton;
    public final Button reloadButton;
    public final Button tabsButton;
    private float lastX, lastY;

    public GlobalButtons(Context context, MainView parent, WeakReference mainViewRef) {
        super(context);
        this.parent = parent;
        this.mainViewRef = mainViewRef;
        setBackgroundColor(0xcc37474f);
        Button grip = addButton("Move");
        // addButton gave the grip the shared click listener; clearing it leaves the grip with only
        // the drag handling in onTouch.
        grip.setOnClickListener(null);
        grip.setOnTouchListener(this);
        backButton = addButton("Back");
        forwardButton = addButton("Forward");
        reloadButton = addButton("Reload");
        tabsButton = addButton("Tabs");
        eventBus = EventBus.get(context);
        eventBus.register(this);
        // The bus handlers only refresh later changes, so the initial forward state is set here.
        updateButtons();
    }

    private Button addButton(String label) {
        Button button = new Button(getContext());
        button.setText(label);
        button.setAllCaps(false);
        button.setOnClickListener(this);
        addView(button);
        return button;
    }

    @Override
    public final void onClick(View view) {
        if (view == backButton) {
            // getContext must be an Activity. A down-then-up pair makes the activity run its own
            // back handling, as a hardware key would.
            Activity activity = (Activity) getContext();
            activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        } else if (view == forwardButton) {
            eventBus.post(new ToolbarAction(1));
        } else if (view == reloadButton) {
            eventBus.post(new ToolbarAction(3));
        } else if (view == tabsButton) {
            eventBus.post(new AllTabsEvent());
        }
    }

    /** Forward is offered only while the active tab has a later history entry. */
    public final void updateButtons() {
        MainView mainView = (MainView) mainViewRef.get();
        Tab tab = mainView == null ? null : DrawableUtils.getActiveTab(mainView.tabManagerRef);
        NavigationHistoryInfo history = tab == null ? null : tab.navHistory;
        // For example, with three history URLs, index 1 enables forward, while index 2 (the last)
        // or -1 disables it.
        forwardButton.setEnabled(history != null && history.mCurrentIndex >= 0
                && history.mCurrentIndex < history.mUrl.length - 1);
    }

    @EventSubscriber
    public void onEvent(ActiveTabChangedEvent event) {
        updateButtons();
    }

    @EventSubscriber
    public void onEvent(ReloadEvent event) {
        updateButtons();
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getRawX();
                lastY = event.getRawY();
                return true;
            case MotionEvent.ACTION_MOVE:
                View holder = (View) getParent();
                // The margin stays between 0 and the holder's width minus the bar's. For example,
                // a 1080-wide holder and a 400-wide bar allow 0 to 680.
                params.leftMargin = clamp(params.leftMargin + (int) (event.getRawX() - lastX), holder.getWidth() - getWidth());
                // Raw Y grows downward, so the delta is subtracted: a 30 px drag down turns
                // bottomMargin 100 into 70.
                params.bottomMargin = clamp(params.bottomMargin - (int) (event.getRawY() - lastY), holder.getHeight() - getHeight());
                // The last position is moved forward after each event, so each move adds only the
                // distance since the previous event.
                lastX = event.getRawX();
                lastY = event.getRawY();
                setLayoutParams(params);
                return true;
            case MotionEvent.ACTION_UP:
                // The offsets are saved only on release, not on every move.
                StringUtils.settings.putInt(params.leftMargin, "quick_control_offset_left");
                StringUtils.settings.putInt(params.bottomMargin, "quick_control_offset_bottom");
                return true;
            default:
                return true;
        }
    }

    private static int clamp(int value, int max) {
        // Math.max keeps the range valid when the bar is larger than its holder, which pins the
        // margin at 0.
        return androidx.core.math.MathUtils.clamp(value, 0, Math.max(0, max));
    }
}
