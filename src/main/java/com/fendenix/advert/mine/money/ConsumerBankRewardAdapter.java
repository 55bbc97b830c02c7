/*
 * Shows a paged list of consumer bank reward entries grouped under day headers, on top of the
 * pull-to-refresh base adapter. The base class loads each page from the given URL and passes the
 * raw JSON to addPageFromJson. That method parses it with Gson into a PageBean, appends PageData
 * through addPage, and on the first page (PageIndex 0) puts the Total from ExtraData into the host
 * activity's top summary. Rows are inflated by createItemView, wired by createViewHolder and
 * filled by bindItem. Section headers come from getHeaderView and getHeaderId, both keyed on the
 * item's yyyy-MM-dd day string.
 */
package com.fendenix.advert.mine.money;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.mz.platform.base.PageBean;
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

public class ConsumerBankRewardAdapter extends PullToRefreshListAdapter{

    public ConsumerBankRewardAdapter(Context context,PullToRefreshSwipeListView listView, String url, RequestParams sucessParams) {
        super(context, listView, url, sucessParams);
    }

    /**
     * Takes effect only when the adapter's context is an AccountCommonListActivity; in any other
     * context the total is silently not shown. The amount is formatted to 2 decimals and then
     * placed into R.string.et.
     */
    private void showTopTotal(Double totalAmount) {
        if(context instanceof AccountCommonListActivity){
            AccountCommonListActivity activity = (AccountCommonListActivity) context;
            activity.setTopKeyValue(R.string.b84, ResourceUtil.getFormattedString(R.string.et, MoneyUtils.formatAmount(totalAmount, 2, false)));
        }
    }

    /**
     * Reduces an item's Time to its yyyy-MM-dd day, or returns null when getItem yields no bean.
     * The same string is the header text and the source of the header id, so all rows from one day
     * share a single header.
     */
    private String getItemDate(int position){
        ConsumerBankRewardBean bean = (ConsumerBankRewardBean) getItem(position);
        return (bean != null) ? DateUtil.reformatDate(bean.Time, "yyyy-MM-dd") : null;
    }

    @Override
    protected View createItemView(int position) {
        // Inflated with no parent, so the root layout params of R.layout.jo are not applied.
        return LayoutInflater.from(context).inflate(R.layout.jo, null);
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        ConsumerBankRewardViewHolder holder = null;
        if(convertView != null){
            holder = (ConsumerBankRewardViewHolder) convertView.getTag();
        }
        // A recycled view whose tag is not a holder is treated the same as no view, and a fresh
        // header is inflated and tagged.
        if(convertView == null || holder == null){
            holder = new ConsumerBankRewardViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.nz, parent, false);
            convertView.setBackgroundColor(ResourceUtil.getColor(R.color.bz));
            holder.dateHeader = (TextView) convertView.findViewById(R.id.bii);
            convertView.setTag(holder);
        }
        // Set on every call, because a recycled header may have shown a different day.
        holder.dateHeader.setText(getItemDate(position));
        return convertView;
    }

    @Override
    protected ConsumerBankRewardViewHolder createViewHolder(View convertView) {
        // Looks up the five row widgets once per inflated row, so that binding does no
        // findViewById searches.
        ConsumerBankRewardViewHolder holder = new ConsumerBankRewardViewHolder(this);
        holder.avatar = (RoundedImageView) convertView.findViewById(R.id.aim);
        holder.title = (TextView) convertView.findViewById(R.id.aiq);
        holder.content = (TextView) convertView.findViewById(R.id.aiy);
        holder.time = (TextView) convertView.findViewById(R.id.b36);
        holder.amount = (TextView) convertView.findViewById(R.id.b37);
        return holder;
    }

    protected void bindItem(ConsumerBankRewardViewHolder holder, ConsumerBankRewardBean item, int position) {
        ImageLoader.getInstance(context).displayImage(item.PicUrl, holder.avatar);
        // Reformatting to "yyyy-MM-dd HH:mm:ss" and splitting on the space gives the day and the
        // clock time; only times[1], the clock part, is shown. If the result has no space, the
        // time is blanked.
        String date = DateUtil.reformatDate(item.Time, "yyyy-MM-dd HH:mm:ss");
        String[] times = date.split(" ");
        if (TextUtils.isEmpty(item.Title)){
            holder.title.setText("");
        } else{
            holder.title.setText(item.Title);
        }
        if (times.length > 1) {
            holder.time.setText(times[1]);
        } else {
            holder.time.setText("");
        }
        // Concatenating with an empty string makes a null Content display as the text "null".
        holder.content.setText("" + item.Content);
        // Always prefixed with "+", with the amount formatted to 2 decimals inside R.string.acv.
        holder.amount.setText("+" + ResourceUtil.getFormattedString(R.string.acv, MoneyUtils.formatAmount(item.Amount, 2, false)));
    }

    // Forwards the untyped binding callback to the typed binder.
    @Override
    protected void bindViewHolder(Object holder, Object item, int position) {
        bindItem((ConsumerBankRewardViewHolder) holder, (ConsumerBankRewardBean) item, position);
    }

    @Override
    protected void addPageFromJson(String content) {
        try {
            Gson gson = new Gson();
            // The TypeToken subclass supplies the full generic type
            // PageBean<ConsumerBankRewardBean>, which Gson cannot recover from an erased class.
            PageBean<ConsumerBankRewardBean> data = gson.fromJson(content, new ConsumerBankRewardTypeToken(this).getType());
            if (data != null && data.PageData != null && data.PageData.size() > 0) {

            }
            // A null parse result is still reported to the base adapter as addPage(null).
            if (data != null) {
                addPage(data.PageData);
            }else{
                addPage(null);
            }

            // Only the first page updates the summary. ExtraData is re-read as text into a
            // JSONObject to get "Total", and a missing ExtraData shows 0.
            if (data.PageIndex == 0) {
                if(data != null && data.ExtraData != null){
                    JSONObject jsonObject = new JSONObject(data.ExtraData.toString());
                    Double TotalAmount = jsonObject.getDouble("Total");
                    showTopTotal(TotalAmount);
                }else{
                    showTopTotal((double)0);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            addPage(null);
        }
    }

    @Override
    public long getHeaderId(int position) {
        return getItemDate(position).hashCode();
    }
}
