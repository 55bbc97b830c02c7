/*
 * Lets the seller ship an order. It loads the buyer's delivery address, lets the seller choose a
 * courier from a picker or type one in, takes a waybill number and posts them. addViewIntoContent
 * reads orderId and calls requestDeliveryInfo, and fillAddress shows deliveryAddress and resets
 * the screen to picker mode. The two checkboxes are kept in opposite states, and isInputMode
 * decides whether confirmDelivery reads the company from the text field or keeps the picked one.
 * After confirmation, submitDelivery posts OrderId, CompanyName and BillNo, and
 * showDeliverySuccess shows the final dialog.
 */
package com.fendenix.advert.publish.shopmgr.gold;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.fendenix.advert.R;
import com.mz.platform.base.BaseActivity;
import com.mz.platform.dialog.OptionDialog;
import com.mz.platform.dialog.DismissButtonListener;
import com.fendenix.advert.publish.shopmgr.silver.DeliveryAddressBean;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.AppStorage;
import com.mz.platform.util.async.RequestManager;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.fendenix.advert.widget.EditTextDel;
import com.mz.platform.widget.datapicker.DataPickerDialog;
import com.fendenix.advert.api.ApiUrls;

import java.util.List;

/**
 * 发货页
 *
 */
public class GoldTransactionProductActivity extends BaseActivity {
	/**
	 * Is -1 without the intent extra; requestDeliveryInfo then sends no request.
	 */
	private int orderId;

	@ViewInject(R.id.post_address_person_value)
	private TextView mPostAddressPerson;

	@ViewInject(R.id.post_address_detail_value)
	private TextView mPostAddressDetail;

	@ViewInject(R.id.post_address_tel_value)
	private TextView mPostAddressTel;
	
	@ViewInject(R.id.select_delivery_company_checkbox)
	private CheckBox mSeclectBox;
	
	/**
	 * Bound to the same view id as mDeliveryCompany, so both fields refer to one view.
	 */
	@ViewInject(R.id.layout_delivery_company)
	private TextView mSelectLayout;
	
	@ViewInject(R.id.input_delivery_company_checkbox)
	private CheckBox mInputBox;
	
	@ViewInject(R.id.layout_input_delivery_company)
	private EditTextDel mInputLayout;
	
	@ViewInject(R.id.delivery_code)
	private EditTextDel mDeliveryCode;
	
	DeliveryAddressBean deliveryAddress;
	
	@ViewInject(R.id.layout_delivery_company)
	TextView mDeliveryCompany;

	
	/**
	 * Null until the first tap on the company row loads names from the cache; after that, taps
	 * reuse the array.
	 */
	String[] companyNames;
	
	/**
	 * Position preselected in the picker; it starts at the first company.
	 */
	int selectedCompanyIndex = 0;
	
	/**
	 * Empty until a company is picked or typed; confirmDelivery refuses to continue while it is
	 * empty.
	 */
	String companyName = "";
	
	private boolean isInputMode = false;

	@Override
	public void addViewIntoContent() {
		addView(R.layout.activity_post_product);
		setTitle(R.string.post_product_title);
		Intent intent = getIntent();
		if(intent != null){
			orderId = intent.getIntExtra("order_number_key", -1);
		}
		requestDeliveryInfo();
	}
	
