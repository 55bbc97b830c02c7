package com.mz.mall.enterprise.postorder;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mz.mall.mine.mailorder.MailOrderApi;
import com.mz.platform.base.PageBean;
import com.mz.platform.util.BitmapUtils;
import com.mz.platform.util.NumberUtil;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.image.ImageLoader;
import com.mz.platform.widget.pulltorefresh.PullToRefreshListAdapter;
import com.mz.platform.widget.pulltorefresh.PullToRefreshSwipeListView;
import com.fendenix.advert.R;

/**
 * Post orders of one status for the enterprise. A row opens the order detail; its buttons open the
 * detail on the action the status allows (deliver or cancel for 201/202, logistics for 203,
 * disagree for 401, representations for 404).
 */
class GoodsItemClickListener extends PullToRefreshListAdapter<PostOrderBean, View> {

	private final int status;
	private final int whereFrom;

	GoodsItemClickListener(Context context, PullToRefreshSwipeListView listView, String url, RequestParams params,
			int status, int whereFrom) {
		super(context, listView, url, params);
		this.status = status;
		this.whereFrom = whereFrom;
	}

	void setEmptyText(int resId) {
		setEmptyTextRes(resId);
	}

	void setEmptyIcon(int resId) {
		setEmptyImageRes(resId);
	}

	/** The line under the empty text; -1 hides it. */
	void setEmptyTab(int resId) {
		setEmptyMessageRes(resId);
	}

	@Override
	protected View createItemView(int position) {
		return LayoutInflater.from(context).inflate(R.layout.mall_order_item, null);
	}

	@Override
	protected View createViewHolder(View view) {
		return view;
	}

	@Override
	protected void bindViewHolder(View row, final PostOrderBean bean, int position) {
		ImageLoader.getInstance(context).displayImage(bean.getPicUrl(),
				(ImageView) row.findViewById(R.id.mall_order_item_image), BitmapUtils.createOptionsForType(3021));
		((TextView) row.findViewById(R.id.mall_order_item_header)).setText("" + bean.getOrderCode());
		((TextView) row.findViewById(R.id.mall_order_item_status)).setText(MailOrderApi.getStatusText(bean.getStatus(), 0));
		((TextView) row.findViewById(R.id.mall_order_item_name)).setText(bean.getProductName());
		((TextView) row.findViewById(R.id.mall_order_item_spec)).setText(bean.getProductSpec());
		((TextView) row.findViewById(R.id.mall_order_item_price)).setText(
				NumberUtil.format(bean.getUnitPrice(), 2, false) + " x" + bean.getQty());
		((TextView) row.findViewById(R.id.mall_order_item_info)).setText(bean.getUserName() + "  " + bean.getUserTel()
				+ "  " + NumberUtil.format(bean.getTotalPrice(), 2, false));
		int left = 0;
		int right = 0;
		switch (bean.getStatus()) {
		case 201:
		case 202:
			left = R.string.post_order_detail_logistics_send;
			right = R.string.post_order_detail_cancel_send;
			break;
		case 203:
			left = R.string.post_order_detail_logistics_send;
			break;
		case 401:
			right = R.string.post_order_detail_disagree_return_send;
			break;
		case 404:
			right = R.string.post_order_detail_representations_send;
			break;
		}
		bindButton((Button) row.findViewById(R.id.mall_order_item_left_btn), left, bean,
				PostOrderDetailActivity.CLICK_LEFT);
		bindButton((Button) row.findViewById(R.id.mall_order_item_right_btn), right, bean,
				PostOrderDetailActivity.CLICK_RIGHT);
	}

	private void bindButton(Button button, int textRes, final PostOrderBean bean, final int clickType) {
		if (textRes == 0) {
			button.setVisibility(View.GONE);
			button.setOnClickListener(null);
			return;
		}
		button.setVisibility(View.VISIBLE);
		button.setText(textRes);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openDetail(bean, clickType);
			}
		});
	}

	@Override
	protected void onItemClick(int position, PostOrderBean item) {
		openDetail(item, 0);
	}

	private void openDetail(PostOrderBean bean, int clickType) {
		int title = context instanceof PostOrderListActivity ? ((PostOrderListActivity) context).name : -1;
		Intent intent = new Intent(context, PostOrderDetailActivity.class);
		intent.putExtra(PostOrderDetailActivity.TITLE, title > 0 ? ResourceUtil.getString(title) : "");
		intent.putExtra("STATUS", bean.getStatus() > 0 ? bean.getStatus() : status);
		intent.putExtra(PostOrderDetailActivity.ORDER_BEAN, bean);
		intent.putExtra(PostOrderDetailActivity.ORDER_STATUS_NAME, MailOrderApi.getStatusText(bean.getStatus(), 0));
		intent.putExtra(PostOrderDetailActivity.CLICK_TYPE, clickType);
		intent.putExtra("where_from", whereFrom);
		context.startActivity(intent);
	}

	@Override
	protected void addPageFromJson(String json) {
		PageBean<PostOrderBean> page = null;
		try {
			page = new Gson().fromJson(json, new TypeToken<PageBean<PostOrderBean>>() {
			}.getType());
		} catch (Exception e) {
			e.printStackTrace();
		}
		addPage(page == null ? null : page.PageData);
	}
}
