/*
 * Bridges the Android print framework to the engine for one page. onLayout records the chosen
 * attributes and reports a PDF document named after jobName. onWrite keeps the ranges, target file
 * and callback, flattens the ranges, and starts the engine's print with the file descriptor, DPI
 * and paper size, routing cancellation to cancelPrint. The framework lays out before it writes, so
 * attributes is already set when onWrite reads it. onFinish clears started, sets finished and
 * drops the destination.
 */
package unnamed;

import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;

import com.fenvoro.lemonade.PuffinPage;

/**
 * Prints a page: the engine writes the PDF of the asked pages into the print framework's file
 * and answers through PuffinPage.onPrintPageDoneNativeCallback.
 */
public final class PrintAdapter extends PrintDocumentAdapter {
    public final PuffinPage page;
    public boolean started;
    public boolean finished;
    public String jobName;
    public PrintAttributes attributes;
    public PageRange[] pageRanges;
    public ParcelFileDescriptor destination;
    /**
     * Held for the engine's later answer; this class only stores it and never calls it.
     */
    public PrintDocumentAdapter.WriteResultCallback writeCallback;

    public PrintAdapter(PuffinPage page) {
        this.page = page;
    }

    @Override
    public final void onLayout(PrintAttributes oldAttributes, PrintAttributes newAttributes, CancellationSignal cancellationSignal, LayoutResultCallback callback, Bundle extras) {
        attributes = newAttributes;
        PrintDocumentInfo info = new PrintDocumentInfo.Builder(jobName + ".pdf")
                .setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT).build();
        // The layout counts as changed only when the attributes differ from the previous ones;
        // with jobName unset the document would be named "null.pdf".
        callback.onLayoutFinished(info, !newAttributes.equals(oldAttributes));
    }

    @Override
    public final void onWrite(PageRange[] pages, ParcelFileDescriptor destination, CancellationSignal cancellationSignal, WriteResultCallback callback) {
        this.pageRanges = pages;
        this.destination = destination;
        this.writeCallback = callback;
        // The ranges go to the engine flattened, start and end of each: {0, 2, 5, 5}.
        int[] ranges = new int[pages.length * 2];
        for (int i = 0; i < pages.length; i++) {
            ranges[i * 2] = pages[i].getStart();
            ranges[i * 2 + 1] = pages[i].getEnd();
        }
        PrintAttributes.MediaSize mediaSize = attributes.getMediaSize();
        PrintAttributes.Resolution resolution = attributes.getResolution();
        cancellationSignal.setOnCancelListener(() -> PuffinPage.cancelPrint(page));
        // Without a resolution the engine gets 300 DPI. Paper size goes in thousandths of an inch
        // (mils), so US letter is passed as 8500 by 11000.
        PuffinPage.startPrint(page, destination.getFd(), resolution == null ? 300 : resolution.getHorizontalDpi(),
                mediaSize.getWidthMils(), mediaSize.getHeightMils(), ranges);
    }

    @Override
    public final void onFinish() {
        started = false;
        finished = true;
        destination = null;
    }
}
