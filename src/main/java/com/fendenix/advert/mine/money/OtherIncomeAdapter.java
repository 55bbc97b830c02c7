/*
 * Lists other income entries page by page under day headers through the pull-to-refresh base
 * adapter. addPageFromJson parses each JSON page with Gson and appends PageData. On the first page
 * it sends the Total from ExtraData, or 0 without it, to the summary of the host
 * OtherIncomActivity. Rows show a title, a comment with an account fallback, the full timestamp,
 * and a signed amount to 5 decimals; the avatar is always hidden. Headers come from getHeaderView
 * and getHeaderId, keyed on the yyyy-MM-dd day.
 */
package com.fendenix.advert.mine.money;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.mz.platform.base.PageBean;
import com.mz.platform.util.DateUtil;
import com.mz.platform.util.MoneyUtils;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.async.RequestParams;
import com.fendenix.advert.widget.RoundedImageView;
import com.mz.platform.widget.pulltorefresh.PullToRefreshListAdapter;
import com.mz.platform.widget.pulltorefresh.PullToRefreshSwipeListView;
import com.fendenix.advert.R;

import org.json.JSONObject;

public class OtherIncomeAdapter extends PullToRefreshListAdapter {

    public OtherIncomeAdapter(Context context, PullToRefreshSwipeListView listView, String url, RequestParams sucessParams) {
        super(context, listView, url, sucessParams);
    }

    /**
     * Takes effect only inside an OtherIncomActivity, with R.string.l9 as the label and a
     * 5-decimal value in R.string.acv.
     */
    private void showTopTotal(double totalAmount) {
        if (context instanceof OtherIncomActivity) {
            OtherIncomActivity activity = (OtherIncomActivity) context;
            activity.setTopKeyValue(R.string.l9, ResourceUtil.getFormattedString(R.string.acv, MoneyUtils.formatAmount(totalAmount, 5, false)));
        }
    }

    /**
     * Returns the item's day as yyyy-MM-dd, or null with no bean; it is the shared header text and
     * header key.
     */
    private String getItemDate(int position){
        OtherIncomeBean bean = (OtherIncomeBean) getItem(position);
        return (bean != null) ? DateUtil.reformatDate(bean.Time, "yyyy-MM-dd") : null;
    }

    @Override
    protected View createItemView(int position) {
        // Inflated without a parent, so the root layout params are not applied.
        return LayoutInflater.from(context).inflate(R.layout.kb, null);
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        OtherIncomeHeaderViewHolder holder = null;
        if (convertView != null) {
            holder = (OtherIncomeHeaderViewHolder) convertView.getTag();
        }
        // A reused view without a holder tag is replaced by a freshly inflated, tagged header.
        if (convertView == null || holder == null) {
            holder = new OtherIncomeHeaderViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.nz, parent, false);
            holder.date = (TextView) convertView.findViewById(R.id.bii);
            holder.container = (LinearLayout) convertView.findViewById(R.id.bih);
            // The background goes on the inner R.id.bih container, not on the header's root view.
            holder.container.setBackgroundResource(R.color.bz);
            convertView.setTag(holder);
        }
        // Set on every call, because reused headers change days.
        holder.date.setText(getItemDate(position));
        return convertView;
    }

    @Override
    protected OtherIncomeViewHolder createViewHolder(View convertView) {
        // Looks up the five row widgets once per inflated row.
        OtherIncomeViewHolder holder = new OtherIncomeViewHolder(this);
        holder.title = (TextView) convertView.findViewById(R.id.b5p);
        holder.comment = (TextView) convertView.findViewById(R.id.b5q);
        holder.time = (TextView) convertView.findViewById(R.id.b5r);
        holder.amount = (TextView) convertView.findViewById(R.id.b5o);
        holder.avatar = (RoundedImageView) convertView.findViewById(R.id.b5n);
        return holder;
    }

    protected void bindItem(OtherIncomeViewHolder holder, OtherIncomeBean item, int position) {
        String date = "";
        // Hidden on every bind, so no row shows an avatar.
        holder.avatar.setVisibility(View.GONE);
        // An empty Time leaves date as "". Splitting that gives one element, and the time is
        // blanked further down.
        if (!TextUtils.isEmpty(item.Time)) {
            date = DateUtil.reformatDate(item.Time, "yyyy-MM-dd HH:mm:ss");
        }
        String[] times = date.split(" ");
        if (!TextUtils.isEmpty(item.MessionName)){
            holder.title.setText(item.MessionName);
        }else{
            holder.title.setText("");
        }
        // Comment takes priority; otherwise Account is shown, and if both are empty the view is
        // cleared.
        if(!TextUtils.isEmpty(item.Comment)){
            holder.comment.setText(item.Comment);
        }else if(!TextUtils.isEmpty(item.Account)){
            holder.comment.setText(item.Account);
        }else{
            holder.comment.setText("");
        }
        // Only strictly positive amounts get "+". For example, 2.5 shows "+" before its 5-decimal
        // form, while 0 and negative amounts are shown as formatted.
        if(item.Amount > 0){
            holder.amount.setText("+" + ResourceUtil.getFormattedString(R.string.acv, MoneyUtils.formatAmount(item.Amount, 5, false)));
        }else{
            holder.amount.setText(ResourceUtil.getFormattedString(R.string.acv, MoneyUtils.formatAmount(item.Amount, 5, false)));
        }
        // The split only tests whether the reformatted value contains a space; when it does, the
        // whole date and time is shown, not just times[1].
        if (times.length > 1) {
            holder.time.setText(date);
        } else {
            holder.time.setText("");
        }
    }

    // Forwards the untyped binding callback to the typed binder.
    @Override
    protected void bindViewHolder(Object holder, Object item, int position) {
        bindItem((OtherIncomeViewHolder) holder, (OtherIncomeBean) item, position);
    }

    @Override
    protected void addPageFromJson(String content) {
        try {
            Gson gson = new Gson();
            // The TypeToken subclass tells Gson the element type of PageData.
            PageBean<OtherIncomeBean> data = gson.fromJson(content, new OtherIncomeTypeToken(this).getType());
            if (data != null) {
                addPage(data.PageData);
            }else{
                addPage(null);
            }

            // Only the first page updates the summary; ExtraData is re-read as text to get
            // "Total".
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
            // Any parse failure, such as a missing "Total", is logged and reported as
            // addPage(null).
            e.printStackTrace();
            addPage(null);
        }
    }

    @Override
    public long getHeaderId(int position) {
        return getItemDate(position).hashCode();
    }
}
