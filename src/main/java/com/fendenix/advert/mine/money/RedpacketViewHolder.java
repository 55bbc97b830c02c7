/*
 * Holds the text views of one red-packet row or date header, together with the adapter that built
 * it.
 */
package com.fendenix.advert.mine.money;

import android.widget.TextView;

public class RedpacketViewHolder {
    TextView dateView; // 日期
    TextView titleView;
    TextView timeView;
    TextView amountView;

    final SurpriseRedpacketAdapter adapter;

    public RedpacketViewHolder(SurpriseRedpacketAdapter adapter) {
        this.adapter = adapter;
    }
}
