/*
 * Feeds a fixed list of seven day labels, read from a string array, into the pull-to-refresh list
 * shown by MultiDayPicker, and marks the given days as selected. The constructor loads its single
 * page locally instead of fetching it. MultiDayPicker then attaches the adapter, enables choice
 * mode and calls scheduleLoad. Each row is inflated from a layout resource and bound through a
 * DayHolder that shows the DayBean's text.
 */
package com.mz.platform.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.widget.pulltorefresh.PullToRefreshListAdapter;
import com.mz.platform.widget.pulltorefresh.PullToRefreshSwipeListView;
import com.mz.platform.widget.stickylistheaders.StickyListHeadersListView;
import com.fendenix.advert.R;

import java.util.ArrayList;
import java.util.List;

public class DayPickerAdapter extends PullToRefreshListAdapter {
    private ArrayList<MultiDayPicker.DayBean> days;
    private Context context4;
    /**
     * List positions to preselect. The list may be null or empty, in which case nothing is marked.
     */
    private List<Integer> selectedDays;

    public DayPickerAdapter(Context context, PullToRefreshSwipeListView list, String url, RequestParams requestParams, List<Integer> days) {
        super(context, list, url, requestParams);
        context4 = context;
        selectedDays = days;
        // addPageFromJson ignores the url and fills a single page locally.
        addPageFromJson(null);
    }
    @Override
    protected int getItemHeight() {
        return ResourceUtil.getDimensionPixelOffset(R.dimen.br);
    }

    @Override
    protected View createItemView(int position) {
        LayoutInflater inflater = LayoutInflater.from(context4);
        View view = inflater.inflate(R.layout.ny, null);
        return view;
    }

    protected DayHolder createHolder(View view) {
        DayHolder holder = new DayHolder(this);
        holder.label = (TextView) view.findViewById(R.id.big);
        return holder;
    }

    protected void bindHolder(DayHolder holder, MultiDayPicker.DayBean infor, int position) {
        holder.label.setText(infor.day);
    }

    /**
     * The casts hold because createViewHolder only returns DayHolder instances and addPageFromJson
     * only adds DayBean items.
     */
    @Override
    protected void bindViewHolder(Object holder, Object item, int position) {
        bindHolder((DayHolder) holder, (MultiDayPicker.DayBean) item, position);
    }

    @Override
    protected void addPageFromJson(String url) {
        days = new ArrayList<MultiDayPicker.DayBean>();
        String[] day = ResourceUtil.getStringArray(R.array.k);
        // Exactly seven rows are built, so the string array must hold at least seven entries;
        // otherwise day[j] throws ArrayIndexOutOfBoundsException. Any extra entries are ignored.
        for (int j = 0; j < 7; j++) {
            MultiDayPicker.DayBean dayBean = new MultiDayPicker.DayBean();
            dayBean.day = day[j];
            days.add(dayBean);
        }
        addPage(days);
    }

    @Override
    protected Object createViewHolder(View view) {
        return createHolder(view);
    }

    /* Marks the preselected days in the list. */
    public void scheduleLoad() {
        if (selectedDays==null||selectedDays.size()==0) {
            return;
        }
// Each value is taken as a row position in the wrapped list; for example, [0, 2] selects the first
// and third day. notifyDataSetChanged then redraws the rows with their new state.
for (int i = 0; i <selectedDays.size() ; i++) {
    listView.getRefreshableView().getWrappedList().setPositionSelected(selectedDays.get(i),true);
}
        notifyDataSetChanged();
    }
}
