package com.fendenix.advert.watch.searchmerchant;

import android.widget.ImageView;
import android.widget.TextView;

class MerchantViewHolder {
    public ImageView logo;
    public TextView name;
    public ImageView vipIcon;
    public ImageView cbIcon;
    public TextView  distance;
    final MerchantListAdapter adapter;

    MerchantViewHolder(MerchantListAdapter adapter) {
        this.adapter = adapter;
    }
}
