/*
 * Looks up MessageInfo adapters by class, with a separate check for whether one exists.
 */
package unnamed;

public interface TypeRegistry {
    MessageInfo getAdapter(Class cls);

    boolean hasAdapter(Class cls);
}
