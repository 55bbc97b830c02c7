package com.fendenix.advert.publish.redpacketadvert.mine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mz.platform.base.PageBean;
import com.mz.platform.util.BitmapUtils;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.image.DisplayOptions;
import com.mz.platform.util.image.ImageLoader;
import com.mz.platform.widget.pulltorefresh.ItemClickFilter;
import com.mz.platform.widget.pulltorefresh.OnItemActionListener;
import com.mz.platform.widget.pulltorefresh.PullToRefreshListAdapter;
import com.mz.platform.widget.pulltorefresh.PullToRefreshSwipeListView;
import com.fendenix.advert.widget.RoundedImageView;
import com.fendenix.advert.R;
import com.fendenix.advert.publish.redpacketadvert.RedPacketAdvertAddActivity;

/**
 * 我的红包广告列表（审核通过 0、审核中 1、审核未通过 2 三个标签）。每行是广告图与名称；
 * 审核通过的广告可快速再投放。点击审核未通过的广告进入修改，其余进入预览。
 * 修改与再投放以 RedPacketAdvertMyAdvertActivity.mRequestCode 打开，返回成功时宿主刷新列表。
 */
public class RedPacketAdvertMyAdvertAdapter extends PullToRefreshListAdapter<RedPacketAdvertItemBean, RedPacketAdvertMyAdvertAdapter.Holder> {

	static class Holder {
		RoundedImageView icon;
		TextView name;
		TextView action;
	}

	/** tab type: 0 passed, 1 in audit, 2 failed */
	final int type;
	private final DisplayOptions imageOptions = BitmapUtils.createOptionsForType(3006);
	private OnItemActionListener actionListener;

	public RedPacketAdvertMyAdvertAdapter(Context context, PullToRefreshSwipeListView listView, String url,
			RequestParams params, int type) {
		super(context, listView, url, params);
		this.type = type;
		// The row's swipe action asks the listener first; the row goes only when it says so.
		setClickFilter(new ItemClickFilter() {
			@Override
			public boolean onItemClick(int position) {
				return actionListener == null || actionListener.onItemAction(position);
			}
		});
	}

	public void setRequest(String url, RequestParams params) {
		refreshWithUrl(url, params);
	}

	public void setEmptyTip(int resId) {
		setEmptyMessageRes(resId);
	}

	public void setOnItemActionListener(OnItemActionListener listener) {
		this.actionListener = listener;
	}

	public void refresh() {
		startRefresh();
	}

	@Override
	protected View createItemView(int position) {
		return LayoutInflater.from(context).inflate(R.layout.activity_my_advert_item, null);
	}

	@Override
	protected Holder createViewHolder(View view) {
		Holder holder = new Holder();
		holder.icon = (RoundedImageView) view.findViewById(R.id.advert_icon);
		holder.name = (TextView) view.findViewById(R.id.name);
		holder.action = (TextView) view.findViewById(R.id.fast_put_or_delete);
		return holder;
	}

	@Override
	protected void bindViewHolder(Holder holder, final RedPacketAdvertItemBean bean, int position) {
		ImageLoader.getInstance(context).display(bean.PicUrl, holder.icon, imageOptions);
		holder.name.setText(bean.Name);
		if (type == 0) {
			holder.action.setVisibility(View.VISIBLE);
			holder.action.setText(ResourceUtil.getString(R.string.red_packet_advert_main_fast_add));
			holder.action.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					openAddScreen(bean.AdvertCode, RedPacketAdvertAddActivity.LOAD_TYPE_FAST);
				}
			});
		} else {
			holder.action.setVisibility(View.GONE);
			holder.action.setOnClickListener(null);
		}
	}

	final void openAddScreen(long advertCode, int loadType) {
		Intent intent = new Intent(context, RedPacketAdvertAddActivity.class);
		intent.putExtra(RedPacketAdvertAddActivity.ADVERT_CODE, advertCode);
		intent.putExtra(RedPacketAdvertAddActivity.LOAD_TYPE, loadType);
		((Activity) context).startActivityForResult(intent, RedPacketAdvertMyAdvertActivity.mRequestCode);
	}

	@Override
	protected void onItemClick(int position, RedPacketAdvertItemBean item) {
		if (type == 2) {
			openAddScreen(item.AdvertCode, RedPacketAdvertAddActivity.LOAD_TYPE_EDIT);
		} else {
			Intent intent = new Intent(context, RedPacketAdvertPreviewActivity.class);
			intent.putExtra(RedPacketAdvertPreviewActivity.ADVERT_CODE, item.AdvertCode);
			context.startActivity(intent);
		}
	}

	@Override
	protected void addPageFromJson(String json) {
		PageBean<RedPacketAdvertItemBean> page = null;
		try {
			page = new Gson().fromJson(json, new TypeToken<PageBean<RedPacketAdvertItemBean>>() {
			}.getType());
		} catch (Exception e) {
			e.printStackTrace();
		}
		addPage(page != null ? page.PageData : null);
	}
}
