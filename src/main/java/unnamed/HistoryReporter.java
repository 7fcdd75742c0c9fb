/*
 * Waits for changes to the "history" key, then runs on the handler. It queries history with 200
 * and 0, keeps http and https rows, and posts them to the browser client as a JSON array of title
 * and url objects.
 */
package unnamed;

import android.database.Cursor;
import android.os.Handler;

import com.fenvoro.lemonade.BrowserClient;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class HistoryReporter implements Runnable, DataChangeListener {
    public AppHelper historyStore;
    public Handler handler;
    public boolean pending;

    @Override
    public final void onDataChanged(String key) {
        if (!key.equals("history")) {
            return;
        }
        // A run still queued is removed first, so several changes before it runs produce one
        // report.
        if (this.pending) {
            this.handler.removeCallbacks(this);
        }
        this.pending = true;
        this.handler.postDelayed(this, 0L);
    }

    @Override
    public final void run() {
        this.pending = false;
        JSONArray entries = new JSONArray();
        this.historyStore.getClass();
        Cursor cursor = AppHelper.queryHistory(200, 0L);
        while (cursor.moveToNext()) {
            String url = cursor.getString(2);
            // Other schemes are skipped.
            if (url.startsWith("http://") || url.startsWith("https://")) {
                JSONObject entry = new JSONObject();
                try {
                    String title = cursor.getString(1);
                    // A null title becomes an empty string, so every entry has both keys.
                    if (title == null) {
                        title = "";
                    }
                    entry.put("title", title);
                    entry.put("url", url);
                    // The entry is added only after both puts succeed. A JSONException drops just
                    // this entry.
                    entries.put(entry);
                } catch (JSONException e) {
                }
            }
        }
        cursor.close();
        BrowserClient.instance.postData("history", entries.toString());
    }
}
