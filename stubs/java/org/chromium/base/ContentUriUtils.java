// Stand-in for Chromium's org.chromium.base.ContentUriUtils (the engine's Java library is not available).
package org.chromium.base;

import android.net.Uri;

import java.io.File;

/** Turns files into content URIs through the provider the app registers. */
public class ContentUriUtils {
    public interface FileProviderUtil {
        Uri getContentUriFromFile(File file);
    }

    private static FileProviderUtil sFileProviderUtil;

    public static void setFileProviderUtil(FileProviderUtil util) {
        sFileProviderUtil = util;
    }

    public static Uri getContentUriFromFile(File file) {
        return sFileProviderUtil == null ? null : sFileProviderUtil.getContentUriFromFile(file);
    }
}
