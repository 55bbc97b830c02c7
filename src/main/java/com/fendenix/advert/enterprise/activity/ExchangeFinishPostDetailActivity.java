/*
 * Shows the detail page for one exchange order that carries postal and logistics data. onCreate
 * calls initData first, which reads the order number, address id and enterprise id from the
 * launching Intent, shows a progress dialog and requests the order detail, and then calls
 * initView, which binds the fields of the shared order-detail layout. On success the response is
 * parsed into mBeanData, and initViewWhenDataReady copies it into the bound views and adjusts
 * labels and sections by order status. On failure the dialog is closed and a cancelable message is
 * shown instead.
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

public class ExchangeFinishPostDetailActivity extends BaseActivity implements View.OnClickListener{

	/**
	 * Intent extra key for the order number; its value is passed unchanged to the detail request.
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
	
	private TextView mPostInfoNameTextView;
	private TextView mPostInfoPhoneTextView;
	private TextView mPostInfoAddressTextView;
	
	private RelativeLayout mPostInfoLayput;
	
	/**
	 * Logistics section: initView forces it visible, and initViewWhenDataReady hides it again when
	 * the order status is 3.
	 */
	private RelativeLayout mLogisticsInfoLayput;
	private TextView mLogisticsInfoNameTextView;
	private TextView mLogisticsInfoNoTextView;
	private TextView mLogisticsInfoTimeTextView;
	
	private String mOrderNumber;
	/**
	 * Stays null until onSuccess parses the response; only initViewWhenDataReady reads it.
	 */
	private ExchangeRecordDetailBean mBeanData;
	/**
	 * 0 when the Intent has no "address_id" extra; it is sent to the request as is, with no
	 * fallback.
	 */
	private int mAddressId = 0;
	/**
	 * 0 means no "enterprise_Id" extra was given, and the request then uses
	 * SystemBase.enterpriseId instead.
	 */
	private int mEnterpriseId = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.exchange_order_detail_common_activity);
		
		// initData only starts the request, while initViewWhenDataReady dereferences the view
		// fields assigned in initView, so the response must be handled after initView has run.
		initData();
		initView();
	}
	
	private void initData(){
		// The dialog stays up until one of the two callbacks below closes it.
		BaseView.showProgressDialog(this, R.string.request_data_now_string);
		mAddressId = getIntent().getIntExtra("address_id", 0);
		mEnterpriseId = getIntent().getIntExtra("enterprise_Id", 0);
		mOrderNumber = getIntent().getStringExtra(ORDER_NUMBER);
		
		// Enterprise id fallback, for example: no extra gives 0, so SystemBase.enterpriseId is
		// sent; an extra of 15 sends 15.
		ExchangeManagerBusiness.getSenceExchangeDetailBaseCode(this,mEnterpriseId==0?SystemBase.enterpriseId:mEnterpriseId, mAddressId, mOrderNumber, new JsonHttpResponseHandler(){
			@Override
			public void onSuccess(JSONObject response) {
				BaseView.CloseProgressDialog();
				// Each successful response replaces mBeanData with a bean parsed from the response
				// text.
				mBeanData = ExchangeManagerBusiness.parseToExchangeRecordDetailBean(response.toString());
				
				initViewWhenDataReady();
			}

			@Override
			public void onFailure(String responseBody, Throwable error) {
				BaseView.CloseProgressDialog();
				// The message text comes from BaseBusiness.getResponseMsg over the raw body, and
				// the views keep whatever the layout shows.
				showCancelableMsg(BaseBusiness.getResponseMsg(ExchangeFinishPostDetailActivity.this, responseBody), R.string.tip);
			}
		});
	}
	
	/**
	 * Fills every bound view from mBeanData. Numbers are turned into text with String.valueOf, and
	 * nothing is computed here. All three timestamps use the same "yyyy-MM-dd HH:mm:ss" pattern
	 * through TimeUtil.formatDate.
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
		
		// BitmapUtil loads the product picture into the image view at a requested size of 80 by
		// 80.
		BitmapUtil.getInstance().download(mBeanData.PictureUrl, mProductPictureImageView, 80, 80);
		
		mPostInfoNameTextView.setText(mBeanData.Linkman);
		mPostInfoPhoneTextView.setText(mBeanData.ContactNumber);
		mPostInfoAddressTextView.setText(mBeanData.DeliveryAddress);
		
		mLogisticsInfoNameTextView.setText(mBeanData.LogisticsCompany);
		mLogisticsInfoNoTextView.setText(mBeanData.WaybillNumber);
		mLogisticsInfoTimeTextView.setText(TimeUtil.formatDate(mBeanData.DeliveryTime,"yyyy-MM-dd HH:mm:ss"));
		// Status 2 only sets the state label. Status 3 also renames the finish-time caption and
		// hides logistics. Status 1 hides the finish time. Any other value leaves the state text
		// as the layout has it and keeps every section shown.
		if(mBeanData.OrderStatus==2){
			((TextView)findViewById(R.id.exchange_order_detail_common_state_tv_eodca)).setText(("兑换成功"));
		}else if(mBeanData.OrderStatus==3){
			((TextView)findViewById(R.id.exchange_order_detail_common_state_tv_eodca)).setText(R.string.exchange_have_revocation);
			((TextView)findViewById(R.id.exchange_order_detail_common_finish_date_id_title_eodca)).setText("撤销时间：");
			// Undoes the visibility that initView set, so a revoked order shows no logistics
			// block.
			mLogisticsInfoLayput.setVisibility(View.GONE);
		}else if(mBeanData.OrderStatus==1){//已发货
			((TextView)findViewById(R.id.exchange_order_detail_common_state_tv_eodca)).setText("已发货");
			// The value and its caption are hidden together so that no empty caption remains for a
			// status 1 order.
			mFinishOrCancelTimeTextView.setVisibility(View.GONE);
			findViewById(R.id.exchange_order_detail_common_finish_date_id_title_eodca).setVisibility(View.GONE);
		}
	}

	/**
	 * Sets the page title and the exchange-type label, then looks up each field that
	 * initViewWhenDataReady writes to.
	 */
	private void initView(){
		((TextView)findViewById(R.id.title)).setText(R.string.exchange_detail);
		((TextView)findViewById(R.id.exchange_order_detail_common_type_tv_eodca)).setText(R.string.exchange_email);
		
		findViewById(R.id.title_back).setOnClickListener(this);
		// The function button gets this listener, but onClick has no case for its id, and the next
		// line hides it.
		findViewById(R.id.exchange_order_detail_common_function_btn_eodca).setOnClickListener(this);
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
		
		// The post-info divider and section are forced visible; nothing in this class hides them
		// again.
		findViewById(R.id.exchange_order_detail_common_post_info_driver_eodca).setVisibility(View.VISIBLE);
		mPostInfoLayput = (RelativeLayout) findViewById(R.id.exchange_order_detail_common_post_info_rl_eodca);
		mPostInfoLayput.setVisibility(View.VISIBLE);
		mPostInfoNameTextView = (TextView) findViewById(R.id.exchange_order_detail_common_post_info_name_eodca);
		mPostInfoPhoneTextView = (TextView) findViewById(R.id.exchange_order_detail_common_post_info_phone_eodca);
		mPostInfoAddressTextView= (TextView) findViewById(R.id.exchange_order_detail_common_post_info_address_eodca);
		
		// The logistics divider stays visible even when status 3 later hides the section itself.
		findViewById(R.id.exchange_order_detail_common_logistics_info_driver_eodca).setVisibility(View.VISIBLE);
		mLogisticsInfoLayput = (RelativeLayout) findViewById(R.id.exchange_order_detail_common_logistics_info_rl_eodca);
		mLogisticsInfoLayput.setVisibility(View.VISIBLE);
		mLogisticsInfoNameTextView = (TextView) findViewById(R.id.exchange_order_detail_common_logistics_info_name_eodca);
		mLogisticsInfoNoTextView = (TextView) findViewById(R.id.exchange_order_detail_common_logistics_info_order_eodca);
		mLogisticsInfoTimeTextView = (TextView) findViewById(R.id.exchange_order_detail_common_logistics_info_date_eodca);
		
	}

	@Override
	public void onClick(View v) {
		// Only the title back control has an action, which closes this page; every other id falls
		// to the empty default.
		switch (v.getId()) {
		case R.id.title_back:
			finish();
			break;

		default:
			break;
		}
	}
	
	
	
	
}
