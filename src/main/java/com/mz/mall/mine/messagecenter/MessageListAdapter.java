package com.mz.mall.mine.messagecenter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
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

/**
 * Messages of one kind, paged: title (bold while unread), date and text. Tapping an unread message
 * marks it read. viewType is the kind of list (account, platform, or MessageCenterFragment's kind
 * codes); all show the same row. An empty list tells the callback, when there is one.
 */
class MessageListAdapter extends PullToRefreshListAdapter<MsgBean, View> {

	private final MessageListCallback callback;

	MessageListAdapter(Context context, PullToRefreshSwipeListView listView, String url, RequestParams params,
			int viewType, MessageListCallback callback) {
		super(context, listView, url, params);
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

	@Override
	protected View createItemView(int position) {
		return LayoutInflater.from(context).inflate(R.layout.mall_message_item, null);
	}

	@Override
	protected View createViewHolder(View view) {
		return view;
	}

	@Override
	protected void bindViewHolder(View row, MsgBean bean, int position) {
		TextView title = (TextView) row.findViewById(R.id.mall_message_item_title);
		title.setText(bean.getTitle());
		title.setEnabled(bean.isIsUnRead());
		title.getPaint().setFakeBoldText(bean.isIsUnRead());
		((TextView) row.findViewById(R.id.mall_message_item_date)).setText(DateUtil.toFriendlyTime(bean.getMsgDate()));
		((TextView) row.findViewById(R.id.mall_message_item_description)).setText(bean.getDescription());
	}

	@Override
	protected void onItemClick(int position, final MsgBean item) {
		if (!item.isIsUnRead()) {
			return;
		}
		MessageCenterApi.markRead(context, item.getType(), item.getMsgId(), new ApiCallback<JSONObject>(context) {
			@Override
			public void onError(int errorCode, String data) {
				ToastUtil.showText(context, BaseApiHelper.parseErrorMessage(data));
			}

			@Override
			public void onSuccess(JSONObject result) {
				item.setIsUnRead(false);
				notifyDataSetChanged();
			}
		});
	}

	@Override
	protected void addPageFromJson(String json) {
		PageBean<MsgBean> page = null;
		try {
			page = new Gson().fromJson(json, new TypeToken<PageBean<MsgBean>>() {
			}.getType());
		} catch (Exception e) {
			e.printStackTrace();
		}
		addPage(page == null ? null : page.PageData);
	}

	@Override
	protected void onNoData() {
		if (callback != null) {
			callback.onLoadFinished();
		}
	}
}
