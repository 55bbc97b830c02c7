/*
 * Paged adapter for merchant consults built on PullToRefreshListAdapter: addPageFromJson parses
 * each page response with Gson and appends its beans through addPage. bindItem fills each row with
 * a relative day, a type icon picked by drawable level, an optional label and a checkbox shown
 * only in select mode. Selection lives on each bean's isSelect flag, and selectedCount mirrors how
 * many are set; it is pushed to the context, which must implement ConsultSelectionListener, after
 * each load, toggle and removal. Row and checkbox clicks go through ConsultItemClickListener and
 * ConsultItemCheckListener.
 */
package com.fendenix.advert.publish.consult;

import android.content.Context;
import android.graphics.drawable.LevelListDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mz.platform.base.PageBean;
import com.mz.platform.util.DateUtil;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.widget.pulltorefresh.PullToRefreshListAdapter;
import com.mz.platform.widget.pulltorefresh.PullToRefreshSwipeListView;
import com.fendenix.advert.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 咨询列表适配器
 */
public class ConsultListAdapter extends PullToRefreshListAdapter {
    /**
     * 选择模式
     */
    boolean selectMode = false;
    /**
     * 当前选择的数量
     */
    int selectedCount = 0;

    public ConsultListAdapter(Context context, PullToRefreshSwipeListView listView, String url, RequestParams params) {
        super(context, listView, url, params);
    }

    /**
     * 格式化咨询时间
     */
    private String formatFavoriteTime(String favoriteTime) {
        String showTime;
        // The server timestamp is cut down to its yyyy-MM-dd day so it can be compared as a plain
        // string with today and yesterday in the same pattern.
        favoriteTime = DateUtil.convertDatePattern(favoriteTime, "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd");
        Date nowDate = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(nowDate);
        // Adding minus one DAY_OF_YEAR lets Calendar roll back across month and year ends, so on
        // the first day of a year yesterday is still the last day of the previous year.
        calendar.add(Calendar.DAY_OF_YEAR, -1);
        String nowTime = DateUtil.formatTime(nowDate.getTime(), "yyyy-MM-dd");
        String yesTime = DateUtil.formatTime(calendar.getTime().getTime(), "yyyy-MM-dd");
        // A match with today's string shows 今天, a match with yesterday's shows 昨天, and any other
        // day shows the converted yyyy-MM-dd text.
        if (nowTime.equals(favoriteTime)) {
            showTime = "今天";
        } else if (yesTime.equals(favoriteTime)) {
            showTime = "昨天";
        } else {
            showTime = favoriteTime;
        }
        return showTime;
    }

    @Override
    protected View createItemView(int i) {
        return LayoutInflater.from(context).inflate(R.layout.i7, null);
    }

    protected ConsultViewHolder2 createViewHolder(View convertView) {
        ConsultViewHolder2 holder = new ConsultViewHolder2(this);
        holder.contentText = (TextView) convertView.findViewById(R.id.aye);
        holder.nameText = (TextView) convertView.findViewById(R.id.ayb);
        holder.timeText = (TextView) convertView.findViewById(R.id.ayc);
        holder.typeIcon = (ImageView) convertView.findViewById(R.id.ayd);
        holder.selectBox = (CheckBox) convertView.findViewById(R.id.ayf);
        holder.labelText = (TextView) convertView.findViewById(R.id.ayi);
        holder.labelLayout = (LinearLayout) convertView.findViewById(R.id.ayh);
        holder.itemView = convertView;
        return holder;
    }

    protected void bindItem(ConsultViewHolder2 holder, MerchantFavoriteConsultBean bean, int position) {
        holder.nameText.setText(bean.CustomerName);
        holder.timeText.setText(formatFavoriteTime(bean.FavoriteTime));
        holder.contentText.setText(bean.Content);
        // 咨询类型
        LevelListDrawable levelListDrawable = (LevelListDrawable) context.getResources()
                .getDrawable(
                        R.drawable.ds);
        // The level-list drawable shows the item whose level range contains bean.Type, so each
        // consult type code selects its own icon.
        levelListDrawable.setLevel(bean.Type);
        // 类型为10时不显示图标
        if (bean.Type == 10) {
            holder.typeIcon.setVisibility(View.GONE);
        } else {
            holder.typeIcon.setBackgroundDrawable(levelListDrawable);
            holder.typeIcon.setVisibility(View.VISIBLE);
        }
        // 标签
        if (TextUtils.isEmpty(bean.LabelName)) {
            // Both branches set the label text, so a reused row never keeps an earlier bean's
            // label; an empty name only hides the label layout.
            holder.labelText.setText(bean.LabelName);
            holder.labelLayout.setVisibility(View.GONE);
        } else {
            holder.labelText.setText(bean.LabelName);
            holder.labelLayout.setVisibility(View.VISIBLE);
        }
        if (selectMode) {
            // 选择模式，展示checkbox
            holder.selectBox.setVisibility(View.VISIBLE);
        } else {
            holder.selectBox.setVisibility(View.GONE);
        }
        // The checked state is always taken from the bean, because a reused row view would
        // otherwise keep the check state of the item it showed before.
        holder.selectBox.setChecked(bean.isSelect);
        // Listeners are created on every bind so they capture this bean and holder rather than
        // those from an earlier binding of the same row view.
        holder.selectBox.setOnClickListener(new ConsultItemCheckListener(this, bean, holder));
        holder.itemView.setOnClickListener(new ConsultItemClickListener(this, bean, holder));
    }

