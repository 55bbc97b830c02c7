/*
 * Shows a ranked list of HotBean bids in the el row layout. Each row shows region, enterprise
 * name, a price with two decimals plus the a9e suffix, and a one-based rank. Only the top row's
 * rank uses color c. Row views are reused, with their holder kept in the view's tag.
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
public class FirstRankBiddingAdapter extends BaseAdapter {

    private Context context;
    private List<HotBean> bids;

    public FirstRankBiddingAdapter(Context ctx, List<HotBean> beans) {
        this.context = ctx;
        this.bids = beans;
    }

    @Override
    public int getCount() {
        return bids.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself rather than the HotBean at that position.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        View v;
        FirstRankBiddingHolder holder;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (view == null) {
            holder = new FirstRankBiddingHolder(this);
            v = inflater.inflate(R.layout.el, null);
            holder.rankView = (TextView) v.findViewById(R.id.acx);
            // The rank view's original colors are saved in its own tag, so a recycled row that
            // showed rank 1 can be put back to them.
            holder.rankView.setTag(holder.rankView.getTextColors());
            holder.regionView = (TextView) v.findViewById(R.id.acz);
            holder.priceView = (TextView) v.findViewById(R.id.ad0);
            holder.enterpriseView = (TextView) v.findViewById(R.id.acy);
            v.setTag(holder);
        } else {
            v = view;
            holder = (FirstRankBiddingHolder) view.getTag();
        }

        // The list is read live on each call and must still hold at least getCount entries.
        HotBean bean = bids.get(i);
        holder.regionView.setText(bean.Region);
        holder.enterpriseView.setText(bean.EnterpriseName);
        holder.priceView.setText(MoneyUtils.formatNumber(bean.Price, 2) + ResourceUtil.getString(R.string.a9e));
        // Only the first rank is highlighted
        if (i == 0) {
            holder.rankView.setTextColor(ResourceUtil.getColor(R.color.c));
        } else {
            holder.rankView.setTextColor((ColorStateList) holder.rankView.getTag());
        }
        // Position 0 shows rank 1, position 1 shows rank 2, and so on.
        holder.rankView.setText(MoneyUtils.formatNumber(i + 1));
        return v;
    }
}
