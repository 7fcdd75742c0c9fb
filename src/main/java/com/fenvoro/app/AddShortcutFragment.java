/*
 * Form for adding a shortcut or, in mode 2, a web app from a tab. setupViews wires the toolbar,
 * hides the form behind a spinner, then fills it either through a web app manifest fetch or from
 * the tab's URL, title and favicon. setLoading switches between the spinner and the form. A custom
 * icon arrives as a picked image (request 1), which goes through a system crop activity when one
 * exists (request 2, via the temporary file in mCropFile) or is decoded directly otherwise. Both
 * paths show the full image in mIcon and keep a square copy sized from 48 dp in iconBitmap.
 */
package com.fenvoro.app;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.fenvoro.app.view.PuffinToolbar;
import com.fenvoro.lemonade.BrowserClient;
import com.fenvoro.lemonade.PuffinPage;
import com.fenvoro.lemonade.webapp.WebappManifest;
import com.fenvoro.lemonade.webapp.WebappManifestManager;
import com.fenvoro.puffinCloudBrowser.R;
import com.fenvoro.tab.Tab;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import unnamed.DispatchClickListener;
import unnamed.FeatureFlags;
import unnamed.IndexedClickListener;
import unnamed.MultiModeTextWatcher;
import unnamed.PageFragment;
import unnamed.ShortcutIconTask;

public class AddShortcutFragment extends PageFragment {

    @BindView(R.id.customIcon)
    Button mCustomIconButton;
    @BindView(R.id.icon)
    ImageView mIcon;
    @BindView(R.id.add_shortcut_loading_progress)
    ProgressBar mLoadingIcon;
    @BindView(R.id.titleText)
    EditText mTitleText;
    @BindView(R.id.toolbar)
    PuffinToolbar mToolbar;
    @BindView(R.id.urlText)
    EditText mUrlText;
    @BindView(R.id.urlTitle)
    View mUrlTitle;
    /**
     * Overwritten with the scaled square copy each time a picked or cropped image decodes.
     */
    public Bitmap iconBitmap;
    /**
     * 2 titles the toolbar as adding a web app; any other value titles it as adding a shortcut.
     */
    public int mode;
    public WebappManifest webappManifest;
    /**
     * Source of the URL, title, favicon and page; setupViews dereferences it, so it must be
     * non-null by then.
     */
    public Tab tab;
    /**
     * Temporary crop output, created just before the crop activity starts and deleted and cleared
     * when any request 2 result returns.
     */
    private File mCropFile;

    @Override // unnamed.PageFragment
    public final int getLayoutId() {
        return R.layout.fragment_add_shortcut;
    }

    @Override // unnamed.PageFragment
    public final void setupViews() {
        if (this.mode == 2) {
            this.mToolbar.setTitle(getResources().getString(R.string.add_web_app));
        } else {
            this.mToolbar.setTitle(getResources().getString(R.string.add_shortcut));
        }

        this.mTitleText.addTextChangedListener(new MultiModeTextWatcher(this.mTitleText, 0));
        this.mUrlText.addTextChangedListener(new MultiModeTextWatcher(this.mUrlText, 0));    

        this.mToolbar.setBackButton(new DispatchClickListener(0, this));
        this.mToolbar.setRightButton(new AddShortcutClickListener(this));
        this.mCustomIconButton.setOnClickListener(new IndexedClickListener(0, this));
        // Start hidden behind the spinner, since both fill paths below hand their results to
        // callbacks.
        setLoading(false);

        // A live page with web app support goes through the manifest fetch and
        // ShortcutInfoCallback; a tab without a page, or no support, falls back to the tab's own
        // URL, title and favicon.
        PuffinPage webPage = this.tab.webPage;
        if (webPage != null && BrowserClient.instance.isWebappSupported()) {
            WebappManifestManager.fetchManifest(webPage, new ShortcutInfoCallback(this));
        } else {
            populateFromTab();
        }
    }

    /**
     * URL and title are set at once; the icon is built by ShortcutIconTask from the URL, favicon
     * and title and delivered to TabIconCallback.
     */
    public final void populateFromTab() {
        this.mUrlText.setText(this.tab.getUrl());
        this.mTitleText.setText(this.tab.getDisplayTitle());
        TabIconCallback callback = new TabIconCallback(this);
        new ShortcutIconTask(requireContext(), this.tab.getUrl(), this.tab.favicon, this.tab.getDisplayTitle(), callback).execute(new Void[0]);
    }

    // Shows the form once loaded, the progress indicator otherwise.
    public final void setLoading(boolean loaded) {
        if (!loaded) {
            // INVISIBLE rather than GONE keeps the text fields' space in the layout while loading;
            // the right toolbar button stays disabled until setLoading(true).
            this.mTitleText.setVisibility(View.INVISIBLE);
            this.mUrlText.setVisibility(View.INVISIBLE);
            this.mToolbar.setRightButtonEnabled(false);
            this.mIcon.setVisibility(View.GONE);
            this.mCustomIconButton.setVisibility(View.GONE);
            this.mLoadingIcon.setVisibility(View.VISIBLE);
            return;
        }
        this.mTitleText.setVisibility(View.VISIBLE);
        this.mUrlText.setVisibility(View.VISIBLE);
        this.mToolbar.setRightButtonEnabled(true);
        this.mIcon.setVisibility(View.VISIBLE);
        this.mCustomIconButton.setVisibility(View.VISIBLE);
        this.mLoadingIcon.setVisibility(View.GONE);
    }

