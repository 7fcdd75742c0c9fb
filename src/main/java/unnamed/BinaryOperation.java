/*
 * Contract for a two-argument operation over untyped objects.
 */
package unnamed;

public interface BinaryOperation {
    Object apply(Object first, Object second);
}
