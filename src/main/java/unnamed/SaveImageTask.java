package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;

import com.fenvoro.lemonade.PuffinPage;

import org.chromium.base.ContentUriUtils;

import java.io.File;

/**
 * "Share image" of a page's context menu: the engine writes the image into a file of the app's
 * external cache, which is then offered to the apps that take images.
 */
public final class SaveImageTask extends AsyncTask<PuffinPage, Void, Boolean> {
    public final PuffinPage page;
    public final File file;
    public final long imageId;
    public final String referrer;

    public SaveImageTask(PuffinPage page, String fileName, long imageId, String referrer) {
        this.page = page;
        this.file = new File(page.activity.getExternalCacheDir(), fileName);
        this.imageId = imageId;
        this.referrer = referrer;
    }

    @Override
    protected final Boolean doInBackground(PuffinPage... pages) {
        return pages[0].aj(imageId, file.getPath());
    }

    @Override
    protected final void onPostExecute(Boolean saved) {
        Uri uri = ContentUriUtils.getContentUriFromFile(file);
        if (!saved || uri == null) {
            return;
        }
        Activity activity = page.activity;
        Intent intent = new Intent(Intent.ACTION_SEND).setType("image/png")
                .putExtra(Intent.EXTRA_STREAM, uri).putExtra(Intent.EXTRA_TEXT, referrer)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, null));
    }
}
