// Stand-in for Chromium's org.chromium.base.UserDataHost (the engine's Java library is not
// available).
package org.chromium.base;

import java.util.HashMap;

/** Objects attached to a web contents, one per class, dropped when the contents are destroyed. */
public final class UserDataHost {
    private HashMap<Class<?>, Object> mUserData = new HashMap<>();

    public <T> T setUserData(Class<T> key, T object) {
        mUserData.put(key, object);
        return object;
    }

    public <T> T getUserData(Class<T> key) {
        return mUserData == null ? null : key.cast(mUserData.get(key));
    }

    public void destroy() {
        mUserData = null;
    }
}
