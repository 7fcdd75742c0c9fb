package unnamed;

import android.content.ClipData;
import android.graphics.Bitmap;
import android.support.v4.media.MediaMetadataCompat;
import android.view.ContentInfo;
import android.view.View;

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

    public int getFlags2() {
        return ((ContentInfo) this.target).getFlags();
    }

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

    public int getSource2() {
        return ((ContentInfo) this.target).getSource();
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
