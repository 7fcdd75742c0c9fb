package unnamed;

/**
 * A public method that some socket classes have and others lack, named by its return type (null
 * for any), name and parameter types (OkHttp's OptionalMethod).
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
}
