/*
 * Shows one mailed exchange order and lets the enterprise record its shipment. initData reads the
 * address id, enterprise id and order number from the intent and requests the order detail.
 * initView binds the shared detail layout, switches it to mail mode and reveals the delivery-info
 * block. When the response arrives, initViewWhenDataReady fills the product, buyer and delivery
 * fields and sets the status label, hiding the ship button for revoked or already shipped orders.
 * The ship button asks for the logistics company and waybill number, submits them, and finishes
 * with RESULT_OK once the user acknowledges success.
 */
package com.fendenix.advert.enterprise.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import com.mz.platform.util.ToastUtil;
import com.fendenix.utils.bitmap.BitmapUtil;
import com.fendenix.utils.http.JsonHttpResponseHandler;

import org.json.JSONObject;

public class ExchangeSubmitedPostDetailActivity extends BaseActivity implements OnClickListener {

	private TextView mProductNameTextView, mProductPriceTextView, mProductNumberTextView, mProductTotalPriceTextView,
			mExchangeCodeTextView, mSubmitDateTimeTextView, mUserNameTextView, mUserPhoneTextView,
			mPostInfoNameTextView, mPostInfoPhoneTextView, mPostInfoAddressTextView;
	private Button mSendProduct;
	private ImageView mProductPictureImageView;
	private String mOrderNumber;
	private int mAddressId = 0;
	/**
	 * 0 when no "enterprise_Id" extra was passed; both requests then send SystemBase.enterpriseId
	 * instead.
	 */
	private int mEnterpriseId = 0;
	/**
	 * Null until the detail request succeeds; only initViewWhenDataReady reads it.
	 */
	private ExchangeRecordDetailBean mBeanData;
	private RelativeLayout mPostInfoLayput;
	/**
	 * Intent extra key under which callers pass the order number that this screen looks up and
	 * submits.
	 */
	public final static String ORDER_NUMBER = "orderNumber";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.exchange_order_detail_common_activity);
		initData();
		initView();
	}

	private void initData() {
		// The progress dialog opens before the extras are read; each callback closes it.
		BaseView.showProgressDialog(this, R.string.request_data_now_string);
		mAddressId = getIntent().getIntExtra("address_id", 0);
		mEnterpriseId = getIntent().getIntExtra("enterprise_Id", 0);
		mOrderNumber = getIntent().getStringExtra(ORDER_NUMBER);
		// The order number goes through the same detail lookup that the on-site screen uses with
		// an exchange code.
		ExchangeManagerBusiness.getSenceExchangeDetailBaseCode(this,mEnterpriseId == 0? SystemBase.enterpriseId : mEnterpriseId,  mAddressId, mOrderNumber,
				new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(JSONObject response) {
				BaseView.CloseProgressDialog();
				mBeanData = ExchangeManagerBusiness
						.parseToExchangeRecordDetailBean(response
								.toString());
				// Reads the view fields bound in initView, which onCreate calls after this request
				// starts, so the response must not be handled before initView has run.
				initViewWhenDataReady();
			}

			@Override
			public void onFailure(String responseBody, Throwable error) {
				BaseView.CloseProgressDialog();
				// On failure the fields keep their layout defaults, but the ship button stays
				// visible and usable.
				showCancelableMsg(BaseBusiness.getResponseMsg(
						ExchangeSubmitedPostDetailActivity.this,
						responseBody), R.string.tip);
			}
		});
	}

	private void initViewWhenDataReady() {
		mProductNameTextView.setText(mBeanData.ProductName);
		mProductPriceTextView.setText(String.valueOf(mBeanData.ProductUnitIntegral));
		mProductNumberTextView.setText(String.valueOf(mBeanData.ExchangeTotal));
		mProductTotalPriceTextView.setText(String.valueOf(mBeanData.ExchangeUnitIntegral));
		mExchangeCodeTextView.setText(mBeanData.OrderNumber);
		mSubmitDateTimeTextView.setText(TimeUtil.formatDate(mBeanData.RecordTime, "yyyy-MM-dd HH:mm:ss"));
		mUserNameTextView.setText(mBeanData.TrueName);
		mUserPhoneTextView.setText(mBeanData.Phone);
		BitmapUtil.getInstance().download(mBeanData.PictureUrl,
				mProductPictureImageView,80,80);
		mPostInfoNameTextView.setText(mBeanData.Linkman);
		mPostInfoPhoneTextView.setText(mBeanData.ContactNumber);
		mPostInfoAddressTextView.setText(mBeanData.DeliveryAddress);

		// Status 0 shows waiting for delivery, 3 shows revoked and 1 shows shipped; the last two
		// also hide the ship button. Any other value leaves the layout's state text and the button
		// as they are.
		if (mBeanData.OrderStatus == 0) {
			((TextView) findViewById(R.id.exchange_order_detail_common_state_tv_eodca)).setText(R.string.wait_for_deliver);
		} else if (mBeanData.OrderStatus == 3) {
			((TextView) findViewById(R.id.exchange_order_detail_common_state_tv_eodca)).setText(R.string.exchange_have_revocation);
			mSendProduct.setVisibility(View.GONE);
		} else if (mBeanData.OrderStatus == 1) {
			((TextView) findViewById(R.id.exchange_order_detail_common_state_tv_eodca)).setText(R.string.exchange_have_post);
			mSendProduct.setVisibility(View.GONE);
		}
	}

	private void initView() {
		((TextView) findViewById(R.id.title)).setText(R.string.exchange_detail);
		findViewById(R.id.title_back).setOnClickListener(this);
		((TextView) findViewById(R.id.exchange_order_detail_common_type_tv_eodca))
				.setText(R.string.exchange_email);
		mSendProduct = ((Button) findViewById(R.id.exchange_order_detail_common_function_btn_eodca));
		mSendProduct.setOnClickListener(this);
		// The label is set in code rather than from a resource; it reads "ship".
		mSendProduct.setText("发货");
		mProductPictureImageView = ((ImageView) findViewById(R.id.exchange_order_detail_common_picture_eodca));
		mProductNameTextView = ((TextView) findViewById(R.id.exchange_order_detail_common_product_name_eodca));
		mProductPriceTextView = ((TextView) findViewById(R.id.exchange_order_detail_common_product_price_eodca));
		mProductNumberTextView = ((TextView) findViewById(R.id.exchange_order_detail_common_number_eodca));
		mProductTotalPriceTextView = ((TextView) findViewById(R.id.exchange_order_detail_common_product_total_price_eodca));
		mExchangeCodeTextView = ((TextView) findViewById(R.id.exchange_order_detail_common_order_id_eodca));
		mSubmitDateTimeTextView = ((TextView) findViewById(R.id.exchange_order_detail_common_date_eodca));
		mUserNameTextView = ((TextView) findViewById(R.id.exchange_order_detail_common_user_info_name_eodca));
		mUserPhoneTextView = ((TextView) findViewById(R.id.exchange_order_detail_common_user_info_phone_eodca));
		findViewById(
				R.id.exchange_order_detail_common_finish_date_id_title_eodca)
				.setVisibility(View.GONE);
		findViewById(R.id.exchange_order_detail_common_finish_date_id_eodca)
				.setVisibility(View.GONE);
		// Shows the delivery-info divider and block, which the on-site screen using the same
		// layout leaves untouched.
		findViewById(R.id.exchange_order_detail_common_post_info_driver_eodca)
				.setVisibility(View.VISIBLE);
		mPostInfoLayput = (RelativeLayout) findViewById(R.id.exchange_order_detail_common_post_info_rl_eodca);
		mPostInfoLayput.setVisibility(View.VISIBLE);
		mPostInfoNameTextView = ((TextView) findViewById(R.id.exchange_order_detail_common_post_info_name_eodca));
		mPostInfoPhoneTextView = ((TextView) findViewById(R.id.exchange_order_detail_common_post_info_phone_eodca));
		mPostInfoAddressTextView = ((TextView) findViewById(R.id.exchange_order_detail_common_post_info_address_eodca));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.title_back:
				// Back reports RESULT_CANCELED, so a caller waiting for a result does not refresh.
				setResult(Activity.RESULT_CANCELED);
				finish();
				break;
			case R.id.exchange_order_detail_common_function_btn_eodca:
				// Two-field input dialog titled "waybill number"; the hints set below ask for the
				// logistics company in the first field and the waybill number in the second.
				final ZditDialog editDlg = new ZditDialog(this, "运单编号");
				editDlg.setPositiveButton(R.string.sure,  new DialogOnClickListener() {
					@Override
					public void onClick(String firstText, String secondText) {
						// Both fields are required; if either is empty, a toast asks the user to
						// fill everything in and the dialog stays open.
						if (!TextUtils.isEmpty(firstText)
								&& !TextUtils.isEmpty(secondText)) {
							BaseView.showProgressDialog(
									ExchangeSubmitedPostDetailActivity.this, "");
							// Submits mOrderNumber from the intent rather than the bean's order
							// number, together with the typed company and waybill number and the
							// same enterprise fallback as the lookup.
							ExchangeManagerBusiness.affirmSenceOrPostExchange(ExchangeSubmitedPostDetailActivity.this, mOrderNumber, firstText,
									secondText, mAddressId, mEnterpriseId == 0? SystemBase.enterpriseId : mEnterpriseId,
									new JsonHttpResponseHandler() {
								@Override
								public void onSuccess(
										JSONObject response) {
									BaseView.CloseProgressDialog();
									final ZditDialog dialog = new ZditDialog(ExchangeSubmitedPostDetailActivity.this, BaseBusiness.getResponseMsg(ExchangeSubmitedPostDetailActivity.this, response), R.string.tip);
									dialog.setPositiveButton(R.string.sure, new DialogOnClickListener() {
										@Override
										public void onClick(String firstText, String secondText) {
											dialog.dismiss();
											// RESULT_OK tells the caller that a shipment was
											// recorded; ExchangeSubmitedActivity refreshes its
											// mailed list when it gets RESULT_OK for its
											// Request_Code.
											setResult(Activity.RESULT_OK);
											finish();
										}
									});
									dialog.show();
								}

								@Override
								public void onFailure(String responseBody, Throwable error) {
									BaseView.CloseProgressDialog();
									// On failure the screen stays open, but the input dialog has
									// already been dismissed, so the user must tap the button
									// again to retry.
									showMsg(BaseBusiness.getResponseMsg(ExchangeSubmitedPostDetailActivity.this, responseBody), R.string.tip);
								}
							});
							// The input dialog closes as soon as the request is sent, before any
							// response arrives.
							editDlg.dismiss();
						} else {
							ToastUtil.showToast(
									ExchangeSubmitedPostDetailActivity.this,
									"填写完整", 1);
						}
					}
				});
				editDlg.setInputNum(104);
				editDlg.setFirstHint(R.string.input_log_company);
				editDlg.setSecondHint(R.string.input_log_num);
				editDlg.show();
				break;
		}
	}

}
