/*
 * Feeds a pull-to-refresh list of gold or integral records and groups them under one date header
 * per day. Each server page is parsed from JSON into a PageBean of SystemGiveBean items and handed
 * to addPage. On page 0 the monthly total from ExtraData is pushed to the top bar of a hosting
 * AccountCommonListActivity. recordType is set in the constructor and picks two things: the
 * per-row amount (10 means Integral, any other value GoldNumber) and the label used for the
 * monthly total.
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
import com.mz.platform.widget.pulltorefresh.PullToRefreshListAdapter;
import com.mz.platform.widget.pulltorefresh.PullToRefreshSwipeListView;
import com.fendenix.advert.R;
import com.fendenix.advert.mine.money.AccountCommonListActivity;

import org.json.JSONObject;

public class GoldRecordAdapter extends PullToRefreshListAdapter {


    public GoldRecordAdapter(Context context, PullToRefreshSwipeListView listView, String url, RequestParams params, int recordType) {
        super(context, listView, url, params);
        this.recordType = recordType;
    }

    /**
     * The field initializer runs before the constructor body, so the value passed to the
     * constructor is the one that stays.
     */
    private int recordType = 0;

    // 显示月份的金币
    private void showMonthGold(double monthTotalGold) {
        // Only an AccountCommonListActivity host has a top bar to fill; with any other context the
        // total is dropped.
        if (context instanceof AccountCommonListActivity) {
            int gradeName;
            // Types 12, 9 and 2 each get their own label resource; every other value falls back to
            // R.string.o5, the same label the integral total uses.
            if (recordType == 12) {
                gradeName = R.string.ob;
            } else if (recordType == 9) {
                gradeName = R.string.o7;
            } else if (recordType == 2) {
                gradeName = R.string.p3;
            } else {
                gradeName = R.string.o5;
            }
            ((AccountCommonListActivity) context).setTopKeyValue(gradeName, MoneyUtils.formatNumber(monthTotalGold, 2, false) + context.getString(R.string.o0));
        }
    }

    // 显示月份的积分
    private void showMonthIntegral(long monthTotalIntegral) {
        // The integral total is always labelled with R.string.o5 and suffixed with R.string.or,
        // whatever recordType is.
        if (context instanceof AccountCommonListActivity) {
            ((AccountCommonListActivity) context)
                    .setTopKeyValue(R.string.o5, monthTotalIntegral + context.getString(R.string.or));
        }
    }

    /**
     * RecordTime中的日期
     */
    private String getRecordDate(int position) {
        // Returns null when there is no item at this position; otherwise it returns only the day
        // part of RecordTime, which is what the header shows and what groups rows.
        SystemGiveBean item = (SystemGiveBean) getItem(position);
        if (item != null)
            return DateUtil.reformatDate(item.RecordTime, "yyyy-MM-dd");
        else
            return null;
    }

    @Override
    protected View createItemView(int position) {
        return LayoutInflater.from(context).inflate(R.layout.n1, null);
    }

    // 日期分组头部
    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        DateViewHolder holder = null;
        if (convertView != null) {
            holder = (DateViewHolder) convertView.getTag();
        }
        // A recycled view whose tag is not a DateViewHolder is treated like no view at all and
        // inflated fresh.
        if (convertView == null || holder == null) {
            holder = new DateViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.nz, parent, false);
            holder.dateText = (TextView) convertView.findViewById(R.id.bii);
            holder.container = (LinearLayout) convertView.findViewById(R.id.bih);
            // The background is applied only when the header is first created; reused headers keep
            // it.
            holder.container.setBackgroundResource(R.color.bz);
            convertView.setTag(holder);
        }
        holder.dateText.setText(getRecordDate(position));
        return convertView;
    }

    protected RecordViewHolder createHolder(View itemView) {
        RecordViewHolder holder = new RecordViewHolder();
        holder.nameText = (TextView) itemView.findViewById(R.id.bfo);
        holder.timeText = (TextView) itemView.findViewById(R.id.bfp);
        holder.amountText = (TextView) itemView.findViewById(R.id.bfn);
        return holder;
    }

    protected void bindRecord(RecordViewHolder viewHolder, SystemGiveBean info, int position) {
        String tempTime = "";
        if (!TextUtils.isEmpty(info.RecordTime)) {
            tempTime = DateUtil.reformatDate(info.RecordTime,
                    "yyyy-MM-dd HH:mm:ss");
        }
        // The full timestamp is split on its single space into date and time. An empty RecordTime
        // leaves tempTime as "", and "".split(" ") yields one element, so the time view is cleared
        // below.
        String[] dateAndTime = tempTime.split(" ");

        // The name is always set, even to "", so a recycled row never keeps the previous record's
        // text.
        if (!TextUtils.isEmpty(info.Name)){
            viewHolder.nameText.setText(info.Name);
        } else {
            viewHolder.nameText.setText("");
        }

        if (recordType != 10) {//不为积分
            // Only strictly positive amounts get a "+" prefix; zero and negative values are shown
            // with just their own formatting.
            if (info.GoldNumber > 0) {
                viewHolder.amountText.setText("+" + MoneyUtils.formatNumber(info.GoldNumber, 2, false));
            } else {
                viewHolder.amountText.setText("" + MoneyUtils.formatNumber(info.GoldNumber, 2, false));

            }
        } else {//积分
            if (info.Integral > 0) {
                viewHolder.amountText.setText("+" + info.Integral);
            } else {
                viewHolder.amountText.setText("" + info.Integral);

            }
        }

        // Shows only the HH:mm:ss part, because the day is already shown by the group header.
        if (dateAndTime.length > 1) {
            viewHolder.timeText.setText(dateAndTime[1]);
        } else {
            viewHolder.timeText.setText("");
        }
    }

    @Override
    protected void bindViewHolder(Object holder, Object obj, int position) {
        bindRecord((RecordViewHolder) holder, (SystemGiveBean) obj, position);
    }

    @Override
    protected void addPageFromJson(String responseString) {
        PageBean<SystemGiveBean> pageBean;
        try {
            // The anonymous TypeToken subclass keeps the generic PageBean<SystemGiveBean> type, so
            // Gson builds SystemGiveBean items instead of plain maps.
            pageBean = new Gson().fromJson(responseString, new TypeToken<PageBean<SystemGiveBean>>() {
            }.getType());

            if (pageBean != null) {
                addPage(pageBean.PageData);
            } else {
                addPage(null);
            }

            // 设置头部（只有第一次加载时显示）
            if (pageBean.PageIndex == 0) {
                if (pageBean != null && pageBean.ExtraData != null) { // 有数据

                    // ExtraData is rendered back to a string and re-parsed. A missing
                    // MonthTotalGold or MonthTotalIntegral key makes getDouble or getLong throw,
                    // which lands in the catch below.
                    JSONObject jsonObject = new JSONObject(pageBean.ExtraData.toString());
                    if (recordType != 10) {//不为积分
                        showMonthGold(jsonObject.getDouble("MonthTotalGold"));
                    } else {//积分
                        showMonthIntegral(jsonObject.getLong("MonthTotalIntegral"));
                    }
                } else { // 没数据，或者为null
                    if (recordType != 10) {//不为积分
                        // With no ExtraData on the first page, the top bar still gets an explicit
                        // total of zero.
                        showMonthGold(0);
                    } else {//积分
                        showMonthIntegral(0);
                    }
                }
            }
        } catch (Exception e) {
            // Any exception from parsing or from the header update is logged, then addPage(null)
            // is called.
            e.printStackTrace();
            addPage(null);
        }
    }

    @Override
    protected Object createViewHolder(View child) {
        return createHolder(child);
    }

    @Override
    public long getHeaderId(int position) {
        // Rows whose RecordTime falls on the same day produce the same string, so they share a
        // header id and are grouped under one date header.
        return getRecordDate(position).hashCode();
    }
}
