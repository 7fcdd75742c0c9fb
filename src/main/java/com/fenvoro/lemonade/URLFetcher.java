/*
 * Wraps one HTTP request that callers set up through the NativeCallback setters and then block on
 * with StartNativeCallback. The constructor validates the URL and chooses a proxy, and the setters
 * fill the client and request builders. StartNativeCallback runs executeAsync and waits on lock
 * until FetchCallback calls completeRequest, which stores the code, error, timeout flag and body
 * under the instance monitor. The getters read those results under the same monitor. For https,
 * setCACertFileNativeCallback builds trust from the system store plus a PEM file and installs a
 * HostVerifier, which the hostname setters then fill.
 */
package com.fenvoro.lemonade;

import androidx.annotation.Keep;

import java.io.FileInputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import unnamed.AsyncCallTask;
import unnamed.ClientBuilder;
import unnamed.ContentType;
import unnamed.HeadersBuilder;
import unnamed.HostVerifier;
import unnamed.HttpCall;
import unnamed.HttpClient;
import unnamed.HttpRequest;
import unnamed.HttpRequestBody;
import unnamed.HttpResponse;
import unnamed.PlatformSupport;
import unnamed.ProxyAuthenticator;
import unnamed.RequestBuilder;
import unnamed.TimeoutUtil;
import unnamed.UrlBuilder;

public class URLFetcher {
    public static final ContentType FORM_MEDIA_TYPE;
    public final ClientBuilder clientBuilder;
    public final RequestBuilder requestBuilder;
    public final URL url;
    public String postData;
    public String method;
    public boolean followRedirects;
    public HttpHeader[] responseHeaders;
    public int responseCode;
    public String responseBody;
    /**
     * Monitor that StartNativeCallback waits on and completeRequest notifies. It is separate from
     * the instance monitor that guards the result fields.
     */
    public final Object lock;
    public boolean timedOut;
    public String errorMessage;
    /**
     * Stays null until setCACertFileNativeCallback gets far enough. Until then, hostname settings
     * for https URLs have no effect.
     */
    public HostVerifier hostVerifier;
    /**
     * Guarded by lock. The wait loop checks it, so the thread keeps waiting through spurious
     * wakeups.
     */
    private boolean completed;

    /**
     * Throws IOException when requestUrl fails the URI syntax check or cannot form a URL. For
     * example, a URL containing a space fails the URI check.
     */
    public URLFetcher(String requestUrl) throws IOException {
        this.postData = "";
        this.method = "GET";
        this.followRedirects = true;
        this.responseBody = "";

        try {
            new URI(requestUrl);
        } catch (URISyntaxException e) {
            throw new IOException(e);
        }
        this.url = new URL(requestUrl);
        this.lock = new Object();

        boolean useProxy = false;
        ProxySetting[] list = LemonUtilities.getProxyList(this.url.toString());
        // Only the first proxy entry counts, and a type of 0 means no proxy.
        if (0 < list.length && 0 != list[0].mType) {
            useProxy = true;
        }

        this.clientBuilder = new ClientBuilder();
        this.requestBuilder = new RequestBuilder();
        UrlBuilder urlBuilder = new UrlBuilder();
        urlBuilder.parse(null, this.url.toString());
        this.requestBuilder.url = urlBuilder.build();

        if (useProxy) {
            final ProxySetting proxy = list[0];
            final int ty = proxy.mType;

            // Types 1 and 2 both use an HTTP proxy with an authenticator. Any other nonzero type
            // leaves the client without a proxy.
            if (ty == 2 || ty == 1) {
                // HTTP proxy
                InetSocketAddress proxyAddress = new InetSocketAddress(proxy.mAddress, proxy.mPort);
                final Proxy proxy2 = new Proxy(Proxy.Type.HTTP, proxyAddress);
                this.clientBuilder.proxy = proxy2;
                this.clientBuilder.proxyAuthenticator = new ProxyAuthenticator(10);
            }
        }

        responseCode = 0;
        timedOut = false;
        errorMessage = "";
        hostVerifier = null;
    }

    synchronized public HttpHeader[] getResponseHeadersNativeCallback() {
        return responseHeaders;
    }

    @Keep
    public class HttpHeader {
        public String key;
        public String value;

        public HttpHeader(String key, String value) {
            this.key = key;
            this.value = value;
        }
    }

