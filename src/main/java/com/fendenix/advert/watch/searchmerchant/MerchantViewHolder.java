package com.fendenix.advert.watch.searchmerchant;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mz.platform.widget.pulltorefresh.PullToRefreshListAdapter;

class MerchantViewHolder {
    public ImageView logo;
    public TextView name;
    public ImageView vipIcon;
    public ImageView cbIcon;
    public TextView  distance;
    // Row views of SearchMerchantAdapter: the distance row uses the first five, the full row the
    // feature, extra and product views.
    public ImageView logoView;
    public TextView nameView;
    public ImageView vipView;
    public ImageView cbView;
    public ImageView cbViewSmall;
    public TextView distanceView;
    public TextView featureView;
    public TextView extraView;
    public LinearLayout productsContainer;
    public LinearLayout[] productRows;
    final PullToRefreshListAdapter adapter;

    MerchantViewHolder(PullToRefreshListAdapter adapter) {
        this.adapter = adapter;
    }
}
