/*
 * Full-screen URL editor over the current tab. setupViews prefills the field from originalUrl or
 * from the tab manager's current tab, wires a copy/paste toolbar, Revert and Clear buttons, voice
 * input and QR scanning, and registers the fragment on the activity's EventBus. Text changes,
 * selection events and touches keep the button states and the toolbar in step with the field. A
 * UrlEvent or a QR result goes to submitUrl, which schedules dispatch of the text 300 ms later and
 * pops the fragment; tapping outside the field pops it without submitting. onDestroyView undoes
 * the registrations and closes the suggestion cursor.
 */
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


import butterknife.BindView;

import com.fenvoro.app.view.UrlEditText;
import com.fenvoro.lemonade.LemonUtilities;
import com.fenvoro.puffinCloudBrowser.R;
import com.fenvoro.tab.Tab;
import com.fenvoro.tab.TabManager;
import com.google.zxing.integration.android.IntentIntegrator;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import org.chromium.base.ThreadUtils;

import unnamed.ActivityResultParser;
import unnamed.ClickAction;
import unnamed.ClipboardHelper;
import unnamed.DispatchRunnable;
import unnamed.EventBus;
import unnamed.EventSubscriber;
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

public class EditUrlFragment extends PageFragment implements View.OnClickListener, View.OnLayoutChangeListener, View.OnTouchListener, TextWatcher {
    /**
     * Handed to the edit text in setupViews and told when the copy/paste toolbar is shown on
     * touch-down or hidden by Dismiss; it must be set before setupViews.
     */
    public ImeState copyPasteController;
    /**
     * Text that Revert restores. If it is set before setupViews it fills the field as-is;
     * otherwise it becomes the tab's URL as shown, or empty for no tab or a start page. It stays
     * null when the tab manager is gone, and then any text enables Revert because no string equals
     * null.
     */
    public String originalUrl;
    @BindView(R.id.clearBtn)
    View mClearBtn;
    @BindView(R.id.contentView)
    View mContentView;

