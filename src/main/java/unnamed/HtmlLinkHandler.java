package unnamed;

import android.text.Html;

import java.util.LinkedList;

/**
 * Builds folders and bookmarks from a DL/DT bookmark list. Each DT is one entry, and a DL that
 * directly follows a folder entry descends into that folder.
 */
public final class HtmlLinkHandler extends HtmlParserListener {

    public final BookmarkDatabase database;

    public final LinkedList indentStack = new LinkedList();

    public int depth = 0;

    public boolean inTerm = false;

    /**
     * Index of the folder added by the most recent DT, or -1 after a bookmark or a closed list.
     * Only a folder index lets a following DL open a new level.
     */
    public int pendingIndex = -1;

    public String href;

    public String text;

    public HtmlLinkHandler(BookmarkDatabase bookmarkDatabase) {
        this.database = bookmarkDatabase;
    }

    @Override
    public final void startAnchor(char[] cArr, int i, int i2, int i3, int i4) {
        // Only A tags set href. "" already marks the entry as a link even when no HREF attribute
        // follows.
        if (new String(cArr, i, i2).compareToIgnoreCase("A") == 0) {
            this.href = "";
        }
    }

    @Override
    public final void attribute(char[] cArr, int i, int i2, int i3, int i4, int i5, int i6, int i7, int i8, int i9, int i10, int i11, int i12, int i13, int i14) {
        if (new String(cArr, i, i2).compareToIgnoreCase("HREF") == 0) {
            this.href = Html.fromHtml(new String(cArr, i9, i10)).toString();
        }
    }

    @Override
    public final void startTag(char[] cArr, int i, int i2, int i3, int i4) {
        String str = "DL";
        String str2 = "DT";
        String str3 = new String(cArr, i, i2);
        if (str3.compareToIgnoreCase(str2) == 0) {
            this.inTerm = true;
            // The title starts as "" so an entry with no text still gets a title. A null href
            // means folder until an A tag appears.
            this.text = "";
            this.href = null;
        } else if (str3.compareToIgnoreCase(str) == 0 && this.pendingIndex != -1) {
            // Entering a nested list: the folder just created becomes the parent.
            this.indentStack.push(Integer.valueOf(this.depth));
            this.depth = this.pendingIndex;
        }
    }

    @Override
    public final void text(char[] cArr, int i, int i2, int i3, int i4) {
        if (this.inTerm) {
            // Each text run replaces the previous one, so only the last run inside the DT is kept.
            // Texts and links come with their character references (&amp;) decoded.
            this.text = Html.fromHtml(new String(cArr, i, i2)).toString();
        }
    }

    @Override
    public final void endTag(char[] cArr, int i, int i2, int i3, int i4) {
        String str = "DL";
        String str2 = new String(cArr, i, i2);
        if (this.inTerm) {
            this.inTerm = false;
            // An entry without a link is a folder; otherwise it is a bookmark.
            if (this.href == null) {
                this.pendingIndex = this.database.saveFolder(this.depth, -1, this.text);
            } else {
                this.database.saveBookmark(this.href, this.text, "", this.depth, -1, false);
                this.pendingIndex = -1;
            }
        }
        if (str2.compareToIgnoreCase(str) == 0) {
            // Pops the last saved depth. The outermost list saved no depth, so closing it keeps
            // the current depth.
            if (!this.indentStack.isEmpty()) {
                this.depth = ((Integer) this.indentStack.pop()).intValue();
            }
            this.pendingIndex = -1;
        }
    }
}
