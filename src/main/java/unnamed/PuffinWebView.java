/*
 * Shows a built-in page in a WebView and keeps it in step with native state by loading javascript:
 * URLs that set window globals or dispatch DOM events. injectDeviceInfo writes the device, token,
 * relay-endpoint and app-metadata globals in one script. Event-bus handlers, pivot changes and
 * loadPage later patch the page the same way or go through sendToPage, which hands an event name
 * and optional JSON to a DispatchEventTask on the UI thread. register wires the view to two event
 * buses, the page-observer list, a proxy-change receiver and the pivot listeners, and unregister
 * removes each, so the two are called as a pair. updateProxy uses the system ProxySelector to
 * decide whether a direct-connection client is needed.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.webkit.WebView;

import com.fenvoro.app.MainView;
import com.fenvoro.chestnut.ChestnutClient;
import com.fenvoro.lemonade.BrowserClient;
import com.fenvoro.lemonade.LemonUtilities;

import java.io.File;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.TimeZone;

import org.chromium.base.ObserverList;
import org.chromium.base.ThreadUtils;
import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.Cache;

public final class PuffinWebView extends WebView implements ClientObserver, PivotListener {

    public static final int DEFAULT_STATE = 0;

    public EventBus messageBus;

    /**
     * Id passed to the last loadPage call, handed back by getServedPageId.
     */
    public int servedPageId;

    public ObserverList observers;

    /**
     * When true, the view requests focus again each time its window becomes visible.
     */
    public boolean allowRequestFocus;

    /**
     * Result of the last successful updateProxy check: true when any proxy chosen for the
     * top-sites url is not DIRECT.
     */
    public boolean proxyEnabled;

    /**
     * Direct-connection client, built by updateProxy the first time a proxy is seen and then kept
     * even if proxyEnabled later turns false.
     */
    public HttpClient networkStack;

    /**
     * Receiver for proxy-change broadcasts; set by register and cleared by unregister.
     */
    public ProxyChangeReceiver proxyReceiver;

    /**
     * Told whether the chrome should show whenever this view's own visibility changes.
     */
    public ObserverList visibilityObservers;

    public NotificationPreferences settings;

    // Load state of the built-in page, kept for the web view's clients.
    public boolean loaded;
    public boolean firstLoad;
    public String pendingUrl;
    public String pendingData;
    public WebViewDelegate delegate;

    public static void injectDeviceInfo(PuffinWebView puffinWebView) {
        // getSupportUrl feeds the token global and getSearchUrl the relay-endpoint global in the
        // final script.
        String escapeJs = escapeJs(ChestnutClient.instance.getSupportUrl());
        String escapeJs2 = escapeJs(ChestnutClient.instance.getSearchUrl());
        StringBuffer stringBuffer = new StringBuffer("window.puffinDevice = {");
        stringBuffer.append("clientType: '" + escapeJs(BrowserClient.gct()) + "',");
        // getMobileIP may return null; escapeJs passes null through, and the concatenation then
        // writes the text null between the quotes.
        stringBuffer.append("clientIP: '" + escapeJs(getMobileIP()) + "',");
        // Raw offset from UTC in milliseconds, ignoring daylight saving: UTC+8 gives 28800000.
        stringBuffer.append(String.format("clientTimeZone: %d,", new Object[]{Integer.valueOf(TimeZone.getDefault().getRawOffset())}));
        stringBuffer.append("deviceId: '" + escapeJs(LemonUtilities.getDeviceId()) + "',");
        stringBuffer.append("clientVersion: '" + escapeJs(LemonUtilities.getClientVersion()) + "',");
        stringBuffer.append("clientInfo: {");
        stringBuffer.append("  locale: '" + escapeJs(LemonUtilities.getLocale()) + "',");
        stringBuffer.append("  orientation: '" + (LemonUtilities.isLandscape() ? "landscape" : "portrait") + "',");
        stringBuffer.append("  isTablet: " + LemonUtilities.isTablet() + ",");
        stringBuffer.append("  model: '" + escapeJs(LemonUtilities.getModel()) + "',");
        stringBuffer.append("  os: 'android',");
        stringBuffer.append("  osVersion: '" + escapeJs(LemonUtilities.getOsVersion()) + "',");
        stringBuffer.append(String.format("  usingWiFi: %b,", new Object[]{Boolean.valueOf(LemonUtilities.usingWiFi())}));
        // Closes clientInfo and then the outer object; the trailing commas before them are valid
        // in JavaScript object literals.
        stringBuffer.append("}};");
        String str = "";
        // Any failure reading the application label leaves the name as an empty string.
        try {
            str = puffinWebView.getContext().getPackageManager().getApplicationLabel(puffinWebView.getContext().getPackageManager().getApplicationInfo(puffinWebView.getContext().getPackageName(), 0)).toString();
        } catch (Exception unused) {
        }
        boolean z = true;
        // Masks the night-mode bits of uiMode; only the night-yes value keeps z true, which makes
        // uiMode dark below.
        if ((puffinWebView.getContext().getResources().getConfiguration().uiMode & 48) != 32) {
            z = false;
        }
        Intent intent = new Intent("android.speech.action.RECOGNIZE_SPEECH");
        intent.putExtra("android.speech.extra.LANGUAGE_MODEL", "free_form");
        // speech is true only if some installed activity can handle a free-form speech-recognition
        // intent.
        boolean z2 = intent.resolveActivity(puffinWebView.getContext().getPackageManager()) != null;
        StringBuffer stringBuffer2 = new StringBuffer("window.appMeta = {");
        stringBuffer2.append("name: '" + str + "',");
        // Version text combines name and code, for example 2.1 (210).
        stringBuffer2.append(String.format("version: '%s (%d)',", new Object[]{escapeJs(LemonUtilities.getClientVersion()), Integer.valueOf(LemonUtilities.getVersionCode())}));
        stringBuffer2.append(String.format("uiRev: '%d',", new Object[]{Integer.valueOf(ChestnutClient.instance.getNativeVersion())}));
        stringBuffer2.append("logo: ['/api/get_image?id=logo-puffin.png&type=assets', '/api/get_image?id=logo-puffin-dark.png&type=assets'],");
        stringBuffer2.append("uiMode: '" + (z ? "dark" : "light") + "',");
        stringBuffer2.append("speech: " + z2 + ",");
        stringBuffer2.append("};");
        // All parts run in one immediately invoked function in this order: device object, token,
        // endpoint, the update event, then appMeta, so listeners of that event run before appMeta
        // is assigned.
        puffinWebView.loadUrl("javascript:(function() { " + stringBuffer.toString() + " " + (ConstantUtils.concatThree("window.chestnutToken = '", escapeJs, "';") + " " + ConstantUtils.concatThree("window.chestnutRelayEndpoint = '", escapeJs2, "';") + " window.dispatchEvent(new CustomEvent('puffinDeviceUpdate'));") + " " + stringBuffer2.toString() + " })()");
    }

    /** Escapes a value for use inside a single-quoted JavaScript string. */
    public static String escapeJs(String str) {
        // Null passes through unchanged.
        if (str == null) {
            return null;
        }
        // Backslashes are doubled first so the backslashes added before quotes are not doubled
        // again: it's becomes it\'s and a\b becomes a\\b.
        return str.replace("\\", "\\\\").replace("'", "\\'");
    }

    /** Returns the first non-loopback address of any network interface. */
    private static String getMobileIP() {
        try {
            // Interfaces and addresses are walked in enumeration order, and both IPv4 and IPv6
            // addresses qualify.
            Enumeration networkInterfaces = NetworkInterface.getNetworkInterfaces();
            while (networkInterfaces.hasMoreElements()) {
                Enumeration inetAddresses = ((NetworkInterface) networkInterfaces.nextElement()).getInetAddresses();
                while (inetAddresses.hasMoreElements()) {
                    InetAddress inetAddress = (InetAddress) inetAddresses.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        return inetAddress.getHostAddress().toString();
                    }
                }
            }
        } catch (SocketException e) {
            // A SocketException stops the scan and the method returns null.
            e.toString();
        }
        return null;
    }

    /**
     * messageBus must be set before this call. Each registration here has a matching removal in
     * unregister.
     */
    public final void register() {
        this.messageBus.register(this);
        EventBus bus = EventBus.get(LemonUtilities.appContext);
        bus.register(this);
        ObserverList observerList = (ObserverList) AppComponents.instance.pageObservers;
        observerList.addObserver(this);
        if (LemonUtilities.isAcademyEdition()) {
            throw null;
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.PROXY_CHANGE");
        // The receiver is kept in a field so unregister can remove this same instance.
        this.proxyReceiver = new ProxyChangeReceiver(0, this);
        getContext().registerReceiver(this.proxyReceiver, intentFilter);
        BrowserClient.instance.addPivotListener(this);
    }

    /**
     * Call only after register and once per register, since it removes and then clears the
     * receiver stored there.
     */
    public final void unregister() {
        BrowserClient.instance.pivotListeners.removeObserver(this);
        getContext().unregisterReceiver(this.proxyReceiver);
        this.proxyReceiver = null;
        EventBus bus = EventBus.get(LemonUtilities.appContext);
        bus.unregister(this);
        this.messageBus.unregister(this);
        ObserverList observerList = (ObserverList) AppComponents.instance.pageObservers;
        observerList.removeObserver(this);
        if (LemonUtilities.isAcademyEdition()) {
            throw null;
        }
    }

    @Override
    public final void sendToPage(String str, JSONObject jSONObject) {
        // WebView calls have to run on the UI thread, so callers on any thread hand the work to
        // it.
        ThreadUtils.runOnUiThread(new DispatchEventTask(this, str, jSONObject));
    }

    @Override
    public final void onPivotChanged() {
        StringBuilder sb = new StringBuilder();
        sb.append("javascript:(function() { ");
        sb.append("window.dispatchEvent(new CustomEvent('pivotChanged')); ");
        sb.append("})()");
        // Fires a pivotChanged DOM event on the loaded page with no data attached.
        loadUrl(sb.toString());
    }

    public final void loadPage(int i, String str) {
        this.servedPageId = i;
        // With nothing loaded yet the url is loaded directly; otherwise the page navigates itself
        // through location.href and scrolls to the top, with the url escaped for the single-quoted
        // string.
        if (getUrl() == null) {
            loadUrl(str);
            return;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("javascript:(function() {");
        sb.append("window.location.href = '");
        sb.append(escapeJs(str));
        sb.append("';");
        sb.append("window.scrollTo(0, 0);");
        sb.append("})()");
        loadUrl(sb.toString());
    }

    public int getServedPageId() {
        return this.servedPageId;
    }

    public final void updateProxy() {
        try {
            // Any non-DIRECT proxy for the top-sites url sets proxyEnabled; a malformed url skips
            // the update and keeps the previous value.
            Iterator it = ProxySelector.getDefault().select(new URI(ChestnutClient.instance.getTopSitesUrl())).iterator();
            boolean z = false;
            while (true) {
                if (it.hasNext()) {
                    if (((Proxy) it.next()).type() != Proxy.Type.DIRECT) {
                        z = true;
                        break;
                    }
                } else {
                    break;
                }
            }
            this.proxyEnabled = z;
        } catch (URISyntaxException unused) {
        }
        // When the system routes through a proxy, keep a client that connects directly.
        if (this.proxyEnabled && this.networkStack == null) {
            ClientBuilder builder = new ClientBuilder();
            builder.proxy = Proxy.NO_PROXY;
            // 10L * 1024 * 1024 gives a 10 MiB disk cache in the web_cache folder of the app cache
            // directory.
            builder.cache = new Cache(new File(getContext().getCacheDir(), "web_cache"), 10L * 1024 * 1024);
            this.networkStack = new HttpClient(builder);
        }
    }

    @EventSubscriber
    public void onEvent(MostVisitedUpdatedEvent event) {
        // Most-visited and bookmark updates both reach the page as events with no payload.
        sendToPage("mostVisitedUpdate", null);
    }

    @Override
    public final void onVisibilityChanged(View view, int i) {
        super.onVisibilityChanged(view, i);
        // Only changes to this view itself notify observers, not changes on ancestors. Each
        // observer must be a MainView because of the cast, and i == 0 (VISIBLE) means chrome
        // visible.
        if (view == this) {
            Iterator it = this.visibilityObservers.iterator();
            while (it.hasNext()) {
                ((MainView) ((ChromeVisibilityObserver) it.next())).setChromeVisible(i == 0);
            }
        }
    }

    @Override
    public final void onWindowVisibilityChanged(int i) {
        super.onWindowVisibilityChanged(i);
        // Losing window visibility drops focus; regaining it requests focus only when
        // allowRequestFocus is set.
        if (i != 0) {
            clearFocus();
        } else if (this.allowRequestFocus) {
            requestFocus();
        }
    }

    public void setAllowRequestFocus(boolean z) {
        this.allowRequestFocus = z;
    }

    @EventSubscriber
    public void onEvent(BookmarksUpdatedEvent event) {
        sendToPage("refreshBookmarks", null);
    }

    @EventSubscriber
    public void onEvent(ConfigChangedEvent event) {
        String str;
        StringBuilder sb = new StringBuilder();
        sb.append("javascript:(function() { ");
        // Patches only the orientation field written by injectDeviceInfo, then sends
        // orientationchange so the page can react.
        sb.append("window.puffinDevice.clientInfo.orientation = '");
        if (LemonUtilities.isLandscape()) {
            str = "landscape";
        } else {
            str = "portrait";
        }
        sb.append(str);
        sb.append("'; ");
        sb.append("})()");
        loadUrl(sb.toString());
        sendToPage("orientationchange", null);
    }

    @EventSubscriber
    public void onEvent(ThemeUpdatedEvent event) {
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("id", "theme");
        } catch (JSONException e) {
            e.getMessage();
            e.printStackTrace();
            return;
        }
        throw null;
    }

    @EventSubscriber
    public void onEvent(FaviconUpdatedEvent event) {
        // Only events carrying a bitmap are forwarded, and the page gets just the site url, not
        // the image.
        if (event.favicon != null) {
            try {
                JSONObject jSONObject = new JSONObject();
                jSONObject.put("siteUrl", event.siteUrl);
                sendToPage("faviconRefresh", jSONObject);
            } catch (JSONException e) {
                e.getMessage();
                e.printStackTrace();
            }
        }
    }

    @EventSubscriber
    public void onEvent(AcademyLayoutEvent event) {
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("id", "academyLayout");
        } catch (JSONException e) {
            e.getMessage();
            e.printStackTrace();
            return;
        }
        throw null;
    }

    @EventSubscriber
    public void onEvent(NotificationHitEvent event) {
        // Only tags starting with CH: reach the page, with that three-character prefix stripped:
        // CH:abc sends model abc.
        if (event.tag.startsWith("CH:")) {
            try {
                JSONObject jSONObject = new JSONObject();
                jSONObject.put("model", event.tag.substring(3));
                sendToPage("notificationDidHit", jSONObject);
            } catch (JSONException e) {
                e.getMessage();
                e.printStackTrace();
            }
        }
    }

    @EventSubscriber
    public void onEvent(SubscriptionStatusEvent event) {
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("id", "subscriptionStatus");
            StringBuilder sb = new StringBuilder();
            sb.append(event.subscribed ? "1" : "0");
            sb.append("");
            jSONObject.put("value", sb.toString());
            sendToPage("settingUpdate", jSONObject);
        } catch (JSONException e) {
            e.getMessage();
            e.printStackTrace();
        }
        // The expiry date goes out as a second, separate settingUpdate, still sent when building
        // the first one failed.
        try {
            JSONObject jSONObject2 = new JSONObject();
            jSONObject2.put("id", "subscriptionExpiryDate");
            jSONObject2.put("value", StringUtils.subscription.getExpiryDate());
            sendToPage("settingUpdate", jSONObject2);
        } catch (JSONException e2) {
            e2.getMessage();
            e2.printStackTrace();
        }
    }

    /**
     * Leaves every field at its default, so messageBus and the observer lists have to be assigned
     * before register or the visibility callbacks use them.
     */
    public PuffinWebView(Context context) {
        super(context);
    }
}
