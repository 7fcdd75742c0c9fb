package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * A public method that some socket classes have and others lack, looked up by name and parameter
 * types on each target (OkHttp's OptionalMethod); returnType, when given, must match too.
 */
public final class SocketOption {
    public final Class returnType;
    public final String methodName;
    public final Class[] parameterTypes;

    public SocketOption(Class returnType, String methodName, Class... parameterTypes) {
        this.returnType = returnType;
        this.methodName = methodName;
        this.parameterTypes = parameterTypes;
    }

    private Method find(Object target) {
        try {
            Method method = target.getClass().getMethod(methodName, parameterTypes);
            return returnType == null || returnType.isAssignableFrom(method.getReturnType()) ? method : null;
        } catch (NoSuchMethodException e) {
            return null;
        }
    }

    public final boolean isSupported(Object target) {
        return find(target) != null;
    }

    /** The method's result on target, or null when target lacks it. */
    public final Object invokeOptional(Object target, Object... args) {
        Method method = find(target);
        if (method == null) {
            return null;
        }
        try {
            return method.invoke(target, args);
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        } catch (InvocationTargetException e) {
            if (e.getCause() instanceof RuntimeException) {
                throw (RuntimeException) e.getCause();
            }
            throw new AssertionError(e.getCause());
        }
    }
}
