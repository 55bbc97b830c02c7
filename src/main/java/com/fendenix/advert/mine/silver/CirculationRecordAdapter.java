/*
 * Loads transfer records page by page into a pull-to-refresh list, grouped under date headers, and
 * pushes monthly totals into the hosting activity's top bar. addPageFromJson parses each JSON
 * page, hands its rows to addPage and, on the first page, reads ExtraData for the totals. Rows are
 * then built and bound through createViewHolder and bindViewHolder. The constructor's type picks
 * decimal amounts from GoldNumber (type 1) or whole counts from Integral (any other value), for
 * both row values and totals. Header grouping relies on getHeaderId and getHeaderView using the
 * same day string from getDateText.
 */
package com.fendenix.advert.mine.silver;

import android.annotation.SuppressLint;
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
import com.mz.platform.util.BitmapUtils;
import com.mz.platform.util.DateUtil;
import com.mz.platform.util.MoneyUtils;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.image.DisplayOptions;
import com.mz.platform.util.image.ImageLoader;
import com.fendenix.advert.widget.RoundedImageView;
import com.mz.platform.widget.pulltorefresh.PullToRefreshListAdapter;
import com.mz.platform.widget.pulltorefresh.PullToRefreshSwipeListView;
import com.fendenix.advert.R;
import com.fendenix.advert.mine.money.AccountCommonListActivity;

import java.util.List;

import org.json.JSONObject;

/**
 * 易币和豆子赠送记录适配器类
 *
 */
public class CirculationRecordAdapter extends PullToRefreshListAdapter {
    private ImageLoader imageLoader;
    private DisplayOptions options;
    private AccountCommonListActivity activity;
    /**
     * A value of 1 shows GoldNumber amounts with two decimals. Any other value shows whole
     * Integral counts.
     */
    private int type;

    public CirculationRecordAdapter(Context context,
                                    PullToRefreshSwipeListView listView, String requestURL,
                                    RequestParams params, int type) {
        super(context, listView, requestURL, params);
        this.type = type;
        imageLoader = ImageLoader.getInstance(context);
        options = BitmapUtils.createOptionsForType(3008);
        // activity is set only when the context is an AccountCommonListActivity. Otherwise every
        // top-bar and filter update is skipped.
        if (this.context instanceof AccountCommonListActivity) {
            activity = (AccountCommonListActivity) this.context;
        }
    }

    /**
     * Writes the "to" value into the activity's left top slot and the "from" value into the right
     * slot, each formatted by MoneyUtils with two decimals and followed by a suffix string.
     */
    private void updateTopAmounts(double to, double from) {
        if (activity != null) {
            activity.setTopKeyValue(R.string.o_, MoneyUtils.format(to, 2) + context.getString(R.string.o0));
            activity.setTopRightKeyValue(R.string.o8, MoneyUtils.format(from, 2) + context.getString(R.string.o0));
        }
    }

    /**
     * In this count variant the values are concatenated as whole numbers, so 30 becomes "30"
     * followed by the suffix string.
     */
    private void updateTopCounts(long to, long from) {
        if (activity != null) {
            activity.setTopKeyValue(R.string.o_, to + context.getString(R.string.or));
            activity.setTopRightKeyValue(R.string.o8, from + context.getString(R.string.or));
        }
    }

    /**
     * Gives the day part of the record time. It serves both as header text and, through its hash,
     * as header id, so records on the same day share one header. Returns null when there is no
     * item at the position.
     */
    private String getDateText(int position) {
        CirculationRecordBean item = (CirculationRecordBean) getItem(position);
        return item != null ? DateUtil.reformatDate(item.RecordTime, "yyyy-MM-dd") : null;
    }

    @SuppressLint("InflateParams")
    @Override
    protected View createItemView(int type) {
        return inflater.inflate(R.layout.ms, null);
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        DateHeaderHolder holder = null;
        if (convertView != null) {
            holder = (DateHeaderHolder) convertView.getTag();
        }
        // A recycled view without a DateHeaderHolder tag is not reused; a fresh header is inflated
        // instead.
        if (convertView == null || holder == null) {
            holder = new DateHeaderHolder(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.nz,
                    parent, false);
            holder.dateText = (TextView) convertView.findViewById(R.id.bii);
            holder.container = (LinearLayout) convertView.findViewById(R.id.bih);
            holder.container.setBackgroundResource(R.color.bz);
            convertView.setTag(holder);
        }
        holder.dateText.setText(getDateText(position));
        return convertView;
    }

