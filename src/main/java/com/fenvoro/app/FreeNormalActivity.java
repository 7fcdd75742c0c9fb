package com.fenvoro.app;

/**
 * The browser window of the freemium flavor, the one the dispatcher starts; the manifest declares
 * it, so launchActivityByName("NormalActivity") finds it by name too.
 */
public class FreeNormalActivity extends NormalActivity {
}
