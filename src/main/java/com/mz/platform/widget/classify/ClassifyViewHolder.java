/*
 * Holds the title TextView of one row; ClassifyAdapter.getView saves it as that row's tag.
 */
package com.mz.platform.widget.classify;

import android.widget.TextView;

public class ClassifyViewHolder {
    public TextView titleView;
    final ClassifyAdapter adapter;

    public ClassifyViewHolder(ClassifyAdapter adapter) {
        this.adapter = adapter;
    }
}
