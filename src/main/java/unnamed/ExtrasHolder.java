package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Extra values handed to a view-model factory, by key.
 */
public abstract class ExtrasHolder {
    public final Map<Object, Object> map = new LinkedHashMap<>();
}
