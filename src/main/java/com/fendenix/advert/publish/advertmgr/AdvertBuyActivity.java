package com.fendenix.advert.publish.advertmgr;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.mz.platform.base.BaseActivity;
import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.fendenix.advert.R;
import com.fendenix.advert.payment.ActivityPaymentSelectMain;
import com.fendenix.advert.payment.BeanOrder;
import com.fendenix.advert.publish.advertmgr.create.AdvertCreateHelper;
import com.fendenix.advert.watch.uservip.OrderApi;
import com.fendenix.advert.widget.PlusReduceEditView;

import org.json.JSONObject;

/**
 * 购买广告投放次数. Shows the remaining count passed in under "BuyAdvertNumberActivity" and orders
 * the number of puts picked, paid on the payment screen. After a payment the count is fetched
 * again. A caller that passes NEED_REMAIN_COUNT gets the count back under REMAIN_COUNT.
 */
public class AdvertBuyActivity extends BaseActivity {

	/** Order type of bought advert puts. */
	static final int ORDER_TYPE_ADVERT = 6;
	private static final int REQUEST_PAYMENT = 125;
	private static final int MAX_BUY_COUNT = 9999;

	@ViewInject(R.id.advert_buy_remain)
	private TextView mTvRemain;

	@ViewInject(R.id.advert_buy_count)
	private PlusReduceEditView mCountView;

	private int remainCount;
	private boolean needRemainCount;

	@Override
	public void addViewIntoContent() {
		addView(R.layout.advert_buy_activity);
		setTitle(R.string.advert_buy_title);
		remainCount = getIntent().getIntExtra("BuyAdvertNumberActivity", 0);
		needRemainCount = getIntent().getBooleanExtra("NEED_REMAIN_COUNT", false);
		mCountView.setMinValue(1);
		mCountView.setMaxValue(MAX_BUY_COUNT);
		mCountView.setValue(1);
		showRemain();
	}

	private void showRemain() {
		mTvRemain.setText(ResourceUtil.getFormattedString(R.string.ae5, remainCount));
	}

	/**
	 * Places the order; the payment screen opens on the order the server returns.
	 */
	private void submitOrder(int count) {
		RequestParams params = new RequestParams();
		params.put("OrderType", ORDER_TYPE_ADVERT);
		params.put("ItemCount", count);
		showProgressDialog(OrderApi.requestOrder(this, params, new ApiCallback<JSONObject>(this) {

			@Override
			public void onError(int errorCode, String errorMessage) {
				closeProgressDialog();
				showMsg(BaseApiHelper.parseErrorMessage(errorMessage), R.string.q);
			}

			@Override
			public void onSuccess(JSONObject result) {
				closeProgressDialog();
				BeanOrder order = OrderApi.parseOrder(result.toString());
				if (order != null) {
					Intent intent = new Intent(AdvertBuyActivity.this, ActivityPaymentSelectMain.class);
					intent.putExtra("order_bean_key", order);
					startActivityForResult(intent, REQUEST_PAYMENT);
				}
			}
		}), false);
	}

	/**
	 * Fetches the remaining count again, as the advert manager screen does.
	 */
	private void loadRemain() {
		addRequestKey(AdvertCreateHelper.requestSettings(this, new ApiCallback<JSONObject>(this) {

			@Override
			public void onSuccess(JSONObject json) {
				SnapBean snap = AdvertCreateHelper.parseSnap(json.toString());
				if (snap != null) {
					remainCount = snap.Remain;
					showRemain();
				}
			}

			@Override
			public void onError(int code, String error) {
				// The last count stays shown.
			}
		}));
	}

	private void finishWithCount() {
		if (needRemainCount) {
			setResult(RESULT_OK, new Intent().putExtra("REMAIN_COUNT", remainCount));
		}
		finish();
	}

	@OnClick({ R.id.apf, R.id.advert_buy_submit })
	private void onClick(View v) {
		switch (v.getId()) {
		case R.id.apf:
			finishWithCount();
			break;
		case R.id.advert_buy_submit:
			submitOrder(mCountView.getValue());
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finishWithCount();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQUEST_PAYMENT && resultCode == RESULT_OK) {
			loadRemain();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
