/*
 * Caches the views of one FansAdapter item. Rows fill every view except dateText, and date headers
 * fill only dateText.
 */
package com.fendenix.advert.mine.silver;

import android.view.View;
import android.widget.TextView;

import com.fendenix.advert.widget.RoundedImageView;

/**
 * 粉丝记录Holder类
 */
class FansHolder {
    final FansAdapter adapter;
    View container;
    TextView label;
    RoundedImageView avatar;
    TextView nameText;
    TextView levelText;
    TextView integralText;
    TextView dateText;

    FansHolder(FansAdapter adapter) {
        this.adapter = adapter;
    }
}
