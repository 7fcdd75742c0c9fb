// Stand-in for Chromium's generated JNI class J.N (the engine's Java library is not available). Its
// methods are the engine's natives and stay native: the engine stand-in supplies them.
package J;

public class N {
    /** Attaches the page with the given native pointer to the compositor. */
    public static native void MkUMP3Qb(long compositor, long nativePage);

    /** Releases the page's native side before it is destroyed. */
    public static native void MTa4Kc8F(long nativePage);
}
