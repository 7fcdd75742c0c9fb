package unnamed;

import org.chromium.base.Log;

/**
 * Created once at class load from the application context.
 */
public abstract class AppComponents {
    public static final DownloadManagerHolder instance = new DownloadManagerHolder(Log.getApplicationContext());
}
