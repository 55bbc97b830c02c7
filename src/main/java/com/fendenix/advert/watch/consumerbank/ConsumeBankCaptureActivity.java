/*
 * Scanner screen that acts only on QR codes whose URL carries a consumerid parameter: the id is
 * sent to ConsumeBankApi, and a parsed result opens PaymentDetailsActivity and closes the scanner.
 * On a failed lookup the error is shown and, two seconds later, a CaptureRestartRunnable is posted
 * on a lazily created Handler. The handler and task live in fields so one pair is reused across
 * failures, and onDestroy removes any pending task.
 */
package com.fendenix.advert.watch.consumerbank;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.LinkUtil;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.view.ViewInject;
import com.mz.platform.zxing.CaptureActivity;
import com.fendenix.advert.R;

import android.content.Intent;

import org.json.JSONObject;

import java.util.Map;

public class ConsumeBankCaptureActivity extends CaptureActivity {

	@ViewInject(R.id.lk)
	private Button mLight;
	@ViewInject(R.id.lj)
	private TextView mQrCode;
	@ViewInject(R.id.li)
	private TextView mTip;

	private final String consumerIdKey = "consumerid";

	ScanConsumerCodeBean scanResult;
	Handler handler2;
	CaptureRestartRunnable refreshTask;

	@Override
	protected boolean interceptUrl(String url) {
		// A URL without the consumerid text, or with an empty consumerid value, returns false and
		// is left to the base class.
		if (!TextUtils.isEmpty(url) && url.contains(consumerIdKey)) {
			Map<?, ?> params = LinkUtil.parseQueryParams(url);
			String consumerId = (String) params.get(consumerIdKey);
			if (!TextUtils.isEmpty(consumerId)) {
				handleUrlResult(consumerId);
				return true;
			}
		}
		return false;
	}

	@Override
	protected boolean shouldReturnScanResult() {
		return false;
	}

	private void handleUrlResult(String id) {
		showProgressDialog(ConsumeBankApi.getConsumerCodeInfo(this, id,
				new ApiCallback<JSONObject>(this) {

					@Override
					public void onError(int errorCode, String msg) {
						closeProgressDialog();
						msg = BaseApiHelper.parseErrorMessage(msg);
						ToastUtil.showText(ConsumeBankCaptureActivity.this,
								msg);
						// Created on the first failure and then reused, so repeated errors post
						// the same runnable on the same handler.
						if(handler2==null){
							handler2=new Handler();
						}
						if(refreshTask==null){
							refreshTask=new CaptureRestartRunnable(ConsumeBankCaptureActivity.this);
						}
						if(handler2!=null&&refreshTask!=null){
							handler2.postDelayed(refreshTask, 2000);
						}
					}

					@Override
					public void onSuccess(JSONObject json) {
						closeProgressDialog();
						scanResult = ConsumeBankApi.parseScanConsumerCode(json
								.toString());
						// A null parse only closes the dialog: no details screen opens and no
						// restart is scheduled.
						if (scanResult != null) {

							Intent detailsIntent = new Intent(
									ConsumeBankCaptureActivity.this,
									PaymentDetailsActivity.class);
							detailsIntent.putExtra("scan_consumer_code",
									scanResult);
							startActivity(detailsIntent);
							// Finishing keeps the scanner off the back stack once the details
							// screen is open.
							finish();
						}
					}
				}), true);
	}

	@Override
	public void init() {
		super.init();
		setTitle(R.string.qx);
		ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) mTip
				.getLayoutParams();
		// The tip's top margin is zeroed and the QR-code text is hidden with INVISIBLE, so it
		// still takes its space.
		lp.topMargin = 0;
		mTip.setLayoutParams(lp);
		mTip.setText(R.string.b8i);
		mQrCode.setVisibility(View.INVISIBLE);
	}
	
	@Override
	public void onDestroy() {
		// The pending restart is removed before teardown so it cannot run after the activity is
		// destroyed.
		if (handler2 != null) {
			handler2.removeCallbacks(refreshTask);
			handler2 = null;
		}
		super.onDestroy();
	}

}
