// Stand-in for Chromium's org.chromium.base.library_loader.LibraryLoader (the engine's Java library is
// not available). It loads no native code: the engine is reached through its Java classes' natives.
package org.chromium.base.library_loader;

public class LibraryLoader {
    private static final LibraryLoader sInstance = new LibraryLoader();

    private int mProcessType;
    private boolean mInitialized;

    public static LibraryLoader getInstance() {
        return sInstance;
    }

    public void setLibraryProcessType(int type) {
        if (mInitialized && type != mProcessType) {
            throw new IllegalStateException("Process type changed after initialisation");
        }
        mProcessType = type;
    }

    public void ensureInitialized() throws ProcessInitException {
        if (mProcessType == 0) {
            throw new ProcessInitException("Library process type not set");
        }
        mInitialized = true;
    }
}