    @BindView(R.id.edittext)
    UrlEditText mEditText;
    @BindView(R.id.copy_paste_tool_bar)
    View mCopyPasteToolBar;
    @BindView(R.id.copy_paste_button_list)
    View mCopyPastebuttonList;
    @BindView(R.id.copyBtn)
    TextView mCopyBtn;
    @BindView(R.id.cutBtn)
    TextView mCutBtn;
    @BindView(R.id.dismissBtn)
    TextView mDismissBtn;
    @BindView(R.id.pasteBtn)
    TextView mPasteBtn;
    @BindView(R.id.qrcode_icon)
    View mQrCodeBtn;
    @BindView(R.id.revertBtn)
    TextView mRevertBtn;
    @BindView(R.id.selectAllBtn)
    TextView mSelectAllBtn;
    @BindView(R.id.toolbar)
    View mToolBar;
    @BindView(R.id.voiceBtn)
    View mVoiceBtn;
    /**
     * The reference itself must be non-null, but a cleared target skips the prefill and makes
     * submitUrl close without dispatching.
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
        if (this.originalUrl != null) {
            this.mEditText.setText(this.originalUrl);
        } else {
            if (this.tabManagerRef.get() != null) {
                TabManager tabManager = (TabManager) this.tabManagerRef.get();
                Tab tab = tabManager.getTab(tabManager.currentIndex);
                // No tab or a start page leaves the field empty and records an empty original.
                if (tab == null || StartPageSettings.isStartPageUrl(tab.getUrl())) {
                    this.originalUrl = "";
                } else {
                    String url = tab.getUrl();
                    // For a URL that a registered search engine matches, the field shows what
                    // extractMatchedUrl returns instead of the full URL.
                    SearchTag findTagByMatchedUrl = SearchEngineRegistry.getInstance().findEngineForUrl(url);
                    if (findTagByMatchedUrl != null) {
                        url = SearchEngineRegistry.getInstance().extractMatchedUrl(url, findTagByMatchedUrl);
                    }
                    this.mEditText.setText(url);
                    // Read back from the field so Revert and the afterTextChanged comparison use
                    // exactly the text the field holds.
                    this.originalUrl = this.mEditText.getText().toString();
                }
                // This extra IME option is applied only for an incognito tab manager on SDK 26 or
                // later.
                if (LemonUtilities.isAtLeastSdk(26) && tabManager.incognito) {
                    this.mEditText.setImeOptions(16777216);
                }
            }
        }
        new Handler().postDelayed(new EditUrlFocusRunnable(this), 30L);
        this.mEditText.setHint(R.string.default_url);
        // The watcher is attached after the prefill, so the initial setText neither strips spans
        // nor enables Revert; the button states are set by hand below instead.
        this.mEditText.addTextChangedListener(this);
        this.mEditText.setOnTouchListener(this);
        this.mSelectAllBtn.setOnClickListener(this);
        this.mPasteBtn.setOnClickListener(this);
        TextView textView = this.mPasteBtn;
        // Paste starts enabled only when the clipboard has a primary clip with at least one MIME
        // type.
        ClipDescription primaryClipDescription = ((ClipboardManager) getActivity().getSystemService("clipboard")).getPrimaryClipDescription();
        textView.setEnabled(primaryClipDescription != null && primaryClipDescription.getMimeTypeCount() > 0);
        this.mCutBtn.setOnClickListener(this);
        this.mCopyBtn.setOnClickListener(this);
        updateSelectionButtons();
        // Revert is always shown but starts disabled; afterTextChanged enables it once the text
        // differs from originalUrl.
        View view = this.mRevertBtn;
        view.setVisibility(0);
        view.setOnClickListener(this);
        ((TextView) view).setEnabled(false);
        this.mDismissBtn.setOnClickListener(this);
        this.mClearBtn.setOnClickListener(this);
        Intent intent = new Intent("android.speech.action.RECOGNIZE_SPEECH");
        intent.putExtra("android.speech.extra.LANGUAGE_MODEL", "free_form");
        // Voice input is offered only if some activity resolves the speech intent; otherwise the
        // button is hidden and the field nulled, which is why later code checks mVoiceBtn for
        // null.
        if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
            this.mVoiceBtn.setOnClickListener(new ClickAction(this, intent));
        } else {
            this.mVoiceBtn.setVisibility(8);
            this.mVoiceBtn = null;
        }
        this.mQrCodeBtn.setOnClickListener(this);
        EventBus.get(getActivity()).register(this);
        UrlEditText urlEditText = this.mEditText;
        // Registrations on the edit text's own bus are undone by the unregister calls in
        // onDestroyView.
        urlEditText.mImeState = this.copyPasteController;
        urlEditText.mEventBus.register(urlEditText.suggestionLayout);
        // Sync Clear, voice and QR visibility with the prefilled text, since the watcher did not
        // fire for it.
        updateClearAndVoiceButtons();
    }

    /**
     * Replaces the selection with s and puts the caret after it; min and max handle a selection
     * made backwards. Example: "abcdef" with selection 4..2 gives start 2 and end 4, and inserting
     * "XY" yields "abXYef" with the caret at 4. When start equals end it is a plain insert at the
     * caret.
     */
    public final void insertText(String s) {
        int selectionStart = Math.min(this.mEditText.getSelectionStart(), this.mEditText.getSelectionEnd());
        int selectionEnd = Math.max(this.mEditText.getSelectionStart(), this.mEditText.getSelectionEnd());
        String obj = this.mEditText.getText().toString();
        String str = obj.substring(0, selectionStart) + s + obj.substring(selectionEnd, obj.length());
        this.mEditText.setText(str);
        this.mEditText.setSelection(selectionStart + s.length());
    }

    /**
     * An empty string or a cleared tab manager skips the delayed dispatch, but the editor still
     * closes. The watcher is removed first so later text changes no longer touch the buttons; then
     * the keyboard is hidden and the back stack popped.
     */
    public final void submitUrl(String str) {
        if (str.length() > 0 && this.tabManagerRef.get() != null) {
            ThreadUtils.getUiThreadHandler().postDelayed(new DispatchRunnable(this, 3, str), 300L);
        }
        this.mEditText.removeTextChangedListener(this);
        Activity activity = getActivity();
        View currentFocus = activity.getCurrentFocus();
        if (currentFocus != null) {
            KeyboardUtils.hideKeyboard(activity, currentFocus);
        }
        getParentFragmentManager().popBackStack();
    }

