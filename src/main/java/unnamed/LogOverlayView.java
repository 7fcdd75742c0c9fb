/*
 * Builds a frame holding a scrolling text view filled once from ConnectionLogTask.readLog, plus a
 * button labelled with the platform's cancel string. A click removes the overlay through the
 * WindowManager, so the overlay must have been added that way.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * A full-screen debug overlay showing this process's recent log, with a button that closes it.
 */
public final class LogOverlayView extends FrameLayout implements View.OnClickListener {
    public final TextView logText;

    public LogOverlayView(Context context) {
        super(context);
        // The alpha byte 0xee on black lets the content behind show through slightly.
        setBackgroundColor(0xee000000);
        ScrollView scroll = new ScrollView(context);
        logText = new TextView(context);
        logText.setTextColor(Color.GREEN);
        logText.setTextSize(10f);
        // The log is read only here, so the text does not update while the overlay stays open.
        logText.setText(ConnectionLogTask.readLog());
        scroll.addView(logText);
        addView(scroll, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        Button close = new Button(context);
        close.setText(android.R.string.cancel);
        close.setOnClickListener(this);
        // Added after the scroll view, so the button draws on top of it. Gravity.END with no
        // vertical gravity places it at the top end.
        addView(close, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END));
    }

    /**
     * Detaches this overlay from the window manager it was added to.
     */
    @Override
    public final void onClick(View view) {
        ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).removeView(this);
    }
}
