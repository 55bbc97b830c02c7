package com.fendenix.advert.mine.msgcenter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fendenix.advert.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mz.platform.base.BaseActivity;
import com.mz.platform.widget.pulltorefresh.PullToRefreshListAdapter;
import com.mz.platform.widget.pulltorefresh.PullToRefreshSwipeListView;

import java.util.List;

/**
 * Rows of MessageCenterFragment, one message kind each: icon, name and unread count. A row opens
 * MessageCenterListActivity for its kind. The listener runs when the list is left empty.
 */
public class MessageCenterAdapter extends
		PullToRefreshListAdapter<MessageCenterFragmentBean, MessageCenterAdapter.Holder> {

	static class Holder {
		ImageView iconImage;
		TextView nameText;
		TextView countText;
	}

	private OnLoadFinishedListener loadListener;

	public MessageCenterAdapter(Context context, PullToRefreshSwipeListView listView,
			List<MessageCenterFragmentBean> beans, OnLoadFinishedListener listener) {
		super(context, listView, beans);
		loadListener = listener;
	}

	@Override
	@SuppressLint("InflateParams")
	protected View createItemView(int position) {
		return LayoutInflater.from(context).inflate(R.layout.message_center_kind_item, null);
	}

	@Override
	protected Holder createViewHolder(View view) {
		Holder holder = new Holder();
		holder.iconImage = (ImageView) view.findViewById(R.id.msg_kind_icon);
		holder.nameText = (TextView) view.findViewById(R.id.msg_kind_name);
		holder.countText = (TextView) view.findViewById(R.id.msg_kind_count);
		return holder;
	}

	@Override
	protected void bindViewHolder(Holder holder, MessageCenterFragmentBean bean, int position) {
		holder.iconImage.setImageResource(bean.leftImage);
		holder.nameText.setText(bean.leftText);
		if (bean.rightText > 0) {
			holder.countText.setText(String.valueOf(bean.rightText));
			holder.countText.setVisibility(View.VISIBLE);
		} else {
			holder.countText.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onItemClick(int position, MessageCenterFragmentBean item) {
		context.startActivity(new Intent(context, MessageCenterListActivity.class)
				.putExtra(MessageCenterListActivity.TYPE, item.type));
	}

	/** Deletes the messages of the row's kind; the row goes when the server has done so. */
	@Override
	protected boolean shouldHandleClick(int position) {
		MessageCenterFragmentBean item = items.get(position);
		((BaseActivity) context).showProgressDialog(ItemTypeDialogFactory.create(context, item.flags,
				new ItemTypeCallback(this, context, position, item)), true);
		return false;
	}

	/**
	 * Rows come from the fragment; a reply read here is a list of rows.
	 */
	@Override
	protected void addPageFromJson(String response) {
		List<MessageCenterFragmentBean> data = null;
		try {
			data = new Gson().fromJson(response,
					new TypeToken<List<MessageCenterFragmentBean>>() {}.getType());
		} catch (Exception e) {
			e.printStackTrace();
		}
		addPage(data);
	}

	@Override
	protected void onNoData() {
		super.onNoData();
		if (loadListener != null) {
			loadListener.onLoadFinished();
		}
	}
}
