/*
 * Shows the details of one cashier order, fetched by the order code passed in the launching
 * intent. addViewIntoContent reads the intent extras, sets the title and header controls according
 * to whether the screen follows a successful collection, then calls requestCashierDetail. Its
 * success callback parses the JSON into cashierInfo, and bindCashierDetail copies those fields
 * into the views. cashierInfo stays null until a parse succeeds, so the click handler checks it
 * before opening the payer's details.
 */
package com.fendenix.advert.publish.consumerbank;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mz.platform.base.BaseActivity;
import com.mz.platform.util.MoneyUtils;
import com.mz.platform.util.DateUtil;
import com.mz.platform.util.image.ImageLoader;
import com.mz.platform.util.image.DisplayOptions;
import com.mz.platform.util.BitmapUtils;
import com.mz.platform.util.IntentUtils;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.fendenix.advert.widget.RoundedImageView;
import com.fendenix.advert.R;
import com.fendenix.advert.watch.circle.mine.CircleDetailsActivity;
import com.fendenix.advert.watch.consumerbank.RewardTypeLabels;

import org.json.JSONObject;

public class CashierSuccessActivity extends BaseActivity {

	@ViewInject(R.id.sj)
	private RoundedImageView mPayUserLogo;

	@ViewInject(R.id.sk)
	private TextView mTvPayUserame;

	@ViewInject(R.id.sl)
	private TextView mTvFactReceive;

	@ViewInject(R.id.sm)
	private TextView mTvFactPay;

	@ViewInject(R.id.so)
	private TextView mTvGetScore;

	@ViewInject(R.id.sn)
	private LinearLayout mLlGetIntergral;

	@ViewInject(R.id.rj)
	private ImageView mBusinessLevel;

	@ViewInject(R.id.sp)
	private TextView mTvOrderNumber;

	@ViewInject(R.id.sq)
	private TextView mTvPayType;

	@ViewInject(R.id.sr)
	private TextView mTvPayTime;

	@ViewInject(R.id.st)
	private TextView mTvReceivePerson;

	@ViewInject(R.id.su)
	private TextView mTvReceiveBusiness;

	/**
	 * 是否收款成功后的结果
	 */
	private boolean cashierSuccess = true;
	private long orderCode;
	private ImageLoader imageLoader;
	private DisplayOptions logoOptions;

	CashierDetailInfoBean cashierInfo;

	@Override
	public void addViewIntoContent() {
		addView(R.layout.by);

		Intent intent = getIntent();
		// -1L is the default passed for the order code, so a missing extra still leads to a
		// request with -1.
		orderCode = IntentUtils.getLongOrIntExtra(intent, "order_code", -1L);
		// A missing extra counts as success, so the success layout is the default.
		cashierSuccess = intent.getBooleanExtra("is_cashier_success", true);
		imageLoader = ImageLoader.getInstance(this);
		logoOptions = BitmapUtils.createOptionsForType(3005);
		// Success mode hides the left header control and sets a right text; failure mode changes
		// only the title.
		if (cashierSuccess) {
			setLeftVisibility(View.INVISIBLE);
			setRightTxt(R.string.ai);
			setTitle(R.string.b7a);
		} else {
			setTitle(R.string.b7b);
		}

		requestCashierDetail();

	}

	@OnClick({ R.id.si, R.id.apf, R.id.apk })
	public void onClick(View v) {
		switch (v.getId()) {
		// Ignored until the detail has loaded; then opens the payer's page with follow_type 1 and
		// closes this screen.
		case R.id.si: {
			if (cashierInfo == null) {
				break;
			}
			Intent intent = new Intent(this, CircleDetailsActivity.class);
			intent.putExtra("user_code", cashierInfo.PayUserCode);
			intent.putExtra("follow_type", 1);
			startActivity(intent);
			this.finish();
		}
			break;
		case R.id.apf:
		{
			// This target closes the screen only outside success mode; in success mode the click
			// does nothing here.
			if (!cashierSuccess) {
				finish();
			}
		}
			break;

		case R.id.apk: {
			this.finish();
		}
			break;

		default:
			break;
		}
	}

	/**
	 * Loads the order detail and shows it, with a retry view on failure.
	 */
	final void requestCashierDetail() {
		showProgress(ConsumerBankApi.requestOrderDetail(this, orderCode,
				new ApiCallback<JSONObject>(this) {

					@Override
					public void onError(int errorCode, String errorDesc) {
						closeProgress();
						// The retry view runs requestCashierDetail again, sending the whole
						// request anew.
						showFailedView(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								requestCashierDetail();
							}
						});
					}

					@Override
					public void onSuccess(JSONObject result) {
						closeProgress();
						cashierInfo = ConsumerBankApi
								.parseCashierDetail(result.toString());
						// A null parse result leaves the views unbound and shows no failure view.
						if (cashierInfo != null) {
							bindCashierDetail();
						}
					}

				}), false);
	}

	/**
	 * Binds the loaded order detail to the views.
	 */
	final void bindCashierDetail() {
		// Needs a non-null cashierInfo, which holds because the only caller checks it first.
		imageLoader.displayImage(cashierInfo.PayUserPhoto, mPayUserLogo,
				this.logoOptions);
		mTvPayUserame.setText(cashierInfo.PayUserName);
		mTvFactReceive.setText(MoneyUtils.formatAmount(cashierInfo.OrgActualAmount));
		mTvFactPay.setText(MoneyUtils.formatAmount(cashierInfo.ActualAmount));
		// The earned integral is shown with two decimal places.
		mTvGetScore.setText(MoneyUtils.formatDecimal(
				cashierInfo.ActualEarnIntegral, 2, false));
		mTvOrderNumber.setText(cashierInfo.OrderCode+"");
		RewardTypeLabels.setTypeLabel(cashierInfo.PayType, mTvPayType);
		mTvPayTime.setText(DateUtil.formatTime(cashierInfo.PayTime,"yyyy-MM-dd HH:mm:ss"));
		mTvReceivePerson.setText(cashierInfo.CashierUserName);
		mTvReceiveBusiness.setText(cashierInfo.OrgName);
	}
}
