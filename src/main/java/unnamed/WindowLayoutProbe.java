/*
 * Computes a value chosen by mode. Mode 0 treats payload as a ClassLoader and reports whether the
 * add and remove layout listener methods are public. Any other mode packs a ValueTriple into one
 * BigInteger. A missing class or method escapes unchecked through rethrow rather than yielding
 * false.
 */
package unnamed;

import android.app.Activity;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.math.BigInteger;
import java.util.function.Consumer;

public final class WindowLayoutProbe extends AbstractFunction implements ResultProvider {
    public final int mode;
    public final Object payload;
    
    @Override
    public final Object getResult() {
        try {
            switch (mode) {
                case 0:
                    // Reading the holder's field makes sure its class is initialized.
                    WindowComponentHolder component = WindowExtensionsCompat.sWindowComponent;
                    Class<?> cls = ((ClassLoader) payload).loadClass("androidx.window.extensions.layout.WindowLayoutComponent");
                    Method add = cls.getMethod("addWindowLayoutInfoListener", Activity.class, Consumer.class);
                    Method remove = cls.getMethod("removeWindowLayoutInfoListener", Consumer.class);
                    return !Modifier.isPublic(add.getModifiers()) ? false : !Modifier.isPublic(remove.getModifiers()) ? false : true;
                default:
                    ValueTriple state = (ValueTriple) payload;
                    // Each field gets a 32-bit slot: first 1, second 2, third 3 give 1·2^64 +
                    // 2·2^32 + 3, which is exact only while second and third stay within
                    // 0..2^32-1.
                    return BigInteger.valueOf(state.first).shiftLeft(32).or(BigInteger.valueOf(state.second)).shiftLeft(32)
                            .or(BigInteger.valueOf(state.third));
            }
        } catch (Throwable th) {
            throw rethrow(th);
        }
        
    }
    
    // Rethrows any throwable without declaring it.
    static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The RuntimeException return type lets a caller write throw rethrow(th) so the compiler
        // sees the branch end.
        throw (T) thrown;
    }
    
    public WindowLayoutProbe(int mode, Object payload) {
        super(0);
        this.mode = mode;
        this.payload = payload;
    }
}