    protected RecordHolder createHolder(View convertView) {
        RecordHolder holder = new RecordHolder(this);
        holder.avatar = (RoundedImageView) convertView
                .findViewById(R.id.bew);
        holder.typeText = (TextView) convertView
                .findViewById(R.id.bey);
        holder.nameText = (TextView) convertView
                .findViewById(R.id.bez);
        holder.extraText = (TextView) convertView
                .findViewById(R.id.bf0);
        holder.valueText = (TextView) convertView
                .findViewById(R.id.bex);
        holder.timeText = (TextView) convertView
                .findViewById(R.id.bf1);
        return holder;
    }

    /**
     * Rows show only the time of day. RecordTime is reformatted to "yyyy-MM-dd HH:mm:ss" and split
     * on the space, and the second piece goes to timeText; an empty RecordTime yields one piece
     * and an empty time. Only Type values 1 and 2 set the type and extra labels.
     */
    protected void bindItem(RecordHolder holder, CirculationRecordBean data,
                            int position) {
        String time = "";
        if (!TextUtils.isEmpty(data.RecordTime)) {
            time = DateUtil.reformatDate(data.RecordTime, "yyyy-MM-dd HH:mm:ss");
        }
        String[] dates = time.split(" ");
        imageLoader.displayImage(data.PictureUrl, holder.avatar, options);
        if (data.Type == 1) {
            holder.typeText.setText(R.string.nx);
            holder.extraText.setText("");
        } else if (data.Type == 2) {
            holder.typeText.setText(R.string.ny);
            holder.extraText.setText(R.string.nz);
        }
        if (!TextUtils.isEmpty(data.Name)) {
            holder.nameText.setText(data.Name);
        }
        // Positive values get a leading plus; zero and negatives are shown as formatted. For
        // example, Integral 20 shows "+20" and -5 shows "-5".
        if (type == 1) {
            String money = MoneyUtils.format(data.GoldNumber, 2);
            money = data.GoldNumber > 0
                    ? "+" + money : money;
            holder.valueText.setText(money);
        } else {
            String silver = Long.toString(data.Integral);
            silver = data.Integral > 0
                    ? "+" + silver : silver;
            holder.valueText.setText(silver);
        }
        if (dates.length > 1) {
            holder.timeText.setText(dates[1]);
        } else {
            holder.timeText.setText("");
        }
    }

    @Override
    protected void bindViewHolder(Object holder, Object data, int position) {
        bindItem((RecordHolder) holder, (CirculationRecordBean) data, position);
    }

    @Override
    protected void addPageFromJson(String json) {
        try {
            // The anonymous TypeToken subclass keeps the generic type, so Gson fills PageData with
            // CirculationRecordBean items.
            PageBean<CirculationRecordBean> page = new Gson().fromJson(json, new TypeToken<PageBean<CirculationRecordBean>>() {}.getType());
            if (page != null) {
                // The filter is shown only when a page has rows; onNoData hides it again.
                if (page.PageData != null
                        && page.PageData.size() > 0
                        && activity != null) {
                    activity.setFilterVisible(View.VISIBLE);
                }
                addPage(page.PageData);
            } else {
                addPage((List<CirculationRecordBean>) null);
            }
            // A missing page or missing ExtraData resets both totals to zero.
            if (page == null || page.ExtraData == null) {
                if (type == 1) {
                    updateTopAmounts(0, 0);
                } else {
                    updateTopCounts(0, 0);
                }
            }
            // Totals are read only from the first page (PageIndex 0), so later pages leave them as
            // already set.
            if (page != null && page.ExtraData != null && page.PageIndex == 0) {
                JSONObject object = new JSONObject(page.ExtraData
                        .toString());
                if (type == 1) {
                    updateTopAmounts(object.getDouble("MonthGiftedToGold"),
                            object.getDouble("MonthGiftedFromGold"));
                } else {
                    updateTopCounts(object.getLong("MonthGiftedToIntegral"),
                            object.getLong("MonthGiftedFromIntegral"));
                }
            }
        } catch (Exception e) {
            // Any Gson or JSON failure, such as a missing MonthGiftedToGold key, is logged and
            // handled like a null page.
            e.printStackTrace();
            addPage((List<CirculationRecordBean>) null);
        }
    }

    @Override
    protected Object createViewHolder(View convertView) {
        return createHolder(convertView);
    }

    /**
     * The id is the hash of the day string, so items with equal dates map to the same header.
     */
    @Override
    public long getHeaderId(int position) {
        return getDateText(position).hashCode();
    }

    /**
     * Hides the activity's filter before the base class's empty-state handling runs.
     */
    @Override
    protected void onNoData() {
        if (activity != null) {
            activity.setFilterVisible(View.GONE);
        }
        super.onNoData();
    }
}
