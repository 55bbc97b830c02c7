package com.fendenix.advert.watch.store.mine.order;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mz.platform.base.PageBean;
import com.mz.platform.util.BitmapUtils;
import com.mz.platform.util.MoneyUtils;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.image.DisplayOptions;
import com.mz.platform.util.image.ImageLoader;
import com.mz.platform.widget.pulltorefresh.PullToRefreshSwipeListView;
import com.fendenix.advert.R;
import com.fendenix.advert.mine.ConfirmPaymentPwdActivity;
import com.fendenix.advert.watch.store.mine.StoreListAdapter;

/**
 * Store orders of one list type: 0 to 3 are the tabs of ProductOrderActivity (all, waiting for
 * payment, for delivery, for receipt), 4 the return orders of ReturnOrderActivity. A store order
 * opens its detail (result ProductOrderActivity.PRODUCT_APPLY_RETURN_CODE), a return order its
 * return process (result 103); a return the merchant agreed to (402) offers the form for the
 * return's logistics (result ReturnOrderActivity.CONFIRM_RETURN_REQ), and an unpaid store order
 * (101) its payment with the payment password (result ProductOrderActivity.PRODUCT_BUY_REQUEST_CODE).
 */
public class ReturnOrderAdapter extends StoreListAdapter<StoreOrderBean, ReturnOrderAdapter.Holder> {

	static final int RETURN_DETAIL_REQUEST_CODE = 103;

	private final int orderType;
	private final DisplayOptions imageOptions;
	private final ImageLoader imageLoader;

	static class Holder {
		TextView enterpriseName;
		TextView status;
		ImageView picture;
		TextView productName;
		TextView spec;
		TextView count;
		TextView price;
		TextView remainingTime;
		Button action;
	}

	public ReturnOrderAdapter(Context context, PullToRefreshSwipeListView listView, String url, RequestParams params,
			int orderType) {
		super(context, listView, url, params);
		this.orderType = orderType;
		imageOptions = BitmapUtils.createOptionsForType(3005);
		imageLoader = ImageLoader.getInstance(context);
	}

	public void setEmptyIconRes(int resId) {
		setEmptyImageRes(resId);
	}

	/**
	 * The empty view has no button of its own; -1 leaves out its message line as well.
	 */
	public void setEmptyButtonRes(int resId) {
		setEmptyMessageRes(resId);
	}

	/**
	 * Shows a new remaining time on the row of the order, e.g. after its detail changed it.
	 */
	public void updateItem(int orderId, String remaining) {
		for (StoreOrderBean item : getItems()) {
			if (item.OrderId == orderId) {
				item.RemainingTime = remaining;
				notifyDataSetChanged();
				return;
			}
		}
	}

	@Override
	protected View createItemView(int position) {
		return LayoutInflater.from(context).inflate(R.layout.store_order_item, null);
	}

	@Override
	protected Holder createViewHolder(View view) {
		Holder holder = new Holder();
		holder.enterpriseName = (TextView) view.findViewById(R.id.store_order_enterprise);
		holder.status = (TextView) view.findViewById(R.id.store_order_status);
		holder.picture = (ImageView) view.findViewById(R.id.store_order_img);
		holder.productName = (TextView) view.findViewById(R.id.store_order_product_name);
		holder.spec = (TextView) view.findViewById(R.id.store_order_spec);
		holder.count = (TextView) view.findViewById(R.id.store_order_count);
		holder.price = (TextView) view.findViewById(R.id.store_order_price);
		holder.remainingTime = (TextView) view.findViewById(R.id.store_order_remaining);
		holder.action = (Button) view.findViewById(R.id.store_order_action);
		return holder;
	}

