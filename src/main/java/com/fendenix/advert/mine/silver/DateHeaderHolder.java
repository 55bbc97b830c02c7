/*
 * Holds the views of one date header row, cached as the header view's tag by
 * CirculationRecordAdapter.getHeaderView.
 */
package com.fendenix.advert.mine.silver;

import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 日期头部Holder类
 *
 */
class DateHeaderHolder {
    final CirculationRecordAdapter adapter;
    TextView dateText;
    LinearLayout container;

    DateHeaderHolder(CirculationRecordAdapter adapter) {
        this.adapter = adapter;
    }
}
