/*
 * Shows one on-site exchange, looked up by exchange code, and lets the enterprise confirm it.
 * onCreate reads the address id, enterprise id and code from the intent, starts the detail request
 * in initData, and then binds views in initView. initViewWhenDataReady fills the views once the
 * response is parsed into mBeanData. The confirm button sends order, logistics and address data
 * through ExchangeManagerBusiness and closes the screen after the result dialog is acknowledged. A
 * progress dialog is shown around each request and closed in both the success and failure
 * callbacks.
 */
package com.fendenix.advert.enterprise.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.fendenix.advert.R;
import com.fendenix.advert.enterprise.bean.ExchangeRecordDetailBean;
import com.fendenix.advert.enterprise.business.ExchangeManagerBusiness;
import com.fendenix.base.BaseActivity;
import com.fendenix.base.BaseView;
import com.fendenix.business.BaseBusiness;
import com.fendenix.contract.SystemBase;
import com.fendenix.dialog.ZditDialog;
import com.fendenix.dialog.ZditDialog.DialogOnClickListener;
import com.fendenix.utils.TimeUtil;
import com.fendenix.utils.bitmap.BitmapUtil;
import com.fendenix.utils.http.JsonHttpResponseHandler;

import org.json.JSONObject;

public class ExchangeSenceAffirmActivity extends BaseActivity implements OnClickListener {