    /**
     * Cut and Copy need a non-empty selection; Select all needs text that is not already wholly
     * selected. Example: with 10 characters, selection 0..10 disables Select all, while 0..4
     * enables it along with Cut and Copy.
     */
    public final void updateSelectionButtons() {
        boolean z = true;
        boolean z2 = this.mEditText.getSelectionStart() != this.mEditText.getSelectionEnd();
        this.mCutBtn.setEnabled(z2);
        this.mCopyBtn.setEnabled(z2);
        if (this.mEditText.length() <= 0 || this.mEditText.getSelectionEnd() - this.mEditText.getSelectionStart() == this.mEditText.length()) {
            z = false;
        }
        this.mSelectAllBtn.setEnabled(z);
    }

    /**
     * Empty text shows voice (when available) and QR and hides Clear; any text does the reverse.
     */
    public final void updateClearAndVoiceButtons() {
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
        // Every ParcelableSpan is stripped after each change, leaving the characters and any other
        // spans.
        for (Object obj : editable.getSpans(0, editable.length(), ParcelableSpan.class)) {
            editable.removeSpan(obj);
        }
        this.mRevertBtn.setEnabled(!editable.toString().equals(this.originalUrl));
        updateClearAndVoiceButtons();
    }

    @Override
    public final void onActivityResult(int i, int i2, Intent intent) {
        // Request 4 is the voice result: on RESULT_OK the first recognition is inserted at the
        // selection. Other outcomes fall through to super.onActivityResult.
        if (i == 4) {
            if (i2 == -1 && intent != null) {
                insertText((String) intent.getStringArrayListExtra("android.speech.extra.RESULTS").get(0));
                return;
            }
        } else if (i == 5) {
            // Request 5 is the QR scan; null contents, as from a cancelled scan, leave the editor
            // open, and this result never reaches super.
            String str = IntentIntegrator.parseActivityResult(i2, intent).getContents();
            if (str != null) {
                submitUrl(str);
            }
            return;
        }
        super.onActivityResult(i, i2, intent);
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // A tap on the content area outside the field closes the editor without submitting.
        if (view == this.mContentView) {
            Activity activity = getActivity();
            View currentFocus = activity.getCurrentFocus();
            if (currentFocus != null) {
                KeyboardUtils.hideKeyboard(activity, currentFocus);
            }
            Activity activity2 = getActivity();
            View currentFocus2 = activity2.getCurrentFocus();
            if (currentFocus2 != null) {
                KeyboardUtils.hideKeyboard(activity2, currentFocus2);
            }
            getParentFragmentManager().popBackStack();
        } else if (view == this.mSelectAllBtn) {
            this.mEditText.selectAll();
        } else if (view == this.mPasteBtn) {
            CharSequence clipText = ClipboardHelper.getText(getActivity());
            if (clipText != null) {
                insertText(clipText.toString());
            }
        } else if (view == this.mCutBtn) {
            // Cut copies the selection to the clipboard, removes it and puts the caret where it
            // began. Example: "hello world" with 0..6 selected puts "hello " on the clipboard and
            // leaves "world" with the caret at 0. Paste is enabled because the clipboard now holds
            // text.
            int selectionStart = Math.min(this.mEditText.getSelectionStart(), this.mEditText.getSelectionEnd());
            int selectionEnd = Math.max(this.mEditText.getSelectionStart(), this.mEditText.getSelectionEnd());
            if (selectionStart != selectionEnd) {
                String substring = this.mEditText.getText().toString().substring(selectionStart, selectionEnd);
                ClipboardHelper.setText(getActivity(), substring);
                String obj = this.mEditText.getText().toString();
                this.mEditText.setText(obj.substring(0, selectionStart) + obj.substring(selectionEnd, obj.length()));
                this.mEditText.setSelection(selectionStart);
                this.mPasteBtn.setEnabled(true);
            }
        } else if (view == this.mCopyBtn) {
            int selectionStart2 = Math.min(this.mEditText.getSelectionStart(), this.mEditText.getSelectionEnd());
            int selectionEnd2 = Math.max(this.mEditText.getSelectionStart(), this.mEditText.getSelectionEnd());
            if (selectionStart2 != selectionEnd2) {
                ClipboardHelper.setText(getActivity(), this.mEditText.getText().toString().substring(selectionStart2, selectionEnd2));
                this.mPasteBtn.setEnabled(true);
            }
        } else if (view == this.mRevertBtn) {
            // Restores originalUrl with the caret at the end; the watcher then recomputes whether
            // Revert stays enabled.
            this.mEditText.setText(this.originalUrl);
            this.mEditText.setSelection(this.mEditText.length());
        } else if (view == this.mDismissBtn) {
            // Dismiss hides the keyboard and the copy/paste toolbar and tells copyPasteController;
            // touching the field shows the toolbar again.
            Activity activity3 = getActivity();
            View currentFocus3 = activity3.getCurrentFocus();
            if (currentFocus3 != null) {
                KeyboardUtils.hideKeyboard(activity3, currentFocus3);
            }
            this.mCopyPasteToolBar.setVisibility(8);
            this.copyPasteController.setCopyPasteVisible(false);
        } else if (view == this.mClearBtn) {
            // Clearing goes through the watcher, which hides Clear and shows voice and QR.
            this.mEditText.setText("");
        } else if (view == this.mQrCodeBtn) {
            // The scan is configured with request code 5, the code onActivityResult handles as a
            // scan result, and with the orientation-lock and beep extras set to false.
            EventBus.get(getActivity()).post(new QrScanEvent());
            ActivityResultParser activityResultParser = new ActivityResultParser(getActivity());
            activityResultParser.fragment = this;
            activityResultParser.requestCode = 5;
            HashMap hashMap = activityResultParser.extras;
            Boolean bool = Boolean.FALSE;
            hashMap.put("SCAN_ORIENTATION_LOCKED", bool);
            hashMap.put("BEEP_ENABLED", bool);
            activityResultParser.initiateScan();
        }
    }

