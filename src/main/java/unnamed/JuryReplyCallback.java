package unnamed;

import android.util.Log;

import com.fenvoro.lemonade.RelayFetcher;

/**
 * The jury server's receipt of a rating reply; a reply that did not arrive is logged.
 */
public final class JuryReplyCallback implements RelayFetcher.Callback {
    @Override
    public final void onFetched(int code, String body) {
        if (code != 200) {
            Log.w("Jury", "reply not delivered, status " + code);
        }
    }
}
