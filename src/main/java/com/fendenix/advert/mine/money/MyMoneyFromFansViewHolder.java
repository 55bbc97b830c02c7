/*
 * Holds the widgets of one fan income row, plus the date text used only by day headers; the
 * adapter fills only the fields each layout has.
 */
package com.fendenix.advert.mine.money;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class MyMoneyFromFansViewHolder {

    final MyMoneyFromFansAdapter adapter;

    MyMoneyFromFansViewHolder(MyMoneyFromFansAdapter adapter) {
        this.adapter = adapter;
    }

    View container;

    TextView index;

    ImageView avatar;

    TextView name;

    TextView level;

    TextView amount;

    TextView date;
}
