package unnamed;

import com.google.android.gms.dynamic.IObjectWrapper;

/**
 * Wraps an object of this process so that it can be passed through a binder; in this process the
 * binder answers with the wrapper itself.
 */
public final class ObjectWrapperBinder extends IObjectWrapper.Stub implements ServiceInterface {
    public final Object wrapped;

    public ObjectWrapperBinder(Object wrapped) {
        this.wrapped = wrapped;
    }
}
