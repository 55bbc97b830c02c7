/*
 * Shows a ranked list of HotBean bids in which the first five rank numbers use color c. Later
 * ranks fall back to the rank view's default colors, which are captured when a row is inflated.
 * Prices are appended as raw doubles with the a9e suffix, and row views are reused through holders
 * kept in their tags.
 */
package com.fendenix.advert.publish.bidding;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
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
public class RankBiddingAdapter extends BaseAdapter {

    private Context context;
    private List<HotBean> bids;
    /**
     * Overwritten each time a row is inflated, and read only for positions 5 and later.
     */
    private ColorStateList defaultRankColors;

    public RankBiddingAdapter(Context ctx, List<HotBean> beans) {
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
        RankBiddingHolder holder;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (view == null) {
            holder = new RankBiddingHolder(this);
            v = inflater.inflate(R.layout.el, null);
            holder.rankView = (TextView) v.findViewById(R.id.acx);
            defaultRankColors = holder.rankView.getTextColors();
            holder.regionView = (TextView) v.findViewById(R.id.acz);
            holder.priceView = (TextView) v.findViewById(R.id.ad0);
            holder.enterpriseView = (TextView) v.findViewById(R.id.acy);
            v.setTag(holder);
        } else {
            v = view;
            holder = (RankBiddingHolder) view.getTag();
        }

        HotBean bean = bids.get(i);
        holder.regionView.setText(bean.Region);
        holder.enterpriseView.setText(bean.EnterpriseName);
        // The double uses Java's default conversion, so 5 shows as "5.0".
        holder.priceView.setText(bean.Price + ResourceUtil.getString(R.string.a9e));
        // The first five ranks are highlighted
        if (i < 5) {
            holder.rankView.setTextColor(ResourceUtil.getColor(R.color.c));
        } else {
            holder.rankView.setTextColor(defaultRankColors);
        }
        holder.rankView.setText(MoneyUtils.formatNumber(i + 1));
        return v;
    }
}
