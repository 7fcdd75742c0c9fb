package com.fenvoro.app;

import android.app.Activity;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Intent;
import android.database.Cursor;
import android.os.Handler;
import android.text.Editable;
import android.text.ParcelableSpan;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.g;

import butterknife.BindView;

import com.fenvoro.app.view.UrlEditText;
import com.fenvoro.lemonade.LemonUtilities;
import com.fenvoro.puffinCloudBrowser.R;
import com.fenvoro.tab.Tab;
import com.fenvoro.tab.TabManager;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import org.chromium.base.ThreadUtils;

import unnamed.ActivityResultParser;
import unnamed.BusProvider;
import unnamed.ClickAction;
import unnamed.ClipboardHelper;
import unnamed.DispatchRunnable;
import unnamed.EventSubscriber;
import unnamed.FragmentPopAction;
import unnamed.ImeState;
import unnamed.KeyboardUtils;
import unnamed.PageFragment;
import unnamed.QrScanEvent;
import unnamed.SearchEngineRegistry;
import unnamed.SearchTag;
import unnamed.SelectionChangedEvent;
import unnamed.StartPageSettings;
import unnamed.SuggestionCursorAdapter;
import unnamed.ToggleEvent;
import unnamed.UrlEvent;

/**
 * Full-page URL editor with copy/paste, revert, clear, voice and QR input. Submitting or tapping
 * outside closes the page.
 */
public class EditUrlFragment extends PageFragment implements View.OnClickListener, View.OnLayoutChangeListener, View.OnTouchListener, TextWatcher {
    public ImeState copyPasteController;
    /**
     * Text that Revert restores. Revert is enabled whenever the field differs from it. It is ""
     * for the start page or when there is no current tab.
     */
    public String originalUrl;
    @BindView
    View mClearBtn;
    @BindView
    View mContentView;

    @BindView
    UrlEditText mEditText;
    @BindView
    View mCopyPasteToolBar;
    @BindView
    View mCopyPastebuttonList;
    @BindView
    TextView mCopyBtn;
    @BindView
    TextView mCutBtn;
    @BindView
    TextView mDismissBtn;
    @BindView
    TextView mPasteBtn;
    @BindView
    View mQrCodeBtn;
    @BindView
    TextView mRevertBtn;
    @BindView
    TextView mSelectAllBtn;
    @BindView
    View mToolBar;
    @BindView
    View mVoiceBtn;
    /**
     * May be cleared at any time, so every use checks get() first. If it is already cleared in
     * setupViews, the field stays empty and originalUrl stays null.
     */
    public WeakReference tabManagerRef;

    @Override // unnamed.PageFragment
    public final int getLayoutId() {
        return R.layout.fragment_edit_url;
    }

    @Override // unnamed.PageFragment
    public final void setupViews() {
        this.mContentView.addOnLayoutChangeListener(this);
        this.mContentView.setOnClickListener(this);
        // A URL preset by the caller takes precedence over the current tab's URL.
        if (this.originalUrl != null) {
            this.mEditText.setText(this.originalUrl);
        } else {
            if (this.tabManagerRef.get() != null) {
                TabManager tabManager = (TabManager) this.tabManagerRef.get();
                Tab tab = tabManager.getTab(tabManager.currentIndex);
                if (tab == null || StartPageSettings.isStartPageUrl(tab.getUrl())) {
                    this.originalUrl = "";
                } else {
                    String url = tab.getUrl();
                    // For a URL matched by a search engine, the field shows the part the registry
                    // extracts instead of the full URL.
                    SearchTag findTagByMatchedUrl = SearchEngineRegistry.getInstance().findEngineForUrl(url);
                    if (findTagByMatchedUrl != null) {
                        url = SearchEngineRegistry.getInstance().extractMatchedUrl(url, findTagByMatchedUrl);
                    }
                    this.mEditText.setText(url);
                    // Read back from the field so that afterTextChanged compares against exactly
                    // the displayed text.
                    this.originalUrl = this.mEditText.getText().toString();
                }
                // 16777216 is EditorInfo.IME_FLAG_NO_PERSONALIZED_LEARNING (API 26+). It asks the
                // keyboard not to learn from input in incognito tabs.
                if (LemonUtilities.isAtLeastSdk(26) && tabManager.incognito) {
                    this.mEditText.setImeOptions(16777216);
                }
            }
        }
        new Handler().postDelayed(new EditUrlFocusRunnable(this), 30L);
        this.mEditText.setHint(R.string.default_url);
        this.mEditText.addTextChangedListener(this);
        this.mEditText.setOnTouchListener(this);
        this.mSelectAllBtn.setOnClickListener(this);
        this.mPasteBtn.setOnClickListener(this);
        TextView textView = this.mPasteBtn;
        ClipDescription primaryClipDescription = ((ClipboardManager) h().getSystemService("clipboard")).getPrimaryClipDescription();
        // Paste starts enabled only if the clipboard holds a clip with at least one MIME type.
        textView.setEnabled(primaryClipDescription != null && primaryClipDescription.getMimeTypeCount() > 0);
        this.mCutBtn.setOnClickListener(this);
        this.mCopyBtn.setOnClickListener(this);
        updateSelectionButtons();
        View view = this.mRevertBtn;
        // Visible (0) but disabled until the text differs from originalUrl.
        view.setVisibility(0);
        view.setOnClickListener(this);
        ((TextView) view).setEnabled(false);
        this.mDismissBtn.setOnClickListener(this);
        this.mClearBtn.setOnClickListener(this);
        Intent intent = new Intent("android.speech.action.RECOGNIZE_SPEECH");
        intent.putExtra("android.speech.extra.LANGUAGE_MODEL", "free_form");
        // Without a speech recognizer the button is hidden (8 is GONE) and nulled, so later code
        // must null-check mVoiceBtn.
        if (intent.resolveActivity(h().getPackageManager()) != null) {
            this.mVoiceBtn.setOnClickListener(new ClickAction(this, intent));
        } else {
            this.mVoiceBtn.setVisibility(8);
            this.mVoiceBtn = null;
        }
        this.mQrCodeBtn.setOnClickListener(this);
        BusProvider.get(h()).register(this);
        UrlEditText urlEditText = this.mEditText;
        urlEditText.imeState = this.copyPasteController;
        urlEditText.eventBus.register(urlEditText.suggestionLayout);
        updateClearAndVoiceButtons();
    }

