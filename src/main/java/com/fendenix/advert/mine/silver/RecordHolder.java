package com.fendenix.advert.mine.silver;

import android.widget.TextView;

import com.fendenix.advert.widget.RoundedImageView;

/**
 * 赠送记录Holder类
 */
class RecordHolder {
    /**
     * Views of one record row, looked up once in createHolder and reused on every bind.
     */
    final CirculationRecordAdapter adapter;
    RoundedImageView avatar;
    TextView typeText;
    TextView nameText;
    TextView extraText;
    TextView valueText;
    TextView timeText;

    RecordHolder(CirculationRecordAdapter adapter) {
        this.adapter = adapter;
    }
}
