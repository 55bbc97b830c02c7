/*
 * Lists red packet income page by page under day headers through the pull-to-refresh base adapter.
 * addPageFromJson parses each JSON page with Gson and appends PageData. On the first page it reads
 * the Total from ExtraData into the summary of the host AccountCommonListActivity. Rows show an
 * avatar, a name, the clock time and a 2-decimal amount. Headers are built by getHeaderView and
 * grouped by getHeaderId on the yyyy-MM-dd day string.
 */
package com.fendenix.advert.mine.money;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.mz.platform.base.PageBean;
import com.mz.platform.util.BitmapUtils;
import com.mz.platform.util.DateUtil;
import com.mz.platform.util.MoneyUtils;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.image.ImageLoader;
import com.fendenix.advert.widget.RoundedImageView;
import com.mz.platform.widget.pulltorefresh.PullToRefreshListAdapter;
import com.mz.platform.widget.pulltorefresh.PullToRefreshSwipeListView;
import com.fendenix.advert.R;

import org.json.JSONObject;

public class MyMoneyFromRedPacketAdapter extends PullToRefreshListAdapter {

    public MyMoneyFromRedPacketAdapter(Context context,PullToRefreshSwipeListView listView, String url, RequestParams sucessParams) {
        super(context, listView, url, sucessParams);
    }

    /**
     * The summary is shown only when the context is an AccountCommonListActivity; the label is
     * R.string.kt and the value has 2 decimals.
     */
    private void showTopTotal(double totalAmount) {
        if(context instanceof AccountCommonListActivity){
            AccountCommonListActivity activity = (AccountCommonListActivity) context;
            activity.setTopKeyValue(R.string.kt, ResourceUtil.getFormattedString(R.string.et, MoneyUtils.formatAmount(totalAmount, 2, false)));
        }
    }

    /**
     * Returns the yyyy-MM-dd day of the item at this position, or null with no bean; it is used as
     * both the header text and the header key.
     */
    private String getItemDate(int position){
        MyMoneyFromRedPacketBean bean = (MyMoneyFromRedPacketBean) getItem(position);
        return (bean != null) ? DateUtil.reformatDate(bean.Time, "yyyy-MM-dd") : null;
    }

    @Override
    protected View createItemView(int position) {
        // Inflated with no parent view.
        return LayoutInflater.from(context).inflate(R.layout.lp, null);
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        MyMoneyFromRedPacketViewHolder holder = null;
        if(convertView != null){
            holder = (MyMoneyFromRedPacketViewHolder) convertView.getTag();
        }
        // If the recycled view carries no holder, a new header is inflated, given the R.color.bz
        // background, and tagged.
        if(convertView == null || holder == null){
            holder = new MyMoneyFromRedPacketViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.nz, parent, false);
            convertView.setBackgroundColor(ResourceUtil.getColor(R.color.bz));
            holder.date = (TextView) convertView.findViewById(R.id.bii);
            convertView.setTag(holder);
        }
        // Rewritten on every call, since a reused header may belong to another day.
        holder.date.setText(getItemDate(position));
        return convertView;
    }

    @Override
    protected MyMoneyFromRedPacketViewHolder createViewHolder(View convertView) {
        // Looks up the row widgets once per inflated row.
        MyMoneyFromRedPacketViewHolder holder = new MyMoneyFromRedPacketViewHolder(this);
        holder.container = convertView.findViewById(R.id.bab);
        holder.index = (TextView) convertView.findViewById(R.id.bac);
        holder.avatar = (RoundedImageView) convertView.findViewById(R.id.bad);
        holder.name = (TextView) convertView.findViewById(R.id.bae);
        holder.time = (TextView) convertView.findViewById(R.id.baf);
        holder.amount = (TextView) convertView.findViewById(R.id.bag);
        return holder;
    }

    protected void bindItem(MyMoneyFromRedPacketViewHolder holder, MyMoneyFromRedPacketBean item, int position) {
        // Splitting "yyyy-MM-dd HH:mm:ss" on the space leaves the clock time in times[1]; without
        // a space the time is blanked.
        String date = DateUtil.reformatDate(item.Time, "yyyy-MM-dd HH:mm:ss");
        String[] times = date.split(" ");
        // Image options come from BitmapUtils for type 3006.
        ImageLoader.getInstance(context).displayImage(item.IconUrl, holder.avatar, BitmapUtils.createOptionsForType(3006));
        holder.name.setText(item.Name);
        if (times.length > 1) {
            holder.time.setText(times[1]);
        } else {
            holder.time.setText("");
        }
        // No "+" prefix here; the amount has 2 decimals inside R.string.kz.
        holder.amount.setText(ResourceUtil.getFormattedString(R.string.kz, MoneyUtils.formatAmount(item.Amount, 2, false)));
    }

    // Forwards the untyped binding callback to the typed binder.
    @Override
    protected void bindViewHolder(Object holder, Object item, int position) {
        bindItem((MyMoneyFromRedPacketViewHolder) holder, (MyMoneyFromRedPacketBean) item, position);
    }

    @Override
    protected void addPageFromJson(String content) {
        try {
            Gson gson = new Gson();
            // The TypeToken subclass gives Gson the element type of PageData.
            PageBean<MyMoneyFromRedPacketBean> data = gson.fromJson(content, new MyMoneyFromRedPacketTypeToken(this).getType());
            if (data != null) {
                addPage(data.PageData);
            }else{
                addPage(null);
            }
            // ExtraData must be present on the first page. A null ExtraData or a missing "Total"
            // throws and is handled by the catch.
            if (data != null && data.PageIndex == 0) {
                JSONObject jsonObject = new JSONObject(data.ExtraData.toString());
                showTopTotal(jsonObject.getDouble("Total"));
            }
        } catch (Exception e) {
            // Any parse error is logged and reported to the base adapter as an empty page.
            e.printStackTrace();
            addPage(null);
        }
    }

    @Override
    public long getHeaderId(int position) {
        return getItemDate(position).hashCode();
    }
}
