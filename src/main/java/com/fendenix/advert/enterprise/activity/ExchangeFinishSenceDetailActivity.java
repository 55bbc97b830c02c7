/*
 * Shows the detail page for one on-site exchange order, including who handled the exchange.
 * onCreate calls initData, which reads the order number and ids from the Intent, shows a progress
 * dialog and requests the detail, and then initView, which binds the shared layout's fields and
 * shows the manager section. When the request succeeds, the response is parsed into mBeanData and
 * initViewWhenDataReady fills the views and adjusts the state label by order status. When it
 * fails, the dialog is closed and a cancelable message is shown.
 */
package com.fendenix.advert.enterprise.activity;

import android.os.Bundle;
import android.view.View;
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
import com.fendenix.utils.TimeUtil;
import com.fendenix.utils.bitmap.BitmapUtil;
import com.fendenix.utils.http.JsonHttpResponseHandler;

import org.json.JSONObject;

public class ExchangeFinishSenceDetailActivity extends BaseActivity implements View.OnClickListener{

	/**
	 * Intent extra key for the order number sent with the detail request.
	 */
	public static final String ORDER_NUMBER = "orderNumber";
	
	private TextView mProductNameTextView;
	private TextView mProductPriceTextView;
	private TextView mProductNumberTextView;
	private TextView mProductTotalPriceTextView;
	
	private TextView mExchangeCodeTextView;
	private TextView mSubmitDateTimeTextView;
	private TextView mFinishOrCancelTimeTextView;
	
	private TextView mUserNameTextView;
	private TextView mUserPhoneTextView;

	private ImageView mProductPictureImageView;
	
	private TextView mManagerInfoNameTextView;
	private TextView mManagerInfoPhoneTextView;
	/**
	 * Manager section; initView shows it, and status 3 hides it again.
	 */
	private RelativeLayout mManagerInfoLayput;
	
