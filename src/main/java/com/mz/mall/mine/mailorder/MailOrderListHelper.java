package com.mz.mall.mine.mailorder;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mz.mall.enterprise.productdetail.PayOrderActivity;
import com.mz.platform.base.PageBean;
import com.mz.platform.util.BitmapUtils;
import com.mz.platform.util.NumberUtil;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.image.ImageLoader;
import com.mz.platform.widget.pulltorefresh.PullToRefreshListAdapter;
import com.mz.platform.widget.pulltorefresh.PullToRefreshSwipeListView;
import com.fendenix.advert.R;

import java.util.ArrayList;

/**
 * Mail orders of one status tab (1 to pay, 2 to deliver, 3 to receive, 4 returning, 5 closed). A
 * row opens the order detail. Unpaid orders can be ticked for a merged payment and paid one by one;
 * the row buttons offer what the status allows: refund before delivery, return or confirm receipt
 * after it, sending the goods back once a return is agreed (402) and an appeal once it is refused
 * (404). Results go to MailOrderHomeActivity under the request codes it handles.
 */
class MailOrderListHelper extends PullToRefreshListAdapter<MailOrderBean, View> {

	private final Activity activity;
	private final int searchType;
	private View emptyView;

	MailOrderListHelper(Activity activity, PullToRefreshSwipeListView listView, String url, RequestParams params,
			int searchType) {
		super(activity, listView, url, params);
		this.activity = activity;
		this.searchType = searchType;
	}

	/** Loads the list again from the first page with these params. */
	void updateRequest(String url, RequestParams params) {
		refreshWithUrl(url, params);
	}

	private View emptyView() {
		if (emptyView == null) {
			emptyView = LayoutInflater.from(context).inflate(R.layout.p8, null);
			setEmptyView(emptyView);
		}
		return emptyView;
	}

	void setEmptyText(int resId) {
		((TextView) emptyView().findViewById(R.id.boh)).setText(resId);
	}

	void setEmptyIcon(int resId) {
		((ImageView) emptyView().findViewById(R.id.bfl)).setImageResource(resId);
	}

	void setEmptyTextColor(int color) {
		((TextView) emptyView().findViewById(R.id.boh)).setTextColor(color);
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
	protected void bindViewHolder(View row, final MailOrderBean bean, int position) {
		ImageLoader.getInstance(context).displayImage(bean.PicUrl,
				(ImageView) row.findViewById(R.id.mall_order_item_image), BitmapUtils.createOptionsForType(3015));
		((TextView) row.findViewById(R.id.mall_order_item_header)).setText(bean.OrgName);
		((TextView) row.findViewById(R.id.mall_order_item_status)).setText(MailOrderApi.getStatusText(bean.Status, 0));
		((TextView) row.findViewById(R.id.mall_order_item_name)).setText(bean.ProductName);
		((TextView) row.findViewById(R.id.mall_order_item_spec)).setText(bean.ProductSpec);
		((TextView) row.findViewById(R.id.mall_order_item_price)).setText(
				NumberUtil.format(bean.UnitPrice, 2, false) + " x" + bean.Qty);
		((TextView) row.findViewById(R.id.mall_order_item_info)).setText(NumberUtil.format(bean.TotalPrice, 2, false)
				+ (bean.RemainingTime == null ? "" : "  " + bean.RemainingTime));
		CheckBox check = (CheckBox) row.findViewById(R.id.mall_order_item_check);
		check.setVisibility(searchType == 1 ? View.VISIBLE : View.GONE);
		check.setChecked(bean.isSelected);
		check.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				bean.isSelected = ((CheckBox) v).isChecked();
				if (activity instanceof MailOrderHomeActivity) {
					((MailOrderHomeActivity) activity).refreshSelectedMailOrder(getItems());
				}
			}
		});
		int left = 0;
		int right = 0;
		if (bean.Status > 100 && bean.Status < 200) {
			right = R.string.order_pay;
		} else if (bean.Status > 200 && bean.Status < 300) {
			right = R.string.mail_order_apply_for_return_payment;
		} else if (bean.Status > 300 && bean.Status < 400) {
			left = R.string.mail_order_apply_for_return_goods;
			right = R.string.confirm_receipt;
		} else if (bean.Status == 402) {
			right = R.string.post_order_item_return_goods;
		} else if (bean.Status == 404) {
			right = R.string.mail_order_send_appeal_title;
		}
		bindButton((Button) row.findViewById(R.id.mall_order_item_left_btn), left, bean);
		bindButton((Button) row.findViewById(R.id.mall_order_item_right_btn), right, bean);
	}

	private void bindButton(Button button, final int textRes, final MailOrderBean bean) {
		button.setVisibility(textRes == 0 ? View.GONE : View.VISIBLE);
		if (textRes == 0) {
			button.setOnClickListener(null);
			return;
		}
		button.setText(textRes);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onAction(textRes, bean);
			}
		});
	}

	private void onAction(int action, MailOrderBean bean) {
		Intent intent;
		int requestCode;
		if (action == R.string.order_pay) {
			ArrayList<Long> codes = new ArrayList<Long>();
			codes.add(bean.OrderCode);
			intent = new Intent(context, PayOrderActivity.class);
			intent.putExtra("pay_order_price", bean.TotalPrice);
			intent.putExtra("order_code", codes);
			requestCode = 1023;
		} else if (action == R.string.confirm_receipt) {
			ArrayList<Long> codes = new ArrayList<Long>();
			codes.add(bean.OrderCode);
			intent = new Intent(context, PaymentDialogActivity.class);
			intent.putExtra(PaymentDialogActivity.TYPE_FLAG, PaymentDialogActivity.FLAG_MAIL_ORDER_PRODUCT_RECEIVE);
			intent.putExtra(PaymentDialogActivity.PAY_TOTAL_MONEY, bean.TotalPrice);
			intent.putExtra(PaymentDialogActivity.PAY_ORDER_CODES, codes);
			requestCode = 1022;
		} else if (action == R.string.post_order_item_return_goods) {
			intent = new Intent(context, MailOrderReturnGoodsActivity.class);
			requestCode = 1021;
		} else if (action == R.string.mail_order_send_appeal_title) {
			intent = new Intent(context, MailOrderSendAppealActivity.class);
			intent.putExtra("tag_order_need_appeal", true);
			intent.putExtra("tag_order_appeal_type", 0);
			requestCode = 1021;
		} else {
			// refund before delivery (2) or goods return after it (1)
			intent = new Intent(context, MailOrderApplyForReturnActivity.class);
			intent.putExtra("return_type", action == R.string.mail_order_apply_for_return_payment ? 2 : 1);
			requestCode = 1024;
		}
		if (action != R.string.order_pay) {
			intent.putExtra("order_code", bean.OrderCode);
		}
		activity.startActivityForResult(intent, requestCode);
	}

	@Override
	protected void onItemClick(int position, MailOrderBean item) {
		Intent intent = new Intent(context, MailOrderDetailActivity.class);
		intent.putExtra("order_code", item.OrderCode);
		activity.startActivityForResult(intent, 1021);
	}

	@Override
	protected void addPageFromJson(String json) {
		PageBean<MailOrderBean> page = null;
		try {
			page = new Gson().fromJson(json, new TypeToken<PageBean<MailOrderBean>>() {
			}.getType());
		} catch (Exception e) {
			e.printStackTrace();
		}
		addPage(page == null ? null : page.PageData);
	}
}
