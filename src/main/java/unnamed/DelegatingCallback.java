package unnamed;

import android.content.ClipData;
import android.graphics.Bitmap;
import android.support.v4.media.MediaMetadataCompat;
import android.view.ContentInfo;
import android.view.View;
import android.view.ViewGroup;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.fenvoro.lemonade.PepperObjectView;
import com.fenvoro.lemonade.PuffinPage;
import com.google.zxing.ChecksumException;
import com.google.zxing.common.reedsolomon.GenericGF;
import com.google.zxing.common.reedsolomon.ReedSolomonDecoder;
import com.google.zxing.common.reedsolomon.ReedSolomonException;

import java.util.Objects;

import kotlinx.coroutines.DisposableHandle;
import rx.functions.Func2;
import rx.functions.FuncN;

/* Left out: imports of the kinds below that reach library internals.
import android.content.Intent;
import android.os.ResultReceiver;
import android.view.Window;
import android.widget.EditText;
import androidx.activity.result.ActivityResult;
import com.android.billingclient.api.ProxyBillingActivityV2;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.navigationrail.NavigationRailView;
import java.util.WeakHashMap;
*/

/**
 * One object serves many callback interfaces. kind picks the branch in the switch-based methods,
 * and each method casts target to the type it expects, so calling a method meant for another kind
 * throws ClassCastException.
 */
public final class DelegatingCallback implements PermissionResultCallback, DismissableContent, FuncN<Object> {
    public final int kind;
    public Object target;

    public DelegatingCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /* Left out: appcompat's panel-menu callback; it reads the delegate's private panel states
       (PanelFeatureState[]), which WindowDelegate does not hold.
    @Override
    public void onCloseMenu(MenuModel menu, boolean closeAll) {
        // A submenu is matched to its panel through its root menu, since panels hold only root
        // menus.
        MenuModel rootMenu = menu.getRootMenu();
        boolean isSubMenu = rootMenu != menu;
        MenuModel panelMenu = isSubMenu ? rootMenu : menu;
        WindowDelegate windowDelegate = (WindowDelegate) this.target;
        PanelState[] panels = windowDelegate.panels;
        // A null panels array is treated as empty, so no panel is found and nothing is closed.
        int length = panels != null ? panels.length : 0;
        PanelState panel;
        int i = 0;
        while (true) {
            if (i >= length) {
                panel = null;
                break;
            }
            panel = panels[i];
            if (panel != null && panel.menu == panelMenu) {
                break;
            } else {
                i++;
            }
        }
        if (panel != null) {
            // Closing a submenu reports the close against the root menu and then always closes the
            // whole panel, whatever closeAll says.
            if (isSubMenu) {
                windowDelegate.callOnPanelClosed(panel.featureId, panel, rootMenu);
                windowDelegate.closePanel(panel, true);
                return;
            }
            windowDelegate.closePanel(panel, closeAll);
        }
    }
    */

    public int getFlags2() {
        return ((ContentInfo) this.target).getFlags();
    }

    /* Left out: ExtendedFloatingActionButton's package-private Size; it reads the private extended
       paddings (C, D) and the package-private getCollapsedPadding().
    @Override
    public int getWidth() {
        ExtendedFloatingActionButton extendedFloatingActionButton = (ExtendedFloatingActionButton) this.target;
        // Width is the measured width minus twice the collapsed padding, plus the start (C) and
        // end (D) paddings. Example: 200 - 2*16 + 20 + 24 = 212.
        return extendedFloatingActionButton.getMeasuredWidth() - (extendedFloatingActionButton.getCollapsedPadding() * 2) + extendedFloatingActionButton.C + extendedFloatingActionButton.D;
    }

    @Override
    public int getHeight() {
        return ((ExtendedFloatingActionButton) this.target).getMeasuredHeight();
    }
    */

    public ClipData getClip2() {
        return ((ContentInfo) this.target).getClip();
    }

    public boolean performAction(View view) {
        switch (this.kind) {
            case 4:
                DrawerLayout drawerLayout = (DrawerLayout) this.target;
                // Throws NullPointerException right away if target is null.
                drawerLayout.getClass();
                boolean closed = false;
                // Returns true only when closeDrawer ran; 2 is LOCK_MODE_LOCKED_OPEN.
                if (drawerLayout.isDrawerOpen(view) && drawerLayout.getDrawerLockMode(view) != 2) {
                    drawerLayout.closeDrawer(view);
                    closed = true;
                }
                return closed;
            default:
                // In the default kind, view must be a ViewPager2 and target the pager. It advances one
                // page only while user input is enabled, and the action is reported handled either
                // way.
                int currentItem = ((ViewPager2) view).getCurrentItem();
                ViewPager2 viewPager2 = (ViewPager2) this.target;
                if (viewPager2.isUserInputEnabled()) {
                    viewPager2.setCurrentItem(currentItem + 1, true);
                }
                return true;
        }
    }

