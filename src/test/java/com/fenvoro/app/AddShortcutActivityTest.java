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
import android.os.SystemClock;
import android.view.View;

import com.fenvoro.lemonade.LemonUtilities;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AddShortcutActivityTest {

    @Test
    public void addPinsAShortcutToTheTypedUrlAndCloses() {
        LemonUtilities.appContext = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddShortcutActivity.class).putExtra("name", "Example");
        AddShortcutActivity activity = Robolectric.buildActivity(AddShortcutActivity.class, intent).setup().get();
        AddShortcutFragment fragment = (AddShortcutFragment) activity.getSupportFragmentManager().findFragmentByTag("AddShortcutFragment");
        assertEquals("Example", fragment.mTitleText.getText().toString());
        // The letter icon is drawn in the background; the form shows once it has arrived.
        long deadline = SystemClock.uptimeMillis() + 10000;
        while (fragment.iconBitmap == null && SystemClock.uptimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
        assertNotNull(fragment.iconBitmap);
        assertEquals(View.VISIBLE, fragment.mUrlText.getVisibility());
        ShortcutManager shortcuts = activity.getSystemService(ShortcutManager.class);

        // Without a URL the button only moves the focus there.
        fragment.mToolbar.mRightBtn.performClick();
        assertTrue(fragment.mUrlText.hasFocus());
        assertEquals(0, shortcuts.getPinnedShortcuts().size());

        fragment.mUrlText.setText("https://www.example.com/");
        fragment.mToolbar.mRightBtn.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        List<ShortcutInfo> pinned = shortcuts.getPinnedShortcuts();
        assertEquals(1, pinned.size());
        assertEquals("Example", pinned.get(0).getShortLabel().toString());
        assertEquals("https://www.example.com/", pinned.get(0).getIntent().getDataString());
        assertEquals("Example", pinned.get(0).getIntent().getStringExtra("name"));
        assertTrue(activity.isFinishing());
        assertFalse(fragment.isAdded());
    }
}
