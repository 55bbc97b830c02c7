/*
 * Trims the bid price input as it changes, so at most two digits follow the decimal point.
 */
package com.fendenix.advert.publish.bidding;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

class DecimalTextWatcher implements TextWatcher {

    final BidClickListener bidListener;
    final EditText editText;

    DecimalTextWatcher(BidClickListener listener, EditText e) {
        this.bidListener = listener;
        this.editText = e;
    }

    @Override
    public void beforeTextChanged(CharSequence sequence, int i, int i2, int i3) {
    }

    @Override
    public void onTextChanged(CharSequence sequence, int i, int i2, int i3) {
        // Cut the input to at most two decimal places
        String str = sequence.toString();
        if (str.contains(".")) {
            int index = str.indexOf(".");
            // Example: in "12.345" the point is at index 2, and 5 is less than the length 6, so
            // the text is cut to "12.34". For "12.34" the check returns. The setText call
            // re-enters this method, and that second pass returns here.
            if (index + 3 >= str.length()) {
                return;
            }
            str = str.substring(0, index+3);
            editText.setText(str);
            // Puts the cursor after the trimmed text so typing continues at the end.
            editText.setSelection(str.length());
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }
}