    public ContentInfo getContentInfo() {
        return (ContentInfo) this.target;
    }

    /* Left out: the rest of ExtendedFloatingActionButton's Size (private extended paddings C, D).
    @Override
    public int getPaddingEnd() {
        return ((ExtendedFloatingActionButton) this.target).D;
    }

    @Override
    public int getPaddingStart() {
        return ((ExtendedFloatingActionButton) this.target).C;
    }
    */

    /* Left out: the billing library's ProxyBillingActivityV2 result callback (its private result
       receiver y and internal logger); billing is not in the build.
    @Override
    public void onActivityResult(Object obj) {
        ActivityResult activityResult = (ActivityResult) obj;
        ProxyBillingActivityV2 proxyBillingActivityV2 = (ProxyBillingActivityV2) this.target;
        proxyBillingActivityV2.getClass();
        Intent intent = activityResult.h;
        // The billing response code comes from the result intent. A null intent sends null extras
        // to the receiver.
        int responseCode = BillingLogger.resultFromIntent(intent, "ProxyBillingActivityV2").b;
        ResultReceiver resultReceiver = proxyBillingActivityV2.y;
        if (resultReceiver != null) {
            resultReceiver.send(responseCode, intent == null ? null : intent.getExtras());
        }
        int resultCode = activityResult.g;
        // -1 is Activity.RESULT_OK and 0 is the billing OK code; any other pair is only logged.
        if (resultCode != -1 || responseCode != 0) {
            BillingLogger.warn("ProxyBillingActivityV2", "External offer dialog finished with resultCode: " + resultCode + " and billing's responseCode: " + responseCode);
        }
        // Finishes in every case, after the receiver has been told.
        proxyBillingActivityV2.finish();
    }
    */

    public int getSource2() {
        return ((ContentInfo) this.target).getSource();
    }

    public ViewGroup.LayoutParams createLayoutParams() {
        // -2 is WRAP_CONTENT for both width and height.
        return new ViewGroup.LayoutParams(-2, -2);
    }

    @Override
    public void cancel() {
        switch (this.kind) {
            case 13:
                // Kind 13: a pepper view, if present, is dismissed and cleared. Otherwise cufc()
                // or au() runs, depending on altChooserMode. The upload view is then always
                // removed and the "upload" reason released.
                PuffinPage puffinPage = (PuffinPage) this.target;
                PepperObjectView pepperObjectView = puffinPage.pendingPepperView;
                if (pepperObjectView != null) {
                    pepperObjectView.dismiss();
                    puffinPage.pendingPepperView = null;
                } else if (!puffinPage.altChooserMode) {
                    puffinPage.cufc();
                } else {
                    puffinPage.au();
                }
                puffinPage.activityContext.removeView(puffinPage.uploadView);
                puffinPage.uploadView = null;
                TabPageListener pageHost = puffinPage.tabListenerRef;
                if (pageHost != null) {
                    pageHost.activity.getWindowHelper().update(false, puffinPage, "upload");
                }
                return;
            default:
                ((DisposableHandle) this.target).dispose();
                return;
        }
    }

    /* Left out: NavigationRailView's insets listener; it reads the private Boolean fields
       paddingTop/BottomSystemWindowInsets (m, n).
    @Override
    public InsetsSnapshot applyInsets(View view, InsetsSnapshot insets, PaddingSpec padding) {
        NavigationRailView navigationRailView = (NavigationRailView) this.target;
        // An explicit Boolean overrides the view's fitsSystemWindows. Only null falls back to it.
        Boolean bool = navigationRailView.m;
        boolean fitTop;
        if (bool != null) {
            fitTop = bool;
        } else {
            WeakHashMap viewMap = ViewCompatRegistry.viewMap;
            fitTop = ViewFitsCompat.getFitsSystemWindows(navigationRailView);
        }
        InsetsImpl impl = insets.impl;
        if (fitTop) {
            padding.top += impl.getInsets(7).top;
        }
        Boolean bool2 = navigationRailView.n;
        boolean fitBottom;
        if (bool2 != null) {
            fitBottom = bool2;
        } else {
            WeakHashMap viewMap = ViewCompatRegistry.viewMap;
            fitBottom = ViewFitsCompat.getFitsSystemWindows(navigationRailView);
        }
        if (fitBottom) {
            padding.bottom += impl.getInsets(7).bottom;
        }
        WeakHashMap viewMap = ViewCompatRegistry.viewMap;
        boolean isRtl = ViewLayoutCompat.getLayoutDirection(view) == 1;
        int left = insets.leftInset();
        int right = insets.rightInset();
        // The start padding takes the inset of the side the layout starts on.
        padding.start += isRtl ? right : left;
        // Padding is set relative, so start follows the layout direction. The insets are returned
        // as they came.
        ViewLayoutCompat.setPaddingRelative(view, padding.start, padding.top, padding.end, padding.bottom);
        return insets;
    }
    */

