/*
 * Caches a day header's background row and date text, stored as the view tag so
 * SendAdvertConsumerAdapter can reuse inflated headers.
 */
package com.fendenix.advert.mine.gold;

import android.widget.LinearLayout;
import android.widget.TextView;

/** 消费记录分组日期头部的控件 */
class HeaderHolder {

    // 表格头部背景
    LinearLayout headerLayout;
    
    // 列表头部日期
    TextView dateView;

    final SendAdvertConsumerAdapter adapter;

    HeaderHolder(SendAdvertConsumerAdapter adapter) {

        this.adapter = adapter;
    }
}
