/*
 * Checks when CrashReporter asks for a report. It does not when nothing is on disk. It does once
 * for a Java crash log in the files directory: the false on the very next call shows the first
 * check consumes the log. It also does for a dump file in the storage path set on its delegate.
 */
package com.fenvoro.crashReport;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import java.io.File;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CrashReporterTest {
    @Test
    public void aJavaCrashLogIsReportedOnceAndEngineDumpsWhileTheyAreThere() throws IOException {
        Context context = RuntimeEnvironment.getApplication();
        CrashReporter reporter = new CrashReporter();
        assertFalse(reporter.isReportEnabled(context));

        assertTrue(new File(context.getFilesDir(), CrashReporter.JAVA_CRASH_LOG).createNewFile());
        assertTrue(reporter.isReportEnabled(context));
        assertFalse(reporter.isReportEnabled(context));

        File dumps = new File(context.getCacheDir(), "dumps");
        dumps.mkdirs();
        // With the delegate pointed at an empty dumps directory there is nothing to report. A
        // single .dmp file is enough to turn reporting on.
        reporter.delegate.setStoragePath(dumps.getPath());
        assertFalse(reporter.isReportEnabled(context));
        assertTrue(new File(dumps, "1.dmp").createNewFile());
        assertTrue(reporter.isReportEnabled(context));
    }
}
