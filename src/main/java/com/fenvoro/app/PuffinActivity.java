/*
 * Base activity for browser windows that host engine pages. It binds to the shared BrowserClient
 * and owns an UploadHelper that carries a page's file chooser through the activity-result round
 * trip. It records which Android permissions have been asked for and launches external intents
 * only after clearing their explicit target. Before showing an auth, sign-in or not-responding
 * dialog it checks the matching field and does nothing if one is already held, while an upgrade
 * dialog is replaced instead. Subclasses supply page lookup and the tab listener.
 */
package com.fenvoro.app;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.fenvoro.lemonade.BrowserClient;
import com.fenvoro.lemonade.LemonUtilities;
import com.fenvoro.lemonade.PuffinPage;
import com.fenvoro.puffinCloudBrowser.R;

import java.io.File;
import java.util.ArrayList;

import unnamed.BrowserHost;
import unnamed.WindowController;
import unnamed.EventBus;
import unnamed.UploadTarget;
import unnamed.PermissionRequest;
import unnamed.NotRespondingCancelListener;
import unnamed.NotRespondingWaitListener;
import unnamed.NotRespondingRetryListener;
import unnamed.AuthCancelListener;
import unnamed.AuthConfirmListener;
import unnamed.UploadHelper;
import unnamed.IndexedClickListener;
import unnamed.DialogBuilder;
import unnamed.UpgradeDialogListener;
import unnamed.WebDialog;
import unnamed.SimpleArrayMap;
import unnamed.PageSettings;
import unnamed.IndexedChangeListener;
import unnamed.TabPageListener;
import unnamed.PermissionResultCallback;
import unnamed.PermissionRequester;

public abstract class PuffinActivity extends FragmentActivity implements BrowserHost {
    public AlertDialog authDialog;
    public BrowserClient browserClient;
    public WebDialog dlg;
    /** The upgrade page the engine asked for, while it shows. */
    public WebDialog upgradeDialog;
    public WindowController fullscreenManager;
    public AlertDialog notRespondingDialog;
    public UploadHelper uploadHandler;
    public boolean isStarted = false;

    /**
     * Clears the intent's explicit target so it resolves only through implicit matching with the
     * BROWSABLE category. The same steps are applied recursively to the selector intent, since a
     * selector can name a target of its own.
     */
    public static void sanitizeIntent(Intent intent) {
        intent.addCategory("android.intent.category.BROWSABLE");
        intent.setComponent(null);
        Intent selector = intent.getSelector();
        if (selector != null) {
            sanitizeIntent(selector);
        }
    }

    public abstract PuffinPage getPageAt(int i);

