// Stand-in for the native cloud engine's page (libpuffin) behind PuffinPage, as a Robolectric shadow. Each
// page keeps its history. It fetches http(s) URLs from the server that the URL names (HttpURLConnection on a
// background thread) and reports URL, title, progress, history and loading state through the page's
// @CalledByNative methods on the main looper. The title comes from <title>, the find-in-page text from the
// body, downloads from Content-Disposition: attachment, the auth prompt from a 401 with WWW-Authenticate, JS
// dialogs from alert/confirm/prompt calls with a string in the page's scripts, permission requests from
// their notification, geolocation and clipboard calls, the before-unload dialog from a beforeunload handler,
// a long-press context menu (longPress, the test's hook) from the page's links and images, the file chooser from a
// tap on its file input (tapFileInput, the test's hook), which gets what the app uploads. Other URLs (about:, the
// built-in pages) are reported without a fetch. Theater mode fills the screen with the page's first embed,
// object or video element; the mouse and key events the page gets are kept in input.
package engine;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;

import com.fenvoro.lemonade.PuffinPage;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Consumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.ViewSize;

import static engine.ShadowBrowserClient.post;

@Implements(PuffinPage.class)
public class ShadowPuffinPage {
    static final String MOBILE_AGENT =
            "Mozilla/5.0 (Linux; Android 15) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0 Mobile Safari/537.36";
    static final String DESKTOP_AGENT =
            "Mozilla/5.0 (X11; Linux x86_64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0 Safari/537.36";
    static final Pattern TITLE = Pattern.compile("(?is)<title[^>]*>(.*?)</title>");
    static final Pattern SCRIPT = Pattern.compile("(?is)<script[^>]*>(.*?)</script>");
    static final Pattern DIALOG = Pattern.compile("\\b(alert|confirm|prompt)\\(\\s*([\"'])(.*?)\\2"
            + "|(Notification\\.requestPermission|geolocation\\.getCurrentPosition|clipboard\\.read)");
    static final Pattern UNLOAD = Pattern.compile("\\bonbeforeunload\\b|[\"']beforeunload[\"']");
    /** A link (href, inner HTML) or an image (src), which a long press may hit. */
    static final Pattern IMAGE = Pattern.compile("(?is)<img\\b[^>]*src=[\"']([^\"']*)");
    static final Pattern ELEMENT_AT = Pattern.compile("(?is)<a\\b[^>]*href=[\"']([^\"']*)[\"'][^>]*>(.*?)</a>|" + IMAGE.pattern());
    /** Page bytes fetched by all pages: the engine's data counters (it sends the client what it fetched). */
    static final AtomicLong fetchedBytes = new AtomicLong();
    /** A plugin or video element that theater mode can fill the screen with, and its size attributes. */
    static final Pattern ELEMENT = Pattern.compile("(?is)<(embed|object|video)\\b([^>]*)>");
    static final Pattern SIZE = Pattern.compile("(?i)\\b(width|height)\\s*=\\s*[\"']?(\\d+)");

    @RealObject
    PuffinPage page;
    int id;
    int routingId;
    boolean closed;
    /** 1 desktop, 2 mobile, 0 the client's setting. */
    int mode;
    boolean shown;
    final ArrayList<String> urls = new ArrayList<>();
    final ArrayList<String> titles = new ArrayList<>();
    int index = -1;
    /** The latest navigation; results of older ones are dropped. */
    int nav;
    int navigationType;
    /** The body text of the current entry. */
    String text = "";
    String findText;
    int findIndex;
    /** The response that asked for credentials, its target entry and whether it replaces that entry. */
    Object[] auth;
    final ArrayDeque<String[]> dialogs = new ArrayDeque<>();
    String dialogId;
    String dialogKind;
    /** The answers the page's dialogs and permission requests got, in order ("confirm false null"). */
    public final List<String> answers = new ArrayList<>();
    /** The current entry's HTML, whether it has a beforeunload handler, and the navigation that waits for it. */
    String html = "";
    boolean unload;
    Runnable leaving;
    int requests;
    /** File names of the offered downloads by request id. */
    final HashMap<String, String> downloads = new HashMap<>();
    /** What the page's colour input and date/time input got from their choosers (null: nothing yet). */
    public Integer color;
    public Double dateTime;
    public boolean dateTimeCancelled;
    /** What the page's file input got: the uploaded file's name and bytes, or that its chooser was cancelled. */
    public String uploadName;
    public byte[] upload;
    public boolean uploadCancelled;

