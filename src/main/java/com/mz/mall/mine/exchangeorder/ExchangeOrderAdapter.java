package com.mz.mall.mine.exchangeorder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mz.mall.mine.mailorder.MailOrderReturnReasonBean;
import com.mz.mall.mine.mailorder.PaymentDialogActivity;
import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.base.PageBean;
import com.mz.platform.util.BitmapUtils;
import com.mz.platform.util.NumberUtil;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.image.ImageLoader;
import com.mz.platform.widget.datapicker.DataPickerDialog;
import com.mz.platform.widget.datapicker.OnSingleDataPickedListener;
import com.mz.platform.widget.pulltorefresh.PullToRefreshListAdapter;
import com.mz.platform.widget.pulltorefresh.PullToRefreshSwipeListView;
import com.fendenix.advert.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * My exchange orders of one tab (1 unpaid, 2 to exchange, 3 exchanged, 4 cancelled). A row opens
 * the order detail; an unpaid order can be paid or cancelled (with a reason) from its row. Pay and
 * detail report back to MyExchangeOrderActivity under request 999.
 */
class ExchangeOrderAdapter extends PullToRefreshListAdapter<MyExchangeOrderBean, View> {

	static final int REQUEST_PAY = 999;

	private final int searchType;

	ExchangeOrderAdapter(Context context, PullToRefreshSwipeListView listView, String url, RequestParams params,
			int searchType) {
		super(context, listView, url, params);
		this.searchType = searchType;
	}

	void setEmptyText(int resId) {
		setEmptyTextRes(resId);
	}

	void setEmptyIcon(int resId) {
		setEmptyImageRes(resId);
	}

	/** Colour behind the list and its empty view. */
	void setEmptyBackgroundColor(int color) {
		listView.setBackgroundColor(color);
	}

	/** Loads the tab again from the first page. */
	void refresh() {
		RequestParams params = new RequestParams();
		params.put("SearchType", searchType);
		refresh(params);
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
	protected void bindViewHolder(View row, final MyExchangeOrderBean bean, int position) {
		ImageLoader.getInstance(context).displayImage(bean.getPicUrl(),
				(ImageView) row.findViewById(R.id.mall_order_item_image), BitmapUtils.createOptionsForType(3015));
		((TextView) row.findViewById(R.id.mall_order_item_header)).setText(bean.getOrgName());
		String time = searchType == 1 ? bean.getRemainingTime() : searchType == 3 ? bean.getExchangeTime()
				: searchType == 4 ? bean.getCloseTime() : "";
		((TextView) row.findViewById(R.id.mall_order_item_status)).setText(time);
		((TextView) row.findViewById(R.id.mall_order_item_name)).setText(bean.getProductName());
		((TextView) row.findViewById(R.id.mall_order_item_spec)).setText(bean.getProductSpec());
		((TextView) row.findViewById(R.id.mall_order_item_price)).setText(
				NumberUtil.format(bean.getUnitPrice(), 2, false) + " x" + bean.getQty());
		((TextView) row.findViewById(R.id.mall_order_item_info)).setText(NumberUtil.format(bean.getTotalPrice(), 2, false));
		Button left = (Button) row.findViewById(R.id.mall_order_item_left_btn);
		Button right = (Button) row.findViewById(R.id.mall_order_item_right_btn);
		int visibility = searchType == 1 ? View.VISIBLE : View.GONE;
		left.setVisibility(visibility);
		right.setVisibility(visibility);
		left.setText(R.string.cancel);
		right.setText(R.string.my_exchange_order_detail_sure_pay);
		left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pickCancelReason(bean);
			}
		});
		right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pay(bean);
			}
		});
	}

	@Override
	protected void onItemClick(int position, MyExchangeOrderBean item) {
		Intent intent = new Intent(context, MyExchangeOrderDetailActivity.class);
		intent.putExtra(MyExchangeOrderDetailActivity.ORDER_CODE, item.getOrderCode());
		((Activity) context).startActivityForResult(intent, REQUEST_PAY);
	}

	private void pay(MyExchangeOrderBean bean) {
		ArrayList<Long> orderCodes = new ArrayList<Long>();
		orderCodes.add(bean.getOrderCode());
		Intent intent = new Intent(context, PaymentDialogActivity.class);
		intent.putExtra(PaymentDialogActivity.PAY_TOTAL_MONEY, bean.getTotalPrice());
		intent.putExtra(PaymentDialogActivity.PAY_ORDER_CODES, orderCodes);
		((Activity) context).startActivityForResult(intent, REQUEST_PAY);
	}

	/**
	 * Reasons come from the host screen; a failed load of them is reported instead of a picker.
	 */
	private void pickCancelReason(final MyExchangeOrderBean bean) {
		final MyExchangeOrderActivity activity = (MyExchangeOrderActivity) context;
		final List<MailOrderReturnReasonBean> reasons = activity.getReasonsList();
		if (activity.getReasonsErrorResponse() != null) {
			ToastUtil.showText(context, BaseApiHelper.parseErrorMessage(activity.getReasonsErrorResponse()));
			return;
		}
		if (reasons == null || reasons.isEmpty()) {
			return;
		}
		String[] texts = new String[reasons.size()];
		for (int i = 0; i < texts.length; i++) {
			texts[i] = reasons.get(i).Content;
		}
		DataPickerDialog.showCustomPicker(context, texts, 0, null, -1,
				ResourceUtil.getString(R.string.my_exchange_order_item_cancel_reason), null,
				new OnSingleDataPickedListener() {
					@Override
					public void onSinglePicked(int index1, String text1, int index2, String text2) {
						if (index1 >= 0 && index1 < reasons.size()) {
							cancel(activity, bean, reasons.get(index1));
						}
					}
				});
	}

	private void cancel(final MyExchangeOrderActivity activity, MyExchangeOrderBean bean,
			MailOrderReturnReasonBean reason) {
		RequestParams params = new RequestParams();
		params.put("OrderCode", bean.getOrderCode());
		params.put("CancelCode", reason.Code);
		params.put("CancelReason", reason.Content);
		activity.showProgress(MyExchangeOrderRequest.cancelOrder(activity, params, new ApiCallback<JSONObject>(activity) {
			@Override
			public void onError(int errorCode, String data) {
				activity.closeProgress();
				ToastUtil.showText(activity, BaseApiHelper.parseErrorMessage(data));
			}

			@Override
			public void onSuccess(JSONObject result) {
				activity.closeProgress();
				activity.getCount();
				refresh();
			}
		}), false);
	}

	@Override
	protected void addPageFromJson(String json) {
		PageBean<MyExchangeOrderBean> page = null;
		try {
			page = new Gson().fromJson(json, new TypeToken<PageBean<MyExchangeOrderBean>>() {
			}.getType());
		} catch (Exception e) {
			e.printStackTrace();
		}
		addPage(page == null ? null : page.PageData);
	}
}