	private TextView mProductNameTextView, mProductPriceTextView, mProductNumberTextView, mProductTotalPriceTextView,
			mExchangeCodeTextView, mSubmitDateTimeTextView, mUserNameTextView, mUserPhoneTextView;
	private ImageView mProductPictureImageView;
	private String mExchangeCode;
	/**
	 * Stays 0 when the intent has no "address_id" extra; it is passed unchanged to both requests.
	 */
	private int mAddressId = 0;
	/**
	 * 0 means there was no "enterprise_Id" extra; each request then substitutes
	 * SystemBase.enterpriseId, so a missing extra yields 0 and the global id is sent.
	 */
	private int mEnterpriseId = 0;
	/**
	 * Null until the detail request succeeds; the confirm button does nothing while it is null.
	 */
	private ExchangeRecordDetailBean mBeanData;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.exchange_order_detail_common_activity);
		initData();
		initView();
	}

	private void initData() {
		mAddressId = getIntent().getIntExtra("address_id", 0);
		mEnterpriseId = getIntent().getIntExtra("enterprise_Id", 0);
		mExchangeCode = getIntent().getStringExtra("exchange_code");
		BaseView.showProgressDialog(this, R.string.request_data_now_string);
		// The ternary picks the intent's enterprise id unless it is 0.
		ExchangeManagerBusiness.getSenceExchangeDetailBaseCode(this, mEnterpriseId == 0? SystemBase.enterpriseId : mEnterpriseId, mAddressId, mExchangeCode,
				new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(JSONObject response) {
				BaseView.CloseProgressDialog();
				mBeanData = ExchangeManagerBusiness.parseToExchangeRecordDetailBean(response.toString());
				// An ExchangeType other than 1 only produces a warning that this is not an on-site
				// exchange code; the fields are still filled below.
				if (mBeanData.ExchangeType != 1) {
					showCancelableMsg("错误的现场兑换码", R.string.tip);
				}
				initViewWhenDataReady();
			}

			@Override
			public void onFailure(String responseBody, Throwable e) {
				BaseView.CloseProgressDialog();
				// On failure mBeanData stays null, so the fields keep their layout defaults and
				// the confirm click is ignored.
				showCancelableMsg(BaseBusiness.getResponseMsg(
						ExchangeSenceAffirmActivity.this, responseBody),
						R.string.tip);
			}
		});
	}

	/**
	 * The type and state labels are fixed to on-site and waiting, and the finish-date title and
	 * value are hidden.
	 */
	private void initView() {
		((TextView) findViewById(R.id.title)).setText(R.string.exchange_detail);

		((TextView) findViewById(R.id.exchange_order_detail_common_type_tv_eodca)).setText(R.string.exchange_site);
		((TextView) findViewById(R.id.exchange_order_detail_common_state_tv_eodca)).setText(R.string.wait_for_exchange);
		findViewById(R.id.title_back).setOnClickListener(this);
		findViewById(R.id.exchange_order_detail_common_function_btn_eodca)
		.setOnClickListener(this);
		mProductPictureImageView = (ImageView) findViewById(R.id.exchange_order_detail_common_picture_eodca);
		mProductNameTextView = (TextView) findViewById(R.id.exchange_order_detail_common_product_name_eodca);

		mProductPriceTextView = (TextView) findViewById(R.id.exchange_order_detail_common_product_price_eodca);

		mProductNumberTextView = (TextView) findViewById(R.id.exchange_order_detail_common_number_eodca);

		mProductTotalPriceTextView = (TextView) findViewById(R.id.exchange_order_detail_common_product_total_price_eodca);

		mExchangeCodeTextView = (TextView) findViewById(R.id.exchange_order_detail_common_order_id_eodca);

		mSubmitDateTimeTextView = (TextView) findViewById(R.id.exchange_order_detail_common_date_eodca);

		mUserNameTextView = (TextView) findViewById(R.id.exchange_order_detail_common_user_info_name_eodca);

		mUserPhoneTextView = (TextView) findViewById(R.id.exchange_order_detail_common_user_info_phone_eodca);
		findViewById(R.id.exchange_order_detail_common_finish_date_id_title_eodca).setVisibility(View.GONE);
		findViewById(R.id.exchange_order_detail_common_finish_date_id_eodca).setVisibility(View.GONE);
	}

	/**
	 * Reads the view fields bound in initView, so the response must not be handled before initView
	 * has run.
	 */
	private void initViewWhenDataReady() {
		// Status 0 matches the layout's waiting label. Statuses 1, 2 and 3 show that the exchange
		// awaits user confirmation, is already completed or has been revoked. Any other value asks
		// the user to contact support. The fields are filled in every case.
		if (mBeanData.OrderStatus != 0) {
			switch (mBeanData.OrderStatus) {
				case 1:
					showCancelableMsg("该兑换正等待用户确认兑换", R.string.tip);
					break;
				case 2:
					showCancelableMsg("该兑换已经完成兑换", R.string.tip);
					break;
				case 3:
					showCancelableMsg("该兑换已被撤销", R.string.tip);
					break;
	
				default:
					showCancelableMsg("兑换状态错误，请联系客服！", R.string.tip);
					break;
			}
		}
		mProductNameTextView.setText(mBeanData.ProductName);
		mProductPriceTextView.setText(String.valueOf(mBeanData.ProductUnitIntegral));
		mProductNumberTextView.setText(String.valueOf(mBeanData.ExchangeTotal));
		mProductTotalPriceTextView.setText(String.valueOf(mBeanData.ExchangeUnitIntegral));
		mExchangeCodeTextView.setText(mBeanData.OrderNumber);
		// RecordTime is shown with a 24-hour pattern, so 2:05:00 pm appears as 14:05:00.
		mSubmitDateTimeTextView.setText(TimeUtil.formatDate(mBeanData.RecordTime, "yyyy-MM-dd HH:mm:ss"));
		mUserNameTextView.setText(mBeanData.TrueName);
		mUserPhoneTextView.setText(mBeanData.Phone);
		BitmapUtil.getInstance().download(mBeanData.PictureUrl, mProductPictureImageView);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.title_back:
				finish();
				break;
			case R.id.exchange_order_detail_common_function_btn_eodca:
				// Guards against a click before a successful detail response; neither the status
				// messages nor a wrong ExchangeType disable this button.
				if (mBeanData == null) {
					break;
				}
				BaseView.showProgressDialog(this, R.string.request_data_now_string);
				// Sends the loaded order number plus the logistics company and waybill number
				// carried in the bean, with the same address and enterprise fallback as the detail
				// request.
				ExchangeManagerBusiness.affirmSenceOrPostExchange(this, mBeanData.OrderNumber, mBeanData.LogisticsCompany, mBeanData.WaybillNumber, mAddressId,mEnterpriseId == 0? SystemBase.enterpriseId : mEnterpriseId,
						new JsonHttpResponseHandler() {
					@Override
					public void onSuccess(JSONObject response) {
						BaseView.CloseProgressDialog();
						final ZditDialog dialog = new ZditDialog(ExchangeSenceAffirmActivity.this, BaseBusiness.getResponseMsg(ExchangeSenceAffirmActivity.this, response.toString()), R.string.tip);
						dialog.setPositiveButton(R.string.sure, new DialogOnClickListener() {
							@Override
							public void onClick(String firstText, String secondText) {
								dialog.dismiss();
								// Closes the screen only after the user acknowledges the server
								// message; the failure dialog below keeps the screen open for
								// another attempt.
								finish();
							}
						});
						dialog.show();
					}

					@Override
					public void onFailure(String responseBody, Throwable error) {
						BaseView.CloseProgressDialog();
						final ZditDialog dialog = new ZditDialog(ExchangeSenceAffirmActivity.this, BaseBusiness.getResponseMsg(ExchangeSenceAffirmActivity.this, responseBody), R.string.tip);
						dialog.setPositiveButton(R.string.sure, new DialogOnClickListener() {
							@Override
							public void onClick(String firstText, String secondText) {
								dialog.dismiss();
							}
						});
						dialog.show();
					}
				});
				break;
		}
	}
}
