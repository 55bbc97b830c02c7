/*
 * Holds the header TextView that getHeaderView reuses, stored as the header view's tag.
 */
package com.fendenix.advert.publish.consult;

import android.widget.TextView;

class DateViewHolder {
    TextView dateView;
    final ConsultListAdapter2 adapter;

    DateViewHolder(ConsultListAdapter2 adapter) {
        this.adapter = adapter;
    }
}
