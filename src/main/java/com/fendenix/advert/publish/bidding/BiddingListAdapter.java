/*
 * Lists the user's bids through the pull-to-refresh base adapter. The base passes each JSON page
 * to addPageFromJson and asks this class to create and bind the row views. Each row shows the
 * advert name, count and price, plus a button whose look and enabled state follow the bean's
 * TodayCanUpdate and Status. Tapping the button opens the bid dialog, and a confirmed price comes
 * back through submitBid, whose callback updates that same holder. The empty view in the
 * activity's first fragment is made visible before each page is parsed and hidden when the base
 * reports no data.
 */
package com.fendenix.advert.publish.bidding;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.Gson;
import com.mz.platform.base.BaseActivity;
import com.mz.platform.base.PageBean;
import com.mz.platform.util.MoneyUtils;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.widget.pulltorefresh.PullToRefreshListAdapter;
import com.mz.platform.widget.pulltorefresh.PullToRefreshSwipeListView;
import com.fendenix.advert.R;

import java.lang.reflect.Type;
import java.util.List;

@SuppressLint("InflateParams")
public class BiddingListAdapter extends PullToRefreshListAdapter {

    public BiddingListAdapter(Context ctx, PullToRefreshSwipeListView v, String url, RequestParams params) {
        super(ctx, v, url, params);
    }

    /**
     * Sends the bid and shows a progress dialog keyed by the returned request token.
     * BidResponseCallback closes that dialog on both success and error. The adapter itself is
     * passed as the callback's owner.
     */
    final void submitBid(long biddingId, int count, double price, MyHotHolder h) {
        String token = BiddingApi.submitBidding(context, biddingId, count, price, new BidResponseCallback(this, this, h));
        ((BaseActivity) context).showProgressDialog(token, true);
    }

    @Override
    protected View createItemView(int groupIndex) {
        return LayoutInflater.from(context).inflate(R.layout.en, null);
    }

    protected MyHotHolder initHolder(View v) {
        MyHotHolder holder = new MyHotHolder(this);
        holder.nameView = (TextView) v.findViewById(R.id.ad4);
        holder.countView = (TextView) v.findViewById(R.id.ad5);
        holder.priceView = (TextView) v.findViewById(R.id.ad6);
        holder.actionButton = (Button) v.findViewById(R.id.ad7);
        return holder;
    }

    protected void bindHolder(MyHotHolder holder, MyHotBean itemData, int groupIndex) {
        // Counts longer than six digits are shown in units of ten thousand
        if (String.valueOf(itemData.Count).length() > 6) {
            double num = itemData.Count / 10000.0;
            holder.countView.setText(MoneyUtils.formatNumber(num, 1, false) + context.getString(R.string.ju));
        } else {
            holder.countView.setText(itemData.Count + "");
        }
        holder.nameView.setText(itemData.AdvertName);
        holder.priceView.setText(MoneyUtils.formatNumber(itemData.Price, 2));
        // Status 3 or 4 always gives a disabled button with abs text. Otherwise the button is
        // enabled when TodayCanUpdate is true or the status is neither 1 nor 2. Status 1 or 2
        // without TodayCanUpdate gives the disabled abz state.
        if (itemData.TodayCanUpdate || (itemData.Status != 1 && itemData.Status != 2)) {
            if (itemData.Status == 3 || itemData.Status == 4) {
                holder.actionButton.setBackgroundResource(R.drawable.ed);
                holder.actionButton.setTextColor(ResourceUtil.getColor(R.color.g));
                holder.actionButton.setText(ResourceUtil.getString(R.string.abs));
                holder.actionButton.setEnabled(false);
            } else {
                holder.actionButton.setBackgroundResource(R.drawable.n);
                holder.actionButton.setTextColor(ResourceUtil.getColor(R.color.c));
                holder.actionButton.setText(ResourceUtil.getString(R.string.abs));
                holder.actionButton.setEnabled(true);
            }
        } else {
            holder.actionButton.setBackgroundResource(R.drawable.ed);
            holder.actionButton.setTextColor(ResourceUtil.getColor(R.color.g));
            holder.actionButton.setText(ResourceUtil.getString(R.string.abz));
            holder.actionButton.setEnabled(false);
        }

        // A new listener is attached on every bind, so a recycled row always bids on the bean it
        // currently shows.
        holder.actionButton.setOnClickListener(new BidClickListener(this, itemData, holder));
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void bindViewHolder(Object holder, Object itemData, int groupIndex) {
        bindHolder((MyHotHolder) holder, (MyHotBean) itemData, groupIndex);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void addPageFromJson(String data) {
        // Set visible before parsing, so a page with data leaves it shown; onNoData hides it
        // again.
        setEmptyViewVisibility(View.VISIBLE);
        try {
            Type type = new PageBeanTypeToken(this).getType();
            PageBean<MyHotBean> pageItems = (PageBean<MyHotBean>) new Gson().fromJson(data, type);
            // A null parse result, like a parse exception, still calls addPage with null so the
            // base adapter completes the load.
            if (pageItems == null) {
                addPage((List<MyHotBean>) null);
            } else {
                addPage(pageItems.PageData);
            }
        } catch (Exception e) {
            e.printStackTrace();
            addPage((List<MyHotBean>) null);
        }
    }

    @Override
    protected Object createViewHolder(View v) {
        return initHolder(v);
    }

    @Override
    protected void onNoData() {
        super.onNoData();
        setEmptyViewVisibility(View.GONE);
    }

    /**
     * Requires the context to be a MyBiddingActivity whose fragment 0 already has a view. Any
     * other context fails the cast.
     */
    public void setEmptyViewVisibility(int visibility) {
        ((MyBiddingActivity) context).getFragment(0).getView().findViewById(R.id.ag9).setVisibility(visibility);
    }
}
