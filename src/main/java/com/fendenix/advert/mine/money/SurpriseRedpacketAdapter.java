/*
 * Shows a paged list of surprise red-packet transactions, grouped under date headers.
 * addPageFromJson parses each server response with Gson into a PageBean of SurpriseRedpacketBean
 * and passes its PageData to addPage. For the first page (PageIndex 0) it also reads Amount from
 * ExtraData and shows it as the total at the top of an AccountCommonListActivity. Rows are
 * inflated by createItemView, wrapped by createViewHolder and filled by bindViewHolder.
 * getHeaderView and getHeaderId both use the yyyy-MM-dd form of TransTime, so rows from the same
 * day share one header.
 */
package com.fendenix.advert.mine.money;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mz.platform.base.PageBean;
import com.mz.platform.util.DateUtil;
import com.mz.platform.util.MoneyUtils;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.widget.pulltorefresh.PullToRefreshListAdapter;
import com.mz.platform.widget.pulltorefresh.PullToRefreshSwipeListView;
import com.fendenix.advert.R;
import com.fendenix.advert.mine.SurpriseRedpacketBean;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONObject;

/**
 * 惊喜红包 列表。
 */
public class SurpriseRedpacketAdapter extends PullToRefreshListAdapter {

    public SurpriseRedpacketAdapter(Context context, PullToRefreshSwipeListView listView, String url, RequestParams params) {

        super(context, listView, url, params);
    }

    /**
     * 更新 标题总额。
     */
    private void updateTotalAmount(Double amount) {

        // The total is shown only when the adapter's context is an AccountCommonListActivity; in
        // any other context the call does nothing.
        if (context instanceof AccountCommonListActivity) {
            ((AccountCommonListActivity) context).setTopKeyValue(R.string.l9,
                    ResourceUtil.getFormattedString(R.string.acv, MoneyUtils.formatAmount(amount.doubleValue(), 2, false)));
        }
    }

    /**
     * 格式化日期。
     */
    private String formatDate(int position) {

        // Returns null when getItem gives no item for the position, so callers receive null rather
        // than a date string.
        SurpriseRedpacketBean item = (SurpriseRedpacketBean) getItem(position);
        if (item != null) {
            return DateUtil.reformatDate(item.TransTime, "yyyy-MM-dd");
        }
        return null;
    }

    @Override
    protected View createItemView(int position) {

        return LayoutInflater.from(context).inflate(R.layout.pd, null);
    }

    @Override
    protected Object createViewHolder(View convertView) {

        return newViewHolder(convertView);
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {

        // A recycled header view is reused only if it carries a holder as its tag; otherwise a
        // fresh header is inflated and its holder is stored on it.
        RedpacketViewHolder viewHolder;
        if (convertView != null) {
            viewHolder = (RedpacketViewHolder) convertView.getTag();
        } else {
            viewHolder = null;
        }
        if (convertView == null || viewHolder == null) {
            viewHolder = new RedpacketViewHolder(this);
            // Passing parent with attachToRoot false gives the header the parent's layout params
            // without adding it to the parent.
            convertView = LayoutInflater.from(context).inflate(R.layout.nz, parent, false);
            convertView.setBackgroundColor(ResourceUtil.getColor(R.color.bz));
            // Header holders set only dateView; their title, time and amount views stay null.
            viewHolder.dateView = (TextView) convertView.findViewById(R.id.bii);
            convertView.setTag(viewHolder);
        }
        // 填充日期
        viewHolder.dateView.setText(formatDate(position));
        return convertView;
    }

    @Override
    public long getHeaderId(int position) {

        // Two items on the same day format to equal strings, so they get the same id and share one
        // header.
        return formatDate(position).hashCode();
    }

    /**
     * Looks up the three row views once per inflated item view, so that later binds for recycled
     * views skip findViewById.
     */
    protected RedpacketViewHolder newViewHolder(View convertView) {

        RedpacketViewHolder viewHolder = new RedpacketViewHolder(this);
        viewHolder.titleView = (TextView) convertView.findViewById(R.id.bov);
        viewHolder.timeView = (TextView) convertView.findViewById(R.id.bow);
        viewHolder.amountView = (TextView) convertView.findViewById(R.id.box);
        return viewHolder;
    }

    protected void fillViewHolder(RedpacketViewHolder viewHolder, SurpriseRedpacketBean bean, int position) {

        // Splitting "yyyy-MM-dd HH:mm:ss" on the space gives [date, time]; if the result has no
        // space, the array has one element and the time is cleared below.
        final String[] dates = DateUtil.reformatDate(bean.TransTime, "yyyy-MM-dd HH:mm:ss").split(" ");

        // 标题
        if (TextUtils.isEmpty(bean.Title)) {
            // Empty text is set explicitly so that a recycled row does not keep the previous
            // item's title.
            viewHolder.titleView.setText("");
        } else {
            viewHolder.titleView.setText(bean.Title);
        }

        // 时间
        if (dates.length > 1) {
            viewHolder.timeView.setText(dates[1]);
        } else {
            viewHolder.timeView.setText("");
        }

        // 金额（正数加'+'号，否则加'-'号并取绝对值）
        if (bean.TransCash > 0) {
            viewHolder.amountView.setText("+" + ResourceUtil.getFormattedString(R.string.acv, MoneyUtils.formatAmount(bean.TransCash, 2, false)));
        } else {
            viewHolder.amountView.setText("-" + ResourceUtil.getFormattedString(R.string.acv, MoneyUtils.formatAmount(Math.abs(bean.TransCash), 2, false)));
        }
    }

    @Override
    protected void bindViewHolder(Object viewHolder, Object item, int position) {

        // The casts hold because createViewHolder returns a RedpacketViewHolder and
        // addPageFromJson fills pages with SurpriseRedpacketBean.
        fillViewHolder((RedpacketViewHolder) viewHolder, (SurpriseRedpacketBean) item, position);
    }

    @Override
    protected void addPageFromJson(String response) {

        try {
            // The anonymous TypeToken subclass keeps the generic type, so Gson builds PageData as
            // SurpriseRedpacketBean objects and not as maps.
            Type type = new TypeToken<PageBean<SurpriseRedpacketBean>>() {
            }.getType();
            PageBean<SurpriseRedpacketBean> pageBean = new Gson().fromJson(response, type);
            if (pageBean != null && pageBean.PageData != null && pageBean.PageData.size() > 0) {

            }
            // Gson returns null for an empty response, and that case still reaches addPage, with a
            // null list.
            if (pageBean != null) {
                addPage(pageBean.PageData);
            } else {
                addPage((List) null);
            }

            // Only the first page updates the total, so later pages do not overwrite it; a first
            // page without ExtraData shows 0.
            if (pageBean != null && pageBean.PageIndex == 0) {
                if (pageBean != null && pageBean.ExtraData != null) {

                    // ExtraData is re-read through its toString form; getDouble throws when Amount
                    // is missing or is not a number, and that exception lands in the catch below.
                    JSONObject jsonObject = new JSONObject(pageBean.ExtraData.toString());
                    Double amount = jsonObject.getDouble("Amount");
                    updateTotalAmount(amount);
                } else {
                    updateTotalAmount(0.00);
                }
            }

        } catch (Exception e) {
            // Any parse failure is printed and reported to addPage as a null page.
            e.printStackTrace();
            addPage((List) null);
        }
    }
}