	@Override
	protected void bindViewHolder(Holder holder, final StoreOrderBean item, int position) {
		holder.enterpriseName.setText(item.EnterpriseName == null ? "" : item.EnterpriseName);
		int status = getStatusText(item.OrderStatus);
		holder.status.setText(status == 0 ? "" : context.getString(status));
		imageLoader.displayImage(item.PictureUrl, holder.picture, imageOptions);
		holder.productName.setText(item.ProductName == null ? "" : item.ProductName);
		holder.spec.setText(item.SpecificationName == null ? "" : item.SpecificationName);
		holder.count.setText("X " + item.Count);
		holder.price.setText(item.OrderType == 3 ? MoneyUtils.formatPrice(item.SecondTotalPrice, (long) item.TotalPrice)
				: "¥" + MoneyUtils.formatPrice(item.TotalPrice));
		holder.remainingTime.setText(TextUtils.isEmpty(item.RemainingTime) ? "" : item.RemainingTime);
		if (orderType == 4 && item.OrderStatus == 402) {
			holder.action.setVisibility(View.VISIBLE);
			holder.action.setText(R.string.input_logistics_info);
			holder.action.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, ConfirmReturnActivity.class);
					intent.putExtra(ConfirmReturnActivity.ORDER_NUMBER_KEY, item.OrderNo);
					start(intent, ReturnOrderActivity.CONFIRM_RETURN_REQ);
				}
			});
		} else if (orderType != 4 && item.OrderStatus == 101) {
			holder.action.setVisibility(View.VISIBLE);
			holder.action.setText(R.string.order_pay);
			holder.action.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					RequestParams params = new RequestParams();
					params.put("OrderNo", item.OrderNo);
					Intent intent = new Intent(context, ConfirmPaymentPwdActivity.class);
					intent.putExtra(ConfirmPaymentPwdActivity.TYPE_FLAG, ConfirmPaymentPwdActivity.FLAG_PRODUCTORDER);
					intent.putExtra(ConfirmPaymentPwdActivity.PAY_REQUEST_BEAN, params);
					start(intent, ProductOrderActivity.PRODUCT_BUY_REQUEST_CODE);
				}
			});
		} else {
			holder.action.setVisibility(View.GONE);
		}
	}

	/**
	 * Status words of the order detail and the return process; 0 for a status they do not name.
	 */
	static int getStatusText(int status) {
		switch (status) {
		case 101:
			return R.string.waiting_pay;
		case 102:
			return R.string.business_processing;
		case 105:
			return R.string.business_exception;
		case 201:
		case 202:
			return R.string.waiting_post_product;
		case 203:
			return R.string.waiting_merchant_refund;
		case 301:
		case 302:
		case 303:
			return R.string.waiting_receive_product;
		case 401:
			return R.string.has_apply_return_goods;
		case 402:
			return R.string.merchant_agree_return_goods;
		case 403:
			return R.string.merchant_disagree_return_goods;
		case 404:
			return R.string.waiting_merchant_confirm_return;
		case 411:
			return R.string.return_money_processing;
		case 412:
			return R.string.return_money_failed;
		case 901:
			return R.string.translation_success;
		case 911:
			return R.string.status_close;
		default:
			return 0;
		}
	}

	@Override
	protected void onItemClick(int position, StoreOrderBean item) {
		Intent intent;
		if (orderType == 4) {
			intent = new Intent(context, ReturnOrderDetailActivity.class);
			intent.putExtra(ReturnOrderDetailActivity.ORDER_ID, item.OrderId);
			intent.putExtra(ReturnOrderDetailActivity.ORDER_STATE, item.OrderStatus);
			start(intent, RETURN_DETAIL_REQUEST_CODE);
		} else {
			intent = new Intent(context, ProductOrderDetailActivity.class);
			intent.putExtra(ProductOrderDetailActivity.ORDER_NUMBER_KEY, item.OrderNo);
			intent.putExtra(ProductOrderDetailActivity.ORDER_TYPE_KEY, item.OrderType);
			start(intent, ProductOrderActivity.PRODUCT_APPLY_RETURN_CODE);
		}
	}

	private void start(Intent intent, int requestCode) {
		if (context instanceof Activity) {
			((Activity) context).startActivityForResult(intent, requestCode);
		} else {
			context.startActivity(intent);
		}
	}

	@Override
	protected void addPageFromJson(String response) {
		try {
			PageBean<StoreOrderBean> page = new Gson().fromJson(response,
					new TypeToken<PageBean<StoreOrderBean>>() {
					}.getType());
			addPage(page == null ? null : page.PageData);
		} catch (Exception e) {
			e.printStackTrace();
			addPage(null);
		}
	}
}
