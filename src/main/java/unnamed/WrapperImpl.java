/*
 * Passes its Source to WrapperBase and adds nothing else.
 */
package unnamed;

public final class WrapperImpl extends WrapperBase {
    public WrapperImpl(Source source) {
        super(source);
    }
}
