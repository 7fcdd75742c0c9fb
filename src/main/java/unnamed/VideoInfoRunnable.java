package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.fenvoro.lemonade.PuffinPage;
import com.fenvoro.puffinCloudBrowser.R;

/**
 * A page asked to play a video in an outside player: the video is offered to the apps that play
 * its type (its size, length and autoplay flag do not matter there).
 */
public final class VideoInfoRunnable implements Runnable {
    public final PuffinPage page;
    public final String mimeType;
    public final String url;

    public VideoInfoRunnable(PuffinPage page, String mimeType, String url, int width, int height, int duration, boolean autoplay) {
        this.page = page;
        this.mimeType = mimeType;
        this.url = url;
    }

    @Override
    public final void run() {
        String type = mimeType == null || mimeType.isEmpty() ? "video/*" : mimeType;
        Intent intent = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse(url), type);
        try {
            page.activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(page.activity, R.string.no_video_player, Toast.LENGTH_SHORT).show();
        }
    }
}
