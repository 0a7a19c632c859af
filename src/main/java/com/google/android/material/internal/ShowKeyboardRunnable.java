/*
 * Runnable that asks the input method service to show the soft keyboard for the EditText given at
 * construction, as an implicit request.
 */
package com.google.android.material.internal;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public final class ShowKeyboardRunnable implements Runnable {
    /**
     * Held as a plain View, but the only constructor fills it with an EditText.
     */
    public final View view;

    public ShowKeyboardRunnable(EditText editText) {
        view = editText;
    }

    @Override
    public final void run() {
        ((InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                .showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }
}
