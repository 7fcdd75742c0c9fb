/*
 * A deferred task whose work depends on kind. Kind 0 sets a bottom sheet's state to code. Kind 1
 * applies one start-page setting, selected by code, using the string in payload. Any other kind
 * does nothing. Every setting is first written to the shared settings store, and then the
 * settings' observers, each cast to the multi-tab activity, are walked so that those activities
 * apply it. The second constructor fixes kind at 1.
 */
package unnamed;

import android.view.View;

import com.fenvoro.app.MultiTabActivity;
import com.fenvoro.tab.Tab;
import com.fenvoro.tab.TabManager;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import org.chromium.base.ObserverList;

public final class SettingsRunnable implements Runnable {
    /**
     * 0 means a bottom-sheet state change and 1 means a setting change; any other value makes run
     * a no-op.
     */
    public final int kind;
    public final Object owner;
    public final Object payload;
    /**
     * Holds the bottom-sheet state for kind 0 and the setting identifier for kind 1.
     */
    public final int code;

    public SettingsRunnable(int code, int kind , Object owner, Object payload)
    {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
        this.code = code;
    }

    public SettingsRunnable(StartPageSettings settings, int settingCode, String value, String extra)
    {
        kind = 1;
        owner = settings;
        code = settingCode;
        payload = value;
    }

    @Override
    public final void run()
    {
        int i;
        int i2;
        int[] themes;
        i = this.code;
        i2 = 0;
        switch (kind)
        {
            case 0:
                ((BottomSheetBehavior) owner).setState(i);
                break;
            case 1:
                String value = (String) payload;
                StartPageSettings settings = (StartPageSettings) owner;
                // Code 1 selects the colour theme by its display name.
                if (i == 1) {
                    try {
                        // The candidate themes come from copyPrefix(3); the loop compares value
                        // with each candidate's theme name.
                        themes = ConstantUtils.copyPrefix(3);
                        int length = themes.length;
                        while(i2 < length) {
                            int theme = themes[i2];
                            if (ConstantUtils.themeName(theme).equals(value)) {
                                // The theme is saved and activities recreated only when it differs
                                // from the stored theme, so picking the current theme again does
                                // nothing.
                                if (theme != StringUtils.settings.getColorTheme()) {
                                    SettingsStore stores = StringUtils.settings;
                                    stores.getClass();
                                    stores.putString("puffin_5_color_theme", ConstantUtils.colorThemeName(theme));
                                    StartPageSettings themeSettings = settings;
                                    // Each observing activity is recreated so that it restarts
                                    // with the new theme.
                                    for (ActivityObserver observer : (ObserverList<ActivityObserver>) themeSettings.observers) {
                                        ((MultiTabActivity) observer).recreate();
                                    }
                                }
                                return;
                            }
                            i2 = i2 + 1;
                        }

                        // An unknown name throws here and is caught just below, so an invalid
                        // theme is ignored and nothing is stored.
                        throw new IllegalArgumentException("Invalid themeId - " + value);
                    } catch (IllegalArgumentException illegalArgumentException) {
                        return;
                    }
                } else if (i == 18) {
                    // Only the exact string "1" turns the trackpad on; any other string turns it
                    // off.
                    boolean checked = value.equals("1");
                    StringUtils.settings.putBoolean("mouse_trackpad", checked);
                    StartPageSettings trackpadSettings = settings;
                    for (ActivityObserver observer : (ObserverList<ActivityObserver>) trackpadSettings.observers) {
                        MultiTabActivity activity = (MultiTabActivity) observer;
                        // Each activity re-reads the stored flag, with false as the default,
                        // rather than using checked directly.
                        activity.mMainView.setTrackpadEnabled(StringUtils.settings.prefs.getBoolean("mouse_trackpad", false));
                    }
                } else {
                    int desktopFlag;
                    // Code 21 toggles the global buttons, with "1" meaning shown.
                    if (i == 21) {
                        SettingsStore buttonStore = StringUtils.settings;
                        boolean showButtons = value.equals("1");
                        ((StartPageSettings) settings).getClass();
                        buttonStore.putBoolean("show_global_buttons", showButtons);
                        StartPageSettings startPageSettings = (StartPageSettings) settings;
                        for (ActivityObserver observer : (ObserverList<ActivityObserver>) startPageSettings.observers) {
                            ((MultiTabActivity) observer).updateGlobalButtons();
                        }
                    } else if (i == 9) {
                        boolean checked = value.equals("1");
                        StartPageSettings desktopSettings = (StartPageSettings) settings;
                        // "1" turns desktop mode off
                        desktopFlag = checked ? 0 : 1;
                        desktopSettings.getClass();
                        // With value "1" the flag is 0 and false is stored; any other value stores
                        // true.
                        StringUtils.settings.putBoolean("request_desktop_mode", desktopFlag == 1);
                        StartPageSettings observerSettings = (StartPageSettings) settings;
                        for (ActivityObserver observer : (ObserverList<ActivityObserver>) observerSettings.observers) {
                            MultiTabActivity activity = (MultiTabActivity) observer;
                            // Only activities whose state field equals 4 update their current tab
                            // right away.
                            if (activity.mActivityState != 4) {
                                continue;
                            }
                            boolean desktop = true;
                            TabManager manager = activity.mTabManager;
                            Tab tab = manager.getTab(manager.currentIndex);
                            // An activity with no tab at its current index is skipped.
                            if (tab == null) continue;
                            if (desktopFlag != 1) {
                                desktop = false;
                            }
                            // The tab's desktop mode always matches the value just stored.
                            tab.setDesktopMode(desktop);
                        }
                    }
                }
                break;
            default:
                /* Left out of the build: committing text through the engine's input connection
                   (TextViewHolder.textTarget), which nothing in the sources declares.
                TextViewHolder holder;
                holder = (TextViewHolder) owner;
                // pendingState is already 0 before update runs, even if update throws.
                holder.pendingState = 0;
                CharSequence text = (CharSequence) payload;
                holder.textTarget.update(text, i, true, 0);
                */
        }
    }
}
