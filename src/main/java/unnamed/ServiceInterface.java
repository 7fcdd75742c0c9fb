package unnamed;

import com.google.android.gms.dynamic.IObjectWrapper;

/**
 * An object wrapper handed across the Play services binder (IObjectWrapper).
 */
public interface ServiceInterface extends IObjectWrapper {
}
