package com.fenvoro.citrus;

import android.content.Context;
import android.os.SystemClock;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;

import unnamed.CompositorHolder;

/**
 * The soft keyboard side of a page: the input mode of the focused field (0 a single line of
 * text), the selection and composition the engine reports, restarting the keyboard's input, and
 * the key presses an editor action turns into.
 */
public final class ImeAdapter2 {
    public final View view;
    public int inputMode;
    public int selectionStart;
    public int selectionEnd;
    public int compositionStart;

    public ImeAdapter2(CompositorHolder compositor) {
        this.view = compositor.container.getContentView();
        compositor.webContents.setUserData(ImeAdapter2.class, this);
    }

    /** True while the keyboard is connected to the page's view. */
    public final boolean isInputActive() {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        return imm != null && imm.isActive(view);
    }

    public final void restartInput() {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.restartInput(view);
        }
    }

    /** Back to a plain text field, then the keyboard's input restarts. */
    public final void resetState() {
        inputMode = 0;
        restartInput();
    }

    /**
     * The keyboard's connection to the page. The page's field keeps its text on the engine's side,
     * so what is typed reaches the page as key presses on the view.
     */
    public final InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        outAttrs.inputType = InputType.TYPE_CLASS_TEXT;
        outAttrs.imeOptions = EditorInfo.IME_FLAG_NO_FULLSCREEN;
        return new BaseInputConnection(view, false);
    }

    /** Sends a down and an up of keyCode to the page's view, as the soft keyboard would. */
    public final void sendSyntheticKeyEvent(int keyCode, int flags) {
        long time = SystemClock.uptimeMillis();
        view.dispatchKeyEvent(new KeyEvent(time, time, KeyEvent.ACTION_DOWN, keyCode, 0, 0, KeyCharacterMap.VIRTUAL_KEYBOARD, 0, flags));
        view.dispatchKeyEvent(new KeyEvent(time, time, KeyEvent.ACTION_UP, keyCode, 0, 0, KeyCharacterMap.VIRTUAL_KEYBOARD, 0, flags));
    }
}
