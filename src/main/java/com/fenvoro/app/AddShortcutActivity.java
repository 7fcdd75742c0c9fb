package com.fenvoro.app;

import android.os.Bundle;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.fenvoro.puffinCloudBrowser.R;
import com.fenvoro.tab.Tab;

/**
 * Hosts AddShortcutFragment in mode 2 for the name passed in the "name" extra. The activity
 * finishes once the back stack drops back to zero.
 */
public class AddShortcutActivity extends FragmentActivity implements FragmentManager.OnBackStackChangedListener {

    /**
     * Tab whose URL is always empty and whose display title is title2, which is null until set.
     */
    public static class DummyTab extends Tab {

        public String title2;

        public DummyTab(boolean gpu) {
            super(gpu);
        }

        @Override
        final public String getUrl() {
            return "";
        }

        @Override
        final public String getDisplayTitle() {
            return this.title2;
        }
    }

    /**
     * Read from the "name" extra only on first creation, not when state is restored. onStart
     * clears it after writing it into the title field.
     */
    public String shortcutName;

    @Override // androidx.fragment.app.FragmentManager.OnBackStackChangedListener
    public final void onBackStackChanged() {
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            finish();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            shortcutName = getIntent().getStringExtra("name");
        }

        setContentView(R.layout.activity_add_shortcut);

        // Listen for back stack changes so the activity closes once it is empty.
        getSupportFragmentManager().addOnBackStackChangedListener(this);
        DummyTab dummyTab = new DummyTab(false);
        // Never null, so the form's title falls back to an empty string when no "name" extra was
        // given.
        dummyTab.title2 = this.shortcutName != null ? this.shortcutName : "";
        // Add the AddShortcutFragment to the view.
        AddShortcutFragment addShortcutFragment = new AddShortcutFragment();
        addShortcutFragment.webappManifest = null;
        addShortcutFragment.tab = dummyTab;
        // Mode 2 makes the fragment's toolbar show the add-web-app title.
        addShortcutFragment.mode = 2;
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.global_view, addShortcutFragment, "AddShortcutFragment")
                    .addToBackStack(null).commit();
        } else {
            // The restored form keeps no tab or mode: it takes this one's.
            AddShortcutFragment restored = (AddShortcutFragment) getSupportFragmentManager().findFragmentByTag("AddShortcutFragment");
            restored.tab = dummyTab;
            restored.mode = 2;
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Applied once and then cleared, so a later onStart does not overwrite what the user
        // typed.
        if (this.shortcutName != null) {
            ((EditText) findViewById(R.id.titleText)).setText(this.shortcutName);
            this.shortcutName = null;
        }
    }
}
