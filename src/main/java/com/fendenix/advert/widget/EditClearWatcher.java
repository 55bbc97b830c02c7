package com.fendenix.advert.widget;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Shows or hides the clear icon of an EditTextDel as its text changes.
 */
class EditClearWatcher implements TextWatcher {

    private final EditTextDel editText;

    EditClearWatcher(EditTextDel editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        editText.updateClearIcon();
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
