/*
 * Caches the widgets of one reward row or one day header, so the adapter binds them without
 * repeated lookups; dateHeader is set only for headers, and the rest only for rows.
 */
package com.fendenix.advert.mine.money;

import android.widget.TextView;

import com.fendenix.advert.widget.RoundedImageView;

public class ConsumerBankRewardViewHolder {

    final ConsumerBankRewardAdapter adapter;

    public ConsumerBankRewardViewHolder(ConsumerBankRewardAdapter adapter) {
        this.adapter = adapter;
    }

    TextView dateHeader;

    RoundedImageView avatar;

    TextView title;

    TextView content;

    TextView time;

    TextView amount;
}