    /** The page's theater element (its offset in the page, 0 for none), its bounds, and whether it fills the screen. */
    long element;
    final Rect elementBounds = new Rect();
    boolean theater;
    /** The mouse and key events the page got, in order ("mouse action x,y buttons", "key type code meta text"). */
    public final List<String> input = new ArrayList<>();

    static final class Response {
        String url;
        String type = "";
        String disposition;
        String challenge;
        String error;
        int code;
        long length = -1;
        byte[] body = new byte[0];

        boolean attachment() {
            return disposition != null && disposition.trim().toLowerCase().startsWith("attachment");
        }

        /** The body as text for HTML and text types, "" for the rest. */
        String text() {
            Matcher charset = Pattern.compile("(?i)charset=\"?([\\w-]+)").matcher(type);
            return type.startsWith("text/") || type.contains("html")
                    ? new String(body, charset.find() ? Charset.forName(charset.group(1)) : StandardCharsets.UTF_8) : "";
        }
    }

    static Response fetch(String url, String agent, String authorization) {
        Response r = new Response();
        r.url = url;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestProperty("User-Agent", agent);
            if (authorization != null) {
                connection.setRequestProperty("Authorization", authorization);
            }
            r.code = connection.getResponseCode();
            r.url = connection.getURL().toString();
            r.type = connection.getContentType() == null ? "" : connection.getContentType();
            r.disposition = connection.getHeaderField("Content-Disposition");
            r.challenge = connection.getHeaderField("WWW-Authenticate");
            r.length = connection.getContentLengthLong();
            InputStream in = r.code >= 400 ? connection.getErrorStream() : connection.getInputStream();
            if (in != null && !r.attachment()) {
                r.body = in.readAllBytes();
                fetchedBytes.addAndGet(r.body.length);
            }
            connection.disconnect();
        } catch (IOException e) {
            r.error = e.toString();
        }
        return r;
    }

    static String decode(String html) {
        return html.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&#39;", "'")
                .replace("&nbsp;", " ").replace("&amp;", "&").replaceAll("\\s+", " ").trim();
    }

    /** Starts a navigation: the start callbacks now, the result once the server has answered. */
    void navigate(String url, int target, boolean replace) {
        int n = ++nav;
        // Words that are no address (nor a file's path) are searched with the client's search engine.
        if (!url.matches("(?s)([a-zA-Z][\\w+.-]*:|/).*")) {
            url = page.browserClient.getSearchEngineNativeCallback().replace("{keywords}", URLEncoder.encode(url.trim(), StandardCharsets.UTF_8));
        }
        page.onNewNavigationNativeCallback(url, false);
        page.onBrowserPageDidChangeLoadingStateNativeCallback(true);
        page.onBrowserPageUpdateProgressNativeCallback(10);
        load(n, url, target, replace, null);
    }

    private void load(int n, String url, int target, boolean replace, String authorization) {
        if (!url.matches("(?i)https?://.*")) {
            Response r = new Response();
            r.url = url;
            finish(n, target, replace, r);
            return;
        }
        fetchThen(url, authorization, r -> finish(n, target, replace, r));
    }

    /** Fetches off the main thread with this page's user agent and hands the response on to it. */
    private void fetchThen(String url, String authorization, Consumer<Response> then) {
        String agent = nativeGetUserAgent();
        new Thread(() -> {
            Response r = fetch(url, agent, authorization);
            post(() -> then.accept(r));
        }).start();
    }

    private void finish(int n, int target, boolean replace, Response r) {
        if (n != nav) {
            return;
        }
        if (r.code == 401 && r.challenge != null) {
            Matcher realm = Pattern.compile("realm=\"([^\"]*)\"").matcher(r.challenge);
            auth = new Object[]{r, target, replace};
            page.onNeedShowAuthPromptNativeCallback(Uri.parse(r.url).getHost(), realm.find() ? realm.group(1) : "");
            return;
        }
        if (r.attachment()) {
            // A download commits nothing: the page goes back to showing its current entry.
            offerDownload(r);
            if (index >= 0) {
                page.onBrowserPageDidSetUrlNativeCallback(urls.get(index));
                page.onBrowserPageDidSetTitleNativeCallback(titles.get(index));
            }
            page.onBrowserPageUpdateProgressNativeCallback(100);
            page.onBrowserPageDidChangeLoadingStateNativeCallback(false);
            return;
        }
        String html = r.text();
        Matcher element = ELEMENT.matcher(html);
        this.element = element.find() ? element.start() + 1 : 0;
        elementBounds.setEmpty();
        for (Matcher size = SIZE.matcher(this.element == 0 ? "" : element.group(2)); size.find(); ) {
            if (size.group(1).equalsIgnoreCase("width")) {
                elementBounds.right = Integer.parseInt(size.group(2));
            } else {
                elementBounds.bottom = Integer.parseInt(size.group(2));
            }
        }
        Matcher title = TITLE.matcher(html);
        String pageTitle = title.find() ? decode(title.group(1)) : "";
        text = r.error != null ? r.error : decode(html.replaceAll("(?is)<(script|style|title)\\b.*?</\\1>", " ")
                .replaceAll("<[^>]*>", " "));
        if (replace && target < urls.size()) {
            urls.set(target, r.url);
            titles.set(target, pageTitle);
        } else {
            while (urls.size() > target) {
                urls.remove(urls.size() - 1);
                titles.remove(titles.size() - 1);
            }
            urls.add(r.url);
            titles.add(pageTitle);
        }
        index = Math.min(target, urls.size() - 1);
        page.onBrowserPageDidSetUrlNativeCallback(r.url);
        page.onBrowserPageDidSetTitleNativeCallback(pageTitle);
        page.onBrowserUpdateNavigationHistoryNativeCallback(index, titles.toArray(new String[0]), urls.toArray(new String[0]));
        page.onBrowserPageUpdateProgressNativeCallback(100);
        page.onBrowserPageDidChangeLoadingStateNativeCallback(false);
        dialogs.clear();
        dialogId = null;
        this.html = html;
        unload = false;
        for (Matcher script = SCRIPT.matcher(html); script.find(); ) {
            unload |= UNLOAD.matcher(script.group(1)).find();
            for (Matcher call = DIALOG.matcher(script.group(1)); call.find(); ) {
                dialogs.add(call.group(4) != null ? new String[]{"permission", call.group(4)} : new String[]{call.group(1), call.group(3)});
            }
        }
        nextDialog();
    }

    /** Shows the page's next JS dialog once the one before has been answered. */
    private void nextDialog() {
        if (dialogId != null || dialogs.isEmpty()) {
            return;
        }
        String[] dialog = dialogs.poll();
        dialogId = nextRequest();
        dialogKind = dialog[0];
        if (dialog[0].equals("permission")) {
            // Notifications are type 3, geolocation 4, the clipboard 23; the origin is the page's.
            int type = dialog[1].startsWith("Notification") ? 3 : dialog[1].startsWith("geolocation") ? 4 : 23;
            page.onBrowserPageNeedShowPermissionsRequestNativeCallback(requests,
                    urls.get(index).replaceAll("^(\\w+://[^/]*).*", "$1"), new int[]{type});
        } else if (dialog[0].equals("alert")) {
            page.onBrowserPageNeedShowAlertDialogNativeCallback(dialogId, dialog[1], false);
        } else if (dialog[0].equals("confirm")) {
            page.onBrowserPageNeedShowConfirmDialogNativeCallback(dialogId, dialog[1], false);
        } else {
            page.onBrowserPageNeedShowPromptDialogNativeCallback(dialogId, dialog[1], "", false);
        }
    }

    /** A new request id of this page. */
    private String nextRequest() {
        return routingId + "-" + (++requests);
    }

    private void offerDownload(Response r) {
        String request = nextRequest();
        Matcher name = Pattern.compile("filename=\"?([^\";]+)").matcher(r.disposition == null ? "" : r.disposition);
        String fileName = name.find() ? name.group(1).trim() : Uri.parse(r.url).getLastPathSegment();
        fileName = fileName == null ? "download" : fileName;
        downloads.put(request, fileName);
        ReflectionHelpers.callInstanceMethod(page, "onBrowserPageNeedShowDownloadPromptNativeCallback",
                ClassParameter.from(String.class, r.url), ClassParameter.from(String.class, request),
                ClassParameter.from(String.class, r.disposition == null ? "" : r.disposition),
                ClassParameter.from(String.class, fileName), ClassParameter.from(String.class, r.type.split(";")[0].trim()),
                ClassParameter.from(String.class, index >= 0 ? urls.get(index) : ""),
                ClassParameter.from(long.class, r.length), ClassParameter.from(String.class, ""),
                ClassParameter.from(int.class, 0));
    }

    /** Words of the page's title and text in lines of at most width characters. */
    List<String> lines(int width) {
        List<String> lines = new ArrayList<>();
        StringBuilder line = new StringBuilder(page.title == null ? "" : page.title);
        for (String word : ("\n " + text).split(" ")) {
            if (word.equals("\n") || line.length() + word.length() >= width) {
                lines.add(line.toString());
                line.setLength(0);
            }
            line.append(word.equals("\n") ? "" : word + " ");
        }
        lines.add(line.toString());
        return lines;
    }

    /** The kind of the next navigation: 1 goes forward to the next entry, keeping the entries after it. */
    @Implementation
    protected void ni(int type) {
        navigationType = type;
    }

    @Implementation
    protected void b(String url) {
        boolean forward = navigationType == 1;
        navigationType = 0;
        post(() -> leave(false, () -> {
            // The address of the current entry loads it again in place, the next one forward in place.
            int target = index >= 0 && url.equals(urls.get(index)) ? index : index + 1;
            navigate(url, target, target == index || forward && target < urls.size() && url.equals(urls.get(target)));
        }));
    }

    @Implementation
    protected void c(int offset) {
        post(() -> {
            int target = index + offset;
            if (target >= 0 && target < urls.size()) {
                leave(false, () -> navigate(urls.get(target), target, true));
            }
        });
    }

    @Implementation
    protected void e() {
        post(() -> {
            if (index >= 0) {
                leave(true, () -> navigate(urls.get(index), index, true));
            }
        });
    }

    /** Leaves the current entry at once, or once the user lets the page's beforeunload handler go. */
    private void leave(boolean reload, Runnable navigation) {
        if (!unload) {
            navigation.run();
            return;
        }
        leaving = navigation;
        dialogId = nextRequest();
        dialogKind = "beforeunload";
        page.onBrowserPageNeedShowBeforeUnloadDialogNativeCallback(dialogId, reload, false);
    }

    @Implementation
    protected boolean t() {
        return index > 0;
    }

    @Implementation
    protected boolean u() {
        return index >= 0 && index < urls.size() - 1;
    }

    @Implementation
    protected int gpid() {
        return id;
    }

    @Implementation
    protected int gri() {
        return routingId;
    }

    @Implementation
    protected void a() {
        nav++;
        auth = null;
        dialogs.clear();
        if (routingId != 0 && !closed) {
            closed = true;
            post(() -> {
                page.onBrowserPageWillCloseNativeCallback();
                page.browserClient.onClientDidRemovePageNativeCallback(page);
            });
        }
    }

    @Implementation
    protected void s(boolean visible) {
        boolean hidden = shown && !visible;
        shown = visible;
        if (hidden && routingId != 0) {
            post(() -> {
                if (!shown) {
                    page.onBrowserPageWillDeactivateNativeCallback();
                }
            });
        }
    }

    /** Finds text in the page's text: the number of matches, then the 1-based current one (0 for none). */
    @Implementation
    protected void ah(String find, boolean forward, boolean newSession) {
        post(() -> {
            int count = 0;
            String haystack = text.toLowerCase();
            String needle = find.toLowerCase();
            for (int at = needle.isEmpty() ? -1 : haystack.indexOf(needle); at >= 0; at = haystack.indexOf(needle, at + needle.length())) {
                count++;
            }
            if (newSession || !find.equals(findText)) {
                findText = find;
                findIndex = count == 0 ? 0 : forward ? 1 : count;
            } else if (count > 0) {
                findIndex = forward ? findIndex % count + 1 : (findIndex + count - 2) % count + 1;
            }
            page.onReportFindInPageMatchCountNativeCallback(count);
            page.onReportFindInPageSelectionNativeCallback(findIndex);
        });
    }

    /** Stops finding: the next find starts a new session. */
    @Implementation
    protected void ai() {
        findText = null;
    }

    /** Switches between desktop (1) and mobile (2) and loads the current entry again with that agent. */
    @Implementation
    protected void nsbm(int mode) {
        this.mode = mode;
        post(() -> {
            if (index >= 0) {
                navigate(urls.get(index), index, true);
            }
        });
    }

    @Implementation
    protected String nativeGetUserAgent() {
        boolean mobile = mode == 2 || mode == 0 && page.browserClient.getMobileBrowserSettingNativeCallback();
        return mobile ? MOBILE_AGENT : DESKTOP_AGENT;
    }

    @Implementation
    protected void nativeRespondAuthResult(String host, String realm, boolean ok, String user, String password) {
        Object[] waiting = auth;
        auth = null;
        if (waiting == null) {
            return;
        }
        Response r = (Response) waiting[0];
        int n = nav;
        post(() -> {
            if (n != nav) {
                return;
            }
            if (ok) {
                String credentials = Base64.getEncoder().encodeToString((user + ":" + password).getBytes(StandardCharsets.UTF_8));
                load(n, r.url, (Integer) waiting[1], (Boolean) waiting[2], "Basic " + credentials);
            } else {
                r.challenge = null;
                finish(n, (Integer) waiting[1], (Boolean) waiting[2], r);
            }
        });
    }

    /** The answer to a JS dialog; the page's next dialog follows. */
    @Implementation
    protected void v(String dialog, boolean ok, String input) {
        if (dialog.equals(dialogId)) {
            answers.add(dialogKind + " " + ok + " " + input);
            dialogId = null;
            Runnable navigation = leaving;
            leaving = null;
            post(ok && navigation != null ? navigation : this::nextDialog);
        }
    }

    /** The answer to a permission request (0 granted, 1 denied, 2 dismissed per type); the next dialog follows. */
    @Implementation
    protected void nativeRespondPermissionsRequest(int request, int[] results) {
        if ((routingId + "-" + request).equals(dialogId)) {
            answers.add("permission " + Arrays.toString(results));
            dialogId = null;
            post(this::nextDialog);
        }
    }

    /**
     * Test hook: a long press at (x, y) on the page's element-th link or image, in the order of its HTML. The
     * engine reports the menu's parameters in ContextMenuParams' format: flags 4 for a link, 64 for an image.
     */
    public void longPress(int element, int x, int y) throws IOException {
        Matcher hit = ELEMENT_AT.matcher(html);
        for (int i = 0; i <= element; i++) {
            hit.find();
        }
        URI base = URI.create(urls.get(index));
        Matcher image = IMAGE.matcher(hit.group(2) == null ? "" : hit.group(2));
        String src = hit.group(3) != null ? hit.group(3) : image.find() ? image.group(1) : null;
        String link = hit.group(1) == null ? "" : base.resolve(hit.group(1)).toString();
        src = src == null ? "" : base.resolve(src).toString();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeInt((link.isEmpty() ? 0 : 4) | (src.isEmpty() ? 0 : 64));
        out.writeInt(0);
        out.writeBoolean(true);
        out.writeBoolean(false);
        out.writeUTF(link);
        out.writeUTF(hit.group(2) == null ? "" : decode(hit.group(2).replaceAll("<[^>]*>", " ")));
        out.writeUTF(link);
        out.writeUTF("");
        for (int i = 0; i < 4; i++) {
            out.writeInt(0);
        }
        out.writeUTF(src);
        out.writeLong(src.isEmpty() ? 0 : hit.start() + 1);
        out.writeInt(x);
        out.writeInt(y);
        out.writeUTF(base.toString());
        post(() -> page.onBrowserPageDidShowContextMenuNativeCallback(bytes.toByteArray()));
    }

    /** Test hook: a tap on the page's file input; the engine asks for a chooser of the input's accept types. */
    public void tapFileInput() {
        Matcher accept = Pattern.compile("(?is)<input\\b[^>]*type=[\"']?file[^>]*?(?:accept=[\"']([^\"']*)|>)").matcher(html);
        if (accept.find()) {
            String types = accept.group(1) == null ? "" : accept.group(1);
            post(() -> page.onBrowserPageNeedShowFileChooserDialogNativeCallback(false, types));
        }
    }

    /** Uploads the chosen file's stream to the page's input; the page is told once it is sent. */
    @Implementation
    protected void ufs(boolean uploading, String name, InputStream in, long size) throws IOException {
        uploadName = name;
        upload = in.readAllBytes();
        post(page::onFileUploadConfirmedNativeCallback);
    }

    @Implementation
    protected void cufc() {
        uploadCancelled = true;
    }

    /** Save link: asks the server for the link and offers it as a download. */
    @Implementation
    protected void sla(String url) {
        fetchThen(url, null, this::offerDownload);
    }

    /**
     * Routes an offered download. "direct" ones the app downloads itself; the cloud storages need an account
     * linked on the server, which the stand-in has none of, so those fail.
     */
    @Implementation
    protected void rdp(String request, String target) {
        String fileName = downloads.remove(request);
        if (fileName != null && !target.equals("direct")) {
            post(() -> {
                page.browserClient.onBrowserClientSetDownloadStateNativeCallback(request, fileName, "BEGIN", "", "");
                page.browserClient.onBrowserClientSetDownloadStateNativeCallback(request, fileName, "FAILED",
                        "E_PEACH_ERROR_CLOUD_STORAGE_AUTH_FAILED", "");
            });
        }
    }

    /** The colour chosen for the page's colour input; as the engine does, the chooser then ends. */
    @Implementation
    protected void scc(int chosen) {
        color = chosen;
        post(page::onBrowserPageDidCloseColorChooserNativeCallback);
    }

    @Implementation
    protected void sdtc(double value) {
        dateTime = value;
    }

    @Implementation
    protected void cdtc() {
        dateTimeCancelled = true;
    }

    /** The element theater mode would show: its bounds into rect, its id back (0: the page has none). */
    @Implementation
    protected long esfiv(Rect rect) {
        rect.set(elementBounds);
        return element;
    }

    /** Theater mode fills the screen with the element (mode 3) when it is the page's. */
    @Implementation
    protected void etf(long id) {
        if (id != 0 && id == element && !theater) {
            theater = true;
            post(() -> page.onBrowserPageDidEnterFullscreen(3, false));
        }
    }

    @Implementation
    protected void exf() {
        if (theater) {
            theater = false;
            post(page::onBrowserPageDidExitFullscreen);
        }
    }

    @Implementation
    protected boolean nativeOnMouseEvent(long time, int action, float x, float y, int pointer, float orientation,
            float tilt, int changedButtons, int buttons, int meta, int toolType) {
        input.add("mouse " + action + " " + x + "," + y + " " + buttons);
        return true;
    }

    @Implementation
    protected void nativeSendKeyboardEvent(int type, int key, int meta, String text, boolean system) {
        input.add("key " + type + " " + key + " " + meta + " " + text);
    }

    @Implementation
    protected void nativeTakeScreenShotForCache() {
        post(() -> {
            ViewSize size = page.currentViewSize;
            int width = size == null ? 1 : Math.max(1, size.width);
            int height = size == null ? 1 : Math.max(1, size.height);
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(Color.WHITE);
            Paint paint = new Paint();
            paint.setTextSize(Math.max(8, width / 30f));
            float y = paint.getTextSize() * 2;
            for (String line : lines(Math.max(10, (int) (width / paint.getTextSize() * 1.8f)))) {
                canvas.drawText(line, paint.getTextSize(), y, paint);
                y += paint.getTextSize() * 1.4f;
            }
            ReflectionHelpers.callInstanceMethod(page, "onFinishTakeScreenshotNativeCallback",
                    ClassParameter.from(Bitmap.class, bitmap));
        });
    }

    /**
     * Prints the page's title and text as a PDF of the asked pages into the print framework's file, in
     * 10 pt lines on the given media size, and reports the document's page count.
     */
    @Implementation
    protected void nativeStartPrintPage(int fd, int dpi, int widthMils, int heightMils, int[] ranges) {
        post(() -> {
            int width = widthMils * 72 / 1000;
            int height = heightMils * 72 / 1000;
            List<String> lines = lines(Math.max(10, (width - 72) / 6));
            int perPage = Math.max(1, (height - 72) / 14);
            int count = (lines.size() + perPage - 1) / perPage;
            List<List<String>> pages = new ArrayList<>();
            for (int i = 0; i + 1 < ranges.length; i += 2) {
                for (int p = ranges[i]; p <= ranges[i + 1] && p < count; p++) {
                    pages.add(lines.subList(p * perPage, Math.min(lines.size(), (p + 1) * perPage)));
                }
            }
            boolean ok;
            try (FileOutputStream out = new FileOutputStream("/proc/self/fd/" + fd)) {
                out.write(pdf(pages, width, height));
                ok = true;
            } catch (IOException e) {
                ok = false;
            }
            page.onPrintPageDoneNativeCallback(ok, count);
        });
    }

    static byte[] pdf(List<List<String>> pages, int width, int height) {
        int n = pages.size();
        String[] objects = new String[3 + 2 * n];
        StringBuilder kids = new StringBuilder();
        for (int i = 0; i < n; i++) {
            StringBuilder content = new StringBuilder("BT /F1 10 Tf 14 TL 36 " + (height - 36) + " Td");
            for (String line : pages.get(i)) {
                content.append(" (").append(line.replaceAll("[^ -~]", "?").replaceAll("([()\\\\])", "\\\\$1")).append(") '");
            }
            content.append(" ET");
            kids.append(4 + 2 * i).append(" 0 R ");
            objects[3 + 2 * i] = "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 " + width + " " + height
                    + "] /Resources << /Font << /F1 3 0 R >> >> /Contents " + (5 + 2 * i) + " 0 R >>";
            objects[4 + 2 * i] = "<< /Length " + content.length() + " >>\nstream\n" + content + "\nendstream";
        }
        objects[0] = "<< /Type /Catalog /Pages 2 0 R >>";
        objects[1] = "<< /Type /Pages /Kids [" + kids + "] /Count " + n + " >>";
        objects[2] = "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>";
        StringBuilder out = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 " + (objects.length + 1) + "\n0000000000 65535 f \n");
        for (int i = 0; i < objects.length; i++) {
            xref.append(String.format("%010d 00000 n \n", out.length()));
            out.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int start = out.length();
        out.append(xref).append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(start).append("\n%%EOF\n");
        return out.toString().getBytes(StandardCharsets.ISO_8859_1);
    }
}
