package unnamed;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.google.zxing.integration.android.IntentIntegrator;

import java.util.HashMap;
import java.util.Map;

/**
 * Starts zxing's barcode scanner. The result arrives in onActivityResult of the fragment, or of
 * the activity when no fragment is set, under requestCode.
 */
public final class ActivityResultParser {
    public final Activity activity;
    public Fragment fragment;
    public int requestCode = IntentIntegrator.REQUEST_CODE;
    /** Scanner intent extras, e.g. "SCAN_ORIENTATION_LOCKED" or "BEEP_ENABLED". */
    public final HashMap<String, Object> extras = new HashMap<>();

    public ActivityResultParser(Activity activity) {
        this.activity = activity;
    }

    public final void initiateScan() {
        IntentIntegrator integrator = fragment != null ? IntentIntegrator.forSupportFragment(fragment) : new IntentIntegrator(activity);
        integrator.setRequestCode(requestCode);
        for (Map.Entry<String, Object> extra : extras.entrySet()) {
            integrator.addExtra(extra.getKey(), extra.getValue());
        }
        integrator.initiateScan();
    }
}
