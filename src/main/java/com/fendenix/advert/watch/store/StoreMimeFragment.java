/*
 * Shows the store's personal page, with badge counts for four order states and shortcut entries to
 * order lists, returns, exchange records, favorites, history and delivery addresses. On each
 * onResume it requests the counts from the store order-count endpoint. Gson parses the JSON reply
 * into a response wrapper, and its Data goes to updateCounts, which passes each count through
 * setCountText. Tapping a badged entry clears that badge at once, before the target screen opens,
 * so the next resume shows again whatever the server still reports. Views are bound by ViewInject
 * in getContainerView, so that method must run before any badge update.
 */
package com.fendenix.advert.watch.store;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fendenix.advert.R;
import com.mz.platform.base.BaseActivity;
import com.mz.platform.base.BaseFragment;
import com.mz.platform.base.BaseResponseBean;
import com.fendenix.advert.api.ApiUrls;
import com.mz.platform.util.PhoneUtil;
import com.mz.platform.util.async.RequestManager;
import com.fendenix.advert.util.RequestManager.RequestListener;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.mz.platform.util.view.ViewUtils;
import com.fendenix.advert.watch.store.mine.CountOrdersBean;
import com.fendenix.advert.watch.store.mine.DeliveryAddressManageActivity;
import com.fendenix.advert.watch.store.mine.ProductFavoriteActivity;
import com.fendenix.advert.watch.store.mine.ProductHistoryActivity;
import com.fendenix.advert.watch.store.mine.SiteExchangeActivity;
import com.fendenix.advert.watch.store.mine.order.ProductOrderActivity;
import com.fendenix.advert.watch.store.mine.order.ReturnOrderActivity;

public class StoreMimeFragment extends BaseFragment {
	/**
	 * This is one of four badges; each is hidden while its count is zero or less and is written
	 * only through setCountText.
	 */
	@ViewInject(R.id.waiting_pay_item_count)
	private TextView mWaitingPayCount;

	@ViewInject(R.id.waiting_post_product_count)
	private TextView mWaitingPostCount;

	@ViewInject(R.id.waiting_receive_product_count)
	private TextView mWaitingReceiveCount;

	@ViewInject(R.id.rejected_order_count)
	private TextView mRejectedCount;

	@Override
	public View getContainerView() {
		View view = View.inflate(getActivity(), R.layout.layout_fragment_store_mine, null);
		ViewUtils.inject(this, view);
		return view;
	}

	@Override
	public void initData() {
	}

	@OnClick({R.id.all_order, R.id.left_view, R.id.waiting_pay_item_container, R.id.waiting_post_product_item_container,
			R.id.waiting_receive_product_item_container, R.id.rejected_order_item_container,
			R.id.delivery_address_area,
			R.id.exchange_area, R.id.favorite_area, R.id.history_area, R.id.service_call })
	public void onClick(View view) {
		// The intent stays null for the back and service-call cases, which act directly; only a
		// non-null intent is started below.
		Intent intent = null;
		switch (view.getId()) {
		case R.id.all_order:
			intent = new Intent(mActivity, ProductOrderActivity.class);
			// The order_type extra is 0 for the all-orders entry, and 1, 2 and 3 for the
			// waiting-pay, waiting-post and waiting-receive entries below.
			intent.putExtra("order_type", 0);
			break;
		case R.id.left_view:
			getActivity().finish();
			break;
		case R.id.waiting_pay_item_container:
			intent = new Intent(mActivity, ProductOrderActivity.class);
			intent.putExtra("order_type", 1);
			// Hides this badge immediately; onResume asks for the counts again when the user comes
			// back, so the badge reappears if orders are still pending.
			setCountText(mWaitingPayCount, 0);
			break;
		case R.id.waiting_post_product_item_container:
			intent = new Intent(mActivity, ProductOrderActivity.class);
			intent.putExtra("order_type", 2);
			setCountText(mWaitingPostCount, 0);
			break;
		case R.id.waiting_receive_product_item_container:
			intent = new Intent(mActivity, ProductOrderActivity.class);
			intent.putExtra("order_type", 3);
			setCountText(mWaitingReceiveCount, 0);
			break;
		case R.id.rejected_order_item_container:
			// Rejected orders open a separate screen and carry no order_type extra.
			intent = new Intent(mActivity, ReturnOrderActivity.class);
			setCountText(mRejectedCount, 0);
			break;
		// 换点记录
		case R.id.exchange_area:
			intent = new Intent(mActivity, SiteExchangeActivity.class);
			break;
		// 收藏夹
		case R.id.favorite_area:
			intent = new Intent(mActivity, ProductFavoriteActivity.class);
			break;
		// 浏览历史
		case R.id.history_area:
			intent = new Intent(mActivity, ProductHistoryActivity.class);
			break;
		// 管理收货地址
		case R.id.delivery_address_area:
			intent = new Intent(mActivity, DeliveryAddressManageActivity.class);
			break;
		case R.id.service_call:
			// Dials the fixed service number through PhoneUtil; no intent is built, so nothing is
			// started below.
			PhoneUtil.dial(getActivity(), "4001234567");
			break;
		default:
			break;
		}
		if (intent != null) {
			mActivity.startActivity(intent);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Refreshes the badges every time the fragment returns to the foreground, including after
		// any screen opened from onClick closes.
		requestCountOrders();
	}

	private void setCountText(TextView textView, int count) {
		// A count of zero or below hides the badge instead of showing 0.
		if (count <= 0) {
			textView.setVisibility(View.GONE);
		} else {
			String num = String.valueOf(count);
			// Counts above 99 show the unread_num_above99 string instead of the number: 100 shows
			// that string, while 99 shows "99".
			textView.setText(count > 99 ? ResourceUtil.getString(R.string.unread_num_above99) : num);
			textView.setVisibility(View.VISIBLE);
		}
	}

	private void requestCountOrders() {
		// The returned key is registered with the host activity, which must be a BaseActivity; if
		// it is not, the cast throws.
		String requestKey = RequestManager.getInstance(mActivity).request(ApiUrls.STORE_ORDER_COUNT,
				new RequestListener<String>(this) {
					@Override
					protected void onSuccess(String value) {
						CountOrdersBean countOrdersBean = parseCountOrders(value);
						// A null bean, from a failed parse or a missing Data, leaves the current
						// badges as they are.
						if (countOrdersBean != null) {
							updateCounts(countOrdersBean);
						}
					}
				});
		((BaseActivity) mActivity).addRequestKey(requestKey);
	}

	final CountOrdersBean parseCountOrders(String value) {
		BaseResponseBean<CountOrdersBean> baseResponseBean = new BaseResponseBean<CountOrdersBean>();
		try {
			Gson gson = new Gson();
			// If Gson throws, the empty wrapper built above is kept; if Gson returns null, for
			// example on empty input, the check below returns null.
			baseResponseBean = gson.fromJson(value, new TypeToken<BaseResponseBean<CountOrdersBean>>() {
			}.getType());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return baseResponseBean == null ? null : baseResponseBean.Data;
	}

	private void updateCounts(CountOrdersBean countOrdersBean) {
		// Each server count goes to one badge; AfterSalesCount feeds the rejected-order badge.
		setCountText(mWaitingPayCount, countOrdersBean.PendingPaymentCount);
		setCountText(mWaitingPostCount, countOrdersBean.PendingDeliveryCount);
		setCountText(mWaitingReceiveCount, countOrdersBean.PendingReceiveCount);
		setCountText(mRejectedCount, countOrdersBean.AfterSalesCount);
	}
}
