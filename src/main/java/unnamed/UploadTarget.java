package unnamed;

import com.fenvoro.lemonade.PuffinPage;

/**
 * The page whose file chooser is open, and the file being sent to it (UploadHelper.target).
 */
public final class UploadTarget {
    public PuffinPage page;
    public boolean uploading;
    public String fileName;
}
