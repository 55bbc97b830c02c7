package com.fendenix.advert.publish.redpacketadvert.mine;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.mz.platform.util.DateUtil;
import com.mz.platform.util.StatusIconUtils;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.widget.pulltorefresh.PullToRefreshListAdapter;
import com.mz.platform.widget.pulltorefresh.PullToRefreshSwipeListView;
import com.fendenix.advert.R;

/**
 * 红包广告的打开明细：每行是打开者（名称或账号）、会员等级、打开时间和打开次数。
 * 回复的 Desc 显示在列表头部，头部在有描述时才显示。
 */
public class RedPacketAdvertOpenDetailAdapter extends PullToRefreshListAdapter<RedPacketAdvertRecordDetailBean, RedPacketAdvertOpenDetailAdapter.Holder> {

	static class Holder {
		TextView user;
		ImageView vip;
		TextView time;
		TextView count;
	}

	private final View headerView;
	private TextView descView;

	public RedPacketAdvertOpenDetailAdapter(Context context, PullToRefreshSwipeListView listView, String url,
			RequestParams params, View headerView) {
		super(context, listView, url, params);
		this.headerView = headerView;
	}

	public void setRequest(String url, RequestParams params) {
		refreshWithUrl(url, params);
	}

	/**
	 * The description line is added to the header on first use.
	 */
	private void showDesc(String desc) {
		if (TextUtils.isEmpty(desc) || !(headerView instanceof ViewGroup)) {
			return;
		}
		if (descView == null) {
			descView = new TextView(context);
			int padding = context.getResources().getDimensionPixelSize(R.dimen.px10);
			descView.setPadding(padding, padding, padding, padding);
			((ViewGroup) headerView).addView(descView);
		}
		descView.setText(desc);
		headerView.setVisibility(View.VISIBLE);
	}

	@Override
	protected View createItemView(int position) {
		return LayoutInflater.from(context).inflate(R.layout.redpacket_open_detail_item, null);
	}

	@Override
	protected Holder createViewHolder(View view) {
		Holder holder = new Holder();
		holder.user = (TextView) view.findViewById(R.id.open_detail_user);
		holder.vip = (ImageView) view.findViewById(R.id.open_detail_vip);
		holder.time = (TextView) view.findViewById(R.id.open_detail_time);
		holder.count = (TextView) view.findViewById(R.id.open_detail_count);
		return holder;
	}

	@Override
	protected void bindViewHolder(Holder holder, RedPacketAdvertRecordDetailBean bean, int position) {
		holder.user.setText(TextUtils.isEmpty(bean.UserName) ? bean.UserAccount : bean.UserName);
		StatusIconUtils.setLevelIcon(bean.VipLevel, holder.vip);
		holder.time.setText(DateUtil.reformatDate(bean.OpenTime, "yyyy-MM-dd HH:mm"));
		holder.count.setText(String.valueOf(bean.OpenCount));
	}

	@Override
	protected void addPageFromJson(String json) {
		RedPacketOpenDetailBean detail = null;
		try {
			detail = new Gson().fromJson(json, RedPacketOpenDetailBean.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (detail != null) {
			showDesc(detail.Desc);
		}
		addPage(detail != null ? detail.mPageList : null);
	}
}
