package com.fendenix.advert.publish.postboard.investment;

import com.fendenix.advert.R;
import com.google.gson.reflect.TypeToken;
import com.mz.platform.base.PageBean;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.widget.pulltorefresh.ItemClickFilter;
import com.mz.platform.widget.pulltorefresh.PullToRefreshSwipeListView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 招商信息列表（草稿、已发布、已下架、强制下架）。点开与行的滑动操作交给 ItemListener；
 * 编辑模式下勾选的行决定刷新与下架按钮是否可用。
 */
public class InvestmentListAdapter extends PostboardItemAdapter<InvestmentInfoListBean> {

	/**
	 * What a row does when tapped, and the row's swipe action (refreshing that one item).
	 */
	interface ItemListener {
		void onItemClick(int position, InvestmentInfoListBean item);

		boolean onItemAction(int position);
	}

	private final InvestmentCommonActivity activity;
	final int listType;
	final InvestmentInfoBean publishConfig;
	private ItemListener itemListener;

	public InvestmentListAdapter(InvestmentCommonActivity activity, PullToRefreshSwipeListView listView, String url,
			RequestParams params, int listType, InvestmentInfoBean publishConfig) {
		super(activity, listView, url, params);
		this.activity = activity;
		this.listType = listType;
		this.publishConfig = publishConfig;
		setActionText(activity.getString(R.string.ats)); // the swipe action refreshes the item
		setClickFilter(new ItemClickFilter() {
			@Override
			public boolean onItemClick(int position) {
				return itemListener != null && itemListener.onItemAction(position);
			}
		});
	}

	void setItemListener(ItemListener listener) {
		this.itemListener = listener;
	}

	public void setEmptyTip(int resId) {
		if (resId > 0) {
			setEmptyMessageRes(resId);
		}
	}

	/** Ids of the checked rows, in list order. */
	public List<String> getCheckedIds() {
		List<String> ids = new ArrayList<String>();
		for (InvestmentInfoListBean item : getCheckedItems()) {
			ids.add(item.Id);
		}
		return ids;
	}

	@Override
	protected String getTitle(InvestmentInfoListBean item) {
		return item.Title;
	}

	@Override
	protected String getTime(InvestmentInfoListBean item) {
		return item.TimeDesc;
	}

	@Override
	protected boolean isRefreshed(InvestmentInfoListBean item) {
		return item.IsRefreshed;
	}

	@Override
	protected Type getPageType() {
		return new TypeToken<PageBean<InvestmentInfoListBean>>() {
		}.getType();
	}

	@Override
	protected void onCheckedCountChanged(int count) {
		activity.setEnable(count > 0);
	}

	@Override
	protected void onItemOpen(int position, InvestmentInfoListBean item) {
		if (itemListener != null) {
			itemListener.onItemClick(position, item);
		}
	}
}
