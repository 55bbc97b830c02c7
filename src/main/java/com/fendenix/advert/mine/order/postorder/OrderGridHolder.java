/*
 * Public fields for a grid row's title, price and status text views and its AdapterGirdView, plus
 * the AppealListAdapter passed at construction.
 */
package com.fendenix.advert.mine.order.postorder;

import android.widget.TextView;

import com.fendenix.advert.widget.AdapterGirdView;

/**
 * 列表项中的ViewHolder
 */
class OrderGridHolder {
    public TextView titleView;

    public TextView priceView;

    public TextView statusView;

    public AdapterGirdView gridView;

    final AppealListAdapter owner;

    OrderGridHolder(AppealListAdapter owner){
        this.owner = owner;
    }
}