	@OnClick({R.id.select_delivery_company_checkbox, R.id.input_delivery_company_checkbox, R.id.left_view, R.id.layout_delivery_company, R.id.cofirm})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.select_delivery_company_checkbox:
				// The clicked box's new state decides the mode: unchecking one box checks the
				// other, so exactly one mode stays active. For example, tapping the checked select
				// box switches to input mode and shows the text field.
				if (mSeclectBox.isChecked()) {
					mInputBox.setChecked(false);
					mSelectLayout.setVisibility(View.VISIBLE);
					mInputLayout.setVisibility(View.GONE);
					isInputMode = false;
				} else {
					mInputBox.setChecked(true);
					mSelectLayout.setVisibility(View.GONE);
					mInputLayout.setVisibility(View.VISIBLE);
					isInputMode = true;
				}
				break;
			case R.id.input_delivery_company_checkbox:
				if (mInputBox.isChecked()) {
					mSeclectBox.setChecked(false);
					mInputLayout.setVisibility(View.VISIBLE);
					mSelectLayout.setVisibility(View.GONE);
					isInputMode = true;
				} else {
					mSeclectBox.setChecked(true);
					mInputLayout.setVisibility(View.GONE);
					mSelectLayout.setVisibility(View.VISIBLE);
					isInputMode = false;
				}
				break;
			case R.id.layout_delivery_company:
				// The first tap loads names (possibly over the network); later taps open the
				// picker right away.
				if(companyNames == null){
					loadCachedCompanies();
				}else{
					showCompanyPicker(companyNames);
				}
				break;
			case R.id.cofirm:
				confirmDelivery();
				break;
			case R.id.left_view:
				finish();
				break;
		}
    }

	final void showCompanyPicker(String[] companys){
		if(companys != null && companys.length > 0){
			// Opens the picker at selectedCompanyIndex, and CompanyPickListener receives the
			// choice; a null or empty array opens nothing.
			DataPickerDialog.showCustomPicker(GoldTransactionProductActivity.this, companys, selectedCompanyIndex, null, 0, "", "", new CompanyPickListener(this));
		}
	}

	final void submitDelivery(final String number){
		RequestParams params = new RequestParams();
		params.put("OrderId", orderId);
		params.put("CompanyName", companyName);
		params.put("BillNo", number);
		// The waybill number is also handed to DeliverResponseCallback, along with this activity.
		String request = RequestManager.getInstance(this).post(ApiUrls.GOLD_ORDER_DELIVER, params, new DeliverResponseCallback(this, this, number));
		showProgress(request, false);
	}
    
    final void requestDeliveryInfo() {
		// Without a valid order id no request is sent and the address stays blank.
		if(orderId >= 0){
			RequestParams params = new RequestParams();
			params.put("OrderId", orderId);
			String request = RequestManager.getInstance(this).get(ApiUrls.GOLD_ORDER_DELIVERY_INFO, params, new OrderInfoCallback(this, this));
			showProgress(request, false);
		}
	}

	private void loadDeliveryCompanies(){
		// Unlike the other requests, this one's key goes to addRequestKey instead of showProgress,
		// so no progress dialog is shown for it.
		String request = CompanyManager.requestCompanies(this, new CompanyListCallback(this, this));
		addRequestKey(request);
	}
	
	private void loadCachedCompanies(){
		// Cached company data is used when present; an empty value after trimming falls back to
		// the network request.
		String companies = AppStorage.read(CompanyManager.COMPANY_CACHE_KEY);
		companies = companies.trim();
		if(TextUtils.isEmpty(companies)){
			loadDeliveryCompanies();
		}else{
			List<CompanyBean> companyList = CompanyManager.parseCompanies(companies);
			if(companyList != null && companyList.size() > 0){
				companyNames = new String[companyList.size()];
				companyNames = CompanyManager.getCompanyNames(companyList);
				showCompanyPicker(companyNames);
			}
		}
	}
	
	private void confirmDelivery(){
		// In input mode the typed text replaces companyName; in picker mode the last picked name
		// is kept.
		if(isInputMode){
			companyName = mInputLayout.getText().toString();
		}
		// Checks run in order (company first, then waybill number), and each failure shows its own
		// toast before any dialog appears.
		if(TextUtils.isEmpty(companyName)){
			ToastUtil.show(this, R.string.please_select_delivery_company);
		}else{
			String code = mDeliveryCode.getText().toString();
			if(TextUtils.isEmpty(code)){
				ToastUtil.show(this, R.string.post_product_input_delivery_code);
			}else{
				final OptionDialog dialog = new OptionDialog(this, R.string.confirm_deliver, "");
				dialog.setNegativeButton(R.string.cancel, new DismissButtonListener(dialog));
				// ConfirmDeliveryListener receives the dialog and the entered code.
				dialog.setPositiveButton(R.string.ok, new ConfirmDeliveryListener(this, dialog, code));
				dialog.show();
			}
		}
	}
	
	final void showDeliverySuccess(){
		OptionDialog dialog = new OptionDialog(this, R.string.change_staus_suceed, "");
		// DeliverySuccessListener decides what happens after the user taps OK.
		dialog.setPositiveButton(R.string.ok, new DeliverySuccessListener(this));
		dialog.show();
	}
	
	final void fillAddress(){
		// Rendering the address always resets the screen to picker mode.
		mSeclectBox.setChecked(true);
		mSelectLayout.setVisibility(View.VISIBLE);
		mInputLayout.setVisibility(View.GONE);
		if(deliveryAddress != null){
			mPostAddressPerson.setText(deliveryAddress.ContactName);
			mPostAddressTel.setText(deliveryAddress.ContactPhone);
			StringBuilder address = new StringBuilder();
			// Address parts are joined with no separator, for example province "A", city "B" and
			// street "C" give "ABC"; the text is set only when something was appended.
			if(!TextUtils.isEmpty(deliveryAddress.Province)){
				address.append(deliveryAddress.Province);
			}
			if(!TextUtils.isEmpty(deliveryAddress.City)){
				address.append(deliveryAddress.City);
			}
			if(!TextUtils.isEmpty(deliveryAddress.District)){
				address.append(deliveryAddress.District);
			}
			if(!TextUtils.isEmpty(deliveryAddress.Address)){
				address.append(deliveryAddress.Address);
			}
			if(!TextUtils.isEmpty(address.toString())){
				mPostAddressDetail.setText(address.toString());
			}
			
		}
	}
	

}
