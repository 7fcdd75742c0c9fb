/*
 * Produces a square icon bitmap off the UI thread and hands it to callback on the UI thread. The
 * two public constructors serve two callers: one with a page URL and favicon, and one with a
 * manifest image resource whose src becomes the URL to fetch. Both end in the private constructor,
 * which fixes the side length from the density. doInBackground tries the manifest image first and
 * otherwise draws a fallback. onPostExecute delivers the result unless the fragment has been
 * detached.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.AsyncTask;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.fenvoro.lemonade.webapp.WebappManifestManager;
import com.fenvoro.puffinCloudBrowser.R;

import org.chromium.base.Callback;

import java.io.InputStream;
import java.net.URL;

/**
 * Makes a shortcut icon: the web app manifest's icon when one is given and loads, else the
 * favicon on a rounded square, else the first letter of the title (or host).
 */
public final class ShortcutIconTask extends AsyncTask<Void, Void, Bitmap> {
    public final Fragment fragment;
    public final WebappManifestManager.ImageResource resource;
    public final Context context;
    public final String url;
    public final Bitmap favicon;
    public final String title;
    public final int size;
    public final Callback callback;

    public ShortcutIconTask(Context context, String url, Bitmap favicon, String title, Callback callback) {
        // Without a fragment the result is always delivered, and without a resource no download is
        // tried.
        this(null, null, context, url, favicon, title, context.getResources().getDisplayMetrics().density, callback);
    }

    public ShortcutIconTask(Fragment fragment, WebappManifestManager.ImageResource resource, Context context, Bitmap favicon, String title, float density, Callback callback) {
        // A null resource leaves the URL empty, so no download is tried and the letter fallback
        // finds no host.
        this(fragment, resource, context, resource != null ? resource.src.toString() : "", favicon, title, density, callback);
    }

    private ShortcutIconTask(Fragment fragment, WebappManifestManager.ImageResource resource, Context context, String url, Bitmap favicon, String title, float density, Callback callback) {
        this.fragment = fragment;
        this.resource = resource;
        this.context = context;
        this.url = url;
        this.favicon = favicon;
        this.title = title;
        // The side length is 48 dp rounded up: density 1.33 gives 63.84, which becomes 64 px.
        this.size = (int) Math.ceil(48 * density);
        this.callback = callback;
    }

    @Override
    protected final Bitmap doInBackground(Void... voids) {
        if (resource != null) {
            // The icon is fetched straight from the URL. If decoding returns null, control falls
            // through to the drawn fallback, just as it does after an exception.
            try (InputStream in = new URL(url).openStream()) {
                Bitmap icon = BitmapFactory.decodeStream(in);
                if (icon != null) {
                    // The image is scaled to the square size whatever the source's aspect ratio.
                    return Bitmap.createScaledBitmap(icon, size, size, true);
                }
            } catch (Exception e) {
                // The manifest icon cannot be loaded: fall back to the favicon or a letter.
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        RectF bounds = new RectF(0, 0, size, size);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(ContextCompat.getColor(context, R.color.shortcut_icon_background));
        // The corner radius is an eighth of the side, so a 128 px icon gets 16 px corners.
        canvas.drawRoundRect(bounds, size / 8f, size / 8f, paint);
        if (favicon != null) {
            // The favicon is drawn inside a margin of a sixth of the side on each edge and
            // stretched to fill the square that remains.
            bounds.inset(size / 6f, size / 6f);
            canvas.drawBitmap(favicon, null, bounds, paint);
        } else {
            // The host stands in for a missing title. If both are empty, the letter is empty and
            // no glyph is drawn.
            String label = StringUtils.isEmpty(title) ? Uri.parse(url).getHost() : title;
            String letter = StringUtils.isEmpty(label) ? "" : label.substring(0, 1).toUpperCase();
            paint.setColor(ContextCompat.getColor(context, R.color.shortcut_icon_text));
            paint.setTextSize(size / 2f);
            Rect textBounds = new Rect();
            paint.getTextBounds(letter, 0, letter.length(), textBounds);
            // The glyph is centred by its measured bounds rather than by font metrics: x subtracts
            // the left bearing, and y places the bounds' bottom so the glyph's box sits at the
            // vertical centre.
            canvas.drawText(letter, (size - textBounds.width()) / 2f - textBounds.left, (size + textBounds.height()) / 2f - textBounds.bottom, paint);
        }
        return bitmap;
    }

    /** Dropped when the form has already closed. */
    @Override
    protected final void onPostExecute(Bitmap bitmap) {
        // With a fragment, the callback is skipped once the fragment is detached, so the result
        // never reaches a closed form.
        if (fragment == null || fragment.isAdded()) {
            callback.onResult(bitmap);
        }
    }
}
