/*
 * Holds the widgets of one [土豪等级] row; ThxLevelAdapter.getView fills it when a row is inflated and
 * stores it as the row's tag for reuse.
 */
package com.fendenix.advert.mine.thx;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The ViewHolder for [土豪等级]
 *
 */
class ThxLevelViewHolder {

    /**
     * Set once at construction; the widget fields are assigned afterwards by getView.
     */
    final ThxLevelAdapter adapter;
    TextView cashEarnView;
    TextView fansCountView;
    TextView verifyCountView;
    ImageView lockIconView;
    LinearLayout lockOverlay;
    TextView earnView;

    ThxLevelViewHolder(ThxLevelAdapter adapter) {
        this.adapter = adapter;
    }
}