    @Override
    public final void onActivityResult(int i, int i2, Intent intent) {
        // Request 1 with RESULT_OK carries a picked image URI; a result with no data URI is
        // ignored.
        if (i == 1 && i2 == -1) {
            Uri data = intent.getData();
            if (data != null) {
                Context context = requireContext();
                Intent intent2 = new Intent("com.android.camera.action.CROP");
                intent2.addFlags(3);
                intent2.setDataAndType(intent.getData(), "image/*");
                // The crop route is taken only when some activity handles the crop action; it asks
                // for a 1:1 crop sized to the icon view, written to a file instead of returned as
                // data.
                if (!context.getPackageManager().queryIntentActivities(intent2, 0).isEmpty()) {
                    try {
                        intent2.setData(intent.getData());
                        intent2.putExtra("crop", "true");
                        intent2.putExtra("aspectX", 1);
                        intent2.putExtra("aspectY", 1);
                        intent2.putExtra("outputX", this.mIcon.getWidth());
                        intent2.putExtra("outputY", this.mIcon.getHeight());
                        intent2.putExtra("return-data", false);
                        // The file lives in the external cache; if it cannot be created the pick
                        // is dropped with no fallback to direct decoding.
                        mCropFile = File.createTempFile("shortcut_icon", ".png", context.getExternalCacheDir());
                        intent2.putExtra("output", Uri.fromFile(mCropFile));
                        startActivityForResult(intent2, 2);
                        return;
                    } catch (IOException unused) {
                        return;
                    }
                }
                // No crop activity available: decode the picked image directly.
                Context decodeContext = requireContext();
                int width = this.mIcon.getWidth();
                int height = this.mIcon.getHeight();
                /* Left out: a dead read of a member no class holds (FeatureFlags.level).
                int level = FeatureFlags.level;
                */
                if (!data.getScheme().equals("content")) {
                    // Only content URIs are decoded here; any other scheme ends in an
                    // IllegalArgumentException.
                    throw new IllegalArgumentException("Only content URI is supported.");
                }
                BitmapFactory.Options options = new BitmapFactory.Options();
                // The first pass reads only the image bounds so the sample size can be chosen
                // before the full decode; the stream is reopened for the second pass because the
                // first one consumed it.
                options.inJustDecodeBounds = true;
                Bitmap bitmap = null;
                try {
                    try (InputStream stream = decodeContext.getContentResolver().openInputStream(data)) {
                        BitmapFactory.decodeStream(stream, null, options);
                    }
                    // The sample size is computed by FeatureFlags.calculateInSampleSize from the
                    // bounds and the icon view's width and height.
                    options.inSampleSize = FeatureFlags.calculateInSampleSize(options, width, height);
                    options.inJustDecodeBounds = false;
                    try (InputStream stream = decodeContext.getContentResolver().openInputStream(data)) {
                        bitmap = BitmapFactory.decodeStream(stream, null, options);
                    }
                } catch (IOException e) {
                    // Unreadable image: the icon stays unchanged.
                }
                if (bitmap != null) {
                    this.mIcon.setImageBitmap(bitmap);
                    // The icon side is 48 dp rounded up: density 2.625 gives 126.0, so 126×126,
                    // and density 1.5 gives 72×72. The copy is square even for non-square sources,
                    // and the unscaled bitmap is kept if scaling yields null.
                    int ceil = (int) Math.ceil(getResources().getDisplayMetrics().density * 48.0f);
                    Bitmap scaled = Bitmap.createScaledBitmap(bitmap, ceil, ceil, true);
                    iconBitmap = scaled != null ? scaled : bitmap;
                }
                return;
            }
            return;
        }
        if (i == 2 && i2 == -1) {
            Uri data = intent.getData();
            if (data != null) {
                // The crop result URI is read as a file path, the temporary file handed to the
                // crop activity.
                Bitmap bitmap = BitmapFactory.decodeFile(data.getPath());
                if (bitmap != null) {
                    File file = new File(data.getPath());
                    // The temp crop file is removed here once it has decoded into a bitmap.
                    if (file.exists()) {
                        file.delete();
                    }
                    this.mIcon.setImageBitmap(bitmap);
                    int ceil2 = (int) Math.ceil(getResources().getDisplayMetrics().density * 48.0f);
                    Bitmap scaled = Bitmap.createScaledBitmap(bitmap, ceil2, ceil2, true);
                    iconBitmap = scaled != null ? scaled : bitmap;
                }
            }
        }
        // Runs for every request 2 result, a cancelled crop included, so the temporary file is
        // removed even when nothing decoded.
        if (i == 2 && mCropFile != null) {
            if (mCropFile.exists()) {
                mCropFile.delete();
            }
            mCropFile = null;
        }
    }

    /* Left out: an override of an obfuscated Fragment lifecycle method (y) that only sets the
       package-private mCalled (I); which public method it stands for cannot be told.
    @Override
    public final void y() {
        I = true;
    }
    */
}
