/*
 * Lists exchange places in a paged pull-to-refresh view, optionally with choice boxes, and keeps
 * the ticks in line with a list of selected places shared with the caller. Each JSON page is
 * parsed by addPageFromJson and handed to addPage. Then every place in that page whose AddressCode
 * matches a selected one is ticked on the wrapped list. If setShowNewEntry(true) was called before
 * a refresh, the first place of the next non-empty page becomes the whole selection and is
 * reported through OnPlacesLoadedListener.
 */
package com.fendenix.advert.publish.exchangeplace;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mz.platform.base.PageBean;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.widget.pulltorefresh.PullToRefreshListAdapter;
import com.mz.platform.widget.pulltorefresh.PullToRefreshSwipeListView;
import com.mz.platform.widget.stickylistheaders.StickyListHeadersListView;
import com.fendenix.advert.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 兑换点
 *
 */
public class ExchangePlaceAdapter extends PullToRefreshListAdapter {
	private Context context;
	private PullToRefreshSwipeListView swipeListView;
	/**
	 * 分页结果
	 */
	private PageBean<ExchangePlaceBean> pageData;
	/**
	 * 已选择的兑换点
	 */
	private List<ExchangePlaceBean> selectedPlaces;
	
	private OnPlacesLoadedListener listener;
	
	/**
	 * 是否显示新增的第一条数据
	 */
	private boolean showNewEntry = false;

	/**
	 * selectedPlaces is kept by reference, not copied, so places the caller adds to that same list
	 * are seen when later pages are marked. It may be null.
	 */
	public ExchangePlaceAdapter(Context context, PullToRefreshSwipeListView listView, String url, RequestParams params, 
			List<ExchangePlaceBean> selectedPlaces) {
		super(context, listView, url, params);
		this.context = context;
		this.swipeListView = listView;
		this.selectedPlaces = selectedPlaces;
	}
	
	/**
	 * Each non-null day is used as a 1-based index into the day-name array, and the names are
	 * joined with no separator. For ExchangeDay [1, 3] the result is days[0] followed by days[2].
	 */
	private String getExchangeDayText(ExchangePlaceBean bean) {
		String[] days = ResourceUtil.getStringArray(R.array.k);
		String val = "";
		for(Integer day : bean.ExchangeDay) {
			if(day != null) {
				val += (days[day - 1]);
			}
		}
		return val;
	}

	@Override
	protected View createItemView(int position) {
		return LayoutInflater.from(context).inflate(R.layout.kg, null);
	}
	
	protected ExchangePlaceViewHolder createPlaceViewHolder(View rootView) {
		if(isChoiceMode()){
			rootView.findViewById(R.id.apb).setVisibility(View.GONE);
		}
		ExchangePlaceViewHolder holder = new ExchangePlaceViewHolder(this);
		holder.nameView = (TextView) rootView.findViewById(R.id.b5x);
		holder.phoneView = (TextView) rootView.findViewById(R.id.um);
		holder.locationView = (TextView) rootView.findViewById(R.id.b5y);
		holder.timeView = (TextView) rootView.findViewById(R.id.x6);
		return holder;
	}
	
	@Override
	public void showEmptyView() {
		
	}
	
	/**
	 * The cast needs context to be a FragmentActivity, otherwise it throws ClassCastException. A
	 * null bean opens the editor with no place extra.
	 */
	protected void openPlaceEditor(int position, ExchangePlaceBean bean)  {
		Intent intent = new Intent(context, ExchangePlaceAddActivity.class); 
		if(bean != null) {
			intent.putExtra("exchange_place_key", bean);
		}
		((FragmentActivity)context).startActivityForResult(intent, ExchangePlaceSettingActivity.REQUEST_EDIT_PLACE);
		super.onItemClick(position, bean);
	}
	
	@Override
	protected void onItemClick(int position, Object data) {
		openPlaceEditor(position, (ExchangePlaceBean)data);
	}

	protected void bindViewHolder(ExchangePlaceViewHolder holder, ExchangePlaceBean pick, int position) {
		holder.nameView.setText(pick.AddressName);
		holder.locationView.setText(pick.LocationName);
		// The text is the label, a colon and a space, the joined day names, and then ExchangeTime
		// directly after them.
		holder.timeView.setText(ResourceUtil.getString(R.string.a2o) + ": " + getExchangeDayText(pick) + pick.ExchangeTime);
		holder.phoneView.setText(pick.Tel);
	}
	
	public void setOnPlacesLoadedListener(OnPlacesLoadedListener listener) {
		this.listener = listener;
	}
	
	@Override
	protected void bindViewHolder(Object viewHolder, Object data, int position) {
		bindViewHolder((ExchangePlaceViewHolder)viewHolder, (ExchangePlaceBean) data, position);
	}

	@Override
	protected void addPageFromJson(String json) {
		try {
			Gson gson = new Gson();
			pageData = gson.fromJson(json, new TypeToken<PageBean<ExchangePlaceBean>>() {}.getType());
			if(pageData != null) {
				addPage(pageData.PageData);
				// showNewEntry is cleared here, so the auto-selection happens once for each
				// setShowNewEntry(true). The new single-entry list replaces selectedPlaces, and
				// from then on the adapter no longer shares the caller's list.
				if(showNewEntry && pageData.PageData.size() != 0) {
					showNewEntry = false;
					selectedPlaces = new ArrayList<ExchangePlaceBean>();
					selectedPlaces.add(pageData.PageData.get(0));
					if(listener != null) {
						listener.onPlacesLoaded(selectedPlaces);
					}
				}	
				// 标记本页中已选择的兑换点并刷新界面
				if(selectedPlaces != null && selectedPlaces.size() != 0) {
					if(pageData.PageData == null || pageData.PageData.size() == 0){
						return;
					}
					// This walks the last len positions of the adapter, starting from the end. For
					// example, count 60 and len 30 check positions 59 down to 30. A place is
					// ticked on the first selected place that has the same AddressCode.
					int count = getCount();
					int len = pageData.PageData.size();
					for(int i = 0; i < len; i++) {
						int index = count - i - 1;
						ExchangePlaceBean pick = (ExchangePlaceBean)getItem(index);
						for(int j = 0; j < selectedPlaces.size(); j++) {
							if(pick.AddressCode == selectedPlaces.get(j).AddressCode) {
								if(index != 0) {
									swipeListView.getRefreshableView().getWrappedList().setItemChoice(index - 1, false);
								}
								swipeListView.getRefreshableView().getWrappedList().setItemChoice(index, true);
								break;
							}
						}
					}
					notifyDataSetChanged();
				}
			} else {
				addPage((List<ExchangePlaceBean>)null);
			}
		} catch (Exception e) {
			e.printStackTrace();
			addPage((List<ExchangePlaceBean>)null);
		}
	}

	@Override
	protected Object createViewHolder(View view) {
		return createPlaceViewHolder(view);
	}

	/**
	 * Call this before the refresh whose reply should be auto-selected. It only takes effect on a
	 * later non-empty page.
	 */
	public void setShowNewEntry(boolean showNewEntry) {
		this.showNewEntry = showNewEntry;		
	}
}
