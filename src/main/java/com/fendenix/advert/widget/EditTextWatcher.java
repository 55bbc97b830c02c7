package com.fendenix.advert.widget;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * Keeps the value of a PlusReduceEditView in step with its text: clamps it to the range,
 * enables the plus and minus buttons only where a step is possible and passes the change on to
 * the view's own watcher.
 */
class EditTextWatcher implements TextWatcher {

    private final PlusReduceEditView view;

    EditTextWatcher(PlusReduceEditView view) {
        this.view = view;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if (view.textWatcher != null)
            view.textWatcher.beforeTextChanged(s, start, count, after);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (view.textWatcher != null)
            view.textWatcher.onTextChanged(s, start, before, count);
    }

    @Override
    public void afterTextChanged(Editable s) {
        int value = view.minValue;
        if (!TextUtils.isEmpty(s)) {
            try {
                value = Integer.parseInt(s.toString());
            } catch (NumberFormatException e) {
                value = view.minValue;
            }
        }
        if (value > view.maxValue) {
            value = view.maxValue;
            view.editText.setText(String.valueOf(value));
            view.editText.setSelection(view.editText.length());
        }
        view.value = Math.max(value, view.minValue);
        view.plusButton.setEnabled(view.value < view.maxValue);
        view.reduceButton.setEnabled(view.value > view.minValue);
        if (view.textWatcher != null)
            view.textWatcher.afterTextChanged(s);
    }
}
