package com.mz.mall.mine.messagecenter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mz.platform.widget.pulltorefresh.PullToRefreshListAdapter;
import com.mz.platform.widget.pulltorefresh.PullToRefreshSwipeListView;
import com.fendenix.advert.R;

import java.util.List;

/**
 * Rows of the enterprise or user tab, one message kind each: icon, name and unread count. A row
 * opens MessageCenterListActivity for its kind; an empty list tells the callback.
 */
class MessageFragmentAdapter extends PullToRefreshListAdapter<MessageCenterFragmentBean, View> {

	private final MessageFragmentCallback callback;

	MessageFragmentAdapter(Context context, PullToRefreshSwipeListView listView,
			List<MessageCenterFragmentBean> items, MessageFragmentCallback callback) {
		super(context, listView, items);
		this.callback = callback;
	}

	void setEmptyText(int resId) {
		setEmptyTextRes(resId);
	}

	void setEmptyImage(int resId) {
		setEmptyImageRes(resId);
	}

	/** Colour behind the list and its empty view. */
	void setEmptyBackground(int color) {
		listView.setBackgroundColor(color);
	}

	/** Shows these rows; null or none shows the empty view. */
	void setData(List<MessageCenterFragmentBean> data) {
		clearData();
		notifyDataSetChanged();
		addPage(data);
	}

	@Override
	protected View createItemView(int position) {
		return LayoutInflater.from(context).inflate(R.layout.message_center_kind_item, null);
	}

	@Override
	protected View createViewHolder(View view) {
		return view;
	}

	@Override
	protected void bindViewHolder(View row, MessageCenterFragmentBean bean, int position) {
		((ImageView) row.findViewById(R.id.msg_kind_icon)).setImageResource(bean.getLeftImage());
		((TextView) row.findViewById(R.id.msg_kind_name)).setText(bean.getLeftText());
		TextView count = (TextView) row.findViewById(R.id.msg_kind_count);
		count.setVisibility(bean.getRightText() > 0 ? View.VISIBLE : View.GONE);
		count.setText(String.valueOf(bean.getRightText()));
	}

	@Override
	protected void onItemClick(int position, MessageCenterFragmentBean item) {
		context.startActivity(new Intent(context, MessageCenterListActivity.class).putExtra(
				MessageCenterListActivity.TYPE, item.getType()));
	}

	/** The rows are built by the fragment, never paged from the server. */
	@Override
	protected void addPageFromJson(String json) {
		addPage(null);
	}

	@Override
	protected void onNoData() {
		if (callback != null) {
			callback.onLoadFinished();
		}
	}
}
