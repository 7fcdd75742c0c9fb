/*
 * Address-bar text field that shows URL suggestions from a cursor adapter in its drop-down, even
 * while the text is empty. The constructor builds a separate keyword chip layout from a copy of
 * the progress tracker's keyword list and stores it in suggestionLayout. It then attaches the
 * adapter, which also sizes the drop-down, and installs the click and editor listeners. Pressing
 * enter posts a UrlEvent with the typed text or the highlighted suggestion's URL. The back key
 * posts an empty UrlEvent and, if the keyboard state is active, turns it off first. Both paths use
 * the shared EventBus.
 */
package com.fenvoro.app.view;

import android.content.Context;
import android.database.Cursor;
import android.os.Build;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Filterable;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.fenvoro.lemonade.LemonUtilities;
import com.fenvoro.puffinCloudBrowser.R;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.flexbox.JustifyContent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import unnamed.ClickListener2;
import unnamed.EventBus;
import unnamed.ImeState;
import unnamed.ProgressTracker;
import unnamed.SelectionChangedEvent;
import unnamed.SuggestionCursorAdapter;
import unnamed.SuggestionCursorAdapterCompat;
import unnamed.SuggestionFlexboxLayout;
import unnamed.SuggestionObserver;
import unnamed.ToggleEvent;
import unnamed.UrlDismissListener;
import unnamed.UrlEvent;
import unnamed.UrlSuggestionClickListener;
import unnamed.ViewLayoutListener;
import unnamed.CallbackRunnable;

public class UrlEditText extends AutoCompleteTextView implements TextView.OnEditorActionListener {

    public static final int DEFAULT_STATE = 0;

    public final SuggestionCursorAdapter suggestionAdapter;
    public final SuggestionFlexboxLayout suggestionLayout;
    public EventBus mEventBus;
    public ImeState mImeState;
    /**
     * Upper bound in pixels for the drop-down height; negative values count as 0. With the default
     * 0, updateDropDownHeight sets a drop-down height of 0 until a limit is assigned.
     */
    public int dropDownHeightLimit = 0;
    public boolean ignoreDismiss = false;

    public UrlEditText(Context context, AttributeSet attrs) {
        super(context, attrs);

        // onSelectionChanged fills this field lazily and can run during the superclass
        // constructor, so the bus may already be set here.
        if (mEventBus == null) {
            mEventBus = EventBus.get(context);
        }

        // AutoCompleteTextView.setOnDismissListener only exists from API 17, so older platforms
        // get no dismiss listener.
        if (LemonUtilities.isAtLeastSdk(Build.VERSION_CODES.JELLY_BEAN_MR1)) {
            setOnDismissListener(new UrlDismissListener(this));
        }

        Context context1 = getContext();
        suggestionAdapter = LemonUtilities.useCompatAdapter() ? new SuggestionCursorAdapterCompat(context1)
                                        : new SuggestionCursorAdapter(context1);

        SuggestionFlexboxLayout suggestionFlexboxLayout = new SuggestionFlexboxLayout(context1, null);
        suggestionFlexboxLayout.layoutState = 0;
        suggestionFlexboxLayout.setClickable(false);
        suggestionFlexboxLayout.setFlexDirection(FlexDirection.ROW);
        suggestionFlexboxLayout.setFlexWrap(FlexWrap.WRAP);
        suggestionFlexboxLayout.setJustifyContent(JustifyContent.FLEX_START);

        // 4dp is both the margin around each keyword chip and the layout's left and right padding;
        // 12dp is its top and bottom padding.
        int keywordMargin = (int) LemonUtilities.dpToPx(4);
        int keywordPadding = (int) LemonUtilities.dpToPx(12);

        // One LayoutParams instance is shared by every keyword view added in the loop below.
        FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        layoutParams.bottomMargin = keywordMargin;
        layoutParams.topMargin = keywordMargin;
        layoutParams.leftMargin = keywordMargin;
        layoutParams.rightMargin = keywordMargin;

        suggestionFlexboxLayout.setPadding(keywordMargin, keywordPadding,
                keywordMargin, keywordPadding);

        suggestionFlexboxLayout.setBackgroundResource(
                R.drawable.search_suggestion_keyboard_background);

        LayoutInflater layoutInflater = LayoutInflater.from(context1);
        ProgressTracker progressTracker = ProgressTracker.getInstance();
        ArrayList<String> labels;
        // Only the list reference is read under the tracker's lock; the shallow clone below gives
        // the layout its own list, so later changes to the tracker's list do not reach it.
        synchronized (progressTracker) {
            labels = progressTracker.keywords;
        }
        // Ask the tracker to refresh its keyword list when it is flagged for it
        if (progressTracker.refreshPending) {
            progressTracker.handler.post(new CallbackRunnable(14, progressTracker));
        }

        ArrayList<String> newList = (ArrayList<String>) labels.clone();
        suggestionFlexboxLayout.keywords = newList;
        // With duplicate labels, both views are added to the layout but the map keeps only the
        // last view for that label.
        suggestionFlexboxLayout.keywordViews = 
                new HashMap<>(newList.size());

        Iterator<String> it = newList.iterator();

        TextView textView;
        while(it.hasNext()) {
            String label = it.next();
            textView = (TextView) layoutInflater.inflate(R.layout.
                    search_suggestion_keyword_textview, null);
            textView.setText(label);
            textView.setOnClickListener(new ClickListener2(10, suggestionFlexboxLayout));

            suggestionFlexboxLayout.addView(textView, layoutParams);
            suggestionFlexboxLayout.keywordViews.put(label, textView);
        }

        // With no keywords the chip layout takes no space at all.
        if (suggestionFlexboxLayout.keywords.isEmpty()) {
            suggestionFlexboxLayout.setVisibility(View.GONE);
        }

        suggestionFlexboxLayout.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewLayoutListener(0, suggestionFlexboxLayout));

