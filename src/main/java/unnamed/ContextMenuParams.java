package unnamed;

import android.graphics.Point;
import android.graphics.Rect;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

/**
 * What the engine says about a long press or a selection on a page. It arrives serialized, in
 * this order (java.io.DataOutput): int flags, int editFlags, boolean canCopy, boolean canPaste,
 * UTF linkUrl, linkText, linkCopyText, selectionText, int left, top, right, bottom of the
 * selection (dips), UTF srcUrl, long imageId, int x, y of the press, UTF referrerUrl.
 */
public final class ContextMenuParams {
    public final int flags;
    public final int editFlags;
    public final boolean canCopy;
    public final boolean canPaste;
    public final String linkUrl;
    public final String linkText;
    public final String linkCopyText;
    public final String selectionText;
    public final Rect selectionRect;
    public final String srcUrl;
    public final long imageId;
    public final Point position;
    public final String referrerUrl;

    public ContextMenuParams(byte[] serialized) {
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(serialized));
        try {
            flags = in.readInt();
            editFlags = in.readInt();
            canCopy = in.readBoolean();
            canPaste = in.readBoolean();
            linkUrl = in.readUTF();
            linkText = in.readUTF();
            linkCopyText = in.readUTF();
            selectionText = in.readUTF();
            selectionRect = new Rect(in.readInt(), in.readInt(), in.readInt(), in.readInt());
            srcUrl = in.readUTF();
            imageId = in.readLong();
            position = new Point(in.readInt(), in.readInt());
            referrerUrl = in.readUTF();
        } catch (IOException e) {
            throw new IllegalArgumentException("Bad context menu parameters", e);
        }
    }
}
