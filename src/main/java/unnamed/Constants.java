package unnamed;

import android.graphics.Typeface;

/**
 * App-wide values set at start-up.
 */
public class Constants {
    /** The icon font (assets/icomoon.ttf), loaded by BrowserAppController. */
    public static Typeface iconTypeface;

    /** Encoder of last resort for classes without a protobuf encoder: refuses them. */
    public static final FallbackSerializer fallbackSerializer = new FallbackSerializer();

    /** Throws NullPointerException("<expression> must not be null") when value is null. */
    public static void checkExpressionNotNull(String expression, Object value) {
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    /** Throws NullPointerException naming the parameter when value is null. */
    public static void requireNonNullArg(String name, Object value) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(value, name);
    }

    /** Registers a receiver of the app's own broadcasts (not exported on API 33+). */
    public static void registerReceiver(android.content.Context context, android.content.BroadcastReceiver receiver, android.content.IntentFilter filter) {
        if (android.os.Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(receiver, filter, android.content.Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }

    /** Drops the stack frames up to the last one of class className, so the trace starts at its caller. */
    public static void sanitizeStackTrace(Throwable throwable, String className) {
        StackTraceElement[] stack = throwable.getStackTrace();
        int last = -1;
        for (int i = 0; i < stack.length; i++) {
            if (className.equals(stack[i].getClassName())) {
                last = i;
            }
        }
        throwable.setStackTrace(java.util.Arrays.copyOfRange(stack, last + 1, stack.length));
    }

    /** The same check as requireNonNullArg. */
    public static void checkNotNull(String name, Object value) {
        requireNonNullArg(name, value);
    }

    public static void checkParam(String name, Object value) {
        requireNonNullArg(name, value);
    }

    /** Lifecycle hooks of the subclasses that follow a host's start and stop (AnimatedVectorStarter). */
    public void onStart() {
    }

    public void onStop() {
    }

    /** value limited to min..max. */
    public static float clamp(float value, float min, float max) {
        return androidx.core.math.MathUtils.clamp(value, min, max);
    }
}
