/*
 * Keeps a label row's text view so getView skips repeated lookups.
 */
package com.fendenix.advert.watch.circle.mine;

import android.widget.TextView;

class LabelViewHolder {

    TextView labelView;

    final LabelAdapter adapter;

    LabelViewHolder(LabelAdapter adapter) {
        this.adapter = adapter;
    }
}
