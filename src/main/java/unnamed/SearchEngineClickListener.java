/*
 * Handles a pick in the search engine dialog. The engine name at the activity's mPendingAction
 * index is saved as the default in shared preferences and in the engine manager. A flag records
 * that a choice was made, and then the dialog is dismissed.
 */
package unnamed;

import android.preference.PreferenceManager;
import android.view.View;

import com.fenvoro.app.MultiTabActivity;
import com.fenvoro.lemonade.LemonUtilities;

public final class SearchEngineClickListener implements View.OnClickListener {

    public final MultiTabActivity activity;
    public final String [] searchEngines;

    public SearchEngineClickListener(MultiTabActivity activity, String[] searchEngines) {
        this.activity = activity;
        this.searchEngines = searchEngines;
    }

    @Override
    public final void onClick(View v) {
        SearchEngineManager engineMgr = StringUtils.searchEngines;
        // mPendingAction must be a valid index into searchEngines, or this lookup throws.
        String name = searchEngines[activity.mPendingAction];
        PreferenceManager.getDefaultSharedPreferences(LemonUtilities.appContext).edit().putString("default_search_engine", name).apply();
        engineMgr.setDefaultEngine(name);
        StringUtils.settings.putBoolean("search_engine_selected", true);
        activity.mSearchEngineDialog.dismiss();
    }
}