    /**
     * Replaces the current selection with s and puts the caret after it, e.g. "abcd" with
     * selection 1..3 plus "X" gives "aXd" with the caret at 2.
     */
    public final void insertText(String s) {
        int selectionStart = this.mEditText.getSelectionStart();
        int selectionEnd = this.mEditText.getSelectionEnd();
        String obj = this.mEditText.getText().toString();
        String str = obj.substring(0, selectionStart) + s + obj.substring(selectionEnd, obj.length());
        this.mEditText.setText(str);
        this.mEditText.setSelection(selectionStart + s.length());
    }

    public final void submitUrl(String str) {
        // Only a non-empty URL is handed off, 300 ms later. Empty input just closes the page.
        if (str.length() > 0 && this.tabManagerRef.get() != null) {
            ThreadUtils.getUiThreadHandler().postDelayed(new DispatchRunnable(this, 3, str), 300L);
        }
        // Detached first so that teardown edits no longer toggle Revert or the clear and voice
        // buttons.
        this.mEditText.removeTextChangedListener(this);
        Activity activity = h();
        View currentFocus = activity.getCurrentFocus();
        if (currentFocus != null) {
            KeyboardUtils.hideKeyboard(activity, currentFocus);
        }
        g manager = l();
        manager.r(new FragmentPopAction(manager, -1, 0), false);
    }

    public final void updateSelectionButtons() {
        boolean z = true;
        boolean z2 = this.mEditText.getSelectionStart() != this.mEditText.getSelectionEnd();
        this.mCutBtn.setEnabled(z2);
        this.mCopyBtn.setEnabled(z2);
        // Select All is off for empty text or when everything is already selected, e.g. length 5
        // with selection 0..5.
        if (this.mEditText.length() <= 0 || this.mEditText.getSelectionEnd() - this.mEditText.getSelectionStart() == this.mEditText.length()) {
            z = false;
        }
        this.mSelectAllBtn.setEnabled(z);
    }

    public final void updateClearAndVoiceButtons() {
        // An empty field shows voice (if available) and QR instead of Clear; non-empty text shows
        // the reverse.
        if (this.mEditText.getText().length() == 0) {
            this.mClearBtn.setVisibility(8);
            if (this.mVoiceBtn != null) {
                this.mVoiceBtn.setVisibility(0);
            }
            this.mQrCodeBtn.setVisibility(0);
       } else {
            this.mClearBtn.setVisibility(0);
            if (this.mVoiceBtn != null) {
                this.mVoiceBtn.setVisibility(8);
            }
            this.mQrCodeBtn.setVisibility(8);
        }
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable editable) {
        // Strips every ParcelableSpan, such as styling from pasted text, so the field holds plain
        // text.
        for (Object obj : editable.getSpans(0, editable.length(), ParcelableSpan.class)) {
            editable.removeSpan(obj);
        }
        this.mRevertBtn.setEnabled(!editable.toString().equals(this.originalUrl));
        updateClearAndVoiceButtons();
    }

