package unnamed;

import android.content.DialogInterface;

import com.fenvoro.lemonade.PuffinPage;

/**
 * A page's question whether to save the password just typed, answered 0 save, 1 never for this
 * site, 2 not now.
 */
public final class SavePasswordRequest {
    public PuffinPage page;
    public long id;

    public final void respond(int button) {
        int answer;
        if (button == DialogInterface.BUTTON_POSITIVE) {
            answer = 0;
        } else if (button == DialogInterface.BUTTON_NEGATIVE) {
            answer = 1;
        } else {
            answer = 2;
        }
        page.nativeRespondAskSavePassword(id, answer);
    }
}
