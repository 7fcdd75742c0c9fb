// Stand-in for Chromium's org.chromium.ui.base.Clipboard (the engine's Java library is not available).
package org.chromium.ui.base;

/** The process's clipboard bridge; counts changes of the primary clip as the engine's side does. */
public class Clipboard {
    private static Clipboard sInstance;

    public int sequenceNumber;

    public static synchronized Clipboard getInstance() {
        if (sInstance == null) {
            sInstance = new Clipboard();
        }
        return sInstance;
    }

    public void onPrimaryClipChanged() {
        sequenceNumber++;
    }
}
