package com.fendenix.advert.publish.redpacketadvert.mine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.mz.platform.util.BitmapUtils;
import com.mz.platform.util.DateUtil;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.image.DisplayOptions;
import com.mz.platform.util.image.ImageLoader;
import com.mz.platform.widget.pulltorefresh.PullToRefreshListAdapter;
import com.mz.platform.widget.pulltorefresh.PullToRefreshSwipeListView;
import com.fendenix.advert.widget.RoundedImageView;
import com.fendenix.advert.R;

/**
 * 红包广告投放记录：每行是广告图、名称、投放时间与“打开数/投放量”，点击进入该次投放的打开明细。
 * 回复中的普通投放数、定投数与合计填入页面头部的三个数字。
 */
public class RedPacketAdvertPutRecordAdapter extends PullToRefreshListAdapter<RedPacketAdvertPutItemBean, RedPacketAdvertPutRecordAdapter.Holder> {

	static class Holder {
		RoundedImageView icon;
		TextView name;
		TextView time;
		TextView count;
	}

	private final View headerView;
	private final DisplayOptions imageOptions = BitmapUtils.createOptionsForType(3006);

	/**
	 * throwType is the screen's filter, which it never sets; the records come unfiltered.
	 */
	public RedPacketAdvertPutRecordAdapter(Context context, PullToRefreshSwipeListView listView, String url,
			RequestParams params, int throwType, View headerView) {
		super(context, listView, url, params);
		this.headerView = headerView;
	}

	public void setRequest(String url, RequestParams params) {
		refreshWithUrl(url, params);
	}

	public void setEmptyTip(int resId) {
		setEmptyMessageRes(resId);
	}

	/**
	 * The totals sit in the header when it holds them, otherwise in the host screen.
	 */
	private void setTotal(int id, String text) {
		View view = headerView != null ? headerView.findViewById(id) : null;
		if (view == null) {
			view = ((Activity) context).findViewById(id);
		}
		if (view instanceof TextView) {
			((TextView) view).setText(text);
		}
	}

	@Override
	protected View createItemView(int position) {
		return LayoutInflater.from(context).inflate(R.layout.redpacket_put_record_item, null);
	}

	@Override
	protected Holder createViewHolder(View view) {
		Holder holder = new Holder();
		holder.icon = (RoundedImageView) view.findViewById(R.id.put_record_icon);
		holder.name = (TextView) view.findViewById(R.id.put_record_name);
		holder.time = (TextView) view.findViewById(R.id.put_record_time);
		holder.count = (TextView) view.findViewById(R.id.put_record_count);
		return holder;
	}

	@Override
	protected void bindViewHolder(Holder holder, RedPacketAdvertPutItemBean bean, int position) {
		ImageLoader.getInstance(context).display(bean.PicUrl, holder.icon, imageOptions);
		holder.name.setText(bean.AdvertName);
		holder.time.setText(DateUtil.reformatDate(bean.ThrowTime, "yyyy-MM-dd HH:mm"));
		holder.count.setText(bean.OpenCount + "/" + bean.TotalCount);
	}

	@Override
	protected void onItemClick(int position, RedPacketAdvertPutItemBean item) {
		// The open detail screen sends this code under RedbagThrowCode.
		Intent intent = new Intent(context, RedPacketAdvertOpenDetailActivity.class);
		intent.putExtra("ADVERT_CODE", item.RedbagThrowCode);
		context.startActivity(intent);
	}

	@Override
	protected void addPageFromJson(String json) {
		RedAdvertWatchPutAllBean all = null;
		try {
			all = new Gson().fromJson(json, RedAdvertWatchPutAllBean.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (all == null) {
			addPage(null);
			return;
		}
		setTotal(R.id.normal_advert_put, String.valueOf(all.Nomarl));
		setTotal(R.id.locate_advert_put, String.valueOf(all.Direct));
		setTotal(R.id.total_directadvert, String.valueOf(all.Count));
		addPage(all.RedPacketPut);
	}
}
