/*
 * A marker interface that adds nothing to CallbackBase.
 */
package unnamed;

public interface TypedCallback extends CallbackBase {
}