    /**
     * A UrlEvent from the bus submits its url the same way a QR result does.
     */
    @EventSubscriber
    public void onEvent(UrlEvent urlEvent) {
        submitUrl(urlEvent.url);
    }

    @Override // android.view.View.OnLayoutChangeListener
    public final void onLayoutChange(View view, int i, int i2, int i3, int i4, int i5, int i6, int i7, int i8) {
        // The suggestion dropdown may use the content height minus the top toolbar and, when
        // visible, the copy/paste toolbar. Example: 1800 − 150 − 120 = 1530 pixels with that
        // toolbar shown, 1650 without it.
        this.mEditText.dropDownHeightLimit = (this.mContentView.getHeight() - this.mToolBar.getHeight()) - (this.mCopyPasteToolBar.getVisibility() == 0 ? this.mCopyPasteToolBar.getHeight() : 0);
        this.mEditText.updateDropDownHeight();
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // On touch-down (action 0) the copy/paste toolbar is shown; returning false leaves the
        // touch unconsumed, so the field still handles it, for example for caret placement.
        if (motionEvent.getAction() == 0) {
            this.mCopyPasteToolBar.setVisibility(0);
            this.copyPasteController.setCopyPasteVisible(true);
        }
        return false;
    }

    @Override
    public final void onDestroyView() {
        // ignoreDismiss is set before teardown. The suggestion cursor is closed, and both
        // edit-text bus subscribers and this fragment are unregistered before super runs.
        this.mEditText.ignoreDismiss = true;
        SuggestionCursorAdapter suggestionAdapter = this.mEditText.suggestionAdapter;
        if (suggestionAdapter != null) {
            Cursor cursor = suggestionAdapter.cursor;
            if (cursor != null) {
                cursor.close();
            }
        }
        this.mEditText.mEventBus.unregister(this.mEditText.suggestionLayout);
        this.mEditText.mEventBus.unregister(this.mEditText.suggestionAdapter);
        EventBus.get(getActivity()).unregister(this);
        super.onDestroyView();
    }

    /**
     * Selection moves in the field refresh Cut, Copy and Select all.
     */
    @EventSubscriber
    public void onEvent(SelectionChangedEvent event) {
        this.updateSelectionButtons();
    }

    /**
     * Unlike Dismiss, this changes only the toolbar's visibility and leaves copyPasteController
     * and the keyboard alone.
     */
    @EventSubscriber
    public void onEvent(ToggleEvent toggleEvent) {
        this.mCopyPasteToolBar.setVisibility(toggleEvent.visible ? View.VISIBLE : View.GONE);
    }
}