    public abstract TabPageListener getTabPageListener();

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Request codes 2, 6 and 8 belong to file uploads, and any other result goes to the
        // superclass. A result code of -1 counts as success; anything else counts as failure.
        if (requestCode == 2 || requestCode == 6 || requestCode == 8) {
            UploadHelper uploadHelper = this.uploadHandler;
            boolean z = true;
            if (resultCode != -1) {
                z = false;
            }
            uploadHelper.getClass();
            BrowserClient.instance.timeoutMs = 5000;
            UploadTarget uploadTarget = (UploadTarget) uploadHelper.target;
            if (uploadTarget != null) {
                PuffinPage page = (PuffinPage) uploadTarget.page;
                // A result is delivered only while the chooser's page is alive. With no target or
                // a destroyed page, the flow falls through to the toast, which shows only on
                // success.
                if (page != null && !page.isNativeDestroyed()) {
                    // A failed or cancelled pick detaches the helper without reading anything.
                    if (!z) {
                        uploadHelper.detach();
                        return;
                    }
                    // Code 2 reads the returned URI. Code 8 prefers the file stored in pending and
                    // clears it, falling back to the returned URI. Code 6 reads nothing and only
                    // clears the target.
                    if (requestCode != 2) {
                        if (requestCode == 8) {
                            File file = (File) uploadHelper.pending;
                            if (file != null) {
                                uploadHelper.readUri(this, Uri.fromFile(file));
                                uploadHelper.pending = null;
                            } else if (intent != null && intent.getData() != null) {
                                uploadHelper.readUri(this, intent.getData());
                            }
                        }
                    } else if (intent != null && intent.getData() != null) {
                        uploadHelper.readUri(this, intent.getData());
                    } else {
                        // A result without a file cancels the page's chooser.
                        uploadHelper.detach();
                    }
                    uploadHelper.target = null;
                    return;
                }
            }
            if (z) {
                Toast.makeText(this, R.string.upload_failed, Toast.LENGTH_SHORT).show();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, intent);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // On each change the default display goes to the client for rotation. The large-screen
        // flag is then compared with the stored setting, and the client's c() runs only when they
        // differ.
        Display defaultDisplay = getWindowManager().getDefaultDisplay();
        this.browserClient.updateRotation(defaultDisplay);
        boolean j = LemonUtilities.isLargeScreen();
        PageSettings clientSettings = this.browserClient.settings;
        if (clientSettings.largeScreen != j) {
            clientSettings.largeScreen = j;
            this.browserClient.c();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        requestWindowFeature(1);
        this.browserClient = BrowserClient.instance;
        // The helper starts with no pending file and a reference back to this activity. It is
        // stored in uploadHandler only after the permission scan.
        UploadHelper uploadHelper = new UploadHelper();
        uploadHelper.pending = null;
        uploadHelper.cache = this;
        try {
            // Scans the app's requested permissions for CAMERA. Finding it sets the static
            // UploadHelper.enabled for the whole process, and nothing here resets it. A null list
            // or a missing package leaves the flag as it was.
            String[] strArr = getPackageManager().getPackageInfo(getPackageName(), 4096).requestedPermissions;
            if (strArr != null) {
                int length = strArr.length;
                int i = 0;
                while (true) {
                    if (i >= length) {
                        break;
                    } else if (strArr[i].equals("android.permission.CAMERA")) {
                        UploadHelper.enabled = true;
                        break;
                    } else {
                        i++;
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException unused) {
        }
        this.uploadHandler = uploadHelper;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SimpleArrayMap registry = EventBus.registry;
        // The entry is removed under the EventBus class lock, so a destroyed activity keeps no
        // entry in the registry.
        synchronized (EventBus.class) {
            EventBus.registry.remove(EventBus.keyFor(this));
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] strArr, int[] iArr) {
        // Each permission in the result is marked true in default shared preferences, so CAMERA is
        // stored under "HasRequestedAndroidPermission::android.permission.CAMERA".
        ArrayList arrayList = PermissionRequester.pendingRequests;
        SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(this).edit();
        for (String str2 : strArr) {
            // Before Android O, permissions are recorded by their permission group
            if (Build.VERSION.SDK_INT < 26) {
                try {
                    PermissionInfo permissionInfo = getPackageManager().getPermissionInfo(str2, 128);
                    // If the lookup fails or the group is empty, the permission name itself is
                    // used as the key.
                    if (!TextUtils.isEmpty(permissionInfo.group)) {
                        str2 = permissionInfo.group;
                    }
                } catch (PackageManager.NameNotFoundException unused) {
                }
            }
            edit.putBoolean("HasRequestedAndroidPermission::" + str2, true);
        }
        edit.apply();
        // The request code must be the index of the request in
        // PermissionRequester.pendingRequests. Because it is an int, remove takes the index
        // overload, and later entries shift down by one. A null callback is skipped.
        PermissionResultCallback permissionResultCallback = ((PermissionRequest) arrayList.get(requestCode)).callback;
        arrayList.remove(requestCode);
        if (permissionResultCallback != null) {
            permissionResultCallback.onResultsReceived(iArr);
        }
    }

    /** Public, so that the controller can hand a window the intent it routes to it. */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void onStart() {
        super.onStart();
        this.isStarted = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        this.isStarted = false;
    }

    /**
     * Creates the WindowController on first use with this window, an empty callback list and a
     * handler on the main looper. Every later call returns the same instance.
     */
    public final WindowController getWindowHelper() {
        if (this.fullscreenManager == null) {
            Window window = getWindow();
            WindowController be = new WindowController();
            be.window = window;
            be.callbacks = new ArrayList();
            Looper mainLooper = Looper.getMainLooper();
            be.handler = new Handler(mainLooper);
            be.host = this;
            this.fullscreenManager = be;
        }
        return this.fullscreenManager;
    }

    public boolean allowsSplitScreen() {
        return false;
    }

    public final void launchExternalUrl(PuffinPage page, String str) {
        if (!str.equals("about:blank;") && !str.startsWith("fenvoro://")) {
            try {
                Intent parseUri = Intent.parseUri(str, 1);
                parseUri.addFlags(268435456);
                sanitizeIntent(parseUri);
                try {
                    startActivityIfNeeded(parseUri, -1);
                } catch (Exception unused) {
                    String stringExtra = parseUri.getStringExtra("browser_fallback_url");
                    if (stringExtra == null || stringExtra.equals("")) {
                        String str2 = parseUri.getPackage();
                        if (str2 != null && !str2.equals("")) {
                            launchExternalUrl(page, "market://details?id=".concat(str2));
                            return;
                        }
                        return;
                    }
                    page.loadSection(stringExtra);
                }
            } catch (Exception e) {
                e.getMessage();
            }
        }
    }

    /**
     * With z false nothing changes. With z true, the helper's dialog kept in label is dismissed
     * and cleared, and the upload target is dropped.
     */
    public void dismissUploadDialog(boolean z) {
        UploadHelper uploadHelper = this.uploadHandler;
        if (!z) {
            uploadHelper.getClass();
            return;
        }
        AlertDialog alertDialog = (AlertDialog) uploadHelper.label;
        if (alertDialog != null) {
            alertDialog.dismiss();
            uploadHelper.label = null;
        }
        uploadHelper.target = null;
    }

    /**
     * The message joins str and i2 with a colon, so "a" and 8080 give "a:8080", followed by str2.
     * The confirm listener gets i, str, i2 and both text fields.
     */
    public final void showAuthDialog(int i, String str, int i2, String str2, DialogInterface.OnDismissListener onDismissListener) {
        if (this.authDialog != null) {
            return;
        }
        String format = String.format(getString(R.string.auth_request), str + ":" + i2, str2);
        View inflate = getLayoutInflater().inflate(R.layout.auth_request_prompt, null);
        TextView textView = (TextView) inflate.findViewById(R.id.auth_message);
        EditText editText = (EditText) inflate.findViewById(R.id.auth_username);
        EditText editText2 = (EditText) inflate.findViewById(R.id.auth_password);
        textView.setText(format);
        AlertDialog show = new DialogBuilder(this).setView(inflate).setPositiveButton(R.string.alert_dialog_ok, new AuthConfirmListener(this, i, str, i2, editText, editText2)).setNegativeButton(R.string.alert_dialog_cancel, new IndexedClickListener(1, this)).setOnCancelListener(new AuthCancelListener(this)).show();
        this.authDialog = show;
        if (onDismissListener != null) {
            show.setOnDismissListener(onDismissListener);
        }
    }

    /** The browser client (re)connected: connected is false when the connection failed. */
    public void onClientConnected(boolean connected) {
        if (connected) {
            refreshToolbar();
        }
    }

    /** Shows the page of a required upgrade (force=1), which cannot be dismissed. */
    public final void showRequiredUpgrade(String version, String url) {
        // Unlike the sign-in dialog, an existing upgrade dialog is dismissed and replaced, so the
        // newest request wins.
        if (this.upgradeDialog != null) {
            this.upgradeDialog.dismiss();
        }
        // The page URL gets clientType, puffinId and force=1 appended as query parameters, and the
        // change listener receives the requested version.
        WebDialog dialog = WebDialog.show(this, Uri.parse(url).buildUpon().appendQueryParameter("clientType", BrowserClient.gct()).appendQueryParameter("puffinId", this.browserClient.gpi()).appendQueryParameter("force", "1").toString(), false);
        this.upgradeDialog = dialog;
        UpgradeDialogListener listener = new UpgradeDialogListener();
        listener.activity = this;
        listener.version = version;
        dialog.setOnChangedListener(listener);
    }

    public final void showSignInDialog(String str, String str2) {
        // A sign-in dialog already held in dlg blocks a new one. The new one uses the same query
        // parameters as the upgrade page.
        if (this.dlg != null) {
            return;
        }
        WebDialog dialog = WebDialog.show(this, Uri.parse(str2).buildUpon().appendQueryParameter("clientType", BrowserClient.gct()).appendQueryParameter("puffinId", this.browserClient.gpi()).appendQueryParameter("force", "1").toString(), false);
        this.dlg = dialog;
        dialog.setOnChangedListener(new IndexedChangeListener(this, 13, str));
    }

    public final void showNotRespondingDialog(boolean z, DialogInterface.OnDismissListener onDismissListener) {
        if (this.notRespondingDialog == null) {
            DialogBuilder dialogBuilder = new DialogBuilder(this);
            // z picks between the flash and webpage wording for the title and the retry button,
            // and it is also passed to all three listeners.
            dialogBuilder.setTitle(z ? R.string.flash_not_responding : R.string.webpage_not_responding);
            dialogBuilder.setPositiveButton(z ? R.string.reload_the_page : R.string.reconnect, new NotRespondingRetryListener(this, z));
            dialogBuilder.setNegativeButton(R.string.dialog_wait, new NotRespondingWaitListener(this, z));
            dialogBuilder.setOnCancelListener(new NotRespondingCancelListener(this, z));
            AlertDialog show = dialogBuilder.show();
            this.notRespondingDialog = show;
            if (onDismissListener != null) {
                show.setOnDismissListener(onDismissListener);
            }
        }
    }
}
