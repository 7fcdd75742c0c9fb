/*
 * Holds each browsing setting as a public field with no logic of its own, so the code that fills
 * it decides the defaults and the ranges.
 */
package unnamed;

/**
 * The browsing settings the engine reads back through BrowserClient's get*SettingNativeCallback
 * methods after BrowserClient.c() says they changed.
 */
public final class PageSettings {
    public String homePage;
    public String searchEngineUrl;
    public boolean mobileBrowser;
    public boolean blockPopups;
    public boolean adBlocker;
    /**
     * Flash and image-compression options are plain ints whose allowed values are set by the code
     * that writes and reads them, not checked here.
     */
    public int flashMode;
    public int flashQuality;
    public boolean fixedPosition;
    public boolean forceEnableZoom;
    public boolean savePassword;
    public boolean doNotTrack;
    public boolean overflowScroll;
    public boolean httpTunnel;
    public boolean httpTunnelFallback;
    public boolean proxyErrorFallback;
    public boolean autoSaveCookie;
    public boolean imageCompression;
    public int imageCompressionOccasion;
    public int imageCompressionLevel;
    public int fontSize;
    public float zoomFactor;
    public boolean nightMode;
    public boolean largeScreen;
}
