package com.fendenix.advert.widget;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Shows or hides the clear icon of an AutoCompleteTextViewWithDel as its text changes.
 */
class AutoCompleteClearWatcher implements TextWatcher {

    private final AutoCompleteTextViewWithDel textView;

    AutoCompleteClearWatcher(AutoCompleteTextViewWithDel textView) {
        this.textView = textView;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        textView.updateClearIcon();
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
