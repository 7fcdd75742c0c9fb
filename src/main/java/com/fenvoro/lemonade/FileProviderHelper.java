package com.fenvoro.lemonade;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import org.chromium.base.ContentUriUtils;

import java.io.File;

/** Gives the engine content URIs for the app's files through the app's FileProvider. */
public final class FileProviderHelper implements ContentUriUtils.FileProviderUtil {
    public Context context;

    @Override
    public Uri getContentUriFromFile(File file) {
        return FileProvider.getUriForFile(this.context, this.context.getPackageName() + ".fileprovider", file);
    }
}