    @Override
    public final void n(int i, int i2, Intent intent) {
        // Request 4 is the voice result: on RESULT_OK the first recognition is inserted at the
        // selection. Other outcomes fall through to super.n.
        if (i == 4) {
            if (i2 == -1 && intent != null) {
                insertText((String) intent.getStringArrayListExtra("android.speech.extra.RESULTS").get(0));
                return;
            }
        } else if (i == 5) {
            String str = ActivityResultParser.parseResult(i2, intent).contents;
            if (str != null) {
                submitUrl(str);
            }
            return;
        }
        super.n(i, i2, intent);
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Tapping the area outside the field closes the page without submitting.
        if (view == this.mContentView) {
            Activity activity = h();
            View currentFocus = activity.getCurrentFocus();
            if (currentFocus != null) {
                KeyboardUtils.hideKeyboard(activity, currentFocus);
            }
            Activity activity2 = h();
            View currentFocus2 = activity2.getCurrentFocus();
            if (currentFocus2 != null) {
                KeyboardUtils.hideKeyboard(activity2, currentFocus2);
            }
            g manager = l();
            manager.r(new FragmentPopAction(manager, -1, 0), false);
        } else if (view == this.mSelectAllBtn) {
            this.mEditText.selectAll();
        } else if (view == this.mPasteBtn) {
            CharSequence clipText = ClipboardHelper.getText(h());
            if (clipText != null) {
                insertText(clipText.toString());
            }
        } else if (view == this.mCutBtn) {
            int selectionStart = this.mEditText.getSelectionStart();
            int selectionEnd = this.mEditText.getSelectionEnd();
            if (selectionStart != selectionEnd) {
                // Copies the selection, removes it and leaves the caret at the cut start. Paste is
                // enabled because the clipboard now has text.
                String substring = this.mEditText.getText().toString().substring(selectionStart, selectionEnd);
                ClipboardHelper.setText(h(), substring);
                String obj = this.mEditText.getText().toString();
                this.mEditText.setText(obj.substring(0, selectionStart) + obj.substring(selectionEnd, obj.length()));
                this.mEditText.setSelection(selectionStart);
                this.mPasteBtn.setEnabled(true);
            }
        } else if (view == this.mCopyBtn) {
            int selectionStart2 = this.mEditText.getSelectionStart();
            int selectionEnd2 = this.mEditText.getSelectionEnd();
            if (selectionStart2 != selectionEnd2) {
                ClipboardHelper.setText(h(), this.mEditText.getText().toString().substring(selectionStart2, selectionEnd2));
                this.mPasteBtn.setEnabled(true);
            }
        } else if (view == this.mRevertBtn) {
            this.mEditText.setText(this.originalUrl);
            // Caret goes to the end of the restored text.
            this.mEditText.setSelection(this.mEditText.length());
        } else if (view == this.mDismissBtn) {
            Activity activity3 = h();
            View currentFocus3 = activity3.getCurrentFocus();
            if (currentFocus3 != null) {
                KeyboardUtils.hideKeyboard(activity3, currentFocus3);
            }
            this.mCopyPasteToolBar.setVisibility(8);
            this.copyPasteController.setCopyPasteVisible(false);
        } else if (view == this.mClearBtn) {
            this.mEditText.setText("");
        } else if (view == this.mQrCodeBtn) {
            BusProvider.get(h()).post(new QrScanEvent());
            ActivityResultParser activityResultParser = new ActivityResultParser(h());
            activityResultParser.fragment = this;
            // 5 must match the QR branch in n().
            activityResultParser.requestCode = 5;
            HashMap hashMap = activityResultParser.extras;
            Boolean bool = Boolean.FALSE;
            hashMap.put("SCAN_ORIENTATION_LOCKED", bool);
            hashMap.put("BEEP_ENABLED", bool);
            activityResultParser.initiateScan();
        }
    }

    @EventSubscriber
    public void onEvent(UrlEvent urlEvent) {
        submitUrl(urlEvent.url);
    }

    @Override // android.view.View.OnLayoutChangeListener
    public final void onLayoutChange(View view, int i, int i2, int i3, int i4, int i5, int i6, int i7, int i8) {
        // The suggestion list may use the content height minus the toolbar, and minus the
        // copy-paste bar when visible (0). E.g. 1800 - 150 - 120 = 1530 px.
        this.mEditText.dropDownHeightLimit = (this.mContentView.getHeight() - this.mToolBar.getHeight()) - (this.mCopyPasteToolBar.getVisibility() == 0 ? this.mCopyPasteToolBar.getHeight() : 0);
        this.mEditText.updateDropDownHeight();
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // 0 is ACTION_DOWN. Returning false lets the EditText still handle the touch.
        if (motionEvent.getAction() == 0) {
            this.mCopyPasteToolBar.setVisibility(0);
            this.copyPasteController.setCopyPasteVisible(true);
        }
        return false;
    }

    @Override
    public final void t() {
        // Releases the suggestion cursor and the event-bus registrations made for this page.
        this.mEditText.ignoreDismiss = true;
        SuggestionCursorAdapter suggestionAdapter = this.mEditText.suggestionAdapter;
        if (suggestionAdapter != null) {
            Cursor cursor = suggestionAdapter.cursor;
            if (cursor != null) {
                cursor.close();
            }
        }
        this.mEditText.eventBus.unregister(this.mEditText.suggestionLayout);
        this.mEditText.eventBus.unregister(this.mEditText.suggestionAdapter);
        BusProvider.get(h()).unregister(this);
        this.I = true;
    }

    @EventSubscriber
    public void onEvent(SelectionChangedEvent event) {
        this.updateSelectionButtons();
    }

    @EventSubscriber
    public void onEvent(ToggleEvent toggleEvent) {
        this.mCopyPasteToolBar.setVisibility(toggleEvent.visible ? View.VISIBLE : View.GONE);
    }
}
