// Stand-in for the native cloud engine (libpuffin) behind BrowserClient, as a Robolectric shadow. The engine
// is a renderer and is not rebuilt: this connects at once, keeps the client's key/value store, creates the
// pages the Java side asks for and hands them to ShadowPuffinPage, which loads them from the servers their
// URLs name. Licence, purchase and code checks (cv, qev, ...) are not shadowed, so they answer false/0/null.
package engine;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.fenvoro.chestnut.ChestnutClient;
import com.fenvoro.lemonade.BrowserClient;
import com.fenvoro.lemonade.PuffinPage;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.NotificationClickHandler;
import unnamed.TabSlot;

@Implements(BrowserClient.class)
public class ShadowBrowserClient {
    /** Page and routing ids the engine hands out. */
    static int lastId;

    @RealObject
    BrowserClient client;
    int state;
    final HashMap<String, String> store = new HashMap<>();

    /** The engine calls Java back on the main looper, never inside the call that caused it. */
    static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }

    /** Clears the engine's statics, so that the next test or start can build a new client. */
    @Resetter
    public static void reset() {
        BrowserClient.instance = null;
        NotificationClickHandler.instance = null;
        PuffinPage.activePage = null;
        TabSlot.viewCache.clear();
        ChestnutClient.instance = null;
        ChestnutClient.host = null;
        ShadowChestnutClient.stop();
        pivot.clear();
        ShadowPuffinPage.fetchedBytes.set(0);
        lastId = 0;
        videoFiltering = false;
    }

    @Implementation
    protected void nni(String server, Context context, boolean debug) {
        connect();
    }

    @Implementation
    protected void orc() {
        connect();
    }

    private void connect() {
        post(() -> {
            state = 2;
            client.onConnectionStateChangedNativeCallback(2);
            // A reported error is over once connected again.
            if (client.connectionError != 0) {
                client.onReportConnectionErrorNativeCallback(0);
            }
            client.onClientDidConnectNativeCallback(0);
            // Once connected, the server sends its pivot data.
            client.onPivotDataChangedNativeCallback();
        });
    }

    /** Test hook: the connection to the server is lost with the error (1 no network, 4 slow, ...) until orc(). */
    public void disconnect(int error) {
        post(() -> {
            state = 0;
            client.onConnectionStateChangedNativeCallback(0);
            client.onReportConnectionErrorNativeCallback(error);
        });
    }

    @Implementation
    protected int gcs() {
        return state;
    }

    /**
     * The pivot values (key -> values) that the server sent, reported on each connect. The stand-in has
     * no cloud server: a test plays it, puts the values here and reports them with
     * onPivotDataChangedNativeCallback.
     */
    public static final HashMap<String, String[]> pivot = new HashMap<>();

    @Implementation
    protected String[] qpd(String key) {
        return pivot.getOrDefault(key, new String[0]);
    }

    /** Client data used: the engine sends the client the pages as fetched. */
    @Implementation
    protected long gcdu() {
        return ShadowPuffinPage.fetchedBytes.get();
    }

    /** Server data used: the bytes of the pages fetched. */
    @Implementation
    protected long gsdu() {
        return ShadowPuffinPage.fetchedBytes.get();
    }

    /** The values the client sends the server (wsl), in order; the stand-in has no server to take them. */
    public final ArrayList<String[]> sent = new ArrayList<>();

    @Implementation
    protected void wsl(String key, String value) {
        sent.add(new String[]{key, value});
    }

    /** Whether the engine filters videos, as the client last set it (scf). */
    public static boolean videoFiltering;

    @Implementation
    protected static void scf(boolean enabled) {
        videoFiltering = enabled;
    }

    @Implementation
    protected String lcd(String key) {
        String value = store.get(key);
        return value == null ? "" : value;
    }

    @Implementation
    protected void scd(String key, String value) {
        store.put(key, value);
    }

    @Implementation
    protected void a(String url, int width, int height, int pageId, int kind, int mode, boolean flag, boolean incognito) {
        create(pageId, mode, -1, new String[0], new String[0], url);
    }

    @Implementation
    protected void rstsrp(int index, String[] titles, String[] urls, int width, int height, int pageId, int mode,
                          boolean incognito) {
        create(pageId, mode, index, titles, urls, null);
    }

    /** Opens url in a new tab of the foreground window, as the engine does for a page that opens a window. */
    void open(String url) {
        create(-1, 0, -1, new String[0], new String[0], url);
    }

    /** The media-session actions (dmsa: 0 play, 1 pause, ...) that the playing pages got, in order. */
    public final ArrayList<Integer> mediaActions = new ArrayList<>();

    @Implementation
    protected void dmsa(int action) {
        mediaActions.add(action);
    }

    /**
     * Makes a page: the page that Java staged in pendingPage gets its id and browser mode at once (Java
     * reads gpid() right after), then the creation callbacks and the first navigation follow on the main
     * looper.
     */
    private void create(int pageId, int mode, int index, String[] titles, String[] urls, String url) {
        PuffinPage staged = client.pendingPage;
        int id = pageId == -1 || pageId == 0 ? ++lastId : pageId;
        if (staged != null) {
            ShadowPuffinPage shadow = Shadow.extract(staged);
            shadow.id = id;
            shadow.mode = mode;
        }
        post(() -> {
            client.pendingPage = staged;
            // A page that Java did not stage is one the engine opens itself, in a new tab.
            PuffinPage page = client.createBrowserPageNativeCallback(false, id, staged == null, true);
            if (page == null) {
                return;
            }
            ShadowPuffinPage shadow = Shadow.extract(page);
            if (shadow.routingId != 0) {
                return;
            }
            shadow.id = id;
            shadow.routingId = ++lastId;
            for (int i = 0; i < urls.length; i++) {
                shadow.urls.add(urls[i]);
                shadow.titles.add(titles[i]);
            }
            shadow.index = index;
            ReflectionHelpers.setField(page, "mNativeClass", (long) shadow.routingId);
            page.compositor.nativePtr = shadow.routingId;
            page.onBrowserPageDidCreateNativeCallback();
            if (url != null) {
                shadow.navigate(url, 0, false);
            } else if (index >= 0 && index < urls.length) {
                shadow.navigate(urls[index], index, true);
            }
        });
    }
}
