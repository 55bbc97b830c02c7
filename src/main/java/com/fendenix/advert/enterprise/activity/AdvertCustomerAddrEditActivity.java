/*
 * Form for adding or editing a shipping address for the current customer. The intent extra "type"
 * picks the mode. TYPE_NEW posts to AddShippingAddress. Any other value fills the fields from the
 * ADDRESS_* extras and posts to UpdateShippingAddress with the same Id. Before any request, saving
 * checks that all three fields are filled and that the address is 5 to 150 characters long. After
 * a successful save, the server message is shown in a dialog, and confirming it finishes the
 * screen with RESULT_OK.
 */
package com.fendenix.advert.enterprise.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fendenix.advert.R;
import com.fendenix.base.BaseActivity;
import com.fendenix.base.BaseView;
import com.fendenix.business.BaseBusiness;
import com.fendenix.contract.SystemBase;
import com.fendenix.dialog.ZditDialog;
import com.fendenix.utils.http.HttpUtil;
import com.fendenix.utils.http.JsonHttpResponseHandler;
import com.fendenix.utils.http.RequestParams;

import org.json.JSONObject;

/**
 * 广告客户 收货地址添加 编辑界面
 */
public class AdvertCustomerAddrEditActivity extends BaseActivity implements View.OnClickListener {
	private EditText nameEdit, phoneEdit, addressEdit;
	/**
	 * initData overwrites this default with the "type" extra, so callers must always pass that
	 * extra.
	 */
	private String Type = TYPE_NEW;
	private Intent mIntentData;
	
	/**
	 * Only this exact value counts as add mode. Every other value, TYPE_OLD included, opens edit
	 * mode.
	 */
	public static final String TYPE_NEW = "new";
	public static final String TYPE_OLD = "old";
	
