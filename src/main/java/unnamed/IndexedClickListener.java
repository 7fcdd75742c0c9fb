package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * Kind 0 (a fragment's button): pick an image for the shortcut icon (request 1). Kind 1 (a
 * dialog's negative button): cancel the dialog, as backing out does.
 */
public final class IndexedClickListener implements View.OnClickListener, DialogInterface.OnClickListener {
    public final int kind;
    public final Object owner;

    public IndexedClickListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        if (kind == 0) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            ((Fragment) owner).startActivityForResult(intent, 1);
        }
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        if (kind == 1) {
            dialogInterface.cancel();
        }
    }
}
