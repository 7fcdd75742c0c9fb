package unnamed;

import com.fenvoro.crashReport.CrashReporter;
import com.fenvoro.lemonade.LemonUtilities;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;

/**
 * Writes an uncaught exception to the Java crash log in the files dir, then hands it to the
 * previous handler.
 */
public final class CrashHandler implements Thread.UncaughtExceptionHandler {
    @Override
    public final void uncaughtException(Thread thread, Throwable throwable) {
        try (PrintWriter out = new PrintWriter(new FileWriter(
                new File(LemonUtilities.appContext.getFilesDir(), CrashReporter.JAVA_CRASH_LOG), true))) {
            out.println(System.currentTimeMillis() + " " + thread.getName());
            throwable.printStackTrace(out);
        } catch (Exception e) {
            // Nothing more can be done while crashing.
        }
        if (LemonUtilities.defaultUncaughtHandler != null) {
            LemonUtilities.defaultUncaughtHandler.uncaughtException(thread, throwable);
        }
    }
}
