/*
 * Find-in-page bar that sends the typed keyword to the attached PuffinPage and shows a "current /
 * total" match counter. Enter and the next/prev buttons call page.findInPage, and the results come
 * back as FindInPageEvent on the event bus, which updates matchCount and currentMatch.
 * setPuffinPage must be called before any search, because those paths use page without a null
 * check. hide undoes the session: it unregisters from the bus, detaches textWatcher, stops the
 * page search and clears page.
 */
package com.fenvoro.app.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvoro.lemonade.PuffinPage;
import com.fenvoro.puffinCloudBrowser.R;

import unnamed.EventBus;
import unnamed.ClipboardUtils;
import unnamed.EventSubscriber;
import unnamed.ConstantUtils;
import unnamed.FindInPageEvent;
import unnamed.FindKeywordActionListener;
import unnamed.MultiModeTextWatcher;
import unnamed.KeyboardUtils;

public class FindInPageView extends LinearLayout implements View.OnClickListener {

    public final static int DEFAULT_VALUE = 0;

    public final View findView;
    public final View closeView;

    public final View nextButton;
    public final View prevButton;
    public final EditText keywordText;
    public final TextView matchesText;
    /**
     * Each setter below updates one of these two counters and redraws the text using the other
     * counter's last value, so the order in which events arrive does not matter.
     */
    public int matchCount = 0;
    public int currentMatch = 0;
    /**
     * It is not attached to keywordText here, and hide removes it with removeTextChangedListener.
     */
    public final MultiModeTextWatcher textWatcher;
    public PuffinPage page;

    public final Handler handler = new Handler();

    public FindInPageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.view_find_in_page, this);

        findView = findViewById(R.id.find_in_page);
        closeView = findViewById(R.id.close_find_view);

        nextButton = findViewById(R.id.find_next);
        prevButton = findViewById(R.id.find_prev);
        keywordText = findViewById(R.id.find_keyword_text);
        matchesText = findViewById(R.id.find_matches_text);

        nextButton.setOnClickListener(this);
        prevButton.setOnClickListener(this);

        keywordText.setOnEditorActionListener(new FindKeywordActionListener(this));

        textWatcher = new MultiModeTextWatcher(this, 1);
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        // Only unmodified key-down events are handled here, so key-up events and key combinations
        // still reach super.
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.hasNoModifiers()) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_ESCAPE:
                    hide();
                    return true;
                case KeyEvent.KEYCODE_ENTER:
                    // The true argument searches forward, the same as the next button; this needs
                    // page to be set, and hide sets it back to null.
                    page.findInPage(keywordText.getText().toString(),
                            true, false);
                    return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    public void setPuffinPage(PuffinPage page) {
        this.page = page;
    }

    public void setOnCloseClickListener(OnClickListener l) {
        closeView.setOnClickListener(l);
    }

    public final void hide() {
        // The visibility check makes a second hide call do nothing, so the bus is not unregistered
        // twice and stopFindInPage is not repeated.
        if (getVisibility() == VISIBLE) {
            EventBus.get(getContext()).unregister(FindInPageView.this);
            // The view is set to GONE before the slide-out animation starts on it.
            setVisibility(GONE);
            Animation findInPageViewAnim = AnimationUtils.loadAnimation(getContext(), R.anim.slide_out_top);
            startAnimation(findInPageViewAnim);
            keywordText.removeTextChangedListener(textWatcher);
            KeyboardUtils.hideKeyboard(getContext(), keywordText);
            if (page != null) {
                page.stopFindInPage();
                page = null;
            }
        }
    }

    @Override
    public final void onClick(View view) {
        // Any other clicked view, which here can only be prevButton, searches backward.
        boolean next = view == nextButton;
        page.findInPage(keywordText.getText().toString(), next, false);
        KeyboardUtils.hideKeyboard(getContext(), keywordText);
    }

    @EventSubscriber
    public void onEvent(FindInPageEvent event) {
        // Ordinal 0 sets the total, 1 sets the selected index and 2 closes the bar; any other
        // ordinal is ignored.
        switch (ConstantUtils.toOrdinal(event.type)) {
            case 0:
                setMatchCount(event.value);
                break;
            case 1:
                setSelection(event.value);
                break;
            case 2:
                hide();
                break;
        }
    }

    public void setSelection(int index) {
        this.currentMatch = index;
        // With currentMatch 3 and matchCount 7 this shows "3 / 7".
        String text = String.format("%d / %d", currentMatch, matchCount);
        matchesText.setText(text);
        // The counter is only ever shown here, never hidden, so clearing the keyword leaves the
        // last counter visible.
        if (keywordText.getText().length() > 0)
            matchesText.setVisibility(VISIBLE);
    }

    public void setMatchCount(int matchCount) {
        this.matchCount = matchCount;
        String text = String.format("%d / %d", currentMatch, this.matchCount);
        matchesText.setText(text);
        if (keywordText.getText().length() > 0) {
            matchesText.setVisibility(VISIBLE);
        }
    }

    public final void copySelection(boolean cut) {
        // The selection start and end can come in either order, so min and max put them in order;
        // a value of -1 (no selection) fails the check below.
        final int start = Math.min(keywordText.getSelectionStart(), keywordText.getSelectionEnd());
        final int end = Math.max(keywordText.getSelectionStart(), keywordText.getSelectionEnd());
        // start == end is just a caret with nothing selected, so nothing is copied.
        if (start >= 0 && end >= 0 && start != end) {
            String selected = keywordText.getText().toString();
            ClipboardUtils.copyText(getContext(), selected.substring(start, end));
            if (cut) {
                // For the text "abcdef" with a selection from 1 to 3, "bc" is copied, "adef"
                // remains and the caret is placed at 1.
                String remaining = selected.substring(0, start) + selected.substring(end);
                keywordText.setText(remaining);
                keywordText.setSelection(start);
            }
        }
    }
}
