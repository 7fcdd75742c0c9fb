/*
 * Builds a dialog whose whole content is a JavaScript-enabled WebView loading the given address,
 * and reports its visibility to an optional listener. A plain WebViewClient keeps navigation
 * inside this view, and the chrome client dismisses the dialog when the page closes its window.
 * The dialog registers itself as its own show and dismiss listener. Dismissing also destroys the
 * WebView, so a dismissed dialog has no usable page left.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * A dialog showing one web page (sign-in, upgrade). The page closes it with window.close(); the
 * listener hears when it is shown and when it is gone.
 */
public final class WebDialog extends Dialog implements DialogInterface.OnShowListener, DialogInterface.OnDismissListener {
    public interface OnChangedListener {
        void onChanged(WebDialog dialog, boolean showing);
    }

    public final WebView webView;
    public OnChangedListener listener;

    public WebDialog(Activity activity, String url, boolean cancelable) {
        super(activity);
        webView = new WebView(activity);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onCloseWindow(WebView window) {
                dismiss();
            }
        });
        webView.loadUrl(url);
        setContentView(webView);
        setCancelable(cancelable);
        setOnShowListener(this);
        setOnDismissListener(this);
    }

    public static WebDialog show(Activity activity, String url, boolean cancelable) {
        WebDialog dialog = new WebDialog(activity, url, cancelable);
        dialog.show();
        return dialog;
    }

    /**
     * A listener set while the dialog is already showing is told at once, since onShow has already
     * passed and will not call it.
     */
    public final void setOnChangedListener(OnChangedListener onChangedListener) {
        listener = onChangedListener;
        if (isShowing() && listener != null) {
            listener.onChanged(this, true);
        }
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        if (listener != null) {
            listener.onChanged(this, true);
        }
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        // The WebView is destroyed before the listener runs, so the listener must not touch
        // webView.
        webView.destroy();
        if (listener != null) {
            listener.onChanged(this, false);
        }
    }
}
