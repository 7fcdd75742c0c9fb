package unnamed;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * The boxed primitive types, whose values describe themselves safely in error messages.
 */
public final class PrimitiveWrappers {
    public static final Set<Class<?>> types = new HashSet<>(Arrays.asList(Boolean.class, Character.class,
            Byte.class, Short.class, Integer.class, Long.class, Float.class, Double.class));
}
