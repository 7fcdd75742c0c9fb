package com.fenvoro.app;

import android.app.Activity;
import android.os.Bundle;

/**
 * The launcher and VIEW entry. BrowserAppController routes its intent while it is created
 * (handleDispatch); it shows nothing and finishes at once.
 */
public class DispatcherActivity extends Activity {
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        finish();
    }
}
