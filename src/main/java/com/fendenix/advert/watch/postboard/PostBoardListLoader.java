package com.fendenix.advert.watch.postboard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mz.platform.base.PageBean;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.widget.pulltorefresh.PullToRefreshListAdapter;
import com.mz.platform.widget.pulltorefresh.PullToRefreshSwipeListView;
import com.fendenix.advert.R;

import java.util.List;

/**
 * Paged list of board items (recruitment, attract business, discount). A tap opens the item's
 * detail; the optional header (search results) shows only while there are results.
 */
public class PostBoardListLoader extends PullToRefreshListAdapter<PostBoardItemBean, PostBoardRow> {

	/** board type of the list; used for items that carry no type of their own */
	private final int type;
	private final View header;

	public PostBoardListLoader(Context context, PullToRefreshSwipeListView listView, String url, RequestParams params,
			int type, View header) {
		super(context, listView, url, params);
		this.type = type;
		this.header = header;
	}

	void setEmptyText(int resId) {
		setEmptyTextRes(resId);
	}

	/** Reloads from the first page with the current url and params. */
	void refresh() {
		refresh(params);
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
	protected void bindViewHolder(PostBoardRow row, PostBoardItemBean bean, int position) {
		row.bind(context, bean);
	}

	@Override
	protected void onItemClick(int position, PostBoardItemBean item) {
		PostBoardRow.openDetail(context, item.Id, item.Type != 0 ? item.Type : type);
	}

	@Override
	protected void onNoData() {
		if (header != null) {
			header.setVisibility(View.GONE);
		}
	}

	@Override
	protected void addPageFromJson(String json) {
		List<PostBoardItemBean> page = null;
		try {
			PageBean<PostBoardItemBean> bean = new Gson().fromJson(json,
					new TypeToken<PageBean<PostBoardItemBean>>() {
					}.getType());
			if (bean != null) {
				page = bean.PageData;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (header != null && page != null && page.size() > 0) {
			header.setVisibility(View.VISIBLE);
		}
		addPage(page);
	}
}
