/*
 * Captures the current window as a PNG file in the three steps of an AsyncTask: onPreExecute draws
 * the decor view into bitmap on the UI thread, doInBackground writes the file, and onPostExecute
 * reports the outcome with a toast. The bitmap field is the only state the steps share. When the
 * view had no size, bitmap stays null, the background step returns null, and the toast reports a
 * failure.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import com.fenvoro.app.MultiTabActivity;
import com.fenvoro.tab.Tab;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The screenshot command: the window's content is drawn into a bitmap on the UI thread and saved
 * as a PNG in the app's pictures folder in the background; a toast tells where.
 */
public final class ScreenshotTask extends AsyncTask<Void, Void, File> {
    public final MultiTabActivity activity;
    public final Tab tab;
    public Bitmap bitmap;

    public ScreenshotTask(MultiTabActivity activity, Tab tab) {
        this.activity = activity;
        this.tab = tab;
    }

    @Override
    protected final void onPreExecute() {
        // Drawing happens here rather than in doInBackground because views may only be drawn on
        // the UI thread; a zero width or height would make createBitmap throw, so bitmap is left
        // null instead.
        View content = activity.getWindow().getDecorView();
        if (content.getWidth() > 0 && content.getHeight() > 0) {
            bitmap = Bitmap.createBitmap(content.getWidth(), content.getHeight(), Bitmap.Config.ARGB_8888);
            content.draw(new Canvas(bitmap));
        }
    }

    @Override
    protected final File doInBackground(Void... voids) {
        if (bitmap == null) {
            return null;
        }
        File dir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // The millisecond timestamp keeps successive screenshots from overwriting one another.
        File file = new File(dir, "screenshot_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return file;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    protected final void onPostExecute(File file) {
        Toast.makeText(activity, file == null ? "Screenshot failed" : "Screenshot saved: " + file.getPath(),
                Toast.LENGTH_LONG).show();
    }
}
