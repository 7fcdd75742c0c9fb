package unnamed;

import android.content.DialogInterface;

import com.fenvoro.lemonade.PuffinPage;

/**
 * Kind 2 answers a certificate error of a PuffinPage (Proceed goes on, Leave does not). Kind 3
 * answers a SavePasswordRequest with the button pressed.
 */
public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object target;

    public DialogClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (kind == 2) {
            ((PuffinPage) target).ice(which == DialogInterface.BUTTON_POSITIVE);
        } else {
            ((SavePasswordRequest) target).respond(which);
        }
    }
}
