/*
 * Builds the browser's main screen from the view_main layout and keeps its overlays in step: the
 * page toolbar, copy-paste bar, find-in-page bar, progress bar, quick control bar, on-screen
 * gamepad, mouse pad and no-connection banner. BrowserClient connection callbacks pick and update
 * the no-connection view. Event-bus subscribers react to toolbar actions, tab removal, reloads and
 * toggles, and public setters switch fullscreen and chrome visibility. The active page is looked
 * up again through the weakly held tab manager on each use, so page operations return early when
 * no page is active. Overlays are created lazily and kept until removed, and inFullscreen,
 * mousePadWasShown and gamepadWasShown carry state from one setToolbarHidden call to the next.
 */
package com.fenvoro.app;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.PointerIcon;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenvoro.app.view.FindInPageView;
import com.fenvoro.app.view.NoConnectionFullView;
import com.fenvoro.app.view.NoConnectionSimpleView;
import com.fenvoro.app.view.PuffinProgressBar;
import com.fenvoro.app.view.WebPageToolbar;
import com.fenvoro.flashtheater.FlashTheaterViewContainer;
import com.fenvoro.gamepad.GamepadView;
import com.fenvoro.lemonade.BrowserClient;
import com.fenvoro.lemonade.LemonUtilities;
import com.fenvoro.lemonade.PuffinPage;
import com.fenvoro.mousepad.MousePadView;
import com.fenvoro.puffinCloudBrowser.R;
import com.fenvoro.tab.Tab;

import java.lang.ref.WeakReference;

import unnamed.MousePadVisibilityEvent;
import unnamed.StringUtils;
import unnamed.EventBus;
import unnamed.GlobalButtons;
import unnamed.ToolbarAction;
import unnamed.ActivityHelper;
import unnamed.ViewState;
import unnamed.ClickListener;
import unnamed.TabItemClickListener;
import unnamed.ClickHandler;
import unnamed.SqlWhereBuilder;
import unnamed.DrawableUtils;
import unnamed.PageRunnable;
import unnamed.EventSubscriber;
import unnamed.TabRemovedEvent;
import unnamed.ConstantUtils;
import unnamed.ClickListener2;
import unnamed.AddTabClickListener;
import unnamed.TabContent;
import unnamed.DeferredTask;
import unnamed.TabObserver;
import unnamed.ChromeVisibilityObserver;
import unnamed.ElementInfo;
import unnamed.ConnectionObserver;
import unnamed.NoConnectionView;
import unnamed.ImeState;
import unnamed.GamepadVisibilityEvent;
import unnamed.ReloadEvent;
import unnamed.ToggleEvent;

