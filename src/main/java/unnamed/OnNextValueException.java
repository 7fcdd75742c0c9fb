/*
 * Exception whose message describes a value that was being emitted when an error occurred. It also
 * keeps a Serializable form of that value.
 */
package unnamed;

import java.io.Serializable;

import rx.plugins.RxJavaPlugins;

public final class OnNextValueException extends RuntimeException {

    public final Serializable serializableValue;

    /**
     * Construct a new {@code OnNextValueException} with a detail message
     * indicating the {@code value}.
     *
     * @param value the value included in the message.
     */
    public OnNextValueException(Object value) {
        super("OnError while emitting onNext value: " + describe(value));
        Serializable serializableValue;
        // Values that are not Serializable are kept as String.valueOf text; if that throws, the
        // throwable's message is stored and may be null.
        if (!(value instanceof Serializable)) {
            try {
                serializableValue = String.valueOf(value);
            } catch (Throwable t) {
                serializableValue = t.getMessage();
            }
        } else {
            serializableValue = (Serializable) value;
        }
        this.serializableValue = serializableValue;
    }

    /**
     * Null, types in PrimitiveWrappers.types and strings are printed as text, and enums by name();
     * anything else prints as its class name plus ".class", so an ArrayList gives
     * "java.util.ArrayList.class".
     */
    private static String describe(final Object value) {
        String result;
        if (value == null) {
            result = "null";
        } else if (PrimitiveWrappers.types.contains(value.getClass())) {
            result = value.toString();
        } else if (value instanceof String){
            result = (String) value;
        } else if (value instanceof Enum<?>) {
            result = ((Enum<?>) value).name();
        } else {
            RxJavaPlugins.getInstance().getErrorHandler();
            result = value.getClass().getName().concat(".class");
        }
        return result;
    }
}