        suggestionLayout = suggestionFlexboxLayout;

        suggestionAdapter.registerDataSetObserver(new SuggestionObserver(this, 1));
        // The overridden setAdapter also runs updateDropDownHeight, so the height reflects the
        // adapter's initial row count.
        setAdapter(suggestionAdapter);
        showDropDown();
        // The filter flag makes this set of empty text run a query. Since enoughToFilter always
        // returns true, suggestions can load before anything is typed.
        setText("", true);

        setOnItemClickListener(new UrlSuggestionClickListener(this));
        setOnEditorActionListener(this);
    }

    /**
     * A threshold of 0, together with enoughToFilter, lets filtering start with no characters
     * typed.
     */
    @Override
    public int getThreshold() {
        return 0;
    }

    /**
     * On a tablet the height is the limit capped at one system-bar height per row, counting at
     * least one row. For example, with a limit of 800, a bar height of 48 and 3 rows, min(800,
     * 144) gives 144, and 0 rows gives 48. The popup is shown again only when the height changed
     * and it is already open, so that the new size takes effect.
     */
    public final void updateDropDownHeight() {
        int maxHeight = Math.max(dropDownHeightLimit, 0);
        int systemBarHeight;

        if (LemonUtilities.isTablet()) {
            systemBarHeight = (int) getContext().getResources().getDimension(R.dimen.systemBarHeight);
            maxHeight = Math.min(maxHeight, systemBarHeight * Math.max(getAdapter().getCount(), 1));
        }

        if (maxHeight != getDropDownHeight()) {
            setDropDownHeight(maxHeight);
            if (isPopupShowing()) {
                showDropDown();
            }
        }
    }

    @Override
    public <T extends ListAdapter & Filterable> void setAdapter(T adapter) {
        super.setAdapter(adapter);
        updateDropDownHeight();
    }

    @Override
    public final boolean enoughToFilter() {
        return true;
    }

    @Override
    public final boolean dispatchKeyEventPreIme(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (mImeState.active) {
                mImeState.active = false;

                ToggleEvent e = new ToggleEvent(false);
                mImeState.eventBus.post(e);
            }

            mEventBus.post(new UrlEvent(""));
            return true;
        }
        return false;
    }

    @Override
    public final void onSelectionChanged(int selStart, int selEnd) {
        if (mEventBus == null) {
            mEventBus = EventBus.get(getContext());
        }
        // An event is posted for every cursor or selection move, including moves made while the
        // superclass is constructed.
        mEventBus.post(new SelectionChangedEvent());
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        String url = null;
        int position = getListSelection();
        if (position < 0) {
            url = getText().toString();
        } else {
            SuggestionCursorAdapter adapter = suggestionAdapter;
            Cursor cursor ;
            if (adapter.cursor != null) {
                cursor = adapter.cursor;
                cursor.moveToPosition(position);
                cursor = adapter.cursor;
           
                if (!cursor.getString(2).isEmpty()) {
                    url = cursor.getString(2);
                } else {
                    url = cursor.getString(1);
                }
             } else {
               url = null;
             }
        }

        mEventBus.post(new UrlEvent(url));
        return true;
    }

}
