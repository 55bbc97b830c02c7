/*
 * Caches the row views that createItemHolder finds once, so bindHolder can fill each recycled
 * consultation row without looking them up again.
 */
package com.fendenix.advert.publish.consult;

import android.widget.ImageView;
import android.widget.TextView;

class ConsultItemHolder {
    public TextView nameView;
    public TextView timeView;
    public TextView contentView;
    public ImageView unreadMark;

    public ImageView iconView;
    final ConsultListAdapter2 adapter;

    ConsultItemHolder(ConsultListAdapter2 adapter) {
        this.adapter = adapter;
    }
}
