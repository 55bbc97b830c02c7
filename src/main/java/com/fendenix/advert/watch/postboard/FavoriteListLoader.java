package com.fendenix.advert.watch.postboard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mz.platform.base.PageBean;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.widget.pulltorefresh.ItemClickFilter;
import com.mz.platform.widget.pulltorefresh.OnItemActionListener;
import com.mz.platform.widget.pulltorefresh.PullToRefreshListAdapter;
import com.mz.platform.widget.pulltorefresh.PullToRefreshSwipeListView;
import com.fendenix.advert.R;
import com.fendenix.advert.watch.collectads.AdverCollectBean;

/**
 * Paged list of the user's saved board items of one type. Rows swipe open to a delete button; a
 * tap opens the item's detail.
 */
class FavoriteListLoader extends PullToRefreshListAdapter<AdverCollectBean, PostBoardRow> {

	/** board type of the tab (4 recruitment, 5 attract business, 6 discount) */
	private final int type;
	private OnItemActionListener actionListener;
	/** row whose delete is being confirmed, -1 for none */
	private int selectedPosition = -1;

	FavoriteListLoader(Context context, PullToRefreshSwipeListView listView, String url, RequestParams params,
			int type, View header) {
		super(context, swipeable(listView), url, params);
		this.type = type;
		setClickFilter(new ItemClickFilter() {
			@Override
			public boolean onItemClick(int position) {
				selectedPosition = position;
				notifyDataSetChanged();
				// The row is removed at once only when the listener says the action is done.
				return actionListener == null || actionListener.onItemAction(position);
			}
		});
	}

	/** Rows must be swipeable before the base adapter binds the list. */
	private static PullToRefreshSwipeListView swipeable(PullToRefreshSwipeListView listView) {
		listView.setSwipeEnabled(true);
		return listView;
	}

	void setDeleteText(String deleteText) {
		setActionText(deleteText);
	}

	void setOnItemActionListener(OnItemActionListener actionListener) {
		this.actionListener = actionListener;
	}

	void setEmptyText(int resId) {
		setEmptyTextRes(resId);
	}

	void setSelectedPosition(int position) {
		selectedPosition = position;
		notifyDataSetChanged();
	}

	@Override
	protected View createItemView(int position) {
		return LayoutInflater.from(context).inflate(R.layout.post_board_list_item, null);
	}

	@Override
	protected PostBoardRow createViewHolder(View view) {
		return new PostBoardRow(view);
	}

	@Override
	protected void bindViewHolder(PostBoardRow row, AdverCollectBean bean, int position) {
		row.bind(context, bean.PictureUrl, bean.Name, bean.EnterpriseName, null, bean.CollectDate);
		row.title.setSelected(position == selectedPosition);
	}

	@Override
	protected void onItemClick(int position, AdverCollectBean item) {
		PostBoardRow.openDetail(context, item.PostBoardGuid, item.Type != 0 ? item.Type : type);
	}

	@Override
	protected void addPageFromJson(String json) {
		PageBean<AdverCollectBean> page = null;
		try {
			page = new Gson().fromJson(json, new TypeToken<PageBean<AdverCollectBean>>() {
			}.getType());
		} catch (Exception e) {
			e.printStackTrace();
		}
		addPage(page != null ? page.PageData : null);
	}
}
