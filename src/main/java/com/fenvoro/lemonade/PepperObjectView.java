package com.fenvoro.lemonade;

/**
 * A plugin object embedded in a page that takes over the page's file upload and camera
 * permission while it is shown (PuffinPage.pendingPepperView). The engine hands one in; this
 * tree creates none.
 */
public abstract class PepperObjectView {
    /** Request code of the camera permission request made for a plugin. */
    public static int requestCode;
    public boolean permissionGranted;

    public abstract void onFileChooserClosed();

    public abstract void dismiss();

    public abstract void cancelUpload();

    public abstract void uploadFile(String fileName, boolean uploading);

    public abstract void uploadStream(boolean uploading, String name, java.io.InputStream stream, long size);
}
