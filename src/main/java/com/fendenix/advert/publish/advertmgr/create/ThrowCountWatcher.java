/*
 * Keeps a row's minus and plus buttons enabled to match the typed count. Each non-empty change is
 * posted to the adapter's handler, which recomputes the amount and stores the count.
 */
package com.fendenix.advert.publish.advertmgr.create;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

class ThrowCountWatcher implements TextWatcher {
    final ProductViewHolder holder;
    final ProductListAdapter adapter;

    ThrowCountWatcher(ProductListAdapter a, ProductViewHolder h) {
        adapter = a;
        holder = h;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        try {
            // Empty text is ignored, so clearing the field leaves the stored count unchanged; text
            // that is not an int throws and is caught, so nothing is posted.
            if (!TextUtils.isEmpty(s.toString())) {
                if (Integer.parseInt(s.toString()) == 0) {
                    holder.minusButton.setEnabled(false);
                    holder.plusButton.setEnabled(true);
                } else if (Integer.parseInt(s.toString()) == 99999) {
                    holder.plusButton.setEnabled(false);
                    holder.minusButton.setEnabled(true);
                } else {
                    holder.minusButton.setEnabled(true);
                    holder.plusButton.setEnabled(true);
                }
                adapter.sendViewMessage(holder.countInput, 10002);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }
}
