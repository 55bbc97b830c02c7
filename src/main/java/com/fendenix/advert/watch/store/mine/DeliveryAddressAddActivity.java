/*
 * Runs one form for both adding and editing a delivery address. When a ShippingAddressBean arrives
 * in the intent, the title switches to edit mode and the fields are filled from it. Otherwise a
 * blank bean is used. The area picker writes codes and names into that bean, and saving validates
 * the text fields, copies them into the bean, and posts the whole bean as JSON. On success the
 * bean, carrying the server's AddressCode, goes back to the caller as the activity result.
 */
package com.fendenix.advert.watch.store.mine;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.mz.platform.base.BaseActivity;
import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.async.RequestManager;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.mz.platform.widget.datapicker.DataPickerDialog;
import com.mz.platform.widget.datapicker.OnAreaPickedListener;
import com.fendenix.advert.R;
import com.fendenix.advert.api.ApiUrls;

import org.json.JSONObject;

/**
 * 添加收货地址
 */
public class DeliveryAddressAddActivity extends BaseActivity{

	/**
	 * Intent extra key used both to receive the bean to edit and to return the saved bean;
	 * DeliveryAddressCheckActivity reads and writes under the same key.
	 */
	public static final String DELIVERY_ADDRESS_KEY = "delivery_address_key";
	@ViewInject(R.id.ud)TextView mLocationValue;
	@ViewInject(R.id.ui)private EditText mDetailAddressValue;
	@ViewInject(R.id.ul)private EditText mDeliveryPersonValue;
	@ViewInject(R.id.up)private EditText mDeliveryTelValue;
    ShippingAddressBean address;
	 @Override
	    public void addViewIntoContent() {
	        // initFromIntent writes to the view fields, so it runs only after the layout has been
	        // added.
	        addView(R.layout.c8);
	        initFromIntent();
	        // initFromIntent has already read the intent extra. A blank bean is created
	        // only when none was passed, so every later step can assume address is non-null.
	        if(address == null){
	        	address  = new ShippingAddressBean();
	        }
	    }
	 
	 private void initFromIntent(){   
		 // The add-mode title is set first and is replaced only when a bean was passed in.
		 setTitle(R.string.aa0);
		 setRightTxt(R.string.bs);
		 Intent intent = getIntent();
		 if(intent != null){
			 // This is null when the extra is absent, and the edit-mode setup below is then
			 // skipped.
			 address = (ShippingAddressBean) intent.getSerializableExtra(DELIVERY_ADDRESS_KEY);
			 if(address != null){
				 setTitle(R.string.aa1);
				 mLocationValue.setTextColor(ResourceUtil.getColor(R.color.b3));
				 // The location is joined with single tabs here, while the picker callback uses
				 // double tabs.
				 mLocationValue.setText(address.Province + "\t" + address.City + "\t" + address.District);
				 mDetailAddressValue.setText(address.Address);
				 mDeliveryPersonValue.setText(address.ContactName);
				 mDeliveryTelValue.setText(address.ContactTel);
			 }
		 }
	 } 

	 /**
	  * apf closes without setting a result, uc opens the area picker, and apk validates and saves.
	  */
	 @OnClick({R.id.uc, R.id.apf, R.id.apk})
	    public void onClick(View v) {
	        switch (v.getId()) {
	            case R.id.apf:
	                finish();
	                break;
	            case R.id.uc:
	            	showAreaPicker();
	                break;
	                
	          case R.id.apk:
                 saveAddress();
                 break;
	        }
	 }
    
	 private void showAreaPicker(){

		 // The bean's current codes are passed in so the picker can start from the saved area when
		 // editing.
		 DataPickerDialog.showAreaPickerWithIds(3, this, "", address.ProvinceCode, address.CityCode, address.DistrictCode, new OnAreaPickedListener() {
             
             @Override
             public void onAreaPicked(int provinceId, int provinceIndex,  String provinceName, int cityId, int cityIndex, String cityName,int townId, int townIndex, String townName) {
            	 // Both codes and names are stored. The codes are serialised with the bean, and
            	 // Province is the field that checkInput checks to decide whether a
            	 // location was chosen.
            	 address.ProvinceCode = provinceId;
            	 address.CityCode = cityId;
            	 address.DistrictCode = townId;
            	 
            	 address.Province = provinceName;
            	 address.City = cityName;
            	 address.District = townName;
            	 
            	 mLocationValue.setTextColor(ResourceUtil.getColor(R.color.b3));
            	 mLocationValue.setText(provinceName + "\t\t" + cityName + "\t\t" + townName);
             }
         });
	 }
	 
	/**
	 * The fields are checked in a fixed order, and only the first failure is shown. For example,
	 * with both name and phone empty, only message aaa appears. A value of -1 means no error.
	 */
	private boolean checkInput() {
		String personValue = mDeliveryPersonValue.getEditableText().toString();
		String telValue = mDeliveryTelValue.getEditableText().toString();
		String detailAddressValue = mDetailAddressValue.getEditableText().toString();
		int msg = -1;
		if (TextUtils.isEmpty(address.Province)) {
			msg = R.string.aab;
		} else if (TextUtils.isEmpty(detailAddressValue)) {
			msg = R.string.aac;
		} else if (TextUtils.isEmpty(personValue)) {
			msg = R.string.aaa;
		} else if (TextUtils.isEmpty(telValue)) {
			msg = R.string.aa_;
		} else if (!BaseApiHelper.isElevenDigits(telValue)) {
			msg = R.string.aa9;
		}
		if (msg != -1) {
			ToastUtil.showStringResource(this, msg);
			return false;
		} else {
			// The text fields are copied into the bean only when every check passes, so a failed
			// check leaves them untouched.
			address.Address = detailAddressValue;
			address.ContactName = personValue;
			address.ContactTel = telValue;
			return true;
		}
	}
    
	/**
	 * Nothing is sent unless checkInput passes. The whole bean is serialised, including the area
	 * codes and any existing AddressCode from edit mode.
	 */
	private void saveAddress() {
		// 参数（收货人信息）
		if (checkInput()) {
			Gson gson = new Gson();
			RequestParams params = new RequestParams();
			params.addJsonBody(gson.toJson(address));

			// The request is shown under a progress dialog, and both callbacks close it before
			// doing anything else.
			showProgressDialog(RequestManager.getInstance(this).postJson (ApiUrls.SAVE_DELIVERY_ADDRESS, params, new ApiCallback<JSONObject>(this) {
				@Override
				public void onError(int errorCode, String msg) {
					closeProgressDialog();
					ToastUtil.showText(DeliveryAddressAddActivity.this, BaseApiHelper.parseErrorMessage(msg));
				}

				@Override
				public void onSuccess(JSONObject data) {
					closeProgressDialog();
					// Even on success, a message parsed from the reply data is shown.
					ToastUtil.showText(DeliveryAddressAddActivity.this, BaseApiHelper.parseErrorMessage(data));
					AddAddrBean bean = AddAddrBusiness.parseResult(data);
					Intent intent = new Intent();
					// The code from the response, when it holds one, is written back so the
					// caller's result carries the saved bean with its code.
					if (bean != null) {
						address.AddressCode = bean.AddressCode;
					}
					// The bean is returned even when parseResult gave null, and in that case it
					// keeps its earlier AddressCode.
					intent.putExtra(DELIVERY_ADDRESS_KEY, address);
					setResult(RESULT_OK, intent);
					finish();
				}
			}), true);
		}
	}
}