    /**
     * Returns null instead of throwing, so callers must check for null when the URL is rejected.
     */
    public static URLFetcher getInstanceNativeCallback(String url) {
        try {
            return new URLFetcher(url);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    static {
        // If parsing fails, FORM_MEDIA_TYPE stays null.
        ContentType contentType = null;
        try {
            contentType = ContentType.parse("application/x-www-form-urlencoded");
        } catch (IllegalArgumentException e) {
        }
        FORM_MEDIA_TYPE = contentType;
    }

    /**
     * Builds the request and a new client from the current settings on each call, so the setters
     * must run first. The results arrive through FetchCallback, not as a return value.
     */
    public final void executeAsync() {
        // An empty postData sends no body, as for a plain GET. Non-empty data goes as a
        // form-encoded body.
        HttpRequestBody requestBody = (postData.isEmpty())
                ? null
                : HttpRequestBody.create(FORM_MEDIA_TYPE, postData);

        requestBuilder.method(method, requestBody);
        HttpRequest request = requestBuilder.build();
        clientBuilder.followRedirects = followRedirects;
        HttpClient client = new HttpClient(clientBuilder);

        HttpCall call = HttpCall.newCall(client, request);
        FetchCallback callback = new FetchCallback(this);
        // A call may only be enqueued once
        synchronized (call) {
            if (call.executed) {
                throw new IllegalStateException("Already Executed");
            }
            call.executed = true;
        }
        call.tracker.stackTrace = PlatformSupport.INSTANCE.captureStackTrace();
        call.client.dispatcher.enqueue(new AsyncCallTask(call, callback));
    }

    /**
     * Uses the same setup as executeAsync but blocks and returns the response directly. It touches
     * neither the stored result fields nor lock.
     */
    public final HttpResponse executeSync() throws IOException {
        HttpRequestBody requestBody = (postData.isEmpty())
                ? null
                : HttpRequestBody.create(FORM_MEDIA_TYPE, postData);

        requestBuilder.method(method, requestBody);
        HttpRequest request = requestBuilder.build();
        clientBuilder.followRedirects = followRedirects;
        HttpClient client = new HttpClient(clientBuilder);

        HttpResponse response = HttpCall.newCall(client, request).execute();
        return response;
    }

    synchronized public int getResponseCodeNativeCallback() {
        return responseCode;
    }

    synchronized public String getErrorMessageNativeCallback() {
        return errorMessage;
    }

    synchronized public boolean isTimeoutNativeCallback() {
        return timedOut;
    }

    public void setMethodNativeCallback(String method) {
        this.method = method;
    }

    /**
     * Setting data also switches the method to POST. A later setMethodNativeCallback overrides
     * that, for example PUT with the same body.
     */
    public void setPostDataNativeCallback(String rawData) {
        postData = rawData;
        method = "POST";
    }

    public void addExtraHttpHeadersNativeCallback(String name, String value) {
        ((HeadersBuilder) requestBuilder.headers).add(name, value);
    }

    public void setConnectTimeoutNativeCallback(int connectTimeoutMs) {
        clientBuilder.connectTimeout = TimeoutUtil.checkDuration(connectTimeoutMs, TimeUnit.MILLISECONDS);
    }

    /**
     * Sets the connect, read and write timeouts to the same value; for example, 5000 gives each
     * five seconds. setConnectTimeoutNativeCallback changes only the first.
     */
    public void setTimeoutNativeCallback(int timeoutMs) {
        clientBuilder.connectTimeout = TimeoutUtil.checkDuration(timeoutMs, TimeUnit.MILLISECONDS);
        clientBuilder.readTimeout = TimeoutUtil.checkDuration(timeoutMs, TimeUnit.MILLISECONDS);
        clientBuilder.writeTimeout = TimeoutUtil.checkDuration(timeoutMs, TimeUnit.MILLISECONDS);
    }

    public void setEnableRedirectNativeCallback(boolean enableRedirect) {
        this.followRedirects = enableRedirect;
    }

    /**
     * Has effect only for https URLs. It loads the bundled CA file when no verifier exists yet,
     * and returns silently if there is still none.
     */
    public void addHostnamesNativeCallback(String[] hostnames) {
        if (url.getProtocol().equals("https")) {
            if (hostVerifier == null) {
                setCACertFileNativeCallback(LemonUtilities.appDataDir + "app_certificate/cacert.pem");
            }
            if (hostVerifier == null) {
                return;
            }
            for (int index = 0; index < hostnames.length; index++) {
                hostVerifier.hostnames.add(hostnames[index]);
            }
        }
    }

    /**
     * For https the name goes to the verifier. For other schemes it is sent as a Host header
     * instead.
     */
    public void setHostnameNativeCallback(String hostname) {
        if (url.getProtocol().equals("https")) {
            if (hostVerifier == null) {
                setCACertFileNativeCallback(LemonUtilities.appDataDir + "app_certificate/cacert.pem");
            }
            if (hostVerifier == null) {
                return;
            }
            hostVerifier.hostname = hostname;
        } else {
            ((HeadersBuilder) requestBuilder.headers).add("Host", hostname);
        }
    }

    /**
     * Blocks the calling thread until completeRequest runs for this request. If interrupted, it
     * stops waiting and returns whatever body is stored then, which starts as an empty string.
     */
    public String StartNativeCallback() {
        try {
            synchronized (lock) {
                // Started while lock is held, so completeRequest cannot notify before the wait.
                completed = false;
                executeAsync();
                while (!completed) {
                    lock.wait();
                }
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        // Reads the body under the instance monitor, the same one completeRequest writes it under.
        synchronized (this) {
            return responseBody;
        }
    }

    /**
     * Called from FetchCallback. All results are stored before completed is set, so the woken
     * thread sees the full result. Locks are taken in the order instance monitor, then lock.
     */
    public static void completeRequest(URLFetcher instance, int code, String error, boolean timeout, String body) {
        synchronized (instance) {
            instance.responseCode = code;
            instance.errorMessage = error;
            instance.timedOut = timeout;
            instance.responseBody = body;
            synchronized (instance.lock) {
                instance.completed = true;
                instance.lock.notify();
            }
        }
    }

    /**
     * Any failure is caught and its message appended to errorMessage instead of thrown. A failure
     * before the verifier is created leaves hostVerifier null.
     */
    public void setCACertFileNativeCallback(String filePath) {
        try {
            if (!url.getProtocol().equals("https")) {
                return;
            }

            // Starts from the store named by the javax.net.ssl.trustStore property. When that
            // property is unset, load with a null stream gives an empty keystore.
            KeyStore mRootKeyStore = KeyStore.getInstance("BKS");
            FileInputStream mkeyStoreStream = null;
            try {
                String trustStorePath = System.getProperty("javax.net.ssl.trustStore");
                if (trustStorePath != null) {
                    mkeyStoreStream = new FileInputStream(trustStorePath);
                }
                mRootKeyStore.load(mkeyStoreStream, null);
            } finally {
                LemonUtilities.closeQuietly(mkeyStoreStream);
            }

            // Read our own CA certificates
            try {
                mkeyStoreStream = new FileInputStream(filePath);
                CertificateFactory cf = CertificateFactory.getInstance("X.509");
                Collection<? extends Certificate> caList = cf.generateCertificates(mkeyStoreStream);

                // Each certificate in the PEM file is added in file order under the aliases
                // custom0, custom1 and so on.
                int index = 0;
                for (Iterator<? extends Certificate> iterator = caList.iterator(); iterator.hasNext(); ) {
                    Certificate item = iterator.next();
                    mRootKeyStore.setCertificateEntry("custom" + index, item);
                    index++;
                }

            } finally {
                LemonUtilities.closeQuietly(mkeyStoreStream);
            }
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init(mRootKeyStore);
            TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
            // Exactly one X509 trust manager is required, because the certificate chain cleaner
            // below is built from it.
            if (trustManagers.length != 1 || !(trustManagers[0] instanceof X509TrustManager)) {
                throw new IllegalStateException("Unexpected default trust managers:" + Arrays.toString(trustManagers));
            }
            X509TrustManager trustManager = (X509TrustManager) trustManagers[0];

            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, trustManagerFactory.getTrustManagers(), null);

            // The verifier starts with no hostname and an empty list. The hostname setters fill it
            // after this method has run.
            hostVerifier = new HostVerifier();
            hostVerifier.hostname = null;
            hostVerifier.hostnames = new ArrayList<>();
            SSLSocketFactory socketFactory = sslContext.getSocketFactory();
            if (socketFactory == null) {
                throw new NullPointerException("sslSocketFactory == null");
            }
            if (trustManager == null) {
                throw new NullPointerException("trustManager == null");
            }
            clientBuilder.sslSocketFactory = socketFactory;
            clientBuilder.certificateChainCleaner = PlatformSupport.INSTANCE.buildCertificateChainCleaner(trustManager);
            if (hostVerifier == null) {
                throw new NullPointerException("hostnameVerifier == null");
            }
            clientBuilder.hostnameVerifier = hostVerifier;
        } catch (Exception e) {
            errorMessage += e.getMessage();
            e.printStackTrace();
        }
    }
}
