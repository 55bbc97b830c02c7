/*
 * Pull-to-refresh list of AreaBean locations, each row showing its DetailAddress. The base class
 * calls createItemView, createViewHolder and bindViewHolder to build and fill rows, and calls
 * onItemClick on a tap. A tap opens MapSelectActivity for result, with request code 3002, the
 * whole list and the tapped index, so that screen can edit that entry.
 */
package com.mz.platform.common.area;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.mz.platform.widget.pulltorefresh.PullToRefreshListAdapter;
import com.mz.platform.widget.pulltorefresh.PullToRefreshSwipeListView;
import com.fendenix.advert.R;

import java.io.Serializable;
import java.util.List;

public class LocationListAdapter extends PullToRefreshListAdapter {

	public LocationListAdapter(Context context, PullToRefreshSwipeListView listView, List dataList) {
		super(context, listView, dataList);
	}

	@Override
	protected View createItemView(int position) {

		return inflater.inflate(R.layout.lg, null);
	}

	protected LocationListHolder createHolder(View view) {
		LocationListHolder holder = new LocationListHolder(this);
		holder.nameView = (TextView) view.findViewById(R.id.az7);
		return holder;
	}

	/**
	 * context must be an Activity, and items must be Serializable for the cast to succeed.
	 */
	protected void openMapSelect(int index, AreaBean bean) {
		Intent intent = new Intent(context, MapSelectActivity.class);
		intent.putExtra("mapDataKey", (Serializable) items);
		intent.putExtra("mapTypeKey", 300);
		intent.putExtra("mapMotifyPosition", index);
		intent.putExtra("tag_map_show_type", 201);
		((Activity) context).startActivityForResult(intent, 3002);
	}

	@Override
	protected void onItemClick(int index, Object item) {
		openMapSelect(index, (AreaBean) item);
	}

	protected void bindHolder(LocationListHolder holder, AreaBean item, int position) {
		holder.nameView.setText(item.DetailAddress);
	}

	@Override
	protected void bindViewHolder(Object holder, Object item, int position) {
		bindHolder((LocationListHolder) holder, (AreaBean) item, position);
	}

	@Override
	protected void addPageFromJson(String msg) {
	}

	@Override
	protected Object createViewHolder(View view) {
		return createHolder(view);
	}
}
