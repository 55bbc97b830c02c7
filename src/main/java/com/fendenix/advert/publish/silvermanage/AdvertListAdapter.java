package com.fendenix.advert.publish.silvermanage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mz.platform.base.PageBean;
import com.mz.platform.util.BitmapUtils;
import com.mz.platform.util.DateUtil;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.image.DisplayOptions;
import com.mz.platform.util.image.ImageLoader;
import com.mz.platform.widget.pulltorefresh.OnItemLongClickListener;
import com.mz.platform.widget.pulltorefresh.PullToRefreshListAdapter;
import com.mz.platform.widget.pulltorefresh.PullToRefreshSwipeListView;
import com.mz.platform.widget.stickylistheaders.StickyListHeadersListView;
import com.fendenix.advert.widget.RoundedImageView;
import com.fendenix.advert.R;

/**
 * 积分广告列表。type 是列表（即请求的 QueryType）：0 草稿、1 审核通过在投、2 即将投放、
 * 3 审核中、4 审核未通过、5 已投放。草稿与未通过的广告点开进入修改（返回 RESULT_OK 时列表重载），
 * 其余打开广告详情。长按交给 OnItemLongClickListener（删除）。
 */
public class AdvertListAdapter extends PullToRefreshListAdapter<EnterpriseGetAdvertBean, AdvertListAdapter.Holder> {

	static class Holder {
		RoundedImageView icon;
		TextView title;
		TextView time;
		TextView reason;
	}

	/** request code for the edit screen; the list screens reload on any RESULT_OK */
	static final int REQUEST_EDIT = 3001;

	final int type;
	private final DisplayOptions imageOptions = BitmapUtils.createOptionsForType(3006);
	private OnItemLongClickListener longClickListener;

	public AdvertListAdapter(Context context, PullToRefreshSwipeListView listView, String url, RequestParams params,
			int type) {
		super(context, listView, url, params);
		this.type = type;
		final StickyListHeadersListView list = listView.getRefreshableView();
		list.getWrappedList().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				int index = position - list.getWrappedList().getHeaderViewsCount();
				if (longClickListener == null || index < 0 || index >= getCount()) {
					return false;
				}
				return longClickListener.onItemLongClick(index);
			}
		});
	}

	public void setOnItemLongClickListener(OnItemLongClickListener listener) {
		this.longClickListener = listener;
	}

	public void setEmptyText(int resId) {
		setEmptyMessageRes(resId);
	}

	public void setEmptyTip(int resId) {
		setEmptyMessageRes(resId);
	}

	@Override
	protected View createItemView(int position) {
		return LayoutInflater.from(context).inflate(R.layout.publish_silver_advert_item, null);
	}

	@Override
	protected Holder createViewHolder(View view) {
		Holder holder = new Holder();
		holder.icon = (RoundedImageView) view.findViewById(R.id.silver_advert_icon);
		holder.title = (TextView) view.findViewById(R.id.silver_advert_title);
		holder.time = (TextView) view.findViewById(R.id.silver_advert_time);
		holder.reason = (TextView) view.findViewById(R.id.silver_advert_reason);
		return holder;
	}

	/**
	 * The time that tells the list's state: last change of a draft, submission of one in review,
	 * the review of a failed one, else the playing period.
	 */
	private String getTimeText(EnterpriseGetAdvertBean bean) {
		switch (type) {
			case 0:
				return DateUtil.formatTime(TextUtils.isEmpty(bean.LastUpdateTime) ? bean.UpdatedTime : bean.LastUpdateTime);
			case 3:
				return DateUtil.formatTime(bean.SubmitVerifyTime);
			case 4:
				return DateUtil.formatTime(bean.VerifyTime);
			default:
				return DateUtil.formatDateRange(bean.StartTime, bean.EndTime);
		}
	}

	@Override
	protected void bindViewHolder(Holder holder, EnterpriseGetAdvertBean bean, int position) {
		ImageLoader.getInstance(context).display(bean.PictureUrl, holder.icon, imageOptions);
		holder.title.setText(bean.Title);
		holder.time.setText(getTimeText(bean));
		if (type == 4 && !TextUtils.isEmpty(bean.AuditFalse)) {
			holder.reason.setVisibility(View.VISIBLE);
			holder.reason.setText(bean.AuditFalse);
		} else {
			holder.reason.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onItemClick(int position, EnterpriseGetAdvertBean item) {
		Intent intent;
		if (type == 0 || type == 4) {
			intent = new Intent(context, AddSilverAdActivity.class);
			intent.putExtra("CommonAdAdapter", item);
			// AddSilverAdActivity keeps the audit messages only for the failed list (4).
			intent.putExtra(SilverDetailActivity.SILVER_DETAIL_NAME, type);
			((Activity) context).startActivityForResult(intent, REQUEST_EDIT);
		} else {
			intent = new Intent(context, SilverDetailActivity.class);
			intent.putExtra(SilverDetailActivity.SILVER_DETAIL_NAME, item.Title);
			intent.putExtra(SilverDetailActivity.SILVER_DETAIL_ID, item.Id);
			intent.putExtra("CommonAdAdapter", item);
			intent.putExtra("commonadadapter_type", type);
			context.startActivity(intent);
		}
	}

	@Override
	protected void addPageFromJson(String json) {
		PageBean<EnterpriseGetAdvertBean> page = null;
		try {
			page = new Gson().fromJson(json, new TypeToken<PageBean<EnterpriseGetAdvertBean>>() {
			}.getType());
		} catch (Exception e) {
			e.printStackTrace();
		}
		addPage(page != null ? page.PageData : null);
	}
}
