/*
 * Keeps a character counter in step with an edit field of MerchantPostOrderDetailActivity: after
 * each edit it passes the activity the remaining count to show in countView.
 */
package com.fendenix.advert.publish.ordermgr.postorder;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

class WordCountWatcher implements TextWatcher {
    final MerchantPostOrderDetailActivity activity;
    private TextView countView;
    private int limit;
    public WordCountWatcher(MerchantPostOrderDetailActivity activity,TextView countView,int limit){
        this.activity = activity;
        this.countView = countView;
        this.limit = limit;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString();
        if(text == null){
            return;
        }
        // Remaining is 200 minus the current length, sent as a string: 150 typed characters give
        // "50", and past 200 it turns negative, such as "-10" for 210. countView and limit are
        // passed through unchanged.
        activity.setHighlightedLimitText((200-text.length()) + "", countView, limit);
    }
}