    /** Kind 15: combines the results of an Rx zip with the two-argument function in target. */
    @Override
    public Object call(Object... args) {
        return ((Func2) this.target).call(args[0], args[1]);
    }

    @Override
    public void onResultsReceived(int[] grantResults) {
        int length = grantResults.length;
        PepperObjectView pepperObjectView = (PepperObjectView) this.target;
        // 0 is PERMISSION_GRANTED. An empty array, as from a cancelled request, counts as denied.
        if (length > 0 && grantResults[0] == 0) {
            pepperObjectView.permissionGranted = true;
        } else {
            pepperObjectView.permissionGranted = false;
        }
        int requestCode = PepperObjectView.requestCode;
        boolean granted = pepperObjectView.permissionGranted;
    }

    /**
     * Mode 1 or 2 splits an interleaved block into two halves, which are corrected separately.
     * Example: dataCount 10, ecCount 6, mode 2: total 16, odd positions 1..15 fill values[0..7],
     * and decode gets 3 EC words.
     */
    public void decodeBytes(byte[] codewords, int start, int dataCount, int ecCount, int mode) throws ChecksumException {
        int total = dataCount + ecCount;
        // Mode 0 corrects every byte; otherwise only the even (1) or odd (2) positions.
        int[] values = new int[total / (mode == 0 ? 1 : 2)];
        for (int i = 0; i < total; i++) {
            if (mode == 0 || i % 2 == mode - 1) {
                // & 255 turns the signed byte into 0..255.
                values[i / (mode == 0 ? 1 : 2)] = codewords[i + start] & 255;
            }
        }
        try {
            ((ReedSolomonDecoder) this.target).decode(values, ecCount / (mode == 0 ? 1 : 2));
            // Only data positions are written back; the EC bytes in codewords stay as they were.
            for (int i = 0; i < dataCount; i++) {
                if (mode == 0 || i % 2 == mode - 1) {
                    codewords[i + start] = (byte) values[i / (mode == 0 ? 1 : 2)];
                }
            }
        } catch (ReedSolomonException e) {
            // A correction failure surfaces as the shared checksum exception.
            throw ChecksumException.getChecksumInstance();
        }
    }

    /* Left out: the other half of appcompat's panel-menu callback (see onCloseMenu).
    @Override
    public boolean onOpenSubMenu(MenuModel subMenu) {
        Window.Callback callback;
        // Only a root menu notifies the window callback. The result is true on every path.
        if (subMenu != subMenu.getRootMenu()) {
            return true;
        }
        WindowDelegate windowDelegate = (WindowDelegate) this.target;
        if (!windowDelegate.actionBarMenuEnabled || (callback = windowDelegate.window.getCallback()) == null || windowDelegate.destroyed) {
            return true;
        }
        callback.onMenuOpened(108, subMenu);
        return true;
    }
    */

    /** Kind 8: a media metadata entry; a key registered for another type is rejected. */
    public void putBitmap(String key, Bitmap bitmap) {
        ((MediaMetadataCompat.Builder) this.target).putBitmap(key, bitmap);
    }

    public void putString(String key, String value) {
        ((MediaMetadataCompat.Builder) this.target).putString(key, value);
    }

    @Override
    public String toString() {
        switch (this.kind) {
            case 2:
                return "ContentInfoCompat{" + (ContentInfo) this.target + "}";
            default:
                return super.toString();
        }
    }

    /* Left out: emoji2's EmojiEditTextHelper (kind 5) builds its package-private HelperInternal;
       emoji2 is not in the build.
    public DelegatingCallback(EditText editText) {
        this.kind = 5;
        // Throws before any state is built when editText is null.
        FontCallbackBase.checkNotNull("editText cannot be null", editText);
        this.target = new EditTextHelper(editText);
    }
    */

    public DelegatingCallback(ContentInfo contentInfo) {
        this.kind = 2;
        Objects.requireNonNull(contentInfo);
        this.target = (ContentInfo) contentInfo;
    }

    public DelegatingCallback(int kind) {
        this.kind = kind;
        // Only kinds 3 and 8 build their own target. Other kinds leave it null, and any method
        // that needs it fails.
        switch (kind) {
            case 3:
                this.target = new ReedSolomonDecoder(GenericGF.MAXICODE_FIELD_64);
                return;
            case 8:
                this.target = new MediaMetadataCompat.Builder();
                return;
            default:
                return;
        }
    }
}
