package unnamed;

import android.content.ContextWrapper;

/**
 * A context wrapper made before its base context exists; subclasses attach it with
 * attachBaseContext.
 */
public abstract class ContextWrapperBase extends ContextWrapper {
    public ContextWrapperBase() {
        super(null);
    }
}
