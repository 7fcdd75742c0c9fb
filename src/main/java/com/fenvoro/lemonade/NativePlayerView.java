package com.fenvoro.lemonade;

import android.media.MediaPlayer;
import android.os.Handler;

/**
 * A video of a page played by Android's MediaPlayer instead of the engine
 * (PuffinPage.playerView). The engine hands one in; this tree creates none. playerState follows
 * the player: 3 prepared, 4 playing, 6 to 9 stopped, completed or failed.
 */
public abstract class NativePlayerView {
    public MediaPlayer mediaPlayer;
    public int playerState;
    /** Where in the video playback started, in ms. */
    public int startOffset;
    public final Handler uiHandler = new Handler();

    /** Redraws the controls for the current position. */
    public abstract void refresh();
}
