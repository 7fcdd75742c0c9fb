package com.fenvoro.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.fenvoro.lemonade.BrowserClient;
import com.fenvoro.puffinCloudBrowser.R;

import launcher.Launcher;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.CacheRequest;
import java.net.CacheResponse;
import java.net.ResponseCache;
import java.net.SecureCacheResponse;
import java.net.URI;
import java.net.URLConnection;
import java.security.Principal;
import java.security.cert.Certificate;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import engine.ShadowBrowserClient;
import unnamed.BrowserAppController;

@RunWith(RobolectricTestRunner.class)
public class StartDialogsTest {
    final List<String> asked = new ArrayList<>();

    @After
    public void close() {
        ShadowBrowserClient.reset();
        ResponseCache.setDefault(null);
    }

    void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void explore() throws Exception {
        ResponseCache.setDefault(new ResponseCache() {
            public CacheResponse get(URI uri, String method, Map<String, List<String>> headers) {
                asked.add(uri.toString());
                return new SecureCacheResponse() {
                    public Map<String, List<String>> getHeaders() {
                        return Collections.singletonMap(null, Collections.singletonList("HTTP/1.1 200 OK"));
                    }
                    public InputStream getBody() {
                        return new ByteArrayInputStream("1".getBytes());
                    }
                    public String getCipherSuite() { return null; }
                    public List<Certificate> getLocalCertificateChain() { return null; }
                    public List<Certificate> getServerCertificateChain() { return null; }
                    public Principal getPeerPrincipal() { return null; }
                    public Principal getLocalPrincipal() { return null; }
                };
            }
            public CacheRequest put(URI uri, URLConnection connection) {
                return null;
            }
        });
        Application app = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        main.setClassName(app, app.getPackageManager().queryIntentActivities(main, 0).get(0).activityInfo.name);
        MultiTabActivity window = (MultiTabActivity) Launcher.Start.open(app, main);
        shadowOf(Looper.getMainLooper()).idle();
        BrowserAppController c = BrowserAppController.instance;
        System.out.println("state welcome=" + c.tutorialState.welcomePending + " sel=" + java.util.Arrays.toString(c.selectorStepsDone) + " jury=" + java.util.Arrays.toString(c.jueryStepsDone));
        ShadowBrowserClient.pivot.put("search_engine_enabled", new String[]{"1"});
        ShadowBrowserClient.pivot.put("search_engine_show_initial_selector", new String[]{"1"});
        ShadowBrowserClient.pivot.put("search_engine", new String[]{"id=google\tname=Google\turl=https://www.google.com/search?q={searchTerms}\tlocale=en-US",
                "id=ddg\tname=Duck\turl=https://duck.example/?q={searchTerms}\tlocale=en-US"});
        BrowserClient.instance.onPivotDataChangedNativeCallback();
        AlertDialog welcome = (AlertDialog) window.mWelcomeDialog.getDialog();
        welcome.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("state welcome=" + c.tutorialState.welcomePending + " sel=" + java.util.Arrays.toString(c.selectorStepsDone) + " jury=" + java.util.Arrays.toString(c.jueryStepsDone));
        for (Dialog d : ShadowDialog.getShownDialogs()) System.out.println(d + " " + d.isShowing());
        AlertDialog engines = window.mSearchEngineDialog;
        RadioGroup group = engines.findViewById(R.id.radio_group);
        System.out.println(group.getChildCount() + " " + ((RadioButton) group.getChildAt(1)).getText());
        ((RadioButton) group.getChildAt(1)).setChecked(true);
        engines.findViewById(R.id.ok_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        await(() -> window.mJuryDialog != null);
        System.out.println("asked=" + asked);
        window.mJuryDialog.findViewById(R.id.jury_yes_button).performClick();
        await(() -> asked.size() == 2);
        System.out.println("asked=" + asked + " jury " + c.tutorialState.juryPending);
    }
}
