/*
 * Robolectric test for MenuItemAdapter, run against a real Activity whose EventBus is shared with
 * a recording subscriber. Clicks are simulated by creating, binding and clicking a view holder for
 * one position. The test checks both how the item list grows or shrinks and which events each
 * click posts.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MenuItemAdapterTest {
    /**
     * Turns each of the three menu events into a short string, so the posted sequence can be
     * compared as a list.
     */
    public static class Recorder {
        final List<String> got = new ArrayList<>();

        @EventSubscriber
        public void on(ToolbarAction event) {
            got.add("action " + event.action);
        }

        @EventSubscriber
        public void on(MenuRequestEvent event) {
            got.add("page " + event.page);
        }

        @EventSubscriber
        public void on(DismissMenuEvent event) {
            got.add("dismiss");
        }
    }

    /**
     * Does by hand what a RecyclerView would: creates a holder for the position's view type, binds
     * it to that position, then clicks it.
     */
    private static void click(MenuItemAdapter adapter, FrameLayout parent, int position) {
        MenuItemHolder holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(position));
        adapter.onBindViewHolder(holder, position);
        holder.itemView.performClick();
    }

    @Test
    public void controlsOpenAndCloseTheirItemsAndPlainItemsPostTheirCommand() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MenuItemAdapter adapter = new MenuItemAdapter(activity, null, null);
        adapter.addItem(ToolbarMenuItem.NEW_TAB);
        adapter.addItem(ToolbarMenuItem.CONTROLS);
        adapter.addItem(ToolbarMenuItem.HISTORY);
        Recorder recorder = new Recorder();
        EventBus.get(activity).register(recorder);
        FrameLayout parent = new FrameLayout(activity);

        // Clicking CONTROLS expands it in place: four control items are inserted right after it
        // and before HISTORY.
        click(adapter, parent, 1);
        assertEquals(Arrays.asList(ToolbarMenuItem.NEW_TAB, ToolbarMenuItem.CONTROLS, ToolbarMenuItem.MOUSE, ToolbarMenuItem.KEYBOARD,
                ToolbarMenuItem.GAMEPAD, ToolbarMenuItem.MIRROR_CAMERA, ToolbarMenuItem.HISTORY), adapter.items);
        // Position 3 is now KEYBOARD; its click posts a dismiss followed by action 13.
        click(adapter, parent, 3);
        // Clicking CONTROLS again removes the four inserted items.
        click(adapter, parent, 1);
        assertEquals(Arrays.asList(ToolbarMenuItem.NEW_TAB, ToolbarMenuItem.CONTROLS, ToolbarMenuItem.HISTORY), adapter.items);
        // Expanding and collapsing post nothing, so only the KEYBOARD click shows up.
        assertEquals(List.of("dismiss", "action 13"), recorder.got);

        recorder.got.clear();
        // With the list collapsed, NEW_TAB is at 0 and HISTORY at 2; each click dismisses the menu
        // first, then posts an action or a page request.
        click(adapter, parent, 0);
        click(adapter, parent, 2);
        assertEquals(List.of("dismiss", "action 4", "dismiss", "page 1"), recorder.got);
    }
}