	/**
	 * Keys read only in edit mode. They prefill the form, and ADDRESS_ID and ADDRESS_IS_LAST are
	 * sent back in the update.
	 */
	public static final String ADDRESS_ID = "address_id";
	public static final String ADDRESS_NAME = "name";
	public static final String ADDRESS_PHONE = "phone";
	public static final String ADDRESS_DETAIL = "address";
	public static final String ADDRESS_IS_LAST = "address_is_last"; 
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_advert_customer_addr_edit);
		
		// This must run before initView, which reads both Type and mIntentData.
		initData();
		
		initView();
	}
	
	private void initData(){
		mIntentData = getIntent();
		Type = mIntentData.getStringExtra("type");
	}
	
	private void initView(){
		findViewById(R.id.title_back).setOnClickListener(AdvertCustomerAddrEditActivity.this);
		findViewById(R.id.btn_edit_address_save_aacae).setOnClickListener(AdvertCustomerAddrEditActivity.this);
		
		nameEdit = (EditText) findViewById(R.id.et_edit_address_name_aacae);
		phoneEdit = (EditText) findViewById(R.id.et_edit_address_phone_aacae);
		addressEdit = (EditText) findViewById(R.id.et_edit_address_detail_aacae);
		
		if(Type.equals(TYPE_NEW)){
			((TextView)findViewById(R.id.title)).setText(R.string.add_address);
		}else{
			((TextView)findViewById(R.id.title)).setText(R.string.edit_address);
			// Missing extras give null, which leaves the field empty.
			nameEdit.setText(mIntentData.getStringExtra(ADDRESS_NAME));
			phoneEdit.setText(mIntentData.getStringExtra(ADDRESS_PHONE));
			addressEdit.setText(mIntentData.getStringExtra(ADDRESS_DETAIL));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back:{
			// Cancelling tells the caller not to refresh.
			setResult(RESULT_CANCELED);
			finish();
			break;
		}
		case R.id.btn_edit_address_save_aacae:{
			// The checks run in order: empty fields first, then address length. For example, the
			// address "abc" passes the first check but fails the second, because it has 3
			// characters.
			if(editEmptyCheck()){
				if(checkIsNumber()){
					if(Type.equals(TYPE_NEW)){
						addNewAddressInfo();
					}else{
						updateOldAddressInfo();
					}
				}else{
					showMsg("\"详细地址\"的长度为5-150之间", R.string.tip);
				}
			}else{
				showMsg("请把信息填写完整", R.string.tip);
			}
			break;
		}
		default:
			break;
		}
	}
	
	/**
	 * Despite its name, this checks only the length of the trimmed address. It must be between 5
	 * and 150 inclusive.
	 */
	private boolean checkIsNumber() {
		// 详细地址的长度须在 5到 150之间
		return (addressEdit.getText().toString().trim().length() >= 5
				&& addressEdit.getText().toString().trim().length() <= 150) ? true
				: false;
	}
	
	private boolean editEmptyCheck(){
		// Each field is trimmed first, so a field holding only spaces counts as empty.
		return (!TextUtils.isEmpty(nameEdit.getText().toString().trim()) && !TextUtils.isEmpty(phoneEdit.getText().toString().trim()) && !TextUtils.isEmpty(addressEdit.getText().toString().trim())) ? true : false;
	}
	
	private void updateOldAddressInfo(){
		BaseView.showProgressDialog(this, "");
		RequestParams param = new RequestParams();
		// If the ADDRESS_ID extra is missing, -1 is sent as the Id.
		param.put("Id", mIntentData.getIntExtra(ADDRESS_ID, -1));
		param.put("Addressee", nameEdit.getText().toString().trim());
		param.put("Address", addressEdit.getText().toString().trim());
		param.put("Phone", phoneEdit.getText().toString().trim());
		// The last-used flag is sent back unchanged. It defaults to false when the extra is
		// missing.
		param.put("IsLastUsing", mIntentData.getBooleanExtra(ADDRESS_IS_LAST, false));
		param.put("CustomerId",SystemBase.customerId);
		HttpUtil.getInstance(this).post("http://service.example/Services/CustomerService/V2/UpdateShippingAddress", param,new JsonHttpResponseHandler(){
			@Override
			public void onSuccess(JSONObject response) {
				BaseView.CloseProgressDialog();
				final ZditDialog dialog=new ZditDialog(AdvertCustomerAddrEditActivity.this,BaseBusiness.getResponseMsg(AdvertCustomerAddrEditActivity.this, response), R.string.tip);
				dialog.setNegativeButton(R.string.sure, new ZditDialog.DialogOnClickListener() {
					@Override
					public void onClick(String key, String value) {
						// The screen closes only after the user confirms the dialog. -1 is
						// Activity.RESULT_OK, which makes the caller reload its list.
						dialog.cancel();
						setResult(-1);
						finish();
					}
				});
				dialog.show();
			}
			
			@Override
			public void onFailure(String respsonseBody, Throwable error) {
				BaseView.CloseProgressDialog();
				// On failure, the form stays open with its input kept, so the user can retry.
				showMsg(BaseBusiness.getResponseMsg(AdvertCustomerAddrEditActivity.this, respsonseBody), R.string.error_tip_title);
			}
		});
	}
	
	private void addNewAddressInfo(){
		BaseView.showProgressDialog(this, "");
		RequestParams param = new RequestParams();
		// A new address is sent without an Id or an IsLastUsing value.
		param.put("Addressee", nameEdit.getText().toString().trim());
		param.put("Address", addressEdit.getText().toString().trim());
		param.put("Phone", phoneEdit.getText().toString().trim());
		param.put("CustomerId",SystemBase.customerId);
		HttpUtil.getInstance(this).post("http://service.example/Services/CustomerService/V2/AddShippingAddress", param,new JsonHttpResponseHandler(){
			@Override
			public void onSuccess(JSONObject response) {
				BaseView.CloseProgressDialog();
				final ZditDialog dialog=new ZditDialog(AdvertCustomerAddrEditActivity.this,BaseBusiness.getResponseMsg(AdvertCustomerAddrEditActivity.this, response), R.string.tip);
				dialog.setNegativeButton(R.string.sure, new ZditDialog.DialogOnClickListener() {
					@Override
					public void onClick(String key, String value) {
						dialog.cancel();
						setResult(-1);
						// The same as the update path: the result is RESULT_OK, and the screen
						// closes only after confirmation.
						finish();
					}
				});
				dialog.show();
			}
			
			@Override
			public void onFailure(String respsonseBody, Throwable error) {
				BaseView.CloseProgressDialog();
				showMsg(BaseBusiness.getResponseMsg(AdvertCustomerAddrEditActivity.this, respsonseBody), R.string.error_tip_title);
			}
		});
	}
}
