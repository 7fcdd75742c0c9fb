package unnamed;

/**
 * Builds a message: starts from a new mutable instance of the default instance's class.
 */
public abstract class WrapperBase {
    public final Source defaultInstance;
    public Source instance;

    public WrapperBase(Source defaultInstance) {
        this.defaultInstance = defaultInstance;
        this.instance = (Source) defaultInstance.dynamicMethod(4);
    }
}
