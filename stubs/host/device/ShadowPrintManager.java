// The device's print spooler behind android.print.PrintManager, which Robolectric leaves out (it reports
// printing as unsupported), as a Robolectric shadow: print() runs the document adapter as the spooler does
// (start, layout on ISO A4 at 300 dpi unless the app asks for other attributes, write all pages into a PDF
// file in the cache, finish) and keeps the job. No printer is driven.
package device;

import android.content.Context;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.print.PrintJob;
import android.print.PrintManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.annotation.Resetter;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

@Implements(PrintManager.class)
public class ShadowPrintManager {
    /** A print job: its name, the document's file and pages, and whether writing it failed. */
    public static final class Job {
        public String name;
        public PrintDocumentInfo info;
        public File file;
        public PageRange[] pages;
        public boolean failed;
    }

    /** The jobs printed, in order. */
    public static final List<Job> jobs = new ArrayList<>();

    @RealObject
    PrintManager manager;

    @Resetter
    public static void reset() {
        jobs.clear();
    }

    @Implementation
    protected PrintJob print(String name, PrintDocumentAdapter adapter, PrintAttributes attributes) {
        Context context = ReflectionHelpers.getField(manager, "mContext");
        Job job = new Job();
        job.name = name;
        jobs.add(job);
        PrintAttributes asked = attributes != null ? attributes : new PrintAttributes.Builder()
                .setMediaSize(PrintAttributes.MediaSize.ISO_A4)
                .setResolution(new PrintAttributes.Resolution("default", "300 dpi", 300, 300))
                .setColorMode(PrintAttributes.COLOR_MODE_COLOR).setMinMargins(PrintAttributes.Margins.NO_MARGINS).build();
        adapter.onStart();
        adapter.onLayout(null, asked, new CancellationSignal(), new PrintDocumentAdapter.LayoutResultCallback() {
            @Override
            public void onLayoutFinished(PrintDocumentInfo info, boolean changed) {
                job.info = info;
                job.file = new File(context.getCacheDir(), info.getName());
                try {
                    ParcelFileDescriptor out = ParcelFileDescriptor.open(job.file, ParcelFileDescriptor.MODE_READ_WRITE
                            | ParcelFileDescriptor.MODE_CREATE | ParcelFileDescriptor.MODE_TRUNCATE);
                    adapter.onWrite(new PageRange[]{PageRange.ALL_PAGES}, out, new CancellationSignal(),
                            new PrintDocumentAdapter.WriteResultCallback() {
                                @Override
                                public void onWriteFinished(PageRange[] pages) {
                                    job.pages = pages;
                                    end(out);
                                }

                                @Override
                                public void onWriteFailed(CharSequence error) {
                                    job.failed = true;
                                    end(out);
                                }

                                void end(ParcelFileDescriptor file) {
                                    try {
                                        file.close();
                                    } catch (IOException e) {
                                        job.failed = true;
                                    }
                                    adapter.onFinish();
                                }
                            });
                } catch (IOException e) {
                    job.failed = true;
                    adapter.onFinish();
                }
            }

            @Override
            public void onLayoutFailed(CharSequence error) {
                job.failed = true;
                adapter.onFinish();
            }
        }, new Bundle());
        return null;
    }
}
