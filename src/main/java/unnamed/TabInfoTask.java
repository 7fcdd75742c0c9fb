/*
 * AsyncTask that does one of two jobs, chosen by constructor. Mode 0 parses an HTML stream into
 * the controller's BookmarkDatabase while holding that database's monitor and resets its sync
 * state. On the UI thread it then invalidates the controller's BookmarkCache and runs an optional
 * callback. Mode 1 writes a marshalled Parcel to the "tab_info" file in the files directory and
 * records version 5 in preferences.
 */
package unnamed;

import android.os.AsyncTask;
import android.os.Parcel;
import android.util.Log;

import com.fenvoro.lemonade.LemonUtilities;
import com.fenvoro.tab.TabManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.attoparser.MarkupParser;
import org.attoparser.config.ParseConfiguration;

public final class TabInfoTask extends AsyncTask {
    public final int mode;
    public final Object owner;
    /**
     * An InputStream in mode 0; in mode 1 the name "tab_info", used as both file name and
     * preferences name.
     */
    public final Object source;
    /**
     * The optional completion callback in mode 0; in mode 1 the Parcel to save, which
     * doInBackground recycles.
     */
    public final Object payload;

    public TabInfoTask(DownloadController controller, InputStream inputStream, DeferredTask runnable) {
        this.mode = 0;
        this.owner = controller;
        this.source = inputStream;
        this.payload = runnable;
     }

    public TabInfoTask(TabManager tabManager, Parcel parcel) {
        this.mode = 1;
        this.owner = tabManager;
        this.source = "tab_info";
        this.payload = parcel;
    }

    @Override
    public final Object doInBackground(Object[] params) {
        switch (this.mode) {
            case 0:
            // Holding the database's monitor keeps the parse and the flag reset together for other
            // code synchronized on it.
            synchronized ((BookmarkDatabase) ((DownloadController) this.owner).second) {
                try {
                    InputStream inputStream = (InputStream) this.source;
                    InputStreamReader reader = new InputStreamReader(inputStream);
                    ParseConfiguration settings;
                    try {
                        // The parser gets a copy of the HTML configuration, and a
                        // CloneNotSupportedException turns into an IllegalStateException.
                        settings = ParseConfiguration.htmlConfiguration().clone();
                    } catch (CloneNotSupportedException e) {
                        throw new IllegalStateException(e);
                    }
                    MarkupParser parser = new MarkupParser(settings);
                    try {
                        parser.parse(reader, new HtmlLinkHandler((BookmarkDatabase) ((DownloadController) this.owner).second));
                    } finally {
                        reader.close();
                    }
                } catch (Exception e) {
                }
                // Every exception above, including that IllegalStateException and failures to
                // close the reader, is caught and ignored, so the flags are reset whether or not
                // parsing worked.
                BookmarkDatabase database = (BookmarkDatabase) ((DownloadController) this.owner).second;
                database.syncFlags = 0;
                database.setSyncState(0, 1);
                return null;
            }
            default:
            TabManager tabManager = (TabManager) this.owner;
            Parcel parcel = (Parcel) this.payload;
            FileOutputStream fileOutputStream = null;
            try {
                fileOutputStream = new FileOutputStream(new File(tabManager.context.getFilesDir(), (String) this.source));
            } catch (Throwable th) {
                // If the file cannot be opened, the parcel is still recycled and nothing is
                // written.
                parcel.recycle();
                LemonUtilities.closeQuietly(fileOutputStream);
                return null;
            }
            try {
                fileOutputStream.write(parcel.marshall());
                fileOutputStream.close();
                // The version is stored only after both the write and the close succeed.
                tabManager.context.getSharedPreferences("tab_info", 0).edit().putInt("tab_info_version", 5).apply();
            } catch (Throwable th) {
                Log.e("TabInfoTask", "Failed to write tab info file", th);
            }
            // The parcel is recycled on every path, and closeQuietly runs even after a successful
            // close.
            parcel.recycle();
            LemonUtilities.closeQuietly(fileOutputStream);
            return null;
        }
    }

    @Override
    public void onPostExecute(Object onResult) {
        switch (this.mode) {
            case 0:
            ((BookmarkCache) ((DownloadController) this.owner).third).invalidate();
            Runnable callback = (Runnable) this.payload;
            if (callback != null) {
                callback.run();
            }
            return;
            default:
            super.onPostExecute(onResult);
            return;
        }
    }
}
