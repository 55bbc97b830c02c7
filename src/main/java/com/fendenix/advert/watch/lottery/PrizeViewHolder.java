/*
 * Caches the row views found once per inflated row, so bindPrizeRow can fill first and second
 * prize texts without repeated lookups.
 */
package com.fendenix.advert.watch.lottery;

import android.widget.LinearLayout;
import android.widget.TextView;

// 用来缓存一、二等奖获奖激励信息
class PrizeViewHolder {
    final LotteryDrawListAdapter adapter;
    public TextView levelName;
    public TextView userName;
    public TextView amountText;
    public LinearLayout itemLayout;

    PrizeViewHolder(LotteryDrawListAdapter adapter) {
        this.adapter = adapter;
    }
}
