/*
 * Loads consumption records page by page from the URL given to the pull-to-refresh base class and
 * shows them under sticky headers, one per calendar day. addPageFromJson parses each response with
 * Gson and appends its PageData. For page index 0 only, it also pushes the month total from
 * ExtraData into the hosting AccountCommonListActivity's header. Headers are grouped by
 * getHeaderId, which hashes the yyyy-MM-dd form of RecordTime. Rows are drawn through the
 * createItemView, createViewHolder and bindViewHolder hooks.
 */
package com.fendenix.advert.mine.gold;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mz.platform.base.PageBean;
import com.mz.platform.util.DateUtil;
import com.mz.platform.util.MoneyUtils;
import com.mz.platform.util.async.RequestParams;
import com.fendenix.advert.widget.RoundedImageView;
import com.mz.platform.widget.pulltorefresh.PullToRefreshListAdapter;
import com.mz.platform.widget.pulltorefresh.PullToRefreshSwipeListView;
import com.fendenix.advert.R;
import com.fendenix.advert.mine.money.AccountCommonListActivity;

import java.util.List;

import org.json.JSONObject;

/** 消费记录列表适配器 */
public class SendAdvertConsumerAdapter extends PullToRefreshListAdapter  {

    public SendAdvertConsumerAdapter(Context context,
            PullToRefreshSwipeListView listView, String requestUrl,
            RequestParams requestParams) {
        super(context, listView, requestUrl, requestParams);

    }

    /**
     * Returns the record's day as yyyy-MM-dd, or null when getItem yields no bean; header id and
     * header text both come from here, so they stay in step.
     */
    private String getRecordDate(int position) {

        SendAdvertConsumerBean bean = (SendAdvertConsumerBean) getItem(position);
        if (bean == null)
            return null;
        return DateUtil.reformatDate(bean.RecordTime, "yyyy-MM-dd");
    }
    
    /** 设置总消费金额 */
    private void showTotalGold(Double totalGold) {

        // Only a context that is an AccountCommonListActivity has a header to update; with any
        // other context the total is ignored.
        if (context instanceof AccountCommonListActivity)
            ((AccountCommonListActivity) context).setTopKeyValue(R.string.ob, MoneyUtils.formatMoney(totalGold.doubleValue(), 2) + context.getString(R.string.o0));
    }

    @Override
    protected View createItemView(int p1) {
        // 加载列表项
        View view = LayoutInflater.from(context).inflate(R.layout.kb, null);
        return view;
    }
    
    @Override
    public long getHeaderId(int pos) {

        // Records from the same day give equal date strings and hence equal ids, which places them
        // under one shared header.
        return getRecordDate(pos).hashCode();
    }
    
    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {

        HeaderHolder holder = null;
        if (convertView != null)
            holder = (HeaderHolder) convertView.getTag();

        // A recycled view whose tag is not set is treated like a missing view, and a fresh header
        // is inflated and tagged.
        if (convertView == null || holder == null) {
            holder = new HeaderHolder(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.nz,
                    parent, false);
            holder.dateView = (TextView) convertView
                    .findViewById(R.id.bii);
            holder.headerLayout = (LinearLayout) convertView
                    .findViewById(R.id.bih);
            holder.headerLayout.setBackgroundResource(R.color.bz);
            convertView.setTag(holder);
        }
        // 设置头信息
        holder.dateView.setText(getRecordDate(position));
        return convertView;
    }

    @Override
    protected ItemHolder createViewHolder(View itemView) {
        ItemHolder holder = new ItemHolder(this);

        holder.postBoardView = (TextView) itemView.findViewById(R.id.b5p);
        holder.nameView = (TextView) itemView.findViewById(R.id.b5q);
        holder.timeView = (TextView) itemView.findViewById(R.id.b5r);
        holder.goldView = (TextView) itemView.findViewById(R.id.b5o);
        holder.pictureView = (RoundedImageView) itemView
                .findViewById(R.id.b5n);
        return holder;
    }

    @Override
    protected void bindViewHolder(Object itemHolder, Object bean, int position) {
        // The casts rely on the base class passing back the holder made by createViewHolder and an
        // item parsed as SendAdvertConsumerBean.
        bindItem((ItemHolder)itemHolder, (SendAdvertConsumerBean)bean, position);
        
    }

    protected void bindItem(ItemHolder holder, SendAdvertConsumerBean itemBean,
            int position) {

        // 解析 时间显示格式
        String date1 = TextUtils.isEmpty(itemBean.RecordTime) ? ""
                : DateUtil
                        .reformatDate(itemBean.RecordTime, "yyyy-MM-dd HH:mm:ss");
        // Splitting "yyyy-MM-dd HH:mm:ss" on the space gives the day and the clock time; the row
        // shows only the time because the header already shows the day. An empty RecordTime yields
        // [""], length 1, so the time is blanked.
        String[] _data = date1.split(" ");

        // The picture is hidden on every bind; PictureUrl is not loaded here.
        holder.pictureView.setVisibility(View.GONE);
        // 名称
        if(!TextUtils.isEmpty(itemBean.Name)){
            holder.nameView.setText(itemBean.Name);
        } else {
            holder.nameView.setText("");
        }
        
        // 消费金币金额
        if(itemBean.GoldNumber < 0){
            holder.goldView.setText(MoneyUtils.formatMoney(itemBean.GoldNumber,2));
        } else {
            holder.goldView.setText("+" + MoneyUtils.formatMoney(itemBean.GoldNumber,2));
        }
        
        // 帖子名称
        if ( TextUtils.isEmpty(itemBean.PostBoardName)) {
            holder.postBoardView.setText("");
        }
        else {
            holder.postBoardView.setText(itemBean.PostBoardName);
        }
        
        // 消费时间
        if (_data.length > 1) {
            holder.timeView.setText(_data[1]);
        }
        else {
            holder.timeView.setText("");
        }
    }
    
    @Override
    protected void addPageFromJson(String jsonString) {

        PageBean pageBean;
        try {
            pageBean = new Gson().fromJson(
                    jsonString,
                    new TypeToken<PageBean<SendAdvertConsumerBean>>() {
                    }.getType());
            // A null parse result is passed on as addPage(null) rather than skipped.
            if(pageBean!=null)
            {
                List<SendAdvertConsumerBean> list = pageBean.PageData;
                addPage(list);
            }
            else
            {
                addPage(null);
            }
            // 仅在第一页的时候设置月汇总
            if (pageBean.PageIndex == 0) {
                // 设置总消费金额
                if ( pageBean == null || pageBean.ExtraData == null)
                {
                    // Without ExtraData the header total is reset to 0 and the method stops here.
                    showTotalGold(Double.valueOf(0.0));
                    return;
                }
                // ExtraData is turned back into text and read as JSON; a missing MonthTotalGold
                // key throws and ends in the catch below.
                JSONObject jsonExtra = new JSONObject(pageBean.ExtraData.toString());
                double totalGold = jsonExtra.getDouble("MonthTotalGold");
                showTotalGold(Double.valueOf(totalGold));
            }

        } catch (Exception ex) {
            // Any Gson or JSON failure is logged and reported to the base class as addPage(null).
            ex.printStackTrace();
            addPage(null);
        }
    }
}
