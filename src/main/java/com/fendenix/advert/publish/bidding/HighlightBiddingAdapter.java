/*
 * Shows HotBean bids in the same el row layout and holder pattern as the ranked lists, but every
 * row's rank is drawn in color c. Because no row ever needs its original rank color back, none is
 * saved. The price is appended as a raw double rather than formatted.
 */
package com.fendenix.advert.publish.bidding;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mz.platform.util.MoneyUtils;
import com.mz.platform.util.ResourceUtil;
import com.fendenix.advert.R;

import java.util.List;

@SuppressLint("InflateParams")
public class HighlightBiddingAdapter extends BaseAdapter {

    private Context context;
    private List<HotBean> bids;

    public HighlightBiddingAdapter(Context ctx, List<HotBean> beans) {
        this.context = ctx;
        this.bids = beans;
    }

    @Override
    public int getCount() {
        return bids.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself rather than the HotBean.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        View v;
        HighlightBiddingHolder holder;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (view == null) {
            holder = new HighlightBiddingHolder(this);
            v = inflater.inflate(R.layout.el, null);
            holder.rankView = (TextView) v.findViewById(R.id.acx);
            holder.regionView = (TextView) v.findViewById(R.id.acz);
            holder.priceView = (TextView) v.findViewById(R.id.ad0);
            holder.enterpriseView = (TextView) v.findViewById(R.id.acy);
            v.setTag(holder);
        } else {
            v = view;
            holder = (HighlightBiddingHolder) view.getTag();
        }

        HotBean bean = bids.get(i);
        holder.regionView.setText(bean.Region);
        holder.enterpriseView.setText(bean.EnterpriseName);
        // Java's default double conversion is used, so a price of 5 shows as "5.0" followed by the
        // a9e suffix.
        holder.priceView.setText(bean.Price + ResourceUtil.getString(R.string.a9e));
        holder.rankView.setTextColor(ResourceUtil.getColor(R.color.c));
        // Ranks are one-based, so position 0 shows 1.
        holder.rankView.setText(MoneyUtils.formatNumber(i + 1));
        return v;
    }
}
