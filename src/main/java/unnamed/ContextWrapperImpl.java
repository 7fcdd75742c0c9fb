/*
 * Final subclass that adds no members of its own to ContextWrapperBase.
 */
package unnamed;

public final class ContextWrapperImpl extends ContextWrapperBase {
}
