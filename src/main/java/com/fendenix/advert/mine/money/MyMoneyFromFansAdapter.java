/*
 * Lists money earned from fans page by page, grouped under day headers, through the
 * pull-to-refresh base adapter. addPageFromJson parses each JSON page with Gson and appends
 * PageData. On the first page it pushes the Total from ExtraData, or 0 when there is none, into
 * the fans detail fragment of the host MyMoneyFromFansActivity. Rows show an avatar, a name with a
 * VIP badge chosen from Vip 1 to 7, a level, and an amount to 4 decimals. Headers come from
 * getHeaderView and getHeaderId, both based on the item's yyyy-MM-dd day.
 */
package com.fendenix.advert.mine.money;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.mz.platform.base.PageBean;
import com.mz.platform.util.BitmapUtils;
import com.mz.platform.util.DateUtil;
import com.mz.platform.util.MoneyUtils;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.image.ImageLoader;
import com.mz.platform.widget.pulltorefresh.PullToRefreshListAdapter;
import com.mz.platform.widget.pulltorefresh.PullToRefreshSwipeListView;
import com.fendenix.advert.R;

import org.json.JSONObject;

public class MyMoneyFromFansAdapter extends PullToRefreshListAdapter {

    public MyMoneyFromFansAdapter(Context context,PullToRefreshSwipeListView listView, String url, RequestParams sucessParams) {
        super(context, listView, url, sucessParams);
    }

    /**
     * Returns the item's day as yyyy-MM-dd, or null when there is no bean at that position; rows
     * with equal strings share one header.
     */
    private String getItemDate(int position){
        MyMoneyFromFansBean bean = (MyMoneyFromFansBean) getItem(position);
        return (bean != null) ? DateUtil.reformatDate(bean.Time, "yyyy-MM-dd") : null;
    }

    @Override
    protected View createItemView(int position) {
        // Inflated without a parent, so the root layout params are not applied.
        return LayoutInflater.from(context).inflate(R.layout.lo, null);
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        MyMoneyFromFansViewHolder holder = null;
        if(convertView != null){
            holder = (MyMoneyFromFansViewHolder) convertView.getTag();
        }
        // A recycled header with no holder tag is discarded and a fresh one is inflated, coloured
        // and tagged.
        if(convertView == null || holder == null){
            holder = new MyMoneyFromFansViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.nz, parent, false);
            convertView.setBackgroundColor(ResourceUtil.getColor(R.color.bz));
            holder.date = (TextView) convertView.findViewById(R.id.bii);
            convertView.setTag(holder);
        }
        // Refreshed on every call, because recycled headers move between days.
        holder.date.setText(getItemDate(position));
        return convertView;
    }

    @Override
    protected MyMoneyFromFansViewHolder createViewHolder(View convertView) {
        // Finds the six row widgets once per inflated row.
        MyMoneyFromFansViewHolder holder = new MyMoneyFromFansViewHolder(this);
        holder.container = convertView.findViewById(R.id.ba6);
        holder.index = (TextView) convertView.findViewById(R.id.ba7);
        holder.avatar = (ImageView) convertView.findViewById(R.id.ba8);
        holder.name = (TextView) convertView.findViewById(R.id.ba9);
        holder.level = (TextView) convertView.findViewById(R.id.ba_);
        holder.amount = (TextView) convertView.findViewById(R.id.baa);
        return holder;
    }

    protected void bindItem(MyMoneyFromFansViewHolder holder, MyMoneyFromFansBean item, int position) {
        // Image options come from BitmapUtils for type 3008.
        ImageLoader.getInstance(context).displayImage(item.IconUrl, holder.avatar, BitmapUtils.createOptionsForType(3008));
        holder.name.setText(item.Name);
        // Each Vip value from 1 to 7 selects its own badge drawable. Any other value, including 0,
        // leaves the drawable null.
        Drawable rightDrawable = null;
        if(item.Vip == 1){
            rightDrawable = ResourceUtil.getDrawable(R.drawable.oj);
        }else if(item.Vip == 2){
            rightDrawable = ResourceUtil.getDrawable(R.drawable.ok);
        }else if(item.Vip == 3){
            rightDrawable = ResourceUtil.getDrawable(R.drawable.ol);
        }else if(item.Vip == 4){
            rightDrawable = ResourceUtil.getDrawable(R.drawable.om);
        }else if(item.Vip == 5){
            rightDrawable = ResourceUtil.getDrawable(R.drawable.on);
        }else if(item.Vip == 6){
            rightDrawable = ResourceUtil.getDrawable(R.drawable.oo);
        }else if(item.Vip == 7){
            rightDrawable = ResourceUtil.getDrawable(R.drawable.op);
        }
        // Setting the right drawable even when it is null clears a badge left behind by a recycled
        // row.
        holder.name.setCompoundDrawablesWithIntrinsicBounds(null, null, rightDrawable, null);
        holder.level.setText(ResourceUtil.getFormattedString(R.string.kw, item.Level));
        // The amount keeps 4 decimals, unlike the 2 used on the red packet list.
        holder.amount.setText(ResourceUtil.getFormattedString(R.string.kz, MoneyUtils.formatAmount(item.Amount, 4, false)));
    }

    // Forwards the untyped binding callback to the typed binder.
    @Override
    protected void bindViewHolder(Object holder, Object item, int position) {
        bindItem((MyMoneyFromFansViewHolder) holder, (MyMoneyFromFansBean) item, position);
    }

    @Override
    protected void addPageFromJson(String content) {
        try {
            Gson gson = new Gson();
            // Gson needs the TypeToken subclass to know the element type of PageData.
            PageBean<MyMoneyFromFansBean> data = gson.fromJson(content, new MyMoneyFromFansTypeToken(this).getType());
            if (data != null) {
                addPage(data.PageData);
            }else{
                addPage(null);
            }
            // The context must be a MyMoneyFromFansActivity. Otherwise the cast throws, and the
            // catch logs it and calls addPage(null).
            if (data.PageIndex == 0) {
                if(data.ExtraData == null){
                    ((MyMoneyFromFansActivity) context).getMyMoneyFansDetailFragment().setTopText(0);
                }else{
                    // ExtraData is converted back to text so org.json can read "Total" as a
                    // double.
                    JSONObject jsonObject = new JSONObject(data.ExtraData.toString());
                    ((MyMoneyFromFansActivity) context).getMyMoneyFansDetailFragment().setTopText(jsonObject.getDouble("Total"));
                }
            }
        } catch (Exception e) {
            // Malformed JSON, a missing "Total" or a failed cast all end here, reported as an
            // empty page.
            e.printStackTrace();
            addPage(null);
        }
    }

    @Override
    public long getHeaderId(int position) {
        return getItemDate(position).hashCode();
    }
}
