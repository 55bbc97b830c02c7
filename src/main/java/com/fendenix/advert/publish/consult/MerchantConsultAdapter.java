/*
 * Paged list adapter for merchant consult records. Each JSON page is parsed with Gson into
 * MerchantConsultItemBean objects and appended. The map from day to first consult id is then
 * rebuilt over all loaded items. Binding uses that map to show a day header only on the first row
 * of each day, and fills in the unread marker, type icon, customer, time and content. Tapping a
 * row clears its unread flag and opens the detail screen. shouldHandleClick sends a request for
 * the row and, on success, removes it and fixes up the day map. Empty results are reported to the
 * host context when it implements DataEmptyListener.
 */
package com.fendenix.advert.publish.consult;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.LevelListDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mz.platform.base.BaseActivity;
import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.base.PageBean;
import com.mz.platform.util.DateUtil;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.widget.pulltorefresh.PullToRefreshListAdapter;
import com.mz.platform.widget.pulltorefresh.PullToRefreshSwipeListView;
import com.fendenix.advert.R;

import org.json.JSONObject;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class MerchantConsultAdapter extends PullToRefreshListAdapter {

    /**
     * Maps a "yyyy-MM-dd" day key to the CounselId of the first item of that day in list order. It
     * is null until the first non-empty page is parsed, is rebuilt after every page and is also
     * filled in during binding.
     */
    HashMap<String, Integer> mFirstIdByDay;

    public MerchantConsultAdapter(Context context, PullToRefreshSwipeListView listView, String entityName, RequestParams params) {
        super(context, listView, entityName, params);
    }

    /**
     * Reduces the timestamp to its day and compares that text with today's and yesterday's dates
     * in the same pattern. On a match it returns the Chinese word for today or yesterday;
     * otherwise it returns the yyyy-MM-dd text.
     */
    private String formatDayLabel(String dateStr) {
        final String sourcePattern = "yyyy-MM-dd'T'HH:mm:ss";
        final String targetPattern = "yyyy-MM-dd";

        final String compareDate = DateUtil.convertDatePattern(dateStr, sourcePattern, targetPattern);
        String dateText = compareDate;

        Date date = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);

        // Calendar.add carries across month and year boundaries, so on the first of a month this
        // gives the last day of the previous month.
        calendar.add(Calendar.DAY_OF_YEAR, -1);

        final String today = DateUtil.formatTime(date.getTime(), targetPattern);
        final String yesterday = DateUtil.formatTime(calendar.getTime().getTime(), targetPattern);

        if (today.equals(compareDate)) {
            dateText = "今天";
        } else if (yesterday.equals(compareDate)) {
            dateText = "昨天";
        }

        return dateText;
    }

    /**
     * Replaces the map, then walks the items in order and keeps only the first id seen for each
     * day, because put runs only while the key is absent.
     */
    private void indexFirstIdByDay(List<MerchantConsultItemBean> consults) {
        mFirstIdByDay = new HashMap<String, Integer>();
        for (MerchantConsultItemBean bean : consults) {
            final String sourcePattern = "yyyy-MM-dd'T'HH:mm:ss";
            final String compareDate = DateUtil.convertDatePattern(bean.CounselTime, sourcePattern, "yyyy-MM-dd");
            if (mFirstIdByDay.get(compareDate) == null) {
                mFirstIdByDay.put(compareDate, (int) bean.CounselId);
            }
        }
    }

    /**
     * Keeps only hours and minutes, so "…T09:30:00" becomes "09:30".
     */
    private String formatTime(String dateStr) {
        final String sourcePattern = "yyyy-MM-dd'T'HH:mm:ss";
        final String targetPattern = "HH:mm";

        return DateUtil.convertDatePattern(dateStr, sourcePattern, targetPattern);
    }

    @Override
    protected View createItemView(int position) {
        return LayoutInflater.from(context).inflate(R.layout.i6, null);
    }

    @Override
    protected Object createViewHolder(View view) {
        return buildViewHolder(view);
    }

    /**
     * Each lookup must match a view id in the row layout inflated by createItemView.
     */
    protected ConsultViewHolder buildViewHolder(View view) {
        ConsultViewHolder viewHolder = new ConsultViewHolder();

        viewHolder.tvContent = (TextView) view.findViewById(R.id.aye);
        viewHolder.tvDate = (TextView) view.findViewById(R.id.ay_);
        viewHolder.tvCustomer = (TextView) view.findViewById(R.id.ayb);
        viewHolder.tvTime = (TextView) view.findViewById(R.id.ayc);
        viewHolder.ivType = (ImageView) view.findViewById(R.id.ayd);
        viewHolder.ivUnread = (ImageView) view.findViewById(R.id.aya);

        return viewHolder;
    }

    /**
     * The unread flag is cleared before notifyDataSetChanged, so the rebind hides the unread icon.
     * The detail screen gets the id under "counselid_key".
     */
    protected void openConsultDetail(int position, MerchantConsultItemBean bean) {
        bean.IsUnread = false;
        context.startActivity(new Intent(context, MerchantConsultDetailActivity.class).putExtra(
                "counselid_key", bean.CounselId));
        notifyDataSetChanged();
    }

    @Override
    protected void onItemClick(int position, Object item) {
        openConsultDetail(position, (MerchantConsultItemBean) item);
    }

    protected void bindViewHolder(ConsultViewHolder holder, MerchantConsultItemBean bean, int position) {
        // The Integer from the map is unboxed and widened to long for ==, so this is a numeric
        // comparison with the long CounselId, not a reference comparison.
        if (mFirstIdByDay.get(DateUtil.convertDatePattern(bean.CounselTime, "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd")) != null) {
            if (mFirstIdByDay.get(DateUtil.convertDatePattern(bean.CounselTime, "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd")) == bean.CounselId) {
                holder.tvDate.setText(formatDayLabel(bean.CounselTime));
                holder.tvDate.setVisibility(View.VISIBLE);
            } else {
                holder.tvDate.setVisibility(View.GONE);
            }
        } else {
            // If a day has no entry, for example after shouldHandleClick removed it, the first row
            // bound for that day takes the header and records itself as that day's first row.
            holder.tvDate.setText(formatDayLabel(bean.CounselTime));
            holder.tvDate.setVisibility(View.VISIBLE);
            mFirstIdByDay.put(DateUtil.convertDatePattern(bean.CounselTime, "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd"), (int) bean.CounselId);

        }

        if (bean.IsUnread) {
            holder.ivUnread.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the icon's space, so rows line up whether they are
            // read or unread.
            holder.ivUnread.setVisibility(View.INVISIBLE);
        }

        // The level-list drawable shows the item whose level range covers bean.Type, so each
        // consult type gets its own icon.
        LevelListDrawable levelDrawable = (LevelListDrawable) context.getResources().getDrawable(R.drawable.ds);
        levelDrawable.setLevel(bean.Type);
        holder.ivType.setBackgroundDrawable(levelDrawable);

        holder.tvCustomer.setText(bean.CustomerName);

        holder.tvTime.setText(formatTime(bean.CounselTime));

        holder.tvContent.setText(bean.Content);

    }

    @Override
    protected void bindViewHolder(Object holder, Object item, int position) {
        bindViewHolder((ConsultViewHolder) holder, (MerchantConsultItemBean) item, position);
    }

    /**
     * A null, empty or unparsable page is passed on as addPage(null). A real page is appended
     * first, and only then reindexed over the full items list, so the day map covers every loaded
     * page.
     */
    @Override
    protected void addPageFromJson(String content) {
        try {
            PageBean<MerchantConsultItemBean> data = new Gson().fromJson(content, new TypeToken<PageBean<MerchantConsultItemBean>>() {
            }.getType());
            if (data == null || data.PageData == null || data.PageData.size() <= 0) {
                addPage(null);
            } else {
                addPage(data.PageData);
                indexFirstIdByDay(items);
                if (context instanceof DataEmptyListener) {
                    ((DataEmptyListener) context).onDataEmpty(false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            addPage(null);
        }
    }

    @Override
    protected void onNoData() {
        if (context instanceof DataEmptyListener) {
            ((DataEmptyListener) context).onDataEmpty(true);
        }
    }

    @Override
    protected boolean shouldHandleClick(final int position) {
        final MerchantConsultItemBean bean = (MerchantConsultItemBean) items.get(position);
        if (bean != null) {
            ((BaseActivity) context).showProgressDialog(MerchantConsultApi.requestConsultsByType(context, bean.CounselId, bean.Type, new ApiCallback<JSONObject>(context) {

                @Override
                public void onError(int errorCode, String error) {
                    ((BaseActivity) context).closeProgressDialog();
                    ToastUtil.showIconToast(context, -1, BaseApiHelper.parseErrorMessage(error), 1);
                }

                @Override
                public void onSuccess(JSONObject result) {
                    ((BaseActivity) context).closeProgressDialog();
                    ToastUtil.showIconTextToast(context, -1, R.string.a3q, 1);
                    // The day entry is dropped only when this row owned the header, so the next
                    // row bound for that day claims the header again.
                    if (mFirstIdByDay.get(DateUtil.convertDatePattern(bean.CounselTime, "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd")) == bean.CounselId) {
                        mFirstIdByDay.remove(DateUtil.convertDatePattern(bean.CounselTime, "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd"));
                    }

                    dismissItem(position);
                    // Once the last row is gone, the host, cast to AdvertConsultActivity, switches
                    // to its normal empty view.
                    if (getCount() == 0) {
                        ((AdvertConsultActivity) context).setNormalEmptyView();
                    }
                }
            }), true);
        }
        return false;
    }

}
