package unnamed;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/**
 * kind 0: true when the device's WindowExtensions has a public getWindowLayoutComponent() giving
 * its WindowLayoutComponent (payload the class loader). Any other kind: the saved-state handles of
 * a view-model store owner (payload), made on first use.
 */
public final class ActivityEmbeddingCheck extends AbstractFunction implements ResultProvider {
    public final int kind;
    public final Object payload;

    public ActivityEmbeddingCheck(int kind, Object payload) {
        super(0);
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public Object getResult() {
        if (kind != 0) {
            ViewModelProvider.Factory factory = new ViewModelProvider.Factory() {
                @Override
                public <T extends ViewModel> T create(Class<T> modelClass) {
                    return modelClass.cast(new StateHandlesHolder());
                }
            };
            return new ViewModelProvider((ViewModelStoreOwner) payload, factory).get("androidx.lifecycle.internal.SavedStateHandlesVM", StateHandlesHolder.class);
        }
        try {
            ClassLoader classLoader = (ClassLoader) payload;
            Method get = classLoader.loadClass("androidx.window.extensions.WindowExtensions").getMethod("getWindowLayoutComponent");
            return Modifier.isPublic(get.getModifiers()) && get.getReturnType() == classLoader.loadClass("androidx.window.extensions.layout.WindowLayoutComponent");
        } catch (ReflectiveOperationException e) {
            throw WindowLayoutProbe.rethrow(e);
        }
    }
}
