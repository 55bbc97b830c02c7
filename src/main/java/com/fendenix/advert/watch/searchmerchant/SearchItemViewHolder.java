/*
 * Holds the title and delete icon of one SearchItemAdapter row, stored as the row view's tag.
 */
package com.fendenix.advert.watch.searchmerchant;

import android.widget.ImageView;
import android.widget.TextView;

class SearchItemViewHolder {
    TextView title;
    ImageView deleteIcon;
    final SearchItemAdapter adapter;

    SearchItemViewHolder(SearchItemAdapter adapter) {
        this.adapter = adapter;
    }
}