    @Override
    protected void bindViewHolder(Object holder, Object item, int position) {
        bindItem((ConsultViewHolder2) holder, (MerchantFavoriteConsultBean) item, position);
    }

    @Override
    protected void addPageFromJson(String response) {
        // Every successful load recounts the selected beans after parsing and reports the count.
        // The cast fails unless the context implements ConsultSelectionListener.
        try {
            Gson gson = new Gson();
            // A TypeToken subclass keeps the full PageBean<MerchantFavoriteConsultBean> type at
            // runtime, letting Gson build the nested bean list instead of raw maps.
            TypeToken<PageBean<MerchantFavoriteConsultBean>> token = new ConsultPageTypeToken(this);
            PageBean<MerchantFavoriteConsultBean> pageBean = gson.fromJson(response, token.getType());
            if (pageBean != null) {
                // Only a page holding at least one bean is appended and clears the empty state; a
                // null page, a null or empty PageData and any parse exception all end in
                // addPage(null).
                if (pageBean.PageData != null && pageBean.PageData.size() > 0) {
                    addPage(pageBean.PageData);
                    if (context instanceof DataEmptyListener) {
                        ((DataEmptyListener) context).onDataEmpty(false);
                    }
                } else {
                    addPage((List) null);
                }
            } else {
                addPage((List) null);
            }
        } catch (Exception e) {
            addPage((List) null);
        }
        selectedCount = getSelectedItems().size();
        ((ConsultSelectionListener) context).onSelectNumChanged(selectedCount);
    }

    protected Object getViewHolder(View view) {
        return createViewHolder(view);
    }

    public boolean isSelectMode() {
        return selectMode;
    }

    @Override
    protected void onNoData() {
        if (context instanceof DataEmptyListener) {
            ((DataEmptyListener) context).onDataEmpty(true);
        }
    }

    // 进入选择模式
    public void showLoadMoreView() {
        // Setting the flag alone changes no visible row; notifyDataSetChanged makes the rows
        // rebind and show their checkboxes.
        selectMode = true;
        notifyDataSetChanged();
    }

    // 退出选择模式
    public void disableSelectMode() {
        // Leaving select mode keeps every bean's isSelect flag and selectedCount; only the
        // checkboxes are hidden on rebind.
        selectMode = false;
        notifyDataSetChanged();
    }

    // 获取选中的咨询
    public ArrayList<MerchantFavoriteConsultBean> getSelectedItems() {
        // Builds a new list in item order; with no selected beans it is empty, never null.
        ArrayList<MerchantFavoriteConsultBean> selectedItems = new ArrayList<MerchantFavoriteConsultBean>();
        for (MerchantFavoriteConsultBean consult : (List<MerchantFavoriteConsultBean>) items) {
            if (consult.isSelect) {
                selectedItems.add(consult);
            }
        }
        return selectedItems;
    }

    /**
     * 移除选中的咨询
     */
    public void removeSelectedItems() {
        // Selected beans are gathered first and removed in a second loop, because removing from
        // items inside the for-each over items would break that iteration.
        ArrayList<MerchantFavoriteConsultBean> deleteItems = new ArrayList<MerchantFavoriteConsultBean>();
        for (MerchantFavoriteConsultBean consultFavoriteBean : (List<MerchantFavoriteConsultBean>) items) {
            if (consultFavoriteBean.isSelect) {
                deleteItems.add(consultFavoriteBean);
            }
        }
        for (MerchantFavoriteConsultBean deleteBean : deleteItems) {
            items.remove(deleteBean);
        }
        // Every selected bean has just been removed, so the count is set to zero instead of being
        // recounted.
        selectedCount = 0;
        ((ConsultSelectionListener) context).onSelectNumChanged(selectedCount);
        notifyDataSetChanged();
    }

}