	private String mOrderNumber;
	/**
	 * Stays null until a successful response is parsed, and only initViewWhenDataReady reads it.
	 */
	private ExchangeRecordDetailBean mBeanData;
	private int mAddressId = 0;
	/**
	 * 0 means no "enterprise_Id" extra, and the request falls back to SystemBase.enterpriseId.
	 */
	private int mEnterpriseId = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.exchange_order_detail_common_activity);
		
		// initViewWhenDataReady writes to fields assigned in initView, so the response has to be
		// handled after initView has returned.
		initData();
		initView();
	}
	
	private void initData(){
		BaseView.showProgressDialog(this, R.string.request_data_now_string);
		mAddressId = getIntent().getIntExtra("address_id", 0);
		mEnterpriseId = getIntent().getIntExtra("enterprise_Id", 0);
		mOrderNumber = getIntent().getStringExtra(ORDER_NUMBER);
		
		// Enterprise id, for example: a missing extra gives 0 and sends SystemBase.enterpriseId,
		// while an extra of 8 sends 8. The address id is sent unchanged, and it defaults to 0.
		ExchangeManagerBusiness.getSenceExchangeDetailBaseCode(this,mEnterpriseId==0?SystemBase.enterpriseId:mEnterpriseId, mAddressId, mOrderNumber, new JsonHttpResponseHandler(){
			@Override
			public void onSuccess(JSONObject response) {
				BaseView.CloseProgressDialog();
				// Replaces mBeanData with the bean parsed from the response text before the views
				// are filled.
				mBeanData = ExchangeManagerBusiness.parseToExchangeRecordDetailBean(response.toString());
				
				initViewWhenDataReady();
			}

			@Override
			public void onFailure(String responseBody, Throwable error) {
				BaseView.CloseProgressDialog();
				// The views keep their layout content, and the message is built from the raw
				// response body.
				showCancelableMsg(BaseBusiness.getResponseMsg(ExchangeFinishSenceDetailActivity.this, responseBody), R.string.tip);
			}
		});
	}
	
	/**
	 * Copies mBeanData into the bound views. Counts and integral values are shown with
	 * String.valueOf. Timestamps are formatted as "yyyy-MM-dd HH:mm:ss", and the finish time is
	 * always written and never hidden here.
	 */
	protected void initViewWhenDataReady() {
		mProductNameTextView.setText(mBeanData.ProductName);
		mProductPriceTextView.setText(String.valueOf(mBeanData.ProductUnitIntegral));
		mProductNumberTextView.setText(String.valueOf(mBeanData.ExchangeTotal));
		mProductTotalPriceTextView.setText(String.valueOf(mBeanData.ExchangeUnitIntegral));
		
		mExchangeCodeTextView.setText(mBeanData.OrderNumber);
		mSubmitDateTimeTextView.setText(TimeUtil.formatDate(mBeanData.RecordTime,"yyyy-MM-dd HH:mm:ss"));
		mFinishOrCancelTimeTextView.setText(TimeUtil.formatDate(mBeanData.OrderUpdateTime,"yyyy-MM-dd HH:mm:ss"));
		
		mUserNameTextView.setText(mBeanData.TrueName);
		mUserPhoneTextView.setText(mBeanData.Phone);
		
		// Loads the product picture into the image view at a requested size of 80 by 80.
		BitmapUtil.getInstance().download(mBeanData.PictureUrl, mProductPictureImageView, 80, 80);
		
		mManagerInfoNameTextView.setText(mBeanData.ExchangeManName);
		mManagerInfoPhoneTextView.setText(mBeanData.ExchangeManPhone);
		
		// Only statuses 2 and 3 change anything. Status 3 also renames the finish-time caption and
		// hides the manager section. Every other value, including 1, keeps the layout's state
		// text.
		if(mBeanData.OrderStatus==2){
			((TextView)findViewById(R.id.exchange_order_detail_common_state_tv_eodca)).setText(("兑换成功"));
		}else if(mBeanData.OrderStatus==3){
			((TextView)findViewById(R.id.exchange_order_detail_common_state_tv_eodca)).setText(R.string.exchange_have_revocation);
			((TextView)findViewById(R.id.exchange_order_detail_common_finish_date_id_title_eodca)).setText("撤销时间：");
			mManagerInfoLayput.setVisibility(View.GONE);
		}
	}

	/**
	 * Sets the title and the on-site type label and hides the function button, which gets no
	 * listener here. It then looks up the fields that initViewWhenDataReady fills.
	 */
	private void initView(){
		((TextView)findViewById(R.id.title)).setText(R.string.exchange_detail);
		findViewById(R.id.title_back).setOnClickListener(this);
		((TextView)findViewById(R.id.exchange_order_detail_common_type_tv_eodca)).setText(R.string.exchange_site);
		findViewById(R.id.exchange_order_detail_common_function_btn_eodca).setVisibility(View.GONE);
		
		mProductPictureImageView = (ImageView) findViewById(R.id.exchange_order_detail_common_picture_eodca);
		mProductNameTextView = (TextView) findViewById(R.id.exchange_order_detail_common_product_name_eodca);
		mProductPriceTextView = (TextView) findViewById(R.id.exchange_order_detail_common_product_price_eodca);
		mProductNumberTextView = (TextView) findViewById(R.id.exchange_order_detail_common_number_eodca);
		mProductTotalPriceTextView = (TextView) findViewById(R.id.exchange_order_detail_common_product_total_price_eodca);
		
		mExchangeCodeTextView = (TextView) findViewById(R.id.exchange_order_detail_common_order_id_eodca);
		mSubmitDateTimeTextView = (TextView) findViewById(R.id.exchange_order_detail_common_date_eodca);
		
		mUserNameTextView = (TextView) findViewById(R.id.exchange_order_detail_common_user_info_name_eodca);
		mUserPhoneTextView = (TextView) findViewById(R.id.exchange_order_detail_common_user_info_phone_eodca);
		mFinishOrCancelTimeTextView = (TextView) findViewById(R.id.exchange_order_detail_common_finish_date_id_eodca);
		
		// The manager divider and section are forced visible; a status 3 order later hides only
		// the section.
		findViewById(R.id.exchange_order_detail_common_manager_driver_eodca).setVisibility(View.VISIBLE);
		mManagerInfoLayput = (RelativeLayout) findViewById(R.id.exchange_order_detail_common_manager_rl_eodca);
		mManagerInfoLayput.setVisibility(View.VISIBLE);
		mManagerInfoNameTextView = (TextView) findViewById(R.id.exchange_order_detail_common_manager_name_eodca);
		mManagerInfoPhoneTextView = (TextView) findViewById(R.id.exchange_order_detail_common_manager_phone_eodca);
		

	}

	@Override
	public void onClick(View v) {
		// Only the title back control closes the page; any other id is ignored.
		switch (v.getId()) {
		case R.id.title_back:
			finish();
			break;

		default:
			break;
		}
	}
	
	
	
	
}
