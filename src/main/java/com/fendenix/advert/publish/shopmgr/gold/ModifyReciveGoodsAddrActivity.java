/*
 * Loads and edits the delivery address of one gold or silver order. A boolean extra picks the
 * kind: silver orders are keyed by an order-number string and gold orders by an int id, both read
 * from the same "order_number_key" extra. addViewIntoContent requests the current address,
 * fillAddressFields copies the non-empty parts of address into the six fields, and the save button
 * validates those fields before posting them to the matching update endpoint.
 */
package com.fendenix.advert.publish.shopmgr.gold;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.fendenix.advert.R;
import com.mz.platform.base.BaseActivity;
import com.fendenix.advert.api.ApiUrls;
import com.fendenix.advert.publish.shopmgr.silver.DeliveryAddressBean;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.RequestManager;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.fendenix.advert.widget.EditTextDel;

/**
 * 修改收货地址
 */
public class ModifyReciveGoodsAddrActivity extends BaseActivity {
	
	/**
	 * Intent extra key; true selects the silver endpoints and the OrderNumber parameter, false or
	 * absent selects the gold ones with OrderId.
	 */
	public static final String IS_SILVER_EXCHANGE_TYPE = "is_silver_exchange_type";
	
	@ViewInject(R.id.edit_change_person)
	private EditTextDel mPerson;
	@ViewInject(R.id.edit_change_tel)
	private EditTextDel mTel;
	@ViewInject(R.id.edit_change_province)
	private EditTextDel mProvince;
	@ViewInject(R.id.edit_change_city)
	private EditTextDel mCity;
	@ViewInject(R.id.edit_change_district)
	private EditTextDel mDistrict;
	@ViewInject(R.id.edit_change_addr)
	private EditTextDel mAddr;
	
	private int orderId;
	/**
	 * Read by fillAddressFields; nothing in this class assigns it.
	 */
	DeliveryAddressBean address;
	private String orderNumber;
	private boolean isSilverExchange=false;

	@Override
	public void addViewIntoContent() {
		addView(R.layout.activity_change_recive_addr);
		setTitle(R.string.post_product_change_delivery);
		setRightTxt(R.string.save);

		Intent intent = getIntent();
		if(intent != null){
			isSilverExchange = intent.getBooleanExtra(IS_SILVER_EXCHANGE_TYPE,false);
			if(isSilverExchange){
				orderNumber = intent.getStringExtra("order_number_key");
			}else {
				// A missing gold id becomes -1, which makes requestOrderAddress skip the load,
				// while silver orders leave orderId at its field default of 0 so their load always
				// runs.
				orderId = intent.getIntExtra("order_number_key", -1);
			}
		}
		requestOrderAddress();
	}
	
	final void requestOrderAddress() {
		if(orderId >= 0) {
			final RequestParams params = new RequestParams();
			if(isSilverExchange){
				params.put("OrderNumber", orderNumber);
			}else {
				params.put("OrderId", orderId);
			}
			showProgress(RequestManager.getInstance(this).get(
					isSilverExchange ?ApiUrls.GET_SILVER_ORDER_ADDRESS: ApiUrls.GET_GOLD_ORDER_ADDRESS, params, new LoadAddressCallback(this, this)), false);
		}
	}
	
	final void fillAddressFields() {
		// An empty value leaves that field's current text untouched instead of clearing it.
		if(address != null) {
			if(!TextUtils.isEmpty(address.ContactName))
				mPerson.setText(address.ContactName);
			if(!TextUtils.isEmpty(address.ContactPhone))
				mTel.setText(address.ContactPhone);
			if(!TextUtils.isEmpty(address.Province))
				mProvince.setText(address.Province);
			if(!TextUtils.isEmpty(address.City))
				mCity.setText(address.City);
			if(!TextUtils.isEmpty(address.District))
				mDistrict.setText(address.District);
			if(!TextUtils.isEmpty(address.Address))
				mAddr.setText(address.Address);
		}
	}
	
	@OnClick({R.id.left_view, R.id.right_view})
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.left_view:
			finish();
			break;
		case R.id.right_view:
			saveAddress();
			break;

		default:
			break;
		}
	}
	
	/**
	 * Checks the fields top to bottom and stops at the first empty one with its own toast, so one
	 * tap shows at most one message. TextUtils.isEmpty only tests for zero length, so a field
	 * holding spaces passes.
	 */
	private void saveAddress() {
		String person = mPerson.getText().toString();
		if(TextUtils.isEmpty(person)) {
			ToastUtil.show(this, R.string.delivery_address_person_tip);
			return;
		}
		
		String tel = mTel.getText().toString();
		if(TextUtils.isEmpty(tel)) {
			ToastUtil.show(this, R.string.delivery_address_null_phone_tip);
			return;
		}
		
		String province = mProvince.getText().toString();
		if(TextUtils.isEmpty(province)) {
			ToastUtil.show(this, R.string.please_fill_province);
			return;
		}
		
		String city = mCity.getText().toString();
		if(TextUtils.isEmpty(city)) {
			ToastUtil.show(this, R.string.please_fill_city);
			return;
		}
		
		String district = mDistrict.getText().toString();
		if(TextUtils.isEmpty(district)) {
			ToastUtil.show(this, R.string.please_fill_district);
			return;
		}
		
		String addr = mAddr.getText().toString();
		if(TextUtils.isEmpty(addr)) {
			ToastUtil.show(this, R.string.edit_address_tip);
			return;
		}
		
		ToastUtil.show(this, R.string.saving);
		final RequestParams params = new RequestParams();
		// Uses the same key choice as the load request, so the update targets the same order that
		// was loaded.
		if(isSilverExchange){
			params.put("OrderNumber", orderNumber);
		}else {
			params.put("OrderId", orderId);
		}
		params.put("ContactName", person);
		params.put("ContactPhone", tel);
		params.put("Province", province);
		params.put("City", city);
		params.put("District", district);
		params.put("Address", addr);
		showProgress(RequestManager.getInstance(this).post(
				isSilverExchange ?ApiUrls.UPDATE_SILVER_ORDER_ADDRESS: ApiUrls.UPDATE_GOLD_ORDER_ADDRESS, params, new SaveAddressCallback(this, this)), false);
	}
}
