/*
 * Robolectric tests drive the create-shortcut activity the way the launcher starts it. The intent
 * is resolved to the app's activity for ACTION_CREATE_SHORTCUT and opened through Launcher.Start,
 * and the result is checked through its AddShortcutFragment. One test fills in and submits the
 * form, then reads the outcome from ShortcutManager's pinned shortcuts. The other recreates the
 * activity and checks that a single Back finishes it. The main looper is idled after actions whose
 * effects are posted to it.
 */
package com.fenvoro.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.os.Looper;
import android.view.View;

import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import launcher.Launcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The launcher's "create shortcut" entry, from the start: the form, its empty-field checks and the pinned shortcut. */
@RunWith(RobolectricTestRunner.class)
public class AddShortcutActivityTest {

    @Test
    public void addPinsAShortcutToTheTypedUrlAndCloses() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(Intent.ACTION_CREATE_SHORTCUT).putExtra("name", "Example");
        // The first activity that resolves the intent supplies the class name, so the manifest
        // decides which activity opens.
        intent.setClassName(app, app.getPackageManager().queryIntentActivities(intent, 0).get(0).activityInfo.name);
        AddShortcutActivity activity = (AddShortcutActivity) Launcher.Start.open(app, intent);
        AddShortcutFragment fragment = (AddShortcutFragment) activity.getSupportFragmentManager().findFragmentByTag("AddShortcutFragment");
        // The name extra prefills the title field.
        assertEquals("Example", fragment.mTitleText.getText().toString());
        // The letter icon is drawn in the background; the form shows once it has arrived.
        Harness.await(1000, 10, false, () -> fragment.iconBitmap != null);
        assertNotNull(fragment.iconBitmap);
        assertEquals(View.VISIBLE, fragment.mUrlText.getVisibility());
        ShortcutManager shortcuts = activity.getSystemService(ShortcutManager.class);

        // An empty field only gets the focus, the title before the URL.
        fragment.mToolbar.mRightBtn.performClick();
        // With the title filled and the URL empty, the click only moves the focus to the URL
        // field.
        assertTrue(fragment.mUrlText.hasFocus());
        fragment.mTitleText.setText("");
        fragment.mToolbar.mRightBtn.performClick();
        assertTrue(fragment.mTitleText.hasFocus());
        // Neither of the blocked clicks pinned anything.
        assertEquals(0, shortcuts.getPinnedShortcuts().size());

        fragment.mTitleText.setText("Example");
        fragment.mUrlText.setText("https://www.example.com/");
        fragment.mToolbar.mRightBtn.performClick();
        // Posted work is drained before the pinned list and the finishing state are read.
        shadowOf(Looper.getMainLooper()).idle();
        List<ShortcutInfo> pinned = shortcuts.getPinnedShortcuts();
        assertEquals(1, pinned.size());
        assertEquals("Example", pinned.get(0).getShortLabel().toString());
        // The shortcut's intent carries the URL as its data and repeats the title as the name
        // extra.
        assertEquals("https://www.example.com/", pinned.get(0).getIntent().getDataString());
        assertEquals("Example", pinned.get(0).getIntent().getStringExtra("name"));
        assertTrue(activity.isFinishing());
        assertFalse(fragment.isAdded());
    }

    @Test
    public void aTurnKeepsOneFormThatOneBackCloses() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(Intent.ACTION_CREATE_SHORTCUT).putExtra("name", "Example");
        intent.setClassName(app, app.getPackageManager().queryIntentActivities(intent, 0).get(0).activityInfo.name);
        // recreate rebuilds the activity as a rotation does. The new instance is then found among
        // the resumed activities, because the old reference is no longer the live one.
        Launcher.Start.open(app, intent).recreate();
        shadowOf(Looper.getMainLooper()).idle();
        AddShortcutActivity activity = (AddShortcutActivity) ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED).iterator().next();
        // One Back must be enough to finish the activity, which holds only if the rebuild left a
        // single form.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
