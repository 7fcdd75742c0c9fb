package unnamed;

import android.graphics.Bitmap;

import java.util.ArrayList;

/**
 * What a page's media session reports: enabled while the page has one, playing, the metadata
 * shown, and the action ids it offers (0 play .. 5 next track).
 */
public final class MediaPlaybackInfo {
    public boolean active;
    public boolean enabled;
    public boolean playing;
    public boolean incognito;
    public String title = "";
    public String artist = "";
    public String album = "";
    public String origin = "";
    public Bitmap artwork;
    public ArrayList<Integer> actions = new ArrayList<>();
}
