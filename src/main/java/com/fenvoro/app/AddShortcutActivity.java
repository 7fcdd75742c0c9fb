package com.fenvoro.app;

import android.os.Bundle;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.g;

import com.fenvoro.lemonade.webapp.WebappManifest;
import com.fenvoro.puffinCloudBrowser.R;
import com.fenvoro.tab.Tab;

import java.util.ArrayList;

import unnamed.ActivityCallbacks;
import unnamed.o5;

/**
 * Hosts AddShortcutFragment in mode 2 for the name passed in the "name" extra. The activity
 * finishes once l().y() drops back to zero.
 */
public class AddShortcutActivity extends FragmentActivity implements ActivityCallbacks {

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

    @Override // unnamed.ActivityCallbacks
    public final void onBackStackChanged() {
        if (l().y() == 0) {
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
        g listenerManager = l();
        // The listener list is created on first use, so this activity can be added even when no
        // listener was registered before.
        if (listenerManager.k == null) {
            listenerManager.k = new ArrayList<>();
        }
        listenerManager.k.add(this);
        DummyTab dummyTab = new DummyTab(false);
        // Never null, so the form's title falls back to an empty string when no "name" extra was
        // given.
        dummyTab.title2 = this.shortcutName != null ? this.shortcutName : "";
        // Add the AddShortcutFragment to the view.
        AddShortcutFragment addShortcutFragment = new AddShortcutFragment();
        addShortcutFragment.webappManifest = (WebappManifest) null;
        addShortcutFragment.tab = dummyTab;
        // Mode 2 makes the fragment's toolbar show the add-web-app title.
        addShortcutFragment.mode = 2;
        g manager = l();
        o5 transaction = new o5(manager);
        transaction.e(R.id.global_view, addShortcutFragment, "AddShortcutFragment", 1);
        // Per the exception text, this transaction must be allowed onto the back stack, or
        // onCreate fails here.
        if (!transaction.h) {
            throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
        }
        transaction.g_2 = true;
        transaction.i = null;
        transaction.d(false);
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
