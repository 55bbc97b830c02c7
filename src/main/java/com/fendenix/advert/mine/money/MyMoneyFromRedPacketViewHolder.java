/*
 * Caches the widgets of one red packet row, plus the date text that only day headers use, so
 * binding avoids repeated view lookups.
 */
package com.fendenix.advert.mine.money;

import android.view.View;
import android.widget.TextView;

import com.fendenix.advert.widget.RoundedImageView;

class MyMoneyFromRedPacketViewHolder {

    final MyMoneyFromRedPacketAdapter adapter;

    MyMoneyFromRedPacketViewHolder(MyMoneyFromRedPacketAdapter adapter) {
        this.adapter = adapter;
    }

    View container;

    TextView index;

    RoundedImageView avatar;

    TextView name;

    TextView time;

    TextView amount;

    TextView date;
}