public class MainView extends FrameLayout
  implements ConnectionObserver, TabObserver, View.OnLayoutChangeListener, ChromeVisibilityObserver
{

    public static final int DEFAULT_STATE;
    /**
     * Set only by onItemInserted, and read when the no-connection view is first created; a view
     * that already exists keeps its kind.
     */
    public boolean useSimpleNoConnectionView;
    /**
     * Held weakly, so DrawableUtils lookups through it can find no tab or page, and callers must
     * handle null.
     */
    public final WeakReference tabManagerRef;
    public final WebPageToolbar webPageToolbar;
    public final FindInPageView findInPageView;
    public final ImeState uiState;
    public GamepadView gamepadView;
    public MousePadView mousePadView;
    /**
     * Snapshots taken when the toolbar is hidden, so the next unhide can restore or remove each
     * control.
     */
    public boolean mousePadWasShown;
    public boolean gamepadWasShown;
    /**
     * Also the toolbar-hidden flag, because setToolbarHidden ends by storing its argument here.
     */
    public boolean inFullscreen = false;
    public FlashTheaterViewContainer flashTheaterView;
    public boolean flashTheaterVisible = false;
    public final Handler handler = new Handler();
    public final EventBus eventBus;
    /**
     * Set by connection state 5. While it is true, each ReloadEvent shows the no-connection view
     * in state 7.
     */
    public boolean noConnectionPending = false;
    public final ActivityHelper rootContainer;
    public GlobalButtons quickControlBar;
    public NoConnectionView noConnectionView;
    @BindView(R.id.controlHolder)
    FrameLayout mControlHolder;
    @BindView(R.id.copy_paste_tool_bar_holder)
    FrameLayout mCopyPasteToolBarHolder;
    @BindView(R.id.find_in_page_view_holder)
    FrameLayout mFindInPageViewHolder;
    @BindView(R.id.main_view)
    RelativeLayout mMainView;
    @BindView(R.id.noConnectionViewHolder)
    FrameLayout mNoConnectionViewHolder;
    @BindView(R.id.pageHolder)
    FrameLayout mPageHolder;
    @BindView(R.id.progressBar)
    PuffinProgressBar mProgressBar;
    @BindView(R.id.tool_page_view)
    RelativeLayout mToolPageView;
    @BindView(R.id.toolbarHolder)
    FrameLayout mToolbarHolder;

    public MainView(Context context, ActivityHelper rootContainer, WeakReference tabManagerRef, ImeState uiState) {
        super(context);
        this.rootContainer = rootContainer;
        this.tabManagerRef = tabManagerRef;
        this.uiState = uiState;
        this.eventBus = EventBus.get(context);
        // The layout must be inflated into this view before ButterKnife.bind, because binding
        // looks up the @BindView ids among these children.
        LayoutInflater.from(context).inflate(R.layout.view_main, this);
        ButterKnife.bind(this, this);
        this.webPageToolbar = new WebPageToolbar(context, null);
        this.mToolbarHolder.addView(this.webPageToolbar, new LayoutParams(-1, -2));
        WebPageToolbar toolbar = this.webPageToolbar;
        toolbar.eventBus.register(toolbar);
        this.webPageToolbar.setTabManager(tabManagerRef);
        // Inflating with a non-null root returns the root, so the buttons below are found inside
        // the copy-paste holder.
        View copyPasteBar = LayoutInflater.from(context).inflate(R.layout.copy_paste_tool_bar, this.mCopyPasteToolBarHolder);
        copyPasteBar.findViewById(R.id.selectAllBtn).setOnClickListener(new ClickListener2(2, this));
        copyPasteBar.findViewById(R.id.pasteBtn).setOnClickListener(new ClickListener(2, this));
        copyPasteBar.findViewById(R.id.cutBtn).setOnClickListener(new TabItemClickListener(3, this));
        copyPasteBar.findViewById(R.id.copyBtn).setOnClickListener(new ClickHandler(1, this));
        copyPasteBar.findViewById(R.id.dismissBtn).setOnClickListener(new PageActionClickListener(this));
        this.findInPageView = new FindInPageView(context, null);
        this.findInPageView.setOnCloseClickListener(new AddTabClickListener(5, this));
        this.mFindInPageViewHolder.addView(this.findInPageView, new LayoutParams(-1, -2));
        // Lets onLayoutChange move the mouse pad back into view when the control holder is
        // resized.
        this.mControlHolder.addOnLayoutChangeListener(this);
        // The connection state is applied before the connection error. The error may create the
        // no-connection view, and which kind it creates depends on useSimpleNoConnectionView.
        this.onItemInserted(BrowserClient.instance.connectionState);
        this.onItemRemoved(BrowserClient.instance.connectionError);
    }

    private PuffinPage getActivePage() {
        return DrawableUtils.getActivePage(this.tabManagerRef);
    }

    /**
     * Differs from getActivePage in that it takes the active tab's current content and returns
     * null when that content is not a PuffinPage.
     */
    private PuffinPage getActiveView() {
        Tab tab = DrawableUtils.getActiveTab(this.tabManagerRef);
        if (tab == null) {
            return null;
        } else {
            TabContent content = tab.activeView;
            return content instanceof PuffinPage ? (PuffinPage)content : null;
        }
    }

    /**
     * Does nothing until showQuickControlBar has created the bar. On TV the bar is always set to
     * GONE, whatever the argument.
     */
    private void setQuickControlBarVisible(boolean visible) {
        if (LemonUtilities.isTv()) {
            if (this.quickControlBar != null) {
                this.quickControlBar.setVisibility(8);
                return;
            }
        } else {
            if (this.quickControlBar != null) {
                this.quickControlBar.setVisibility(visible ? 0 : 8);
            }
        }

    }

    /**
     * Not run on TV or ChromeOS. The copy-paste bar is shown only when uiState.shown is true, a
     * page is active and the screen is not a landscape phone; tablets show it in any orientation.
     * The quick bar is visible only when uiState.shown and inFullscreen are both false. Example:
     * shown false and inFullscreen true gives a hidden copy-paste bar and a hidden quick bar.
     */
    public final void updateToolbars() {
        if (!LemonUtilities.isTv()) {
            if (!LemonUtilities.isChromeOs()) {
                ImeState state = this.uiState;
                boolean showCopyPaste;
                // Configuration orientation 2 is landscape.
                if (state.shown && (this.getResources().getConfiguration().orientation != 2 || LemonUtilities.isTablet()) && DrawableUtils.getActivePage(this.tabManagerRef) != null) {
                    showCopyPaste = true;
                } else {
                    showCopyPaste = false;
                }

                FrameLayout holder = this.mCopyPasteToolBarHolder;
                byte visibility;
                if (showCopyPaste) {
                    visibility = 0;
                } else {
                    visibility = 8;
                }

                holder.setVisibility(visibility);
                if (state.shown || this.inFullscreen) {
                    showCopyPaste = true;
                }

                // Because showCopyPaste is now true whenever shown or inFullscreen is true, the
                // quick bar is the inverse of that combined condition.
                this.setQuickControlBarVisible(showCopyPaste ^ true);
            }
        }
    }

    /**
     * Asks the page to reset fullscreen and tears down only if the page actually left it. In that
     * case the toolbar is shown again and any flash theater view is removed from the page holder.
     */
    public final void dismissFlashTheater() {
        PuffinPage page = this.getActiveView();
        if (page == null) {
            return;
        }
        page.resetFullscreen();
        if (!page.inFullscreen) {
            this.setToolbarHidden(false);
            this.inFullscreen = false;
            FlashTheaterViewContainer theaterView = this.flashTheaterView;
            if (theaterView != null) {
                this.mPageHolder.removeView(theaterView);
                this.flashTheaterView = null;
            }
        }
    }

    /**
     * Reads the holder's visibility, so it tracks setFindInPageVisible and not the find view's own
     * state.
     */
    public final boolean isFindInPageVisible() {
        FindInPageView findView = this.findInPageView;
        boolean visible = false;
        boolean result = visible;
        if (findView != null) {
            result = visible;
            if (this.mFindInPageViewHolder.getVisibility() == 0) {
                result = true;
            }
        }

        return result;
    }

    /**
     * Reports that the view exists, not that it is visible; setToolbarHidden makes it INVISIBLE
     * but it still counts as shown.
     */
    public final boolean isGamepadShown() {
        boolean shown;
        if (this.gamepadView != null) {
            shown = true;
        } else {
            shown = false;
        }

        return shown;
    }

    public final boolean isMousePadShown() {
        boolean shown;
        if (this.mousePadView != null) {
            shown = true;
        } else {
            shown = false;
        }

        return shown;
    }

    /**
     * A false visibility event is posted only when a gamepad was actually removed.
     */
    public final void removeGamepadView() {
        GamepadView gamepad = this.gamepadView;
        if (gamepad != null) {
            this.mControlHolder.removeView(gamepad);
            this.gamepadView = null;
            GamepadVisibilityEvent event = new GamepadVisibilityEvent(false);
            this.eventBus.post(event);
        }
    }

    public final void removeMousePadView() {
        MousePadView pad = this.mousePadView;
        if (pad != null) {
            this.mControlHolder.removeView(pad);
            this.mousePadView = null;
            EventBus.get(this.getContext()).post(new MousePadVisibilityEvent(false));
        }
    }

    public final void sendScriptToActivePage(String script) {
        PuffinPage page = this.getActiveView();
        if (page == null) {
            return;
        }
        // The script is sent with a "javascript:" prefix, for example "alert(1)" becomes
        // "javascript:alert(1)".
        page.b("javascript:" + script);
    }

    public final void sendTextToActivePage(String text) {
        PuffinPage page = this.getActiveView();
        if (page == null) {
            return;
        }
        page.nti(text);
    }

    /**
     * The argument hides when true. Hiding also removes the tool page padding, and showing does
     * not restore it. The progress bar reappears only while a load is in progress, with progress
     * from 0 to 99.
     */
    public final void setChromeVisible(boolean hidden) {
        View urlView = this.findViewById(R.id.urlView);
        View addTabButton = this.findViewById(R.id.addTabBtn);
        if (hidden) {
            urlView.setVisibility(4);
            this.mProgressBar.setVisibility(8);
            addTabButton.setVisibility(4);
            this.mControlHolder.setVisibility(4);
            this.mToolPageView.setPadding(0, 0, 0, 0);
        } else {
            urlView.setVisibility(0);
            PuffinProgressBar progressBar = this.mProgressBar;
            int progress = progressBar.progress;
            if (progress >= 0 && progress < 100) {
                progressBar.setVisibility(0);
            }

            addTabButton.setVisibility(0);
            this.mControlHolder.setVisibility(0);
        }
    }

    /**
     * Each show registers the find view on the event bus again, clears the keyword, hides the
     * match count, slides the bar in and focuses the input. It then attaches the text watcher and
     * schedules a deferred task 200 ms later. Hiding delegates to the find view's hide and
     * collapses the holder.
     */
    public final void setFindInPageVisible(boolean visible) {
        if (visible) {
            FindInPageView findView = this.findInPageView;
            EventBus.get(findView.getContext()).register(findView);
            EditText keywordText = findView.keywordText;
            keywordText.setText("");
            findView.matchesText.setVisibility(8);
            findView.startAnimation(AnimationUtils.loadAnimation(findView.getContext(), R.anim.slide_in_top));
            findView.setVisibility(0);
            keywordText.requestFocus();
            keywordText.addTextChangedListener(findView.textWatcher);
            findView.handler.postDelayed(new DeferredTask(6, findView), 200L);
            this.mFindInPageViewHolder.setVisibility(0);
        } else {
            this.findInPageView.hide();
            this.mFindInPageViewHolder.setVisibility(8);
        }
    }

    /**
     * Does nothing without an active page or when the page is already in the requested state.
     * Entering fullscreen marks the page with orientation preference 1 and no pending video, then
     * lets the page check its orientation. Leaving goes through dismissFlashTheater.
     */
    public final void setFullscreenMode(boolean fullscreen) {
        PuffinPage page = this.getActiveView();
        if (page == null) {
            return;
        }
        if (page.inFullscreen == fullscreen) {
            return;
        }
        if (fullscreen) {
            page = this.getActiveView();
            if (page != null) {
                page.inFullscreen = true;
                page.pendingOrientationChange = true;
                page.orientationPref = 1;
                page.pendingVideoId = 0L;
                page.checkOrientation();
                this.inFullscreen = true;
            }
        } else {
            this.dismissFlashTheater();
        }

    }

    public void setMousePadScrolling(boolean scrolling) {
        MousePadView pad = this.mousePadView;
        if (pad != null) {
            pad.setMousePadScrolling(scrolling);
        }

    }

    /**
     * A negative top margin equal to the toolbar height moves the toolbar above the visible area;
     * for example, a 56-pixel toolbar gets a margin of -56. On TV the hiding branch runs even when
     * showing.
     */
    public final void setToolbarHidden(boolean hidden) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)this.mToolbarHolder.getLayoutParams();
        int leftMargin = params.leftMargin;
        this.webPageToolbar.getWidth();
        this.webPageToolbar.getHeight();
        int topMargin;
        if (hidden) {
            topMargin = -this.webPageToolbar.getHeight();
        } else {
            topMargin = 0;
        }

        params.setMargins(params.leftMargin, topMargin, params.rightMargin, params.bottomMargin);
        this.mToolbarHolder.setLayoutParams(params);
        if (hidden || LemonUtilities.isTv()) {
            this.setQuickControlBarVisible(false);
            // Taken before the controls are made invisible, so a later unhide knows which ones
            // existed.
            this.mousePadWasShown = this.isMousePadShown();
            this.gamepadWasShown = this.isGamepadShown();
            MousePadView pad = this.mousePadView;
            if (pad != null) {
                pad.setVisibility(4);
            }

            View gamepad = this.gamepadView;
            if (gamepad != null) {
                gamepad.setVisibility(4);
            }
        } else {
            ((Activity)this.getContext()).setRequestedOrientation(-1);
            this.setQuickControlBarVisible(true);
            // Restore the controls that were visible before the toolbar was hidden.
            if (this.inFullscreen) {
                if (this.mousePadWasShown) {
                    this.showMousePad(StringUtils.settings.prefs.getBoolean("mouse_trackpad", false));
                } else {
                    this.removeMousePadView();
                }

                if (this.gamepadWasShown) {
                    this.showGamepad();
                } else {
                    this.removeGamepadView();
                }
            }
        }

        if (hidden) {
            this.mProgressBar.setVisibility(8);
        } else {
            PuffinProgressBar progressBar = this.mProgressBar;
            topMargin = progressBar.progress;
            if (topMargin >= 0 && topMargin < 100) {
                progressBar.setVisibility(0);
            }
        }

        // Written last so that the restore branch above could see the previous value.
        this.inFullscreen = hidden;
    }

    /**
     * Reuses an existing gamepad by making it visible again; otherwise it builds one that fills
     * the control holder. A true visibility event is posted on every call.
     */
    public final void showGamepad() {
        GamepadView gamepad = this.gamepadView;
        if (gamepad == null) {
            gamepad = new GamepadView(this.getContext(), null);
            this.gamepadView = gamepad;
            SqlWhereBuilder delegate = new SqlWhereBuilder(9);
            delegate.target = this;
            gamepad.setDelegate(delegate);
            this.mControlHolder.addView(this.gamepadView, -1, -1);
        } else {
            gamepad.setVisibility(0);
        }

        GamepadVisibilityEvent event = new GamepadVisibilityEvent(true);
        this.eventBus.post(event);
    }

    /** A shown mouse pad is built again in the given mode. */
    public final void setTrackpadEnabled(boolean trackpad) {
        if (this.mousePadView != null) {
            this.removeMousePadView();
            this.showMousePad(trackpad);
        }
    }

    /**
     * A new pad is placed within the control holder's current size before it is added. A reused
     * pad keeps its position and mode, which is why setTrackpadEnabled rebuilds it.
     */
    public final void showMousePad(boolean trackpad) {
        MousePadView pad = this.mousePadView;
        if (pad == null) {
            pad = new MousePadView(this.getContext(), trackpad, new ViewState(this));
            this.mousePadView = pad;
            pad.placeInBounds(this.mControlHolder.getWidth(), this.mControlHolder.getHeight());
            this.mControlHolder.addView(this.mousePadView);
        } else {
            pad.setVisibility(0);
        }

        EventBus.get(this.getContext()).post(new MousePadVisibilityEvent(true));
    }

    /**
     * State 1 removes the view. Any other state creates the view if it is absent and then applies
     * the state. The simple view wraps its content in height, and the full view fills the holder.
     */
    public final void showNoConnectionView(int state) {
        if (state != 1) {
            if (this.noConnectionView == null) {
                LayoutParams params;
                if (this.useSimpleNoConnectionView) {
                    this.noConnectionView = new NoConnectionSimpleView(this.getContext());
                    params = new LayoutParams(-1, -2);
                } else {
                    params = new LayoutParams(-1, -1);
                    this.noConnectionView = new NoConnectionFullView(this.getContext());
                }

                this.mNoConnectionViewHolder.addView(this.noConnectionView, params);
            }

            this.noConnectionView.setState(state);
        } else {
            NoConnectionView view = this.noConnectionView;
            if (view != null) {
                this.mNoConnectionViewHolder.removeView(view);
                this.noConnectionView = null;
            }
        }

    }

    /**
     * Static accessor for the private getActivePage.
     */
    public static PuffinPage activePageOf(MainView view) {
        return view.getActivePage();
    }

    @EventSubscriber
    public void onBrowserPageUIEvent(ReloadEvent event) {
        if (this.noConnectionPending) {
            this.showNoConnectionView(7);
        }

    }

    @EventSubscriber
    public void onEvent(ToggleEvent event) {
        this.updateToolbars();
        if (!event.visible) {
            if (this.isGamepadShown()) {
                View gamepad = this.gamepadView;
                if (gamepad != null) {
                    gamepad.setVisibility(0);
                    this.gamepadView.bringToFront();
                }
            }

            if (this.isMousePadShown()) {
                View pad = this.mousePadView;
                if (pad != null) {
                    pad.setVisibility(0);
                    this.mousePadView.bringToFront();
                }
            }

            if (this.flashTheaterVisible) {
                View theaterView = this.flashTheaterView;
                if (theaterView != null) {
                    theaterView.setVisibility(0);
                    this.flashTheaterView.bringToFront();
                }
            }
        }

    }

    @EventSubscriber
    public void onEvent(TabRemovedEvent event) {
        this.setFindInPageVisible(false);
    }

    @EventSubscriber
    public void onEvent(ToolbarAction event) {
        PuffinPage page = DrawableUtils.getActivePage(this.tabManagerRef);
        if (page != null) {
            switch (ConstantUtils.toOrdinal(event.action)) {
                case 6:
                    page.sharePage();
                    break;
                case 7:
                    // While the bar is bound to a page it is not reopened.
                    if (this.findInPageView.page == null) {
                        this.findInPageView.setPuffinPage(page);
                        this.setFindInPageVisible(true);
                    }
                    break;
                case 11:
                    page.sla(page.url);
                    break;
                case 12:
                    // Hands the page to a PageRunnable after a 500 ms delay instead of running it
                    // at once.
                    this.handler.postDelayed(new PageRunnable(page, 0), 500L);
                    break;
                case 13:
                    if (this.isGamepadShown()) {
                        this.removeGamepadView();
                    } else {
                        this.showGamepad();
                    }
                    break;
                case 15:
                    if (page.inFullscreen) {
                        this.dismissFlashTheater();
                    } else {
                        // Uses the element passed with the event, or else the page's focused
                        // element. An element id of 0 leaves everything unchanged.
                        ElementInfo extraInfo = (ElementInfo)event.extras.get("elementInfo");
                        ElementInfo info = extraInfo;
                        if (extraInfo == null) {
                            info = page.getFocusedElementInfo();
                        }

                        long elementId = info.id;
                        if (elementId != 0L) {
                            int type = info.orientation;
                            int theaterType = type;
                            // An element of unknown orientation is treated as landscape when wider than tall.
                            if (type == 1) {
                                int width = info.bounds.width();
                                int height = info.bounds.height();
                                if (width > height) {
                                    theaterType = 2;
                                } else {
                                    theaterType = 3;
                                }
                            }

                            int orientation;
                            // Theater type 2 requests orientation 6 (sensor landscape) and any
                            // other type requests 7 (sensor portrait); TV always gets 6. Example:
                            // an element of orientation 1 with 640 by 360 bounds becomes type 2
                            // and locks to landscape.
                            if (theaterType == 2) {
                                orientation = 6;
                            } else {
                                orientation = 7;
                            }

                            int requestedOrientation;
                            if (!LemonUtilities.isTv()) {
                                requestedOrientation = orientation;
                            } else {
                                requestedOrientation = 6;
                            }

                            ((Activity)this.getContext()).setRequestedOrientation(requestedOrientation);
                            // Re-fetches the tab's content page, then records the theater type and
                            // element id on it before the page checks its orientation.
                            page = this.getActiveView();
                            if (page != null) {
                                page.inFullscreen = true;
                                page.pendingOrientationChange = true;
                                page.orientationPref = theaterType;
                                page.pendingVideoId = elementId;
                                page.checkOrientation();
                                this.inFullscreen = true;
                            }
                        }
                    }
            }
        }

    }

    @Override
    public final void onItemInserted(int mode) {
        if (mode == 2) {
            this.useSimpleNoConnectionView = true;
        }

    }

    @Override
    public final void onItemRemoved(int connectionState) {
        // Maps the connection state to the no-connection view state; 1 removes the view.
        byte viewState = 1;
        switch (connectionState) {
            case 0:
                this.noConnectionPending = false;
                break;
            case 1:
            case 3:
                viewState = 2;
                break;
            case 2:
                viewState = 4;
                break;
            case 4:
                if (this.useSimpleNoConnectionView) {
                    viewState = 6;
                } else {
                    viewState = 5;
                }
                break;
            case 5:
                this.noConnectionPending = true;
                break;
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
                viewState = 3;
                break;
            default:
                return;
        }

        this.showNoConnectionView(viewState);
    }

    @Override
    public final void onItemsChanged() {
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        int width = right - left;
        int height = bottom - top;
        MousePadView pad = this.mousePadView;
        if (pad != null) {
            if (width != oldRight - oldLeft || height != oldBottom - oldTop) {
                // Move the pad back into view only if it ended up outside its parent.
                View parent = (View)pad.getParent();
                View padView = pad.padView;
                if (padView.getLeft() >= parent.getWidth() || padView.getTop() >= parent.getHeight()) {
                    pad.placeInBounds(width, height);
                }
            }

        }
    }

    @Override
    public final PointerIcon onResolvePointerIcon(MotionEvent event, int pointerIndex) {
        PointerIcon icon;
        if (LemonUtilities.isTv() && LemonUtilities.isAtLeastSdk(24)) {
            Rect hitRect = new Rect(-1, -1, -1, -1);
            ActivityHelper container = this.rootContainer;
            container.getHitRect(hitRect);
            if (!hitRect.contains((int)event.getX(pointerIndex), (int)event.getY(pointerIndex))) {
                icon = super.onResolvePointerIcon(event, pointerIndex);
            } else {
                icon = container.getContentView().onResolvePointerIcon(event, pointerIndex);
            }
        } else {
            icon = super.onResolvePointerIcon(event, pointerIndex);
        }

        return icon;
    }

    /**
     * Created once and never on TV. The saved left and bottom offsets, both defaulting to 0, are
     * measured from the bottom-left corner, because gravity 83 is Gravity.BOTTOM | Gravity.LEFT.
     */
    public final void showQuickControlBar() {
        if (!LemonUtilities.isTv()) {
            if (this.quickControlBar == null) {
                this.quickControlBar = new GlobalButtons(this.getContext(), this, new WeakReference(this));
                LayoutParams params = new LayoutParams(-2, -2);
                Point offset = new Point();
                SharedPreferences prefs = StringUtils.settings.prefs;
                offset.set(prefs.getInt("quick_control_offset_left", 0), prefs.getInt("quick_control_offset_bottom", 0));
                params.leftMargin = offset.x;
                params.bottomMargin = offset.y;
                params.gravity = 83;
                this.mControlHolder.addView(this.quickControlBar, params);
            }

        }
    }

    public MousePadView getMousePadView() {
        return mousePadView;
    }

    static {
        DEFAULT_STATE = 0;
    }
}
